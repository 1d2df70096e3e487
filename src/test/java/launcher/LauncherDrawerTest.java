/*
 * Tests the launcher's app drawer and its drawer mode under Robolectric. Setup calls
 * LauncherTestSupport.resetSingletons and passes four package and label pairs to installApp; each
 * test then builds a home with startHome(null). Some tests swipe the workspace upward to show the
 * apps view and read the recent and all-apps lists from their adapters. Others switch drawer mode,
 * always in the same order: write the "key_drawer_mode" preference, set MyApplication.drawerMode,
 * then broadcast "launcher.desktop.DRAWER_MODE". Results are checked on the Workspace's
 * CellLayouts and in the RecentlyAppDao and DrawerDao singletons.
 */
package launcher;

import android.app.Application;
import android.content.Intent;
import android.launcher.AppInfo;
import android.launcher.CellLayout;
import android.launcher.Launcher;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.Workspace;
import android.launcher.setting.sql.DrawerDao;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.PrefUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherDrawerTest {
    /**
     * Application used for the PrefUtils writes that the broadcasts then act on.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Comes before the installs and before any home is built in the tests.
        LauncherTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The labels given here are what findIcon searches for on the home.
        LauncherTestSupport.installApp("com.android.chrome", "Chrome");
        LauncherTestSupport.installApp("com.google.android.gm", "Gmail");
        LauncherTestSupport.installApp("com.android.gallery3d", "Gallery");
        LauncherTestSupport.installApp("com.example.notes", "Notes");
    }

    @Test
    public void recentAppsRowShowsSeededAndStartedApps_whileSettingIsOn() {
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        // A 600 px upward swipe starting at (200, 900) opens the apps view.
        LauncherTestSupport.swipe(launcher.getWorkspace(), 200, 900, 0, -600);

        View appsView = launcher.findViewById(R.id.apps_view);
        RecyclerView recent = launcher.findViewById(R.id.recently_apps);
        RecyclerView all = launcher.findViewById(R.id.apps_list);
        assertEquals(View.VISIBLE, appsView.getVisibility());
        assertEquals(5, all.getAdapter().getItemCount()); // with this app's own entry
        // Seeded from the everyday apps (AppListUtils), in their order: Chrome, then Gmail.
        assertEquals(View.VISIBLE, recent.getVisibility());
        // The seeded recent row holds exactly two entries before anything is started.
        assertEquals(2, recent.getAdapter().getItemCount());

        LauncherHomeTest.findIcon(launcher, "Notes").performClick();
        // After the tap, the first entry returned by queryAll(1) is the Notes package.
        assertEquals("com.example.notes", RecentlyAppDao.getInstance().queryAll(1).get(0).getPackageName());

        // Turning the preference off and broadcasting its key as the action hides the recent row
        // at once.
        PrefUtils.put(app, "recently_app_key", false);
        LauncherTestSupport.broadcast(new Intent("recently_app_key"));
        assertEquals(View.GONE, recent.getVisibility());
    }

    @Test
    public void aHiddenRecentAppIsSkipped_andTheOlderOnesStay() {
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        // Idles one second after the home starts before Notes is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherHomeTest.findIcon(launcher, "Notes").performClick();
        // Matches by package, so every entry of that package in appInfoList is marked hidden.
        for (AppInfo info : MyApplication.getInstance().appInfoList) {
            if (info.componentName.getPackageName().equals("com.example.notes")) {
                RecentlyAppDao.getInstance().addAllAppHideApp(info);
            }
        }

        // Notes was both started and hidden, so its recent entry is dropped while the two seeded
        // ones remain.
        LauncherTestSupport.swipe(launcher.getWorkspace(), 200, 900, 0, -600);
        RecyclerView recent = launcher.findViewById(R.id.recently_apps);
        assertEquals(2, recent.getAdapter().getItemCount()); // Chrome and Gmail
    }

    @Test
    public void drawerModeKeepsPagesInDrawerDb_andBringsThemBack() throws Exception {
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        assertNotNull(LauncherHomeTest.findIcon(launcher, "Notes"));

        // Preference and field are set first, since the broadcast alone carries no value.
        PrefUtils.put(app, "key_drawer_mode", true);
        MyApplication.getInstance().drawerMode = true;
        LauncherTestSupport.broadcast(new Intent("launcher.desktop.DRAWER_MODE"));

        // Only the default apps stay, in the last row of the first page, with the launcher's
        // widgets (the settings at 0,2); the hotseat stays too.
        assertNull(LauncherHomeTest.findIcon(launcher, "Notes"));
        // Page 0 is found by its screen id, not by its index.
        CellLayout first = launcher.getWorkspace().getScreenWithId(0L);
        assertEquals(5, first.getAppSize());
        assertNotNull(first.getChildAt(0, 2));
        assertNotNull(first.getChildAt(0, first.getCountY() - 1));
        assertNotNull(LauncherHomeTest.findIcon(launcher, "Chrome"));
        // The Notes component taken off the home is recorded in DrawerDao.
        assertTrue(DrawerDao.getInstance().isExitItem("com.example.notes.Main"));
        // Four widget rows are kept in DrawerDao while the mode is on.
        assertEquals(4, DrawerDao.getInstance().queryWidget().size());

        // Maps is installed while drawer mode is on and must still appear on the home after it is
        // left.
        LauncherTestSupport.installApp("com.example.maps", "Maps");
        PrefUtils.put(app, "key_drawer_mode", false);
        MyApplication.getInstance().drawerMode = false;
        LauncherTestSupport.broadcast(new Intent("launcher.desktop.DRAWER_MODE"));

        assertNotNull(LauncherHomeTest.findIcon(launcher, "Notes"));
        assertNotNull(LauncherHomeTest.findIcon(launcher, "Maps"));
        assertNotNull(launcher.getWorkspace().getScreenWithId(0L).getChildAt(0, 0));
        // Leaving the mode empties DrawerDao's item rows.
        assertTrue(DrawerDao.getInstance().query().isEmpty());
    }

    /**
     * The wallpaper widget placed in edit mode on the second page, whose one icon is then taken
     * off the home: that page, holding only the widget, is there again after the drawer mode.
     */
    @Test
    public void aPageHoldingOnlyAWidget_isBackAfterDrawerMode() throws Exception {
        // The first page full, one app on the second.
        for (int i = 0; i < 11; i++) {
            // With the four apps from setup, fifteen in all: the home is expected to spread them
            // over two pages with one app on the second.
            LauncherTestSupport.installApp("com.example.zeta" + i, String.format("Zeta %02d", i));
        }
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(2, workspace.getPageCount());
        // The page is kept by its screen id, since that id is what must survive the mode switches.
        long pageId = workspace.getScreenIdForPageIndex(1);
        CellLayout page = workspace.getScreenWithId(pageId);
        assertEquals(1, page.getAppSize());
        View lone = page.getShortcutsAndWidgets().getChildAt(0);

        workspace.setCurrentPage(1);
        // Long press 4 px in from the bottom-right corner, held 100 ms past the long-press
        // timeout, enters edit mode on page 1.
        LauncherEditModeTest.press(workspace, workspace.getWidth() - 4, workspace.getHeight() - 4,
                ViewConfiguration.getLongPressTimeout() + 100);
        View panel = launcher.findViewById(R.id.bottom_setting);
        panel.findViewById(R.id.tv_widget).performClick();
        RecyclerView rows = panel.findViewById(R.id.recycler_setting);
        // RecyclerView creates rows only once laid out; without this getChildAt(1) would return
        // null.
        LauncherEditModeTest.layout(rows);
        // The second row places the wallpaper widget on the current page.
        rows.getChildAt(1).performClick();
        // Selects the page's lone app and takes it off the home, leaving only the widget.
        lone.performClick();
        launcher.findViewById(R.id.ll_remove).performClick();
        launcher.onBackPressed();
        // getAppSize still reports 1, now counting the widget.
        assertEquals(1, page.getAppSize());
        assertTrue(page.getShortcutsAndWidgets().getChildAt(0).getTag() instanceof LauncherAppWidgetInfo);

        PrefUtils.put(app, "key_drawer_mode", true);
        MyApplication.getInstance().drawerMode = true;
        LauncherTestSupport.broadcast(new Intent("launcher.desktop.DRAWER_MODE"));
        PrefUtils.put(app, "key_drawer_mode", false);
        MyApplication.getInstance().drawerMode = false;
        LauncherTestSupport.broadcast(new Intent("launcher.desktop.DRAWER_MODE"));

        // The widget-only page's id must still be among the ordered screen ids after the round
        // trip.
        assertTrue(Launcher.getOrderedScreenIds().contains(pageId));
        List<String> shown = new ArrayList<>();
        // Collects provider class names of widgets on that page, so a duplicate or missing widget
        // would fail the list check.
        for (int i = 0; i < workspace.getScreenWithId(pageId).getAppSize(); i++) {
            Object tag = workspace.getScreenWithId(pageId).getShortcutsAndWidgets().getChildAt(i).getTag();
            if (tag instanceof LauncherAppWidgetInfo) {
                shown.add(((LauncherAppWidgetInfo) tag).providerName.getClassName());
            }
        }
        assertEquals(List.of("android.launcher.widget.WidgetWallpaper"), shown);
    }
}
