/*
 * Exercises the live wallpaper tab of the main screen's My page and the two history screens it
 * leads to. Each test empties Room and seeds download or favorite rows, plus real files for
 * downloads. It then finds the tab through the fragment tree or opens a history screen directly.
 * Checks cover the three-item boxes, the next arrow, the preview intent extras, the heart toggle,
 * batch deletion with its confirm dialog, the parallax package in the preview intent and the
 * no-network toast. Started activities are read from the shadow of whichever context launched
 * them: the app or the history activity.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib_data.db.DaoProvider;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.HistoryLiveWallpaperDownloadActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.HistoryLiveWallpaperFavoriteActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity;
import com.fenvaro.special.effects.ui.fragment.livewallpapers.MyLiveWallpaperHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.media.common.ClickUtil;
import entity.CollectEntity;
import entity.PicItem;

/** The "my" page's live wallpaper tab: downloaded and favorite live wallpapers and their histories. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Room's tables live on across tests in one JVM, so each test starts from empty ones.
     */
    @Before
    public void emptyTables() throws Exception {
        LiveTests.clearDb();
    }

    /** The main screen's "My" page, its live wallpaper tab. */
    private View myLiveWallpaperTab() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.main_ll_bottom_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof MyLiveWallpaperHistoryFragment) return tab.requireView();
            }
        }
        throw new AssertionError("no live wallpaper tab");
    }

    /**
     * The boxes and the history screens use the same recycler_view id for their lists.
     */
    private static RecyclerView grid(View box) {
        return box.findViewById(R.id.recycler_view);
    }

    @Test
    public void downloadsBoxThenHistory() throws Exception {
        File[] files = new File[4];
        // Each row points at a real empty file, so the batch delete can be checked to remove files
        // too. The fifth argument runs from 0 to 3, and d3, with 3, is expected first.
        for (int i = 0; i < 4; i++) {
            files[i] = new File(app.getFilesDir(), "wallpaper/download/" + i);
            files[i].getParentFile().mkdirs();
            files[i].createNewFile();
            PicItem item = new PicItem("https://res.example/d" + i + ".jpg", files[i].getPath(), 2, 10, i, 0, 0);
            LiveTests.io(() -> {
                DaoProvider.instance.getDownloadPicDao().insert(item);
                return null;
            });
        }
        View box = myLiveWallpaperTab().findViewById(R.id.fl_recent);
        // The box shows three of the four downloads; waiting on the exact count covers an adapter
        // that is set before its rows arrive.
        LiveTests.waitFor(() -> grid(box).getAdapter() != null && grid(box).getAdapter().getItemCount() == 3);
        assertEquals(3, grid(box).getAdapter().getItemCount());
        box.findViewById(R.id.iv_next).performClick();
        // The box was launched from the app context, so its start is read from the app's shadow;
        // the history screen's own starts are read from its shadow below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryLiveWallpaperDownloadActivity.class.getName(), next.getComponent().getClassName());

        HistoryLiveWallpaperDownloadActivity history =
                Robolectric.buildActivity(HistoryLiveWallpaperDownloadActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        LiveTests.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // a tap opens the preview of the newest download
        LiveTests.row(list, 0).performClick();
        Intent preview = shadowOf(history).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://res.example/d3.jpg", preview.getStringExtra("KEY_RESOURCE"));
        // a heart adds it to the favorites
        View heart = LiveTests.row(list, 1).findViewById(R.id.item_iv_collect);
        heart.performClick();
        // The heart in row 1 belongs to d2, and its selected state is awaited before the favorites
        // table is checked for d2.
        LiveTests.waitFor(heart::isSelected);
        assertNotNull(LiveTests.io(() -> DaoProvider.instance.getCollectDao().getByUrl("https://res.example/d2.jpg")));

        // batch mode: select all, delete the rows and their files
        history.findViewById(R.id.iv_choose).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_batch_toolbar).getVisibility());
        history.findViewById(R.id.iv_select_all).performClick();
        assertEquals("Selected(4)", ((TextView) history.findViewById(R.id.tv_selected_num)).getText().toString());
        history.findViewById(R.id.iv_delete).performClick();
        // Deletion waits for the confirm dialog's OK button, and the empty view shows once the
        // list drains.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_ok).performClick();
        LiveTests.waitFor(() -> history.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(LiveTests.io(() -> DaoProvider.instance.getDownloadPicDao().getAll()).isEmpty());
        for (File file : files) assertFalse(file.exists());
    }

    @Test
    public void favoritesBoxThenHistory() throws Exception {
        // Favorite times run from 0 to 2, and f2 is expected at row 0.
        for (int i = 0; i < 3; i++) {
            CollectEntity entity = new CollectEntity("https://res.example/f" + i + ".jpg", 2, 10, i, 0);
            LiveTests.io(() -> {
                DaoProvider.instance.getCollectDao().insert(entity);
                return null;
            });
        }
        View box = myLiveWallpaperTab().findViewById(R.id.fl_favorite);
        LiveTests.waitFor(() -> grid(box).getAdapter() != null && grid(box).getAdapter().getItemCount() == 3);
        box.findViewById(R.id.iv_next).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryLiveWallpaperFavoriteActivity.class.getName(), next.getComponent().getClassName());

        HistoryLiveWallpaperFavoriteActivity history =
                Robolectric.buildActivity(HistoryLiveWallpaperFavoriteActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        LiveTests.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // a tap opens the preview, which reports back by position
        LiveTests.row(list, 0).performClick();
        Intent preview = shadowOf(history).getNextStartedActivity();
        assertEquals("https://res.example/f2.jpg", preview.getStringExtra("KEY_RESOURCE"));
        assertEquals(0, preview.getIntExtra("KEY_POSITION", -1));
        // the heart takes one out of the favorites
        LiveTests.row(list, 0).findViewById(R.id.item_iv_collect).performClick();
        // On the downloads screen the heart adds a favorite, but here it removes the row, both
        // from the list (3 to 2) and from the table.
        LiveTests.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(LiveTests.io(() -> DaoProvider.instance.getCollectDao().getByUrl("https://res.example/f2.jpg")));
        // batch delete of the rest
        history.findViewById(R.id.iv_choose).performClick();
        // In choose mode a row tap selects that row, so these two taps pick both remaining rows
        // for the delete.
        LiveTests.row(list, 0).performClick();
        LiveTests.row(list, 1).performClick();
        history.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_ok).performClick();
        LiveTests.waitFor(() -> history.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue(LiveTests.io(() -> DaoProvider.instance.getCollectDao().getAll()).isEmpty());
    }

    @Test
    public void aFavoriteParallaxWallpaperReopensWithItsPackage() throws Exception {
        // Only the picture URL is stored, with type 6 and effect 30. The expected zip URL is the
        // one the raw JSON lists for effect 30, so the screen must supply the package itself.
        String jpg = "https://res.example/wallpaperParallax3D/parallax_1.jpg";
        LiveTests.io(() -> {
            DaoProvider.instance.getCollectDao().insert(new CollectEntity(jpg, 6, 30, 1L, 0));
            return null;
        });
        HistoryLiveWallpaperFavoriteActivity history = Robolectric.buildActivity(HistoryLiveWallpaperFavoriteActivity.class,
                new Intent(app, HistoryLiveWallpaperFavoriteActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        LiveTests.waitFor(() -> list.getAdapter() != null);
        // The click debounce keeps its last time in a static field shared by all tests in the JVM;
        // zeroing it keeps this first tap from being ignored.
        ClickUtil.lastClickTime = 0;
        LiveTests.row(list, 0).performClick();
        assertEquals("https://res.example/wallpaperParallax3D/parallax_1.zip",
                shadowOf(history).getNextStartedActivity().getStringExtra("KEY_RESOURCE2"));
    }

    @Test
    public void favoritesWithoutNetworkSayNoNetwork() throws Exception {
        CollectEntity entity = new CollectEntity("https://res.example/f.jpg", 2, 10, 1L, 0);
        LiveTests.io(() -> {
            DaoProvider.instance.getCollectDao().insert(entity);
            return null;
        });
        HistoryLiveWallpaperFavoriteActivity history = Robolectric.buildActivity(HistoryLiveWallpaperFavoriteActivity.class,
                new Intent(app, HistoryLiveWallpaperFavoriteActivity.class)).setup().get();
        ClickUtil.lastClickTime = 0;
        // With no active network, the connectivity broadcast makes the screen show its toast once
        // the looper idles.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        // and a tap does not open the preview
        RecyclerView list = history.findViewById(R.id.recycler_view);
        LiveTests.waitFor(() -> list.getAdapter() != null);
        // The tap goes through, yet no activity is started while offline.
        LiveTests.row(list, 0).performClick();
        assertNull(shadowOf(history).getNextStartedActivity());
    }
}
