/*
 * Starts the launcher as the system does for HOME, after clearing its singletons, and taps the
 * widgets on the page with screen id 0 by finding them through their cells. The clock's style is
 * read from its private position field by reflection after each tap. Launches are taken one at a
 * time from Robolectric's queue of started activities.
 */
package launcher;

import android.app.Application;
import android.launcher.CellLayout;
import android.launcher.Launcher;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.views.CustomClockView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's own widgets on the first page of a new home screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetsTest {
    private Application app;
    private CellLayout firstPage;

    @Before
    public void setUp() {
        LauncherTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        firstPage = launcher.getWorkspace().getScreenWithId(0L);
    }

    /** The icon inside a widget host: host -> custom view -> its icon. */
    private View widgetIcon(int cellX) {
        // Row 2 holds widget hosts: each host's first child is the custom view, and that view's
        // first child is the icon that gets tapped. The launch test treats cell 0 as the settings
        // host and cell 1 as the wallpaper host.
        return ((ViewGroup) ((ViewGroup) firstPage.getChildAt(cellX, 2)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void clockCyclesItsThreeStylesOnTap() {
        CustomClockView clock = (CustomClockView) ((ViewGroup) firstPage.getChildAt(0, 0)).getChildAt(0);
        int[] styles = new int[3];
        for (int i = 0; i < 3; i++) {
            clock.performClick();
            // Each tap moves position one step: 1, then 2, then back to 0 on the third tap, so the
            // three styles repeat in a cycle.
            styles[i] = ReflectionHelpers.getField(clock, "position");
        }
        assertEquals(1, styles[0]);
        assertEquals(2, styles[1]);
        assertEquals(0, styles[2]);
    }

    @Test
    public void settingsAndWallpaperOpenTheirScreens_inNormalModeOnly() {
        widgetIcon(0).performClick();
        assertEquals("android.launcher.CustomSettingsActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widgetIcon(1).performClick();
        assertEquals("com.fenvaro.special.effects.ui.activity.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) firstPage.getChildAt(2, 2)).findViewById(R.id.ll_game).performClick();
        // The game view is tapped first, and then operationMode is set to 7 directly, before the
        // same two icons are tapped again.
        MyApplication.getInstance().operationMode = 7;
        widgetIcon(0).performClick();
        widgetIcon(1).performClick();
        // getNextStartedActivity removes what it returns, and both earlier launches were already
        // taken, so null here means neither tap made in mode 7 started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
