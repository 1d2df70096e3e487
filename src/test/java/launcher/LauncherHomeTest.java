/*
 * Robolectric tests of the home screen: installed apps laid out over the workspace pages and the
 * hotseat in the grid that the desktop-layout preference names, taps on icons starting their apps,
 * and the dialog that asks to be the default home. Each test resets shared state through
 * LauncherTestSupport, writes any preference it needs before starting the Launcher, and then
 * inspects the views and the activities the application recorded as started. findIcon is static so
 * the settings tests can reuse it to find icons by label.
 */
package launcher;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.launcher.BubbleTextView;
import android.launcher.CellLayout;
import android.launcher.Launcher;
import android.launcher.R;
import android.launcher.dialog.DefaultLauncherDialog;
import android.launcher.ShortcutAndWidgetContainer;
import android.launcher.Workspace;
import android.launcher.util.LauncherPreference;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test so singletons left by an earlier test do not leak into this one.
        LauncherTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /** Finds the icon with that label on the pages and in the hotseat. */
    static BubbleTextView findIcon(Launcher launcher, String label) {
        Workspace workspace = launcher.getWorkspace();
        // The loop runs one step past the last page: when i equals the page count, the hotseat's
        // layout is searched instead, so pages come first and the hotseat last.
        for (int i = 0; i <= workspace.getPageCount(); i++) {
            CellLayout layout = i < workspace.getPageCount()
                    ? workspace.getScreenWithId(workspace.getScreenIdForPageIndex(i))
                    : launcher.getHotseat().getLayout();
            ShortcutAndWidgetContainer icons = layout.getShortcutsAndWidgets();
            for (int j = 0; j < icons.getChildCount(); j++) {
                View child = icons.getChildAt(j);
                // contentEquals compares the label with the view's CharSequence text without
                // needing a String; the first match wins, and null is returned when no page or
                // hotseat cell holds that label.
                if (child instanceof BubbleTextView && label.contentEquals(((BubbleTextView) child).getText())) {
                    return (BubbleTextView) child;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsInstalledAppsOnPagesAndHotseat_tapStartsApp() throws Exception {
        // Set before the home starts, so the first page is built as 5 columns by 6 rows.
        LauncherPreference.set(app, "pref_desktop_layout", "5x6");
        for (int i = 0; i < 30; i++) {
            // %02d pads the label ("App 07") but the package name stays unpadded
            // ("com.example.app7"), which the click check below relies on.
            LauncherTestSupport.installApp("com.example.app" + i, String.format("App %02d", i));
        }
        // Chrome is installed last and is expected in the hotseat's first cell, not on a page.
        ComponentName chrome = LauncherTestSupport.installApp("com.android.chrome", "Chrome");

        Launcher launcher = LauncherTestSupport.startHome(null).get();

        Workspace workspace = launcher.getWorkspace();
        CellLayout first = workspace.getScreenWithId(workspace.getScreenIdForPageIndex(0));
        assertEquals(5, first.getCountX());
        assertEquals(6, first.getCountY());
        // 30 cells a page, the first starts with the widgets: the apps need two pages.
        assertEquals(2, workspace.getPageCount());
        assertNotNull(findIcon(launcher, "App 29"));
        // Hotseat cell (0,0) is read directly rather than through findIcon, so the check also pins
        // the position.
        BubbleTextView inHotseat = (BubbleTextView) launcher.getHotseat().getLayout().getChildAt(0, 0);
        assertEquals("Chrome", inHotseat.getText().toString());

        // Clicking the icon labelled App 07 must start the component com.example.app7/.Main, tying
        // the padded label back to its unpadded package.
        findIcon(launcher, "App 07").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app7", "com.example.app7.Main"), started.getComponent());
        inHotseat.performClick();
        // The hotseat icon starts exactly the component installApp returned for Chrome.
        assertEquals(chrome, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void gridFollowsDesktopLayoutSetting() {
        // With 4x6 the workspace has 4 columns, and the hotseat follows with 4 columns as well.
        LauncherPreference.set(app, "pref_desktop_layout", "4x6");
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        CellLayout first = launcher.getWorkspace().getScreenWithId(0L);
        assertEquals(4, first.getCountX());
        assertEquals(4, launcher.getHotseat().getLayout().getCountX());
        // No dialog is shown when the Launcher starts without the set-launcher extra.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** ThemeActivity's skip and back on the first open start the launcher with the dialog asked for. */
    @Test
    public void firstHomeAsksToBeDefault_okOpensHomeSettings() {
        // The boolean extra is what asks the Launcher to show the default-home dialog on start.
        Intent intent = new Intent(app, Launcher.class).putExtra("key_is_show_set_launcher_dialog", true);
        Robolectric.buildActivity(Launcher.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DefaultLauncherDialog);
        assertTrue(dialog.isShowing());
        // Showing the dialog also records that the first open is over; the default of true would
        // be returned if nothing had been written.
        assertFalse((Boolean) LauncherPreference.get(app, "key_first_open", true));

        // Tapping OK must close the dialog and start two activities, checked in the order the
        // application hands them out.
        dialog.findViewById(R.id.btn_set_launcher_ok).performClick();
        assertFalse(dialog.isShowing());
        // The home settings open (the latest start); before them the home chooser cleared the default.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
