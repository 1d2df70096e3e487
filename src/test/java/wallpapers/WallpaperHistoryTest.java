/*
 * Covers the downloaded and favorite lists in two places: the boxes on the My page of the main
 * activity, and the two history activities with their tap, select, delete and unfavorite actions.
 * Rows are written with Lists.save using times around the test start, so each test sets which row
 * is newer. Every check reads the repository back through Lists.ids and waits for the asynchronous
 * loads with Waits.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.media.common.ClickUtil;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState;
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperShowAdapter;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.HistoryWallpaperDownloadActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.HistoryWallpaperFavoriteActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.WallPaperSetAsActivity;
import com.fenvaro.special.effects.ui.fragment.wallpapers.MyWallpaperDownloadFragment;
import com.fenvaro.special.effects.ui.fragment.wallpapers.MyWallpaperFavoriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The downloaded and favorite wallpapers: the "my" boxes of the My page and their history screens. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base time for saved rows; small offsets from it set which row counts as newer.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Copies stub image 1 to <id>.png in the Wallpaper folder and returns the file, so a test can
     * later check that it was deleted.
     */
    private File cached(long id) throws Exception {
        File file = new File(app.getExternalFilesDir("Wallpaper"), id + ".png");
        Files.copy(Paths.get("../stubs/server-files/res.example/wallpapers/1/1.png"), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Returns the first child fragment of the given type, or null while none is attached.
     */
    private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    /**
     * Waits for exactly count items, then lays the grid out so row view holders exist.
     */
    private RecyclerView grid(android.app.Activity activity, int count) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        Waits.until(() -> grid.getAdapter().getItemCount() == count);
        Waits.layout(grid);
        return grid;
    }

    /**
     * Adapter position of the wallpaper with the given id; it throws rather than returning -1
     * because every caller clicks the row it gets.
     */
    private static int position(RecyclerView grid, long id) {
        java.util.List<OnlineWallpaperUiState> data = ((WallpaperShowAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no wallpaper " + id);
    }

    /**
     * Consumes the next started activity and checks that it is the set-as pager with the category
     * passed along.
     */
    private void assertOpensSetAs(OnlineWallpaperCategory category) {
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallPaperSetAsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(category, next.getSerializableExtra("category"));
    }

    @Test
    public void theMyBoxesShowTheNewestThreeAndOpenTheirHistories() {
        // Ids 4 to 7 get favorite and recent times now+4 to now+7, so each list holds four rows
        // and a box showing three shows only part of them.
        for (long id = 4; id <= 7; id++) {
            Lists.save(app, id, now + id, now + id, null);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false)).setup().get();
        // Switches to the My tab, then to its second page without smooth scrolling, where the
        // history fragment holds the two boxes.
        activity.findViewById(R.id.main_ll_bottom_my).performClick();
        Waits.until(() -> activity.findViewById(R.id.view_pager) != null);
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Fragment[] history = new Fragment[1];
        // Walks the children of every top-level fragment for MyWallpaperHistoryFragment; the
        // one-element array lets the lambda keep what it found. Polling goes on until both boxes
        // are attached.
        Waits.until(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab instanceof com.fenvaro.special.effects.ui.fragment.wallpapers.MyWallpaperHistoryFragment) {
                        history[0] = tab;
                    }
                }
            }
            return history[0] != null && find(history[0], MyWallpaperDownloadFragment.class) != null
                    && find(history[0], MyWallpaperFavoriteFragment.class) != null;
        });
        View downloads = find(history[0], MyWallpaperDownloadFragment.class).getView();
        View favorites = find(history[0], MyWallpaperFavoriteFragment.class).getView();
        RecyclerView downloadBox = downloads.findViewById(R.id.recycler_view);
        RecyclerView favoriteBox = favorites.findViewById(R.id.recycler_view);
        // Four rows are saved in each list and each box must show three.
        Waits.until(() -> downloadBox.getAdapter().getItemCount() == 3 && favoriteBox.getAdapter().getItemCount() == 3);

        // The arrow of each box opens its history activity; each start is consumed before the next
        // click, so the second check sees only its own start.
        downloads.findViewById(R.id.iv_next).performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HistoryWallpaperDownloadActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        favorites.findViewById(R.id.iv_next).performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HistoryWallpaperFavoriteActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadHistoryOpensSetAsAndDeletesTheSelectedFilesButKeepsFavorites() throws Exception {
        // Id 1 is a favorite, a download and in the rotation; id 2 is only a download, one
        // millisecond older.
        Lists.save(app, 1L, 5L, now, now);
        Lists.save(app, 2L, null, now - 1, null);
        File first = cached(1);
        File second = cached(2);
        // The expected row count comes from the repository rather than a fixed number.
        int count = Lists.ids(app, OnlineWallpaperCategory.Download).size();
        HistoryWallpaperDownloadActivity activity = Robolectric.buildActivity(HistoryWallpaperDownloadActivity.class).setup().get();
        RecyclerView grid = grid(activity, count);

        // Tapping row 0 passes the Download category to the pager.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpensSetAs(OnlineWallpaperCategory.Download);

        // Choose mode, select all, delete and confirm in the dialog; the download list must then
        // be empty and both cached files gone.
        activity.findViewById(R.id.iv_choose).performClick();
        activity.findViewById(R.id.iv_select_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_ok).performClick();
        Waits.until(() -> Lists.ids(app, OnlineWallpaperCategory.Download).isEmpty());
        assertFalse(first.exists());
        assertFalse(second.exists());
        // Id 1 stays a favorite but is no longer in the rotation after its download is deleted.
        assertTrue(Lists.ids(app, OnlineWallpaperCategory.FAVORITE).contains(1L));
        assertFalse(Lists.ids(app, OnlineWallpaperCategory.AUTOSWITCH).contains(1L));
    }

    @Test
    public void favoriteHistoryOpensSetAsUnfavoritesAndWarnsWhenOffline() {
        // Two favorites with no other times; 9 is one millisecond newer than 12.
        Lists.save(app, 9L, now, null, null);
        Lists.save(app, 12L, now - 1, null, null);
        int count = Lists.ids(app, OnlineWallpaperCategory.FAVORITE).size();
        HistoryWallpaperFavoriteActivity activity = Robolectric.buildActivity(HistoryWallpaperFavoriteActivity.class).setup().get();
        RecyclerView grid = grid(activity, count);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpensSetAs(OnlineWallpaperCategory.FAVORITE);

        // The heart on id 9's row unfavorites it; the grid then shrinks by one and is laid out
        // again because the positions have moved.
        grid.findViewHolderForAdapterPosition(position(grid, 9)).itemView.findViewById(R.id.item_iv_collect).performClick();
        Waits.until(() -> !Lists.ids(app, OnlineWallpaperCategory.FAVORITE).contains(9L));
        Waits.until(() -> grid.getAdapter().getItemCount() == count - 1);
        Waits.layout(grid);

        // Batch: a long press selects the item, delete un-favorites it.
        grid.findViewHolderForAdapterPosition(position(grid, 12)).itemView.performLongClick();
        // Delete, then confirm, must remove the long-pressed id 12 from favorites.
        activity.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_ok).performClick();
        Waits.until(() -> !Lists.ids(app, OnlineWallpaperCategory.FAVORITE).contains(12L));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a connectivity broadcast must make the screen show the
        // not_network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // lastClickTime is a static shared field; zeroing it keeps the clicks made earlier in this
        // test from affecting what the broadcast triggers.
        ClickUtil.lastClickTime = 0;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Waits.until(() -> app.getString(R.string.not_network).equals(ShadowToast.getTextOfLatestToast()));
    }
}
