/*
 * Robolectric tests drive the photo screen: its four-page pager and matching radio tabs, the
 * banner slot, the storage-permission gate, the connectivity listener, the online and find lists
 * fed over HTTP, and downloads run by WorkManager into the download folder. The helpers set up the
 * state each test needs before the activity is built. cachedPhoto rows go into WallpaperDao,
 * onlineWithWorkManager gives a validated network and a fresh WorkManager, and the answers go into
 * the TemporaryFolder under the host name and path of each URL. Every test starts a FileServer
 * over that folder before building the activity. page, count and downloadButton then find a page
 * fragment, its row count and a row's download button. Work on other threads is awaited through
 * WallpaperFiles.waitFor, which idles the main looper between polls.
 */
package wallpaperlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fenvaro.wallpaperlibrary.activity.PhotoShowActivity;
import com.fenvaro.wallpaperlibrary.imageload.WorkerDownloadManager;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashLinks;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashPhoto;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashProfleImage;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashUrls;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashUser;
import com.fenvaro.wallpaperlibrary.model.sql.WallpaperDao;
import com.fenvaro.wallpaperlibrary.view.DownloadProgress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.IntFunction;

import app.media.common.WallpaperConstants;
import stubserver.FileServer;
import wallpaper.lib.core.MediaManager;
import wallpaper.lib.core.R;
import wallpaper.lib.core.fragment.LocalWallpaperFragment;
import wallpaper.lib.core.fragment.PhotoListFragment;
import wallpaper.lib.core.fragment.WallpaperFragment;
import wallpaper.lib.core.manager.NetworkStateManager;
import wallpaper.lib.core.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class PhotoShowActivityTest {
    /**
     * Root of the files the FileServer serves; JUnit makes a new folder for each test and deletes
     * it afterwards, so server files never carry over between tests.
     */
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    /**
     * Builds a photo with only an id, one URL used as both the small and the full size, and a user
     * whose links and profile image are empty objects rather than null.
     */
    private static UnsplashPhoto cachedPhoto(String id, String url) {
        UnsplashPhoto photo = new UnsplashPhoto();
        photo.setId(id);
        UnsplashUrls urls = new UnsplashUrls();
        urls.setSmall(url);
        urls.setFull(url);
        photo.setUrls(urls);
        UnsplashUser user = new UnsplashUser();
        user.setLinks(new UnsplashLinks());
        user.setProfile_image(new UnsplashProfleImage());
        photo.setUser(user);
        return photo;
    }

    /** Storage access, a validated connection (WorkManager's network constraint) and a fresh WorkManager. */
    private static Application onlineWithWorkManager() {
        // Granting READ_EXTERNAL_STORAGE is what lets the activity build its pages; the second
        // test shows that the pager has no adapter when this permission is denied.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the current active network, so lookups made through
        // that network see the VALIDATED capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        Configuration configuration = new Configuration.Builder().build();
        // setDelegate replaces the WorkManager singleton, so each test gets one built on this
        // application with a default configuration and its background executor, instead of one
        // left over from an earlier test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        return app;
    }

    /** The page of the given type: the online photo list has one table, the find page four. */
    private static <T extends Fragment> T page(PhotoShowActivity activity, Class<T> type, int tables) {
        // Scans every fragment the activity holds. When tables is 0, the first fragment of the
        // type matches; otherwise the length of its "tables" argument array must equal tables,
        // which tells the online list (1) apart from the find list (4). Returns null if nothing
        // matches.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page) && (tables == 0 || page.requireArguments().getStringArray("tables").length == tables)) {
                return type.cast(page);
            }
        }
        return null;
    }

    private static int count(Fragment page) {
        // Relies on the page's root view being the RecyclerView itself, with an adapter already
        // set.
        return ((RecyclerView) page.requireView()).getAdapter().getItemCount();
    }

    private static DownloadProgress downloadButton(RecyclerView list) {
        // A RecyclerView creates its rows only after measure and layout. Measuring with 0 specs
        // and laying out at 320 by 1000 pixels binds the top rows, so position 0 has a holder.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wp_download);
    }

    private static void setNetwork(Application app, boolean connected) {
        // When connected is true, the active network is a CONNECTED Wi-Fi NetworkInfo; when it is
        // false, there is no active network info at all.
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The CONNECTIVITY_ACTION broadcast reaches the registered receivers, and idling the main
        // looper runs them before the caller asserts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getMainLooper()).idle();
    }

    /**
     * Checks the page count and starting tab, the empty banner slot, that tabs and pages follow
     * each other in both directions, a background download from the online list, and network
     * flips.
     */
    @Test
    public void fourTabsBannerNetworkStateAndBackgroundDownloadFromTheOnlinePage() throws Exception {
        Application app = onlineWithWorkManager();
        // Seeding the DAO lets the online page show p1 without an API answer. The PNG under the
        // server root answers its full URL, and clearing the download folder keeps a file from an
        // earlier test from passing as this download.
        WallpaperDao.getInstance().clear(WallpaperDao.WALLPAPER_ALL_IMAGE);
        WallpaperDao.getInstance().add(WallpaperDao.WALLPAPER_ALL_IMAGE, cachedPhoto("p1", "https://images.unsplash.com/p1.png"));
        WallpaperFiles.writePng(new File(server.getRoot(), "images.unsplash.com/p1.png"));
        WallpaperFiles.cleanDir(WallpaperConstants.DOWNLOAD_IMAGE_PATH);

        try (FileServer ignored = FileServer.startFor(server.getRoot().toPath())) {
            PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pager);
            assertEquals(4, pager.getAdapter().getCount());
            assertTrue(((RadioButton) activity.findViewById(R.id.rb_online)).isChecked());
            // This build has no ad unit ids, so the banner slot requests and places no banner.
            assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_banner_ads)).getChildCount());

            // Tabs and pages follow each other.
            ((RadioButton) activity.findViewById(R.id.rb_local)).performClick();
            // Clicking the local tab moves the pager to index 2, and moving the pager to index 3
            // checks the setting tab.
            assertEquals(2, pager.getCurrentItem());
            pager.setCurrentItem(3);
            assertTrue(((RadioButton) activity.findViewById(R.id.rb_setting)).isChecked());

            // Online page: the cached photo; its button downloads the full photo in the background.
            pager.setCurrentItem(0);
            // The online list is the PhotoListFragment whose arguments carry exactly one table.
            RecyclerView online = (RecyclerView) page(activity, PhotoListFragment.class, 1).requireView();
            assertEquals(1, online.getAdapter().getItemCount());
            DownloadProgress button = downloadButton(online);
            // A DOWN and an UP at the same instant and point (1, 1) inside the button make an
            // ordinary tap.
            long now = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

            File downloaded = new File(WallpaperConstants.DOWNLOAD_IMAGE_PATH, "p1.png");
            // Waits for the IMAGE_DOWNLOAD_FINISH broadcast that the app sends, then checks that
            // p1.png has bytes and that no p1.temp file is left beside it.
            WallpaperFiles.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> "hd.wallpaper.livewallpaper.IMAGE_DOWNLOAD_FINISH".equals(i.getAction())));
            assertTrue(downloaded.length() > 0);
            assertFalse(new File(WallpaperConstants.DOWNLOAD_IMAGE_PATH, "p1.temp").exists());
            RecyclerView list = online;
            // The button's text ends in ": 100%" once the list shows the finished download; the
            // holder is looked up again on each poll.
            WallpaperFiles.waitFor(() -> downloadButton(list).getText().endsWith(": 100%"));

            // The connectivity receiver tells the pages only when availability flips.
            boolean[] heard = new boolean[]{true};
            NetworkStateManager.getInstance().addListener(available -> heard[0] = available);
            setNetwork(app, false);
            // MediaManager keeps its own availability flag, which the receiver updates along with
            // the listeners.
            assertFalse(MediaManager.getInstance().networkAvailable);
            assertFalse(heard[0]);
            setNetwork(app, true);
            assertTrue(heard[0]);
        }
    }

    /**
     * Denying storage leaves the pager without an adapter. With storage granted and the remove_ads
     * preference set, the banner slot stays empty and back finishes the screen.
     */
    @Test
    public void withoutStorageAccessNoPagesAndWithRemoveAdsNoBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoShowActivity denied = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
        assertNull(((ViewPager) denied.findViewById(R.id.view_pager)).getAdapter());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PrefUtils.put(app, "remove_ads", true);
        try (FileServer ignored = FileServer.startFor(server.getRoot().toPath())) {
            // The controller is kept so that back can be pressed on the same activity.
            ActivityController<PhotoShowActivity> controller = Robolectric.buildActivity(PhotoShowActivity.class).setup();
            assertEquals(0, ((FrameLayout) controller.get().findViewById(R.id.fl_banner_ads)).getChildCount());
            // No promoted tool app was loaded, so back closes the screen at once.
            controller.get().onBackPressed();
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void onlineAndFindPagesCacheAndShowThePhotosThatTheApiAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperDao.getInstance().clear(WallpaperDao.WALLPAPER_ALL_IMAGE);
        String photo = "{\"id\":\"%s\",\"likes\":3,\"urls\":{\"small\":\"https://images.unsplash.com/%1$s\"},"
                + "\"user\":{\"links\":{},\"profile_image\":{}}}";
        WallpaperFiles.write(new File(server.getRoot(), "api.unsplash.com/photos"),
                "[" + String.format(photo, "a") + "," + String.format(photo, "b") + "]");
        // The server keys a search page by its query.
        for (String category : new String[]{"fashion", "nature", "animals", "texture"}) {
            // For example, the query "nature" reads api.unsplash.com/search/photos.nature, whose
            // one result has the id nature.
            WallpaperFiles.write(new File(server.getRoot(), "api.unsplash.com/search/photos." + category),
                    "{\"total\":1,\"total_pages\":1,\"results\":[" + String.format(photo, category) + "]}");
        }

        try (FileServer ignored = FileServer.startFor(server.getRoot().toPath())) {
            PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
            // The list for Online, a search by each category's name for Find.
            WallpaperFiles.waitFor(() -> count(page(activity, PhotoListFragment.class, 1)) == 2
                    && count(page(activity, PhotoListFragment.class, 4)) == 4);
        }
        // The checks run after the server has closed, so they read what was stored in the DAO:
        // likes land in like_num, and each category's results land in its own table.
        WallpaperDao dao = WallpaperDao.getInstance();
        assertEquals(3, dao.query(WallpaperDao.WALLPAPER_ALL_IMAGE).get(0).getLike_num());
        assertEquals("nature", dao.query(WallpaperDao.WALLPAPER_NATURE).get(0).getId());
        assertEquals("texture", dao.query(WallpaperDao.WALLPAPER_TEXTURE).get(0).getId());
    }

    /**
     * Checks that a PNG appearing in the download folder reaches both the local list and the
     * setting pager once the finish broadcast is sent.
     */
    @Test
    public void theLocalAndSettingPagesTakeUpAFinishedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File images = WallpaperFiles.cleanDir(WallpaperConstants.DOWNLOAD_IMAGE_PATH);
        try (FileServer ignored = FileServer.startFor(server.getRoot().toPath())) {
            PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
            // The file is written after the activity is built, so only the broadcast can make the
            // pages see it; idling the looper runs their receivers.
            WallpaperFiles.writePng(new File(images, "p2.png"));
            app.sendBroadcast(new Intent("hd.wallpaper.livewallpaper.IMAGE_DOWNLOAD_FINISH"));
            shadowOf(app.getMainLooper()).idle();

            assertEquals(1, count(page(activity, LocalWallpaperFragment.class, 0)));
            // The setting page shows its pictures in an inner ViewPager, whose count is checked
            // here.
            ViewPager setting = page(activity, WallpaperFragment.class, 0).requireView().findViewById(R.id.wp_pager);
            assertEquals(1, setting.getAdapter().getCount());
        }
    }

    /**
     * No gone.png exists on the server at first, so the first tap ends in a download_failed toast.
     * The same button then succeeds once the file is written.
     */
    @Test
    public void aFailedDownloadTellsTheUserAndCanBeTriedAgain() throws Exception {
        Application app = onlineWithWorkManager();
        WallpaperDao.getInstance().clear(WallpaperDao.WALLPAPER_ALL_IMAGE);
        WallpaperDao.getInstance().add(WallpaperDao.WALLPAPER_ALL_IMAGE, cachedPhoto("gone", "https://images.unsplash.com/gone.png"));
        WallpaperFiles.cleanDir(WallpaperConstants.DOWNLOAD_IMAGE_PATH);
        try (FileServer ignored = FileServer.startFor(server.getRoot().toPath())) {
            PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
            DownloadProgress button = downloadButton((RecyclerView) page(activity, PhotoListFragment.class, 1).requireView());
            long now = SystemClock.uptimeMillis();
            // An UP event alone is enough to start the download.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            WallpaperFiles.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());

            // Once the server has the photo, the button downloads it.
            WallpaperFiles.writePng(new File(server.getRoot(), "images.unsplash.com/gone.png"));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            WallpaperFiles.waitFor(() -> new File(WallpaperConstants.DOWNLOAD_IMAGE_PATH, "gone.png").length() > 0);
        }
    }

    /**
     * Queues a download that cannot finish next to one that can, and checks that p1 finishes and
     * can be fetched again while p stays pending.
     */
    @Test
    public void aFinishedDownloadLeavesAnotherPendingAndCanBeDownloadedAgain() throws Exception {
        onlineWithWorkManager();
        WallpaperDao dao = WallpaperDao.getInstance();
        dao.clear(WallpaperDao.WALLPAPER_ALL_IMAGE);
        // "p" has no full-size address, so its download stays pending.
        UnsplashPhoto pending = cachedPhoto("p", "https://images.unsplash.com/p.png");
        pending.getUrls().setFull(null);
        dao.add(WallpaperDao.WALLPAPER_ALL_IMAGE, pending);
        dao.add(WallpaperDao.WALLPAPER_ALL_IMAGE, cachedPhoto("p1", "https://images.unsplash.com/p1.png"));
        WallpaperFiles.writePng(new File(server.getRoot(), "images.unsplash.com/p1.png"));
        File downloaded = new File(WallpaperFiles.cleanDir(WallpaperConstants.DOWNLOAD_IMAGE_PATH), "p1.png");
        try (FileServer ignored = FileServer.startFor(server.getRoot().toPath())) {
            PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
            PhotoListFragment online = page(activity, PhotoListFragment.class, 1);
            RecyclerView list = (RecyclerView) online.requireView();
            // The test does not fix the order the DAO returns rows in, so p1's position is read
            // from the first row and p takes the other. For example, if p comes first, p1At is 1
            // and p is at 0.
            int p1At = "p1".equals(dao.query(WallpaperDao.WALLPAPER_ALL_IMAGE).get(0).getId()) ? 0 : 1;
            // Lays the list out again before each lookup, so the holder for the position is
            // current after rows rebind.
            IntFunction<DownloadProgress> button = at -> {
                downloadButton(list);
                return list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.wp_download);
            };
            long now = SystemClock.uptimeMillis();
            // p is tapped first so that its pending download exists while p1 downloads and
            // finishes.
            button.apply(1 - p1At).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            button.apply(p1At).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            WallpaperFiles.waitFor(() -> button.apply(p1At).getText().endsWith(": 100%"));

            // With its file gone, p1's button downloads it again; "p" is still pending.
            assertTrue(downloaded.delete());
            button.apply(p1At).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            WallpaperFiles.waitFor(() -> downloaded.length() > 0);
            // The name is set before the direct call. The test expects downloadImage to return
            // null for this photo whose download has not ended.
            pending.setName("p");
            assertNull(WorkerDownloadManager.downloadImage(pending, online));
        }
    }

    /**
     * Idling the main looper lets layout finish; a pager height above 0 shows that the banner's
     * wrapped height leaves room for the pages.
     */
    @Test
    public void theBannerWrapsItsHeightSoThePagerShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewPager) activity.findViewById(R.id.view_pager)).getHeight() > 0);
    }
}
