package launcher;

import android.content.Intent;
import android.launcher.BubbleTextView;
import android.launcher.FolderInfo;
import android.launcher.ItemInfo;
import android.launcher.Launcher;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.Workspace;
import android.launcher.folder.FolderIcon;
import android.launcher.setting.sql.RecentlyAppDao;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's edit mode, entered by a long press on the running home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherEditModeTest {
    private Launcher launcher;
    private Workspace workspace;

    @Before
    public void setUp() throws Exception {
        LauncherTestSupport.resetSingletons();
        for (String name : new String[]{"Alpha", "Beta", "Gamma", "Delta"}) {
            LauncherTestSupport.installApp("com.example." + name.toLowerCase(), name);
        }
        launcher = LauncherTestSupport.startHome(null).get();
        workspace = launcher.getWorkspace();
    }

    private BubbleTextView icon(String label) {
        return LauncherHomeTest.findIcon(launcher, label);
    }

    private static int mode() {
        return MyApplication.getInstance().operationMode;
    }

    private static int mark(View icon) {
        return ((ItemInfo) icon.getTag()).iconSelect;
    }

    /** A finger on the view at (x, y), held for holdMs, then lifted there. */
    private static void press(View view, float x, float y, long holdMs) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The last cell of the first page, which the few apps leave empty. */
    private void longPressEmptySpace() {
        press(workspace, workspace.getWidth() - 4, workspace.getHeight() - 4, ViewConfiguration.getLongPressTimeout() + 100);
    }

    @Test
    public void longPressOnEmptySpaceEntersMode_backLeaves() {
        assertEquals(8, mode());
        longPressEmptySpace();
        assertEquals(5, mode());
        assertEquals(-1, mark(icon("Alpha")));

        launcher.onBackPressed();
        assertEquals(8, mode());
        assertEquals(0, mark(icon("Alpha")));
    }

    @Test
    public void tapSelectsAndUnselects_tapOnEmptySpaceLeaves() {
        longPressEmptySpace();
        icon("Beta").performClick();
        assertEquals(1, mark(icon("Beta")));
        assertEquals(7, mode());
        icon("Beta").performClick();
        assertEquals(-1, mark(icon("Beta")));
        assertEquals(5, mode());

        icon("Gamma").performClick();
        press(workspace, workspace.getWidth() - 4, workspace.getHeight() - 4, 50);
        assertEquals(8, mode());
        assertEquals(0, mark(icon("Gamma")));
        assertTrue(launcher.getSelectList().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void barGroupsSelectionIntoFolder() {
        longPressEmptySpace();
        icon("Alpha").performClick();
        icon("Beta").performClick();
        launcher.findViewById(R.id.ll_group).performClick();

        assertNull(icon("Alpha"));
        assertNull(icon("Beta"));
        FolderInfo folder = launcher.getBgDataModel().folders.valueAt(0);
        assertEquals(2, folder.contents.size());
        assertTrue(workspace.getHomescreenIconByItemId(folder.id) instanceof FolderIcon);
        assertEquals(5, mode());
    }

    @Test
    public void barRemovesSelectionToDrawer() {
        longPressEmptySpace();
        icon("Gamma").performClick();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drop_target_bar).getVisibility());
        launcher.findViewById(R.id.ll_remove).performClick();

        assertNull(icon("Gamma"));
        assertTrue(RecentlyAppDao.getInstance().queryOneHideWorkspaceApp("com.example.gamma", "com.example.gamma.Main"));
        assertEquals(View.GONE, launcher.findViewById(R.id.drop_target_bar).getVisibility());
    }

    @Test
    public void barUninstallsSelectedApps() {
        longPressEmptySpace();
        icon("Delta").performClick();
        launcher.findViewById(R.id.ll_uninstall).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.delta", started.getDataString());
    }
}
