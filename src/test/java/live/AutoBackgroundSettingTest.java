/*
 * Drives the auto-change settings screen under Robolectric: three downloads are seeded in Room,
 * two marked for rotation and one not, then the screen is opened by a plain intent. The test walks
 * through the switch, the interval spinner, edit-mode removal and a preview tap, in that order.
 * Each step is checked in RenderSettings, in the Room table or in the broadcasts the app sent.
 * Database work runs through LiveTests.io, and every wait goes through LiveTests.waitFor, which
 * advances the main looper.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib_data.db.DaoProvider;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.livewallpaper.download.AutoBackgroundSettingActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import entity.PicItem;
import settings.RenderSettings;

/** Auto change: the page's icon opens it; on/off, interval, rotation list. */
@RunWith(RobolectricTestRunner.class)
public class AutoBackgroundSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the latest broadcast the app sent and asserts its action. With none sent, get(-1)
     * throws, so a call also requires that something went out.
     */
    private Intent lastUpdateBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("fenvaro.action.update.wallpaper", last.getAction());
        return last;
    }

    @Test
    public void switchIntervalAndEditModeKeepTheRotation() throws Exception {
        LiveTests.clearDb();
        RenderSettings.INSTANCE.initialize(app);
        RenderSettings.INSTANCE.setAutoChangeEnabled(false);
        // The sixth argument is the rotation flag: a and b have 1 and out has 0, so the list
        // should show two rows. Later checks expect a at row 0.
        PicItem a = new PicItem("https://res.example/a.jpg", "/a", 2, 10, 3L, 1, 0);
        PicItem b = new PicItem("https://res.example/b.jpg", "/b", 2, 10, 2L, 1, 0);
        PicItem out = new PicItem("https://res.example/c.jpg", "/c", 2, 10, 1L, 0, 0);
        LiveTests.io(() -> {
            for (PicItem item : new PicItem[] {a, b, out}) DaoProvider.instance.getDownloadPicDao().insert(item);
            return null;
        });
        // as the live wallpaper page's icon starts it
        AutoBackgroundSettingActivity activity = Robolectric.buildActivity(AutoBackgroundSettingActivity.class,
                new Intent(app, AutoBackgroundSettingActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // A view holder at row 1 means both rotation rows are laid out before they are counted.
        LiveTests.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());

        // on: stored, announced, and the interval row appears
        activity.findViewById(R.id.div_switch_layout).performClick();
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_button)).isChecked());
        assertTrue(RenderSettings.INSTANCE.isAutoChangeEnabled());
        assertTrue(lastUpdateBroadcast().getBooleanExtra("intent_data_auto_backchange", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.div_time_setting).getVisibility());

        // the interval: 30 minutes
        ((Spinner) activity.findViewById(R.id.spinner_select_time)).setSelection(3);
        // Spinner position 3 is expected to store 30 minutes; the wait lets the selection reach
        // the screen's listener through the main looper.
        LiveTests.waitFor(() -> RenderSettings.INSTANCE.getAutoChangeTime(1) == 30);
        assertEquals(30, RenderSettings.INSTANCE.getAutoChangeTime(1));
        // Called only for its check that the latest broadcast still carries the update action.
        lastUpdateBroadcast();

        // edit mode: check the first wallpaper, then the delete icon takes it out of the rotation
        View end = activity.findViewById(R.id.iv_end);
        end.performClick();
        LiveTests.row(list, 0).performClick();
        // Lets the debounce interval pass; otherwise the second iv_end click would be dropped as a
        // repeated tap and no delete would happen.
        LiveTests.later();
        end.performClick();
        LiveTests.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Polls Room until a's flag reads 0. The checked exception of io is wrapped because a
        // BooleanSupplier cannot throw it.
        LiveTests.waitFor(() -> {
            try {
                return LiveTests.io(() -> DaoProvider.instance.getDownloadPicDao().getByUrl(a.getResource()).getAutoSwitch()) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, (int) LiveTests.io(() -> DaoProvider.instance.getDownloadPicDao().getByUrl(a.getResource()).getAutoSwitch()));

        // a tap on the one left opens its preview
        LiveTests.row(list, 0).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(b.getResource(), preview.getStringExtra("KEY_RESOURCE"));
    }
}
