/*
 * Robolectric tests of how the running home follows the launcher settings: the search bar and its
 * settings row, desktop and drawer grid sizes, icon shapes, background cover, double-tap lock,
 * automatic fill and the hidden-apps picker. Settings are changed the way the settings screens
 * change them, through CustomSettingsActivity's PreferenceFragment or the relevant activity, and
 * the home is then paused and resumed so it applies the change. Grid tests also start a second
 * home afterwards to check that moved icons, folders and widgets are still found, not only drawn.
 * Drags reuse the touch helpers of LauncherEditModeTest and icon lookup reuses
 * LauncherHomeTest.findIcon.
 */
package launcher;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.SearchManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.launcher.AppInfo;
import android.launcher.BubbleTextView;
import android.launcher.CellLayout;
import android.launcher.CustomSettingsActivity;
import android.launcher.FolderInfo;
import android.launcher.ItemInfo;
import android.launcher.Launcher;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.ShortcutInfo;
import android.launcher.activity.GestureLockActivity;
import android.launcher.activity.ModifyIconActivity;
import android.launcher.folder.FolderIcon;
import android.launcher.service.LockReceiver;
import android.launcher.util.LauncherPreference;
import android.launcher.util.PrefUtils;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher settings' rows as the running home takes them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsRowsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LauncherTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Three apps are installed before each test; with a 5x6 grid Beta lands in column 4, which
        // the grid-shrinking tests rely on.
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            LauncherTestSupport.installApp("com.example." + name.toLowerCase(), name);
        }
    }

    private static void idle() {
        // Runs main-thread work posted by clicks and broadcasts so their effects are visible
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher settings, as the home's Settings widget opens them. */
    private PreferenceFragment openSettings() {
        // The settings activity is built and set up in full each time, so every call gets a new
        // fragment, looked up in the fl_content container.
        CustomSettingsActivity settings = Robolectric.buildActivity(CustomSettingsActivity.class,
                new Intent(app, CustomSettingsActivity.class)).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Picks the value in the settings' list row, as its dialog does, and lets the change apply. */
    private void chooseInSettings(String key, String value) {
        ListPreference pref = (ListPreference) openSettings().findPreference(key);
        // The change listener is asked first and the value is stored only when it accepts, as the
        // list row's dialog does; a refused value leaves the setting as it was.
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
            pref.setValue(value);
        }
        // The change's work goes to the LauncherModel worker looper, which is run here so the
        // setting has taken effect before the home resumes.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
    }

    @Test
    public void searchBarShows_opensTheSearch_removeAndAddFollowTheSetting() {
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        View bar = launcher.findViewById(R.id.search_container_workspace);
        launcher.findViewById(R.id.btn_qsb_search).performClick();
        // A tap on the search button starts the global search action.
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(app).getNextStartedActivity().getAction());

        launcher.findViewById(R.id.btn_qsb_search).performLongClick();
        // The long press opens a popup that the search container keeps in its private mPopup
        // field; its Remove entry is reached through that field.
        PopupWindow popup = ReflectionHelpers.getField(bar, "mPopup");
        popup.getContentView().findViewById(R.id.tv_search_remove).performClick();
        idle();
        assertNull(launcher.findViewById(R.id.search_container_workspace));
        // Removal both drops the bar's view and stores false under the search setting's key, with
        // true as the default when nothing is stored.
        assertEquals(false, PrefUtils.get(app, "pref_remove_or_restore_search", true));

        // The add-search broadcast brings the bar back without going through the settings.
        LauncherTestSupport.broadcast(new Intent("launcher.desktop.ADD_SEARCH_VIEW"));
        assertNotNull(launcher.findViewById(R.id.search_container_workspace));
    }

    @Test
    public void searchRowTappedOffOnOff_tickAndBarFollowEachTap() {
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        PreferenceFragment fragment = openSettings();
        CheckBoxPreference row = (CheckBoxPreference) fragment.findPreference("pref_remove_or_restore_search");
        ListView list = fragment.getView().findViewById(android.R.id.list);
        int i = 0;
        // Finds the list position of the search row by identity, because a list click is delivered
        // by position, not by preference.
        while (list.getAdapter().getItem(i) != row) {
            i++;
        }
        // The bar starts shown, so three taps must toggle it to off, on and off, with the tick and
        // the bar's view changing together each time.
        for (boolean on : new boolean[]{false, true, false}) {
            list.performItemClick(null, i, i);
            idle();
            assertEquals(on, row.isChecked());
            assertEquals(on, launcher.findViewById(R.id.search_container_workspace) != null);
        }
    }

    @Test
    public void desktopGridChosenInSettings_isTheRunningHomesGrid() {
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        chooseInSettings("pref_desktop_layout", "5x6");
        // Pause and resume make the running home rebuild with the new setting; the hotseat follows
        // the desktop's 5 columns.
        home.pause().resume();
        assertEquals(5, home.get().getWorkspace().getScreenWithId(0L).getCountX());
        assertEquals(5, home.get().getHotseat().getLayout().getCountX());
    }

    @Test
    public void smallerDesktopGrid_theIconsOutsideItTakeFreeCells() {
        chooseInSettings("pref_desktop_layout", "5x6");
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        // At 5x6 Beta sits in column 4, a column a 4x6 grid does not have.
        assertEquals(4, ((ItemInfo) LauncherHomeTest.findIcon(home.get(), "Beta").getTag()).cellX);
        chooseInSettings("pref_desktop_layout", "4x6");
        home.pause().resume();
        ItemInfo beta = (ItemInfo) LauncherHomeTest.findIcon(home.get(), "Beta").getTag();
        // After shrinking to 4 columns Beta must have moved to a column below 4.
        assertTrue(beta.cellX < 4);
        // A second home started afterwards must still show Beta, so the move is not only in the
        // running home's views.
        assertNotNull(LauncherHomeTest.findIcon(LauncherTestSupport.startHome(null).get(), "Beta"));
    }

    /**
     * Long press on from through the home's window, then the finger carries it onto to, at the
     * fractions (fx, fy) of to's width and height as to stands once the press has opened the mode.
     */
    private static void dragOnto(Launcher launcher, View from, View to, float fx, float fy) {
        // The long press opens the edit mode first, which can move and scale views, so the
        // target's position is read only afterwards.
        LauncherEditModeTest.holdOn(launcher, from);
        int[] at = new int[2];
        to.getLocationInWindow(at);
        // The target point is the view's window position plus the fractions of its size; for
        // example 0.5 and 0.5 land on its centre.
        float x = at[0] + to.getWidth() * fx;
        float y = at[1] + to.getHeight() * fy;
        // The finger moves to the point and lifts there, which drops the dragged item onto
        // whatever lies under it.
        LauncherEditModeTest.fingerTo(launcher, MotionEvent.ACTION_MOVE, x, y);
        LauncherEditModeTest.fingerTo(launcher, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void smallerDesktopGrid_aFolderOutsideItTakesAFreeCellWithItsApps() {
        chooseInSettings("pref_desktop_layout", "5x6");
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        Launcher launcher = home.get();
        // Dropping Alpha on Beta's centre makes a folder, which takes Beta's cell in column 4.
        dragOnto(launcher, LauncherHomeTest.findIcon(launcher, "Alpha"), LauncherHomeTest.findIcon(launcher, "Beta"), 0.5f, 0.5f);
        FolderInfo folder = launcher.getBgDataModel().folders.valueAt(0);
        assertEquals(4, folder.cellX);
        chooseInSettings("pref_desktop_layout", "4x6");
        home.pause().resume();
        // After the shrink the folder's id must still map to a folder icon on the home.
        assertTrue(launcher.getWorkspace().getHomescreenIconByItemId(folder.id) instanceof FolderIcon);
        View again = LauncherTestSupport.startHome(null).get().getWorkspace().getHomescreenIconByItemId(folder.id);
        // The second home must find the folder with both apps still inside it.
        assertEquals(2, ((FolderInfo) again.getTag()).contents.size());
    }

    /** The settings widget takes page 1's first free cell; the icon outside the smaller grid does not. */
    @Test
    public void smallerDesktopGrid_theIconsOutsideItLeaveWidgetCells() throws Exception {
        // Thirty extra apps fill the first page, so page 1 (the second page) is where the new
        // widget goes.
        for (int i = 0; i < 30; i++) {
            LauncherTestSupport.installApp("com.example.app" + i, String.format("App %02d", i));
        }
        chooseInSettings("pref_desktop_layout", "5x6");
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        Launcher launcher = home.get();
        View workspace = launcher.getWorkspace();
        launcher.getWorkspace().setCurrentPage(1);
        // A press held past the long-press timeout, 4 pixels inside the workspace's bottom-right
        // corner, opens the edit panel with its settings rows.
        LauncherEditModeTest.press(workspace, workspace.getWidth() - 4, workspace.getHeight() - 4, ViewConfiguration.getLongPressTimeout() + 100);
        View panel = launcher.findViewById(R.id.bottom_setting);
        panel.findViewById(R.id.tv_widget).performClick();
        RecyclerView rows = panel.findViewById(R.id.recycler_setting);
        // The recycler is laid out by hand so its first row exists as a child that can be clicked.
        LauncherEditModeTest.layout(rows);
        rows.getChildAt(0).performClick();
        List<LauncherAppWidgetInfo> widgets = launcher.getBgDataModel().appWidgets;
        // The newly added widget is taken as the last entry of the model's widget list.
        LauncherAppWidgetInfo widget = widgets.get(widgets.size() - 1);
        chooseInSettings("pref_desktop_layout", "4x6");
        home.pause().resume();
        CellLayout page = home.get().getWorkspace().getScreenWithId(widget.screenId);
        // After the shrink the widget's cell must still hold the widget, not an icon moved out of
        // the lost column.
        assertTrue(page.getChildAt(widget.cellX, widget.cellY).getTag() instanceof LauncherAppWidgetInfo);
        for (ItemInfo item : LauncherTestSupport.startHome(null).get().getBgDataModel().workspaceItems) {
            // No workspace item in the second home may share the widget's page and cell, so moved
            // icons only take free cells.
            assertTrue(item.screenId != widget.screenId || item.cellX != widget.cellX || item.cellY != widget.cellY);
        }
    }

    /** An app dragged at 4x6 onto the clock's cells stays on the home when 5x6 brings the clock back. */
    @Test
    public void largerDesktopGrid_anIconOnACellOfTheClockBack_takesAFreeCell() {
        // The 5x6 home is started first and then shrunk to 4x6, so the clock's cells on page 0 are
        // free for an app.
        chooseInSettings("pref_desktop_layout", "5x6");
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        chooseInSettings("pref_desktop_layout", "4x6");
        home.pause().resume();
        idle();
        Launcher launcher = home.get();
        CellLayout page = launcher.getWorkspace().getScreenWithId(0L);
        // With 4 columns and 6 rows, 1/8 of the width and 1/12 of the height fall near the middle
        // of the first column and first row, aiming the drop at cell (0,0).
        dragOnto(launcher, LauncherHomeTest.findIcon(launcher, "Alpha"), launcher.getWorkspace(), 1 / 8f, 1 / 12f);
        assertEquals("Alpha", ((BubbleTextView) page.getChildAt(0, 0)).getText().toString());
        chooseInSettings("pref_desktop_layout", "5x6");
        home.pause().resume();
        CellLayout again = home.get().getWorkspace().getScreenWithId(0L);
        // Going back to 5x6, cell (0,0) holds the widget again, so Alpha must have moved elsewhere
        // and still be found in both homes.
        assertTrue(again.getChildAt(0, 0).getTag() instanceof LauncherAppWidgetInfo);
        assertNotNull(LauncherHomeTest.findIcon(home.get(), "Alpha"));
        assertNotNull(LauncherHomeTest.findIcon(LauncherTestSupport.startHome(null).get(), "Alpha"));
    }

    @Test
    public void drawerGridChosenInSettings_isTheDrawersGrid() {
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        chooseInSettings("pref_all_app_layout", "5x6");
        home.pause().resume();
        RecyclerView apps = home.get().findViewById(R.id.apps_list);
        // The drawer setting sets the drawer's span count to 5 while the desktop keeps its 4
        // columns.
        assertEquals(5, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        assertEquals(4, home.get().getWorkspace().getScreenWithId(0L).getCountX());
    }

    @Test
    public void iconShapeApplied_theHomeAndTheDrawerBuildTheirIconsAnew() throws Exception {
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        BubbleTextView before = LauncherHomeTest.findIcon(home.get(), "Beta");
        ModifyIconActivity shapes = Robolectric.buildActivity(ModifyIconActivity.class,
                new Intent(app, ModifyIconActivity.class)).setup().get();
        shapes.findViewById(R.id.btn_apply).performClick();
        // Applying the shape finishes the page once its work is done; the loop waits at most 100
        // rounds of 50 ms, about 5 seconds, running main-thread work on each round.
        for (int i = 0; i < 100 && !shapes.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        home.pause().resume();
        BubbleTextView after = LauncherHomeTest.findIcon(home.get(), "Beta");
        // After resuming, the home must show a new BubbleTextView for Beta rather than reusing the
        // old one.
        assertNotSame(before, after);
        // The drawer and the recent row show the apps of that list, with the page's new picture.
        AppInfo inDrawer = MyApplication.getInstance().appInfoList.stream()
                .filter(a -> "Beta".contentEquals(a.title)).findFirst().get();
        // The drawer's entry for Beta and the home's shortcut share one bitmap object, so both
        // show the same new picture.
        assertSame(((ShortcutInfo) after.getTag()).iconBitmap, inDrawer.iconBitmap);
    }

    @Test
    public void backgroundCover_storedAtStart_andTheBroadcastsNewOne() {
        LauncherPreference.set(app, "key_background_light_or_dark", 0);
        LauncherPreference.set(app, "key_background_alpha", 0.7f);
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        View cover = launcher.findViewById(R.id.iv_bg_cover_main);
        // Cover setting 0 gives the white colour and the stored alpha is applied unchanged.
        assertEquals(app.getColor(R.color.bg01_white), ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals(0.7f, cover.getAlpha(), 0.001f);

        // The new cover and alpha are set on the application and reach the home only through the
        // update broadcast.
        MyApplication.getInstance().setBackgroundCover(1);
        MyApplication.getInstance().setBackgroundAlpha(0.3f);
        LauncherTestSupport.broadcast(new Intent("launcher.desktop.update_background"));
        assertEquals(app.getColor(R.color.bg02_black), ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals(0.3f, cover.getAlpha(), 0.001f);
    }

    @Test
    public void doubleTapOnTheHome_locksTheScreen() {
        PrefUtils.put(app, "pref_double_click_lock_screen", true);
        // The lock receiver is made an active device admin so the home is allowed to lock the
        // screen.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, LockReceiver.class));
        View workspace = LauncherTestSupport.startHome(null).get().getWorkspace();
        long t = SystemClock.uptimeMillis();
        // Two taps at the same point, 150 ms apart, each pressed for 50 ms, make the double tap.
        for (long down : new long[]{t, t + 150}) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 700, 0));
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 200, 700, 0));
        }
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }

    @Test
    public void autoFill_theIconsBehindAnUninstalledAppMoveUp() {
        PrefUtils.put(app, "pref_automatic_fill", true);
        Launcher launcher = LauncherTestSupport.startHome(null).get();
        ItemInfo alpha = (ItemInfo) LauncherHomeTest.findIcon(launcher, "Alpha").getTag();
        CellLayout page = launcher.getWorkspace().getScreenWithId(alpha.screenId);
        View beta = LauncherHomeTest.findIcon(launcher, "Beta");
        int x = alpha.cellX;
        int y = alpha.cellY;

        // The package-removed broadcast for Alpha uninstalls it while automatic fill is on.
        LauncherTestSupport.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        // Beta, installed after Alpha, must move into the cell Alpha left, the same view object
        // taking Alpha's column and row.
        assertSame(beta, page.getChildAt(x, y));
        assertEquals(x, ((ItemInfo) beta.getTag()).cellX);
    }

    @Test
    public void hiddenAppsPicker_leavesTheLauncherInTheDrawer() {
        // AsyncTasks run at once on the calling thread, so the hidden-apps picker's work is done
        // by the time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<Launcher> home = LauncherTestSupport.startHome(null);
        RecyclerView apps = home.get().findViewById(R.id.apps_list);
        // The drawer's item count before the picker is the baseline the count must still match
        // afterwards.
        int count = apps.getAdapter().getItemCount();
        GestureLockActivity hidden = Robolectric.buildActivity(GestureLockActivity.class,
                new Intent(app, GestureLockActivity.class)).setup().get();
        // The Add button of the hidden-apps picker must not drop the Launcher from the drawer
        // after the home resumes.
        hidden.findViewById(R.id.btn_add).performClick();
        idle();
        home.pause().resume();
        assertEquals(count, apps.getAdapter().getItemCount());
    }
}
