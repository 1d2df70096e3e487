/*
 * Tests the home's edit mode under Robolectric. Setup passes twenty package and label pairs to
 * installApp, so the home spreads them over two pages whose last ends in free cells, then starts
 * the home. Helpers build touches by hand: press sends down, idles the main looper for the hold,
 * then sends up; touch, holdOn and fingerTo go through the window's decor view so the view
 * hierarchy hit-tests as on a device; drag picks up with performLongClick and then moves across
 * the workspace. The mode comes from MyApplication.operationMode and each icon's state from
 * iconSelect on its tag. The tests expect mode 8 outside edit mode, 5 inside, 7 while something is
 * selected, and marks -1, 1 and 0 for unselected in the mode, selected, and outside the mode.
 */
package launcher;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.launcher.BubbleTextView;
import android.launcher.CellLayout;
import android.launcher.CustomSettingsActivity;
import android.launcher.FolderInfo;
import android.launcher.ItemInfo;
import android.launcher.Launcher;
import android.launcher.LauncherAppState;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.Workspace;
import android.launcher.activity.ThemeActivity;
import android.launcher.folder.FolderIcon;
import android.launcher.model.BgDataModel;
import android.launcher.model.ModelWriter;
import android.launcher.setting.sql.RecentlyAppDao;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
        // Package is com.example plus the lowercased label, such as com.example.gamma for "Gamma",
        // which the removal tests look up with the component com.example.gamma.Main.
        for (String name : new String[]{"Alpha", "Beta", "Gamma", "Delta"}) {
            LauncherTestSupport.installApp("com.example." + name.toLowerCase(), name);
        }
        // Two pages: the last one ends in free cells.
        for (int i = 0; i < 16; i++) {
            LauncherTestSupport.installApp("com.example.zeta" + i, String.format("Zeta %02d", i));
        }
        launcher = LauncherTestSupport.startHome(null).get();
        workspace = launcher.getWorkspace();
    }

    /**
     * Tests assert null here once an icon has left the home.
     */
    private BubbleTextView icon(String label) {
        return LauncherHomeTest.findIcon(launcher, label);
    }

    private static int mode() {
        return MyApplication.getInstance().operationMode;
    }

    /**
     * The view's tag must be an ItemInfo, or the cast throws.
     */
    private static int mark(View icon) {
        return ((ItemInfo) icon.getTag()).iconSelect;
    }

    /** A finger on the view at (x, y), held for holdMs, then lifted there. */
    static void press(View view, float x, float y, long holdMs) {
        // Both events share down time t and the up is stamped t + holdMs; idling in between lets
        // the delayed long-press callback run when holdMs exceeds the timeout.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The last cell of the last page, which the apps leave empty. */
    private void longPressEmptySpace() {
        // Only the last page has free cells, so it is shown before pressing its corner.
        workspace.setCurrentPage(workspace.getPageCount() - 1);
        press(workspace, workspace.getWidth() - 4, workspace.getHeight() - 4, ViewConfiguration.getLongPressTimeout() + 100);
    }

    @Test
    public void longPressOnEmptySpaceEntersMode_backLeaves() {
        // The long press switches 8 to 5 and sets every icon's mark to -1 until back resets it to
        // 0.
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
        // Selecting moves the mode to 7; deselecting the only selected icon returns it to 5.
        icon("Beta").performClick();
        assertEquals(1, mark(icon("Beta")));
        assertEquals(7, mode());
        icon("Beta").performClick();
        assertEquals(-1, mark(icon("Beta")));
        assertEquals(5, mode());

        icon("Gamma").performClick();
        // A 50 ms press, below the long-press timeout, on empty space leaves the mode, clears the
        // selection and launches nothing.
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
        // valueAt(0) takes the new folder as the model's only one.
        FolderInfo folder = launcher.getBgDataModel().folders.valueAt(0);
        assertEquals(2, folder.contents.size());
        assertTrue(workspace.getHomescreenIconByItemId(folder.id) instanceof FolderIcon);
        // Grouping keeps the home in edit mode.
        assertEquals(5, mode());
    }

    @Test
    public void barRemovesSelectionToDrawer() {
        longPressEmptySpace();
        icon("Gamma").performClick();
        // The bar shows once an icon is selected and hides after removal.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drop_target_bar).getVisibility());
        launcher.findViewById(R.id.ll_remove).performClick();

        assertNull(icon("Gamma"));
        // Removal records the app as hidden from the home under its package and component.
        assertTrue(RecentlyAppDao.getInstance().queryOneHideWorkspaceApp("com.example.gamma", "com.example.gamma.Main"));
        assertEquals(View.GONE, launcher.findViewById(R.id.drop_target_bar).getVisibility());
    }

    @Test
    public void barUninstallsSelectedApps() {
        longPressEmptySpace();
        icon("Delta").performClick();
        launcher.findViewById(R.id.ll_uninstall).performClick();

        // Uninstall starts ACTION_DELETE with a package: uri for each selected app.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.delta", started.getDataString());
    }

    /** Lays the list out as its window would. */
    static void layout(View view) {
        // Exact 480 by 200 measure specs give the list a fixed size to lay out its rows in.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 200);
    }

    @Test
    public void panelTabsOpenWallpaperAndSettings_widgetTabPlacesWidget() {
        longPressEmptySpace();
        View panel = launcher.findViewById(R.id.bottom_setting);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.tv_wallpaper).performClick();
        // The wallpaper tab opens ThemeActivity with key_default_wallpaper_setting true.
        Intent wallpaper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertTrue(wallpaper.getBooleanExtra("key_default_wallpaper_setting", false));
        panel.findViewById(R.id.tv_settings).performClick();
        assertEquals(CustomSettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        panel.findViewById(R.id.tv_widget).performClick();
        RecyclerView rows = panel.findViewById(R.id.recycler_setting);
        layout(rows);
        // The widget tab lists two rows, the second showing its select mark.
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_select).getVisibility());
        rows.getChildAt(1).performClick();
        List<LauncherAppWidgetInfo> widgets = launcher.getBgDataModel().appWidgets;
        // The newest entry of appWidgets is the one just placed.
        LauncherAppWidgetInfo placed = widgets.get(widgets.size() - 1);
        assertEquals("android.launcher.widget.WidgetWallpaper", placed.providerName.getClassName());
        // The view at the widget's own screen and cell carries that same info as its tag.
        assertEquals(placed, workspace.getScreenWithId(placed.screenId).getChildAt(placed.cellX, placed.cellY).getTag());
    }

    @Test
    public void pagePreviewsShowEachPage_tapGoesToPage() {
        longPressEmptySpace();
        RecyclerView previews = launcher.findViewById(R.id.workspace_zoom_preview);
        assertEquals(View.VISIBLE, previews.getVisibility());
        layout(previews);
        // One preview per page, so two here; tapping the first shows page 0.
        assertEquals(2, previews.getChildCount());
        previews.getChildAt(0).performClick();
        assertEquals(0, workspace.getCurrentPage());
    }

    /**
     * A long press on the icon picks up the selection; the finger takes it to the right edge
     * (the next page) when asked, then to the middle of the cell of the page shown, or to the
     * top of the workspace for cellY -1, and lets go.
     */
    private void drag(View icon, boolean nextPage, int cellX, int cellY) {
        // The long click picks the icon up; 100 ms of idle lets the drag start before moving.
        icon.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        // Middle of the column: for width 480, four columns and cellX 1, x = 1.5 * 480 / 4 = 180;
        // for cellY -1, y is 1 - getTop(), one pixel below the parent's top edge.
        float x = (cellX + 0.5f) * workspace.getWidth() / page.getCountX();
        // The drop target bar lies over the top of the home, above the pages' first row.
        float y = cellY < 0 ? 1 - workspace.getTop() : (cellY + 0.5f) * workspace.getHeight() / page.getCountY();
        long t = SystemClock.uptimeMillis();
        if (nextPage) {
            // Touching the right edge, one pixel in, turns to the next page before the finger
            // moves to the cell.
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, workspace.getWidth() - 1, y, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dragMovesSelectionToAnotherPage() {
        longPressEmptySpace();
        icon("Beta").performClick();
        // Starting on page 0 makes the edge move land on page 1.
        workspace.setCurrentPage(0);
        CellLayout next = (CellLayout) workspace.getChildAt(1);
        int lastRow = next.getCountY() - 1;
        // Beta was selected first, so both move: Alpha to column 0, Beta beside it in column 1 of
        // the last row.
        drag(icon("Alpha"), true, 0, lastRow);

        assertEquals(1, workspace.getCurrentPage());
        assertEquals(icon("Alpha"), next.getChildAt(0, lastRow));
        assertEquals(icon("Beta"), next.getChildAt(1, lastRow));
        // Loading a fresh model from storage checks the saved positions, not just the views.
        BgDataModel stored = new BgDataModel();
        LauncherModel.loadWorkspace(launcher, stored, new ModelWriter(launcher, stored),
                MyApplication.getInstance().appInfoList, LauncherAppState.getIDP(launcher));
        ItemInfo beta = stored.itemsIdMap.get(((ItemInfo) icon("Beta").getTag()).id);
        assertEquals(workspace.getIdForScreen(next), beta.screenId);
        assertEquals(1, beta.cellX);
    }

    @Test
    public void dragFillClosesTheGaps() {
        // dragFill is set straight on the singleton before the mode is entered.
        MyApplication.getInstance().dragFill = true;
        longPressEmptySpace();
        workspace.setCurrentPage(0);
        ItemInfo alpha = (ItemInfo) icon("Alpha").getTag();
        int alphaX = alpha.cellX;
        int alphaY = alpha.cellY;
        CellLayout next = (CellLayout) workspace.getChildAt(1);
        // First free cell of page 1 before the drag; with dragFill a drop on the last cell lands
        // here, and Beta moves up into Alpha's old cell on page 0.
        int[] firstFree = next.getMinEmptySpaceCellXY();
        drag(icon("Alpha"), true, next.getCountX() - 1, next.getCountY() - 1);

        assertEquals(icon("Alpha"), next.getChildAt(firstFree[0], firstFree[1]));
        assertEquals(icon("Beta"), ((CellLayout) workspace.getChildAt(0)).getChildAt(alphaX, alphaY));
    }

    @Test
    public void dragOnDropTargetBarTakesSelectionOffHome() {
        // No edit mode is entered first; a drag from the normal home onto the bar removes the
        // icon.
        drag(icon("Gamma"), false, 0, -1);

        assertNull(icon("Gamma"));
        assertTrue(RecentlyAppDao.getInstance().queryOneHideWorkspaceApp("com.example.gamma", "com.example.gamma.Main"));
    }

    @Test
    public void dropOnIconGroupsIntoFolder() {
        ItemInfo beta = (ItemInfo) icon("Beta").getTag();
        int betaX = beta.cellX;
        int betaY = beta.cellY;
        workspace.setCurrentPage(0);
        // Dropping Alpha on Beta's cell makes a folder in that cell holding both.
        drag(icon("Alpha"), false, betaX, betaY);

        View folder = ((CellLayout) workspace.getChildAt(0)).getChildAt(betaX, betaY);
        assertTrue(folder instanceof FolderIcon);
        assertEquals(2, ((FolderInfo) folder.getTag()).contents.size());
        assertNull(icon("Alpha"));
    }

    /** A finger on the middle of the view through the home's window, held for holdMs. */
    private void touch(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Location in window plus half the size gives the view's centre in window coordinates.
        press(launcher.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, holdMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pagesSitAbovePanelInMode_lowerRowsTakeTouches() {
        // Height before the mode, which back must restore.
        int height = workspace.getHeight();
        longPressEmptySpace();
        workspace.setCurrentPage(0);
        CellLayout page = (CellLayout) workspace.getChildAt(0);
        // Second-to-last row of page 0, near the panel, must still take a touch in the mode.
        View low = page.getChildAt(0, page.getCountY() - 2);
        touch(low, 50);
        assertEquals(1, mark(low));

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(height, workspace.getHeight());
    }

    /** The centred label scrolls the icon far sideways; its mark is drawn where the icon shows. */
    @Test
    public void selectedIconDrawsFilledMarkOnIcon() {
        longPressEmptySpace();
        workspace.setCurrentPage(0);
        BubbleTextView beta = icon("Beta");
        touch(beta, 50);
        // ShadowCanvas records drawn circles; the first is the selection mark and must be filled.
        Canvas canvas = new Canvas();
        beta.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent mark = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(Paint.Style.FILL, mark.paint.getStyle());
        // The mark's centre must fall within the scrolled span from scrollX to scrollX plus width.
        assertTrue(mark.centerX > beta.getScrollX() && mark.centerX < beta.getScrollX() + beta.getWidth());
    }

    @Test
    public void liftAfterLongPressLeavesSelectionInPlace() {
        BubbleTextView alpha = icon("Alpha");
        ItemInfo info = (ItemInfo) alpha.getTag();
        int cellX = info.cellX;
        int cellY = info.cellY;
        // Held past the long press and lifted without moving: the icon stays visible in its cell,
        // and a later 50 ms touch on Beta gives it mark 1.
        touch(alpha, ViewConfiguration.getLongPressTimeout() + 100);
        assertEquals(View.VISIBLE, alpha.getVisibility());
        assertEquals(alpha, ((CellLayout) workspace.getChildAt(0)).getChildAt(cellX, cellY));
        touch(icon("Beta"), 50);
        assertEquals(1, mark(icon("Beta")));
    }

    @Test
    public void newHomeStartsInNormalMode() {
        longPressEmptySpace();
        icon("Alpha").performClick();
        // A new home starts at mode 8, so a short touch launches Alpha's activity instead of
        // selecting it.
        launcher = LauncherTestSupport.startHome(null).get();
        assertEquals(8, mode());
        touch(icon("Alpha"), 50);
        assertEquals("com.example.alpha.Main",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first page's preview once it shows a snapshot other than old (five seconds at most). */
    private Drawable previewOtherThan(Drawable old) throws InterruptedException {
        RecyclerView previews = launcher.findViewById(R.id.workspace_zoom_preview);
        ImageView preview = previews.getChildAt(0).findViewById(R.id.iv_preview);
        // Up to 250 rounds of a 20 ms sleep plus idle, about five seconds; the drawable is
        // returned even if it never changed.
        for (int i = 0; i < 250 && preview.getDrawable() == old; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return preview.getDrawable();
    }

    /** The pages rise above the panel as the mode begins; the preview shows page 0 risen. */
    @Test
    public void pagePreviewsShowPagesAsLaidOut() throws Exception {
        longPressEmptySpace();
        // Waiting for anything other than null means waiting for the first snapshot.
        Drawable shot = previewOtherThan(null);
        View page = workspace.getChildAt(0);
        // Aspect ratio check within 1 pixel: for a 480 by 600 page and a 240-wide shot, height 300
        // is expected.
        assertEquals(page.getHeight() * shot.getIntrinsicWidth() / page.getWidth(), shot.getIntrinsicHeight(), 1);
    }

    /** A finger through the home's window: down on the view's middle, held past the long press. */
    static float[] holdOn(Launcher launcher, View view) {
        // Sends only the down and the hold; the caller ends the gesture with fingerTo.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] down = {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
        long t = SystemClock.uptimeMillis();
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, down[0], down[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        return down;
    }

    static void fingerTo(Launcher launcher, int action, float x, float y) {
        // Each event gets its own down time; 100 ms of idle follows so posted work runs.
        long t = SystemClock.uptimeMillis();
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The snapshot drawn while the picked icon was hidden gives way to one of the page as it is. */
    @Test
    public void liftAfterLongPress_previewsDrawnAnew() throws Exception {
        float[] down = holdOn(launcher, icon("Alpha"));
        Drawable held = previewOtherThan(null);
        fingerTo(launcher, MotionEvent.ACTION_UP, down[0], down[1]);
        // After the lift the preview must become a new drawable, not the one drawn while held.
        assertNotSame(held, previewOtherThan(held));
    }

    /** A finger that turned the page at the edge drops there, though it lifts near where it went down. */
    @Test
    public void dragOverEdgeLiftedNearItsStart_dropsOnNextPage() {
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        // Second-to-last row, column 0, of page 0.
        BubbleTextView picked = (BubbleTextView) first.getChildAt(0, first.getCountY() - 2);
        float[] down = holdOn(launcher, picked);
        int[] at = new int[2];
        workspace.getLocationInWindow(at);
        // Moves to the workspace's right edge, one pixel in, at the same height, turning the page.
        fingerTo(launcher, MotionEvent.ACTION_MOVE, at[0] + workspace.getWidth() - 1, down[1]);
        // The lift is only 4 px right of the down point, yet the drop must land on page 1.
        fingerTo(launcher, MotionEvent.ACTION_UP, down[0] + 4, down[1]);

        assertEquals(1, workspace.getCurrentPage());
        CellLayout next = (CellLayout) workspace.getChildAt(1);
        // Row under the finger, clamped to the last row: with a 700 px offset from the workspace
        // top, 5 rows and height 1000, cellY is 3.
        int cellY = Math.min(next.getCountY() - 1, (int) ((down[1] - at[1]) * next.getCountY() / workspace.getHeight()));
        assertEquals(picked, next.getChildAt(0, cellY));
    }
}
