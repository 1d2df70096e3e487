/*
 * Drives the auto-switch settings screen with two wallpapers already in the rotation, then checks
 * the switch row, the interval spinner, a row tap and edit-mode removal. Each step reads its
 * result back through the shared RenderSettings singleton, the broadcasts recorded by the
 * application's shadow, or the repository through Lists. Waits lets the asynchronous list load and
 * the main looper settle between steps.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib_ui.widget.CommonTitleBarView;
import com.fenvaro.special.effects.R;
import app.ui.adapter.BindingAdapter;

import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState;
import com.fenvaro.special.effects.ui.activity.wallpapers.AutoWallpaperSettingActivity;
import com.fenvaro.special.effects.ui.activity.wallpapers.WallPaperSetAsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import settings.RenderSettings;

/** The auto-switch settings of the static wallpaper service, opened from the wallpaper page. */
@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperSettingActivityTest {
    /**
     * The Robolectric application of this test; its shadow records the broadcasts and started
     * activities that the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the most recent broadcast sent through the application, so it is only called right
     * after an action that broadcasts; with none sent, get(-1) throws.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /**
     * Finds the adapter position of the item with the given id, or -1 when it is absent or the
     * adapter has no items yet. The null check lets Waits.until poll it before data arrives. Every
     * item is cast to OnlineWallpaperUiState.
     */
    private static int position(RecyclerView list, long id) {
        List<Object> items = ((BindingAdapter) list.getAdapter()).getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (((OnlineWallpaperUiState) items.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void switchIntervalTapAndEditModeOfTheRotation() throws InterruptedException {
        // Binds the settings singleton to this test's application before the activity or the
        // assertions read it.
        RenderSettings.INSTANCE.initialize(app);
        // Both ids get a recent and an auto-switch time (100 and 200) but no favorite time; the
        // recent time is what lets id 11 still count as a download at the end.
        Lists.save(app, 10L, null, 100L, 100L);
        Lists.save(app, 11L, null, 200L, 200L);
        Intent intent = new Intent(app, AutoWallpaperSettingActivity.class);
        AutoWallpaperSettingActivity activity = Robolectric.buildActivity(AutoWallpaperSettingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The rows come from an asynchronous load, so both ids must be present before any row is
        // tapped.
        Waits.until(() -> list.getAdapter() != null && position(list, 10) >= 0 && position(list, 11) >= 0);

        // The first click turns auto switching on and broadcasts the start action to this package
        // only; the second click turns it off and broadcasts the close action.
        activity.findViewById(R.id.div_switch_layout).performClick();
        assertTrue(RenderSettings.INSTANCE.isAutoSwitch());
        assertEquals("AUTO_SWITCH_WALLPAPER_BROADCAST_ACTION", lastBroadcast().getAction());
        assertEquals(app.getPackageName(), lastBroadcast().getPackage());
        activity.findViewById(R.id.div_switch_layout).performClick();
        assertFalse(RenderSettings.INSTANCE.isAutoSwitch());
        assertEquals("CLOSE_SWITCH_WALLPAPER_BROADCAST_ACTION", lastBroadcast().getAction());

        ((Spinner) activity.findViewById(R.id.spinner_select_time)).setSelection(2);
        // Spinner index 2 must store an interval of 10, read with 1 as default; the wait lets the
        // selection listener run on the looper.
        Waits.until(() -> RenderSettings.INSTANCE.getAutoSwitchTime(1) == 10);

        // A tap opens the set-as pager on the rotation.
        Waits.layout(list);
        // Rows are found by id, not a fixed index, so the check does not depend on the order of
        // the two items.
        list.findViewHolderForAdapterPosition(position(list, 11)).itemView.performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallPaperSetAsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OnlineWallpaperCategory.AUTOSWITCH, next.getSerializableExtra("category"));

        // Edit mode: the checked wallpaper leaves the rotation.
        CommonTitleBarView titleBar = activity.findViewById(R.id.title_bar);
        // The first click on the end image enters edit mode; after the row is checked, the click
        // below commits the removal.
        titleBar.getEndImage().performClick();
        Waits.layout(list);
        list.findViewHolderForAdapterPosition(position(list, 11)).itemView.performClick();
        Thread.sleep(500); // the edit button ignores a second tap within 400 ms
        titleBar.getEndImage().performClick();
        // Removal must touch only the rotation: id 10 stays in it, and id 11 leaves it but stays a
        // download.
        Waits.until(() -> !Lists.ids(app, OnlineWallpaperCategory.AUTOSWITCH).contains(11L));
        assertTrue(Lists.ids(app, OnlineWallpaperCategory.AUTOSWITCH).contains(10L));
        assertTrue(Lists.ids(app, OnlineWallpaperCategory.Download).contains(11L));
    }
}
