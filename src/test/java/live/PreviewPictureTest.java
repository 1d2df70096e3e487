/*
 * Tests the preview-and-apply screen against a local file server rooted in a temporary folder, so
 * each remote URL the screen loads resolves to a file under that folder. Each test starts from
 * empty tables and initialized render settings, with the ripple JPEG already served. `open` starts
 * the activity the way a grid tile does, by capturing the intent `start` builds. The tests cover
 * favoriting, the unlock sheet and the live-wallpaper picker, the VIP billing gate, the
 * still-wallpaper fallback when no picker exists, resumed video downloads, auto-change list
 * entries, ripple settings and parallax factors. After each test the server is closed and VIP is
 * turned off, because `Vip.set` state outlives a single test.
 */
package live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib_data.db.DaoProvider;
import com.fenvaro.lib_pic_album.services.LiveWallPaperService2;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.livewallpaper.download.AutoBackgroundSettingActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity;
import com.fenvaro.special.effects.ui.dialog.DownloadDialog;
import com.fenvaro.special.effects.ui.dialog.LiveWallpaperSettingsDialog;

import testing.Vip;
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.model2.PicSingleBean;
import entity.PicItem;
import settings.RenderSettings;
import stubserver.FileServer;
import wallpaper.lib.core.utils.PrefUtils;

