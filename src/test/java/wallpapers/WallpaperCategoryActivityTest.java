/*
 * Opens the NATURE category screen against the stub server and checks its header, item URLs, the
 * tap into the set-as pager, the favorite heart and the gift entry for VIP and non-VIP users. open
 * waits for the three stub items and lays the grid out so rows can be clicked. Each test gets a
 * new server, and tear-down resets the VIP flag.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState;
import com.fenvaro.special.effects.ui.activity.wallpapers.WallPaperSetAsActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.WallpaperCategoryActivity;
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperShowAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubserver.FileServer;

/** One category's wallpapers, opened from the category page with the category as extra. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperCategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FileServer server;

    @Before
    public void startServer() throws Exception {
        // Serves the stub files folder that the category list and image URLs come from.
        server = FileServer.startFor(Paths.get("../stubs/server-files"));
    }

    @After
    public void tearDown() {
        server.close();
        testing.Vip.set(false);
    }

    /**
     * Builds the activity with NATURE as the category extra, waits for its three items and lays
     * out the grid.
     */
    private WallpaperCategoryActivity open() {
        Intent intent = new Intent(app, WallpaperCategoryActivity.class)
                .putExtra("category", OnlineWallpaperCategory.NATURE);
        WallpaperCategoryActivity activity = Robolectric.buildActivity(WallpaperCategoryActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        Waits.until(() -> grid.getAdapter().getItemCount() == 3);
        Waits.layout(grid);
        return activity;
    }

    @Test
    public void showsTheCategoryByUrlAndOpensTheSetAsPager() {
        WallpaperCategoryActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals("Nature", ((TextView) activity.findViewById(R.id.tv_title_one)).getText().toString());
        assertEquals("3 wallpapers", ((TextView) activity.findViewById(R.id.tv_wallpaper_num)).getText().toString());
        OnlineWallpaperUiState first = ((WallpaperShowAdapter) grid.getAdapter()).getItem(0);
        // Item URLs point at the local server: its base url followed by
        // res.example/wallpapers/1/1.png for the first item.
        assertEquals(server.url() + "/res.example/wallpapers/1/1.png", first.getUrl());

        // Tapping position 1 passes that same position and the category on to the pager.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallPaperSetAsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("wallpaper_selected_position", -1));
        assertEquals(OnlineWallpaperCategory.NATURE, next.getSerializableExtra("category"));
    }

    @Test
    public void theHeartTogglesTheFavorite() {
        WallpaperCategoryActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The heart of the item at position 2, which holds id 3.
        View heart = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_iv_collect);

        // The first click must select the heart, show the success toast and store id 3 as a
        // favorite; the second shows the removal toast and removes it. Toasts are checked at once,
        // repository changes with a wait.
        heart.performClick();
        assertTrue(heart.isSelected());
        assertEquals(app.getString(R.string.add_to_favorite_success), ShadowToast.getTextOfLatestToast());
        Waits.until(() -> Lists.ids(app, OnlineWallpaperCategory.FAVORITE).contains(3L));

        heart.performClick();
        assertEquals(app.getString(R.string.remove_from_favorite), ShadowToast.getTextOfLatestToast());
        Waits.until(() -> !Lists.ids(app, OnlineWallpaperCategory.FAVORITE).contains(3L));
    }

    @Test
    public void theGiftEntryShowsOnlyToNonVipUsers() {
        // open is called twice in one test so the second activity reads the VIP flag set in
        // between.
        assertEquals(View.VISIBLE, open().findViewById(R.id.gift_switch_view).getVisibility());
        testing.Vip.set(true);
        assertEquals(View.GONE, open().findViewById(R.id.gift_switch_view).getVisibility());
    }
}
