/*
 * Opens the main activity, switches to the wallpaper tab and checks the online category grid
 * against the stub data: its item count, the first row's name and count, and the two ways out of
 * the page. The page fragment is looked up by type on every use because it is only waited for
 * after the tab click.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.AutoWallpaperSettingActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.WallpaperCategoryActivity;
import com.fenvaro.special.effects.ui.fragment.wallpapers.OnlineWallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page 1 of the main screen: the online wallpaper categories. */
@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheOnlineCategoriesWithCountsAndOpensOne() {
        // The extra is set to false so the main activity starts without its exit-ad behavior.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false)).setup().get();
        activity.findViewById(R.id.main_ll_bottom_wallpaper).performClick();
        // Polls until the page fragment exists and has a view; the second page call runs only when
        // the first returned non-null.
        Waits.until(() -> page(activity) != null && page(activity).getView() != null);
        RecyclerView grid = page(activity).getView().findViewById(R.id.recycler_view);
        Waits.until(() -> grid.getAdapter() != null);

        // The user's own lists (favorites, downloads, auto switch) are left out of the grid.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Lays the grid out so row 0 has a view holder to read and click.
        Waits.layout(grid);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Nature", ((TextView) first.itemView.findViewById(R.id.item_tv_category)).getText().toString());
        assertEquals("3 wallpapers", ((TextView) first.itemView.findViewById(R.id.item_tv_num)).getText().toString());

        // Tapping the first category starts the category screen with NATURE as extra;
        // getNextStartedActivity removes that start from the queue, so the next check sees only
        // the auto-switch screen.
        first.itemView.performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OnlineWallpaperCategory.NATURE, next.getSerializableExtra("category"));

        // The test reads this start right after the click with no wait, so the activity must be
        // started within the click itself.
        page(activity).getView().findViewById(R.id.iv_auto_switch_bg).performClick();
        assertEquals(AutoWallpaperSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first OnlineWallpaperFragment among the activity's top-level fragments, or null
     * while none is attached.
     */
    private static Fragment page(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnlineWallpaperFragment) {
                return fragment;
            }
        }
        return null;
    }
}