/** Preview and apply: favorite, the VIP gates, set as live wallpaper, downloads, settings. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPictureTest {
    /**
     * Remote URL of the ripple image; serve writes a JPEG for it under the temporary folder, so
     * the server can return it.
     */
    private static final String RIPPLE = "https://res.example/wallpaperRipple/ripple_1.jpg";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new folder per test, used as the server's root.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private FileServer server;

    @Before
    public void serve() throws Exception {
        LiveTests.clearDb();
        RenderSettings.INSTANCE.initialize(app);
        LiveTests.jpeg(folder.getRoot(), RIPPLE);
        // Started after the JPEG is written, so the image is available from the first request.
        server = FileServer.startFor(folder.getRoot().toPath());
    }

    @After
    public void stop() {
        server.close();
        // Resetting VIP keeps a test that turned it on from changing the gates seen by later
        // tests.
        Vip.set(false);
    }

    /** Opens the preview as a grid tile does (PreviewPictureActivity.start). */
    private PreviewPictureActivity open(PicSingleBean bean) {
        FragmentActivity grid = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start only records an intent on the grid; the preview is then built from that intent, so
        // its extras match a real launch.
        PreviewPictureActivity.Companion.start(grid, bean, -1);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup().get();
    }

    private PreviewPictureActivity openRipple(boolean vip) throws InterruptedException {
        // The 10 passed here is the value getEffectType must return after applying; the last
        // argument sets the VIP flag.
        PreviewPictureActivity activity = open(new PicSingleBean(RIPPLE, "", 2, 0, false, 10, vip));
        View set = activity.findViewById(R.id.div_set_layout);
        // The set layout becomes visible asynchronously, so waiting on it guards every click that
        // follows.
        LiveTests.waitFor(() -> set.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, set.getVisibility());
        return activity;
    }

    private Intent lastBroadcast() {
        // Returns the most recent broadcast recorded on the application; throws if none has been
        // sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void favoriteThenFreeUnlockSetsTheLiveWallpaper() throws Exception {
        PreviewPictureActivity activity = openRipple(false);
        // favorite
        View collect = activity.findViewById(R.id.iv_collect);
        collect.performClick();
        // Favoriting completes asynchronously; the selected state is the signal, and then the
        // collect table must hold the URL.
        LiveTests.waitFor(collect::isSelected);
        assertTrue(collect.isSelected());
        assertNotNull(LiveTests.io(() -> DaoProvider.instance.getCollectDao().getByUrl(RIPPLE)));

        // set: an unpaid user gets the unlock sheet; "unlock for free" goes on
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        // For a user who has not paid, the set button opens this sheet instead of the picker.
        DownloadDialog sheet = (DownloadDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_unlock_for_free).performClick();
        // The picker intent is started only after the image is saved, so the test waits for it.
        LiveTests.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // no live wallpaper of ours runs, so the second service slot is used
        assertEquals(new ComponentName(app, LiveWallPaperService2.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // An identical bean gives the local path the preview saves to.
        String saved = new PicSingleBean(RIPPLE, "", 2, 0, false, 10, false).getLocalPath();
        // getCurrentPath(false) and getEffectType(false) read what the apply step wrote; the saved
        // file must be non-empty, and its path must have been shown in a toast.
        assertEquals(saved, RenderSettings.INSTANCE.getCurrentPath(false));
        assertEquals(10, RenderSettings.INSTANCE.getEffectType(false));
        assertTrue(new File(saved).length() > 0);
        assertTrue(ShadowToast.showedToast(saved));

        // Handing RESULT_OK back as the picker's result is what produces the success toast.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipWallpaperSendsAnUnpaidUserToBilling() throws Exception {
        PreviewPictureActivity activity = openRipple(true);
        // A VIP-only wallpaper shows its badge; for a user who has not paid, download goes to the
        // billing screen and stores no row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_vip).getVisibility());
        activity.findViewById(R.id.iv_download).performClick();
        assertEquals(KuxunVipBillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(LiveTests.io(() -> DaoProvider.instance.getDownloadPicDao().getByUrl(RIPPLE)));
    }

    @Test
    public void withoutAWallpaperPickerTheStillWallpaperIsOfferedInPlaceOfTheVideoWallpaper() throws Exception {
        // With VIP on, the set button leads to a dialog with an OK button rather than the unlock
        // sheet.
        Vip.set(true);
        // A stored video path that should be cleared once the still wallpaper replaces the video
        // one.
        PrefUtils.put(app, "key_video_path", "/sdcard/v.mp4");
        PreviewPictureActivity activity = openRipple(false);
        // With checkActivities(true), starting an activity that nothing resolves throws, which
        // sends the screen down its no-picker branch.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        LiveTests.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        LiveTests.waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The default "none" would come back if the key were removed; an empty string shows it was
        // overwritten with empty.
        assertEquals("", PrefUtils.get(app, "key_video_path", "none"));
    }

    @Test
    public void videoDownloadResumesItsTempFileAndIsAddedToDownloads() throws Exception {
        Vip.set(true);
        // 5000 bytes whose values cycle through 0 to 255 as the int wraps into a byte, so any
        // shifted or repeated range fails the comparison.
        byte[] video = new byte[5000];
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        File target = new File(app.getFilesDir(), "wallpaper/general_video/general_1.mp4");
        target.getParentFile().mkdirs();
        // Writes the first 2000 bytes to a .temp file beside the target, as a partial earlier
        // download; the server holds all 5000.
        Files.write(new File(target.getPath() + ".temp").toPath(), java.util.Arrays.copyOf(video, 2000));
        File served = new File(folder.getRoot(), "res.example/wallpaperGeneralVideo/general_1.mp4");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), video);
        String url = "https://res.example/wallpaperGeneralVideo/general_1.mp4";
        PreviewPictureActivity activity = open(new PicSingleBean(
                "https://res.example/wallpaperGeneralVideo/general_1.jpg", url, 4, 0, false, 20, false));
        LiveTests.waitFor(target::exists);
        LiveTests.waitFor(() -> activity.findViewById(R.id.div_set_layout).getVisibility() == View.VISIBLE);
        // The final file must equal all 5000 bytes, so the download must not duplicate or drop the
        // 2000 already present.
        assertArrayEquals(video, Files.readAllBytes(target.toPath()));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        String key = "https://res.example/wallpaperGeneralVideo/general_1.jpg";
        LiveTests.waitFor(() -> activity.getPicItem() != null);
        // Before the explicit download the item is out of the auto-change rotation (0); the
        // download click below must change that to 1.
        assertEquals(0, activity.getPicItem().getAutoSwitch());

        // download: into the downloaded list and the auto-change rotation
        activity.findViewById(R.id.iv_download).performClick();
        LiveTests.waitFor(() -> "Added".equals(ShadowToast.getTextOfLatestToast()));
        // The row is keyed by the preview image URL, not the video URL, and its local path is the
        // finished target file.
        PicItem stored = LiveTests.io(() -> DaoProvider.instance.getDownloadPicDao().getByUrl(key));
        assertEquals(target.getPath(), stored.getLocalPath());
        assertEquals(1, stored.getAutoSwitch());
    }

    /**
     * Opens the auto-change settings screen and returns its list once an adapter is attached,
     * which the item counts below rely on.
     */
    private RecyclerView autoChangeList() throws InterruptedException {
        RecyclerView list = Robolectric.buildActivity(AutoBackgroundSettingActivity.class,
                new Intent(app, AutoBackgroundSettingActivity.class)).setup().get().findViewById(R.id.rv_list);
        LiveTests.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aStoredWallpaperOpenedFromTheAutoChangeListStaysOnIt() throws Exception {
        File video = new File(app.getFilesDir(), "wallpaper/general_video/general_2.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[] {1});
        // A row already in rotation (1), pointing at a one-byte video file.
        PicItem stored = new PicItem("https://res.example/wallpaperGeneralVideo/general_2.jpg", video.getPath(), 4, 20, 1L, 1, 0);
        LiveTests.io(() -> {
            DaoProvider.instance.getDownloadPicDao().insert(stored);
            return null;
        });
        // Clicking the first row starts the preview, whose intent is taken from the application's
        // started activities.
        LiveTests.row(autoChangeList(), 0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Room's background queries wait, so the video shows before the download table's flow emits.
        List<Runnable> held = new ArrayList<>();
        // Disk tasks are only queued, never run here; the list is locked because it may be filled
        // from more than one thread.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable task) {
                synchronized (held) {
                    held.add(task);
                }
            }
        });
        try {
            PreviewPictureActivity activity = Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup().get();
            LiveTests.waitFor(() -> activity.getPicItem() != null);
            // The video path therefore has to come from the intent alone.
            assertEquals(video.getPath(), activity.getVideoPath());
        } finally {
            // Restoring the default delegate before replaying the held tasks lets them run
            // normally. Doing it in finally keeps a failed assertion from leaving Room stalled for
            // later tests.
            ArchTaskExecutor.getInstance().setDelegate(null);
            synchronized (held) {
                held.forEach(ArchTaskExecutor.getInstance()::executeOnDiskIO);
            }
        }
        // After the held queries ran, the stored row must still be the list's only entry, so
        // opening it neither added nor removed rows.
        RecyclerView list = autoChangeList();
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void rippleSettingsAreSavedAndAnnounced() throws Exception {
        // Starting at size 2 and speed 2, choosing larger then slow must save size 1 and speed 3:
        // larger lowers the size value, and slow raises the speed value.
        RenderSettings.INSTANCE.setRippleSize(2);
        RenderSettings.INSTANCE.setRippleSpeed(2);
        PreviewPictureActivity activity = openRipple(false);
        activity.findViewById(R.id.iv_setting_btn).performClick();
        LiveWallpaperSettingsDialog dialog = (LiveWallpaperSettingsDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_size_larger).performClick();
        dialog.findViewById(R.id.tv_speed_slow).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, RenderSettings.INSTANCE.getRippleSize(2));
        assertEquals(3, RenderSettings.INSTANCE.getRippleSpeed(2));
        // OK must both save and announce the change on the update action with the config-change
        // flag.
        assertEquals("fenvaro.action.update.wallpaper", lastBroadcast().getAction());
        assertTrue(lastBroadcast().getBooleanExtra("intent_data_config_change", false));
    }

    @Test
    public void parallaxSlidersSaveTheFactors() throws Exception {
        // A zip of two one-byte entries, served at the URL the parallax bean names below.
        File zip = new File(folder.getRoot(), "res.example/wallpaperParallax3D/parallax_1.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"0_0.5.png", "1_1.5.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        // A horizontal factor of 1.0 shows as progress 10, so the bar counts in tenths: progress
        // 15 saves 1.5.
        RenderSettings.INSTANCE.setHorizontalFactor(1f);
        PreviewPictureActivity activity = open(new PicSingleBean("https://res.example/wallpaperParallax3D/parallax_1.jpg",
                "https://res.example/wallpaperParallax3D/parallax_1.zip", 6, 0, false, 30, false));
        View settings = activity.findViewById(R.id.iv_setting_btn);
        LiveTests.waitFor(() -> settings.getVisibility() == View.VISIBLE);
        settings.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_parallax_3d_setting).getVisibility());
        SeekBar horizontal = activity.findViewById(R.id.sb_horizontal);
        assertEquals(10, horizontal.getProgress());
        horizontal.setProgress(15);
        // The value is checked after the stop-tracking callback is called by hand, as the release
        // of a real drag would call it.
        shadowOf(horizontal).getOnSeekBarChangeListener().onStopTrackingTouch(horizontal);
        assertEquals("1.5", ((TextView) activity.findViewById(R.id.tv_horizontal_value)).getText().toString());
        assertEquals(1.5f, RenderSettings.INSTANCE.getHorizontalFactor(), 0f);
        assertTrue(lastBroadcast().getBooleanExtra("intent_data_config_change", false));
    }
}
