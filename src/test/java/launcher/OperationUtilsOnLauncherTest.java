/*
 * Installs six launcher apps, or more in some tests, into Robolectric's package manager and starts
 * the launcher as HOME. The tests then call OperationUtils' group, move and add operations, or
 * send package broadcasts, and check two places: the live workspace views and a model freshly
 * reloaded from launcher.db. Hide and unhide go through RecentlyAppDao and the application's
 * removeHideAppList, and they take effect only when the activity is paused and resumed. Several
 * tests build a second HOME launcher to show that a change was stored, not just drawn.
 */
package launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.launcher.AppInfo;
import android.launcher.BubbleTextView;
import android.launcher.CellLayout;
import android.launcher.FolderInfo;
import android.launcher.ItemInfo;
import android.launcher.Launcher;
import android.launcher.LauncherAppState;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.ShortcutInfo;
import android.launcher.folder.FolderIcon;
import android.launcher.hotapp.GiftEntityCompat;
import android.launcher.model.BgDataModel;
import android.launcher.model.ModelWriter;
import android.launcher.setting.OperationUtils;
import android.launcher.setting.model.OperateData;
import android.launcher.setting.sql.RecentlyAppDao;
import android.net.Uri;

import net.fenvaro.android.xmlparser.AppEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.launcher.setting.OperationUtils.getItemView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OperationUtils' operations on the running launcher: its views and launcher.db follow them. */
@RunWith(RobolectricTestRunner.class)
public class OperationUtilsOnLauncherTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Cleared before any app is installed or the launcher is built, so this test's launcher
        // opens its own databases.
        LauncherTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        LauncherTestSupport.installApp("com.android.chrome", "Chrome");
        LauncherTestSupport.installApp("com.google.android.gm", "Gmail");
        for (String name : new String[]{"Alpha", "Beta", "Delta", "Gamma"}) {
            LauncherTestSupport.installApp("com.example." + name.toLowerCase(), name);
        }
        controller = LauncherTestSupport.startHome(null);
        launcher = controller.get();
    }

    private ItemInfo item(String title) {
        // The icon's tag is its model item. If LauncherHomeTest.findIcon returns null for the
        // title, getTag throws, so this is only used for titles known to be on screen.
        return (ItemInfo) LauncherHomeTest.findIcon(launcher, title).getTag();
    }

    /** launcher.db read into a new model. */
    private BgDataModel reload() {
        // A new BgDataModel is filled by loadWorkspace, so assertions on it reflect the rows
        // written to the database and not the views in memory.
        BgDataModel model = new BgDataModel();
        LauncherModel.loadWorkspace(launcher, model, new ModelWriter(launcher, model),
                MyApplication.getInstance().appInfoList, LauncherAppState.getIDP(launcher));
        return model;
    }

    /** Groups Alpha and Beta into a folder as the edit mode's group action does. */
    private FolderInfo groupAlphaAndBeta() {
        List<ItemInfo> chosen = new ArrayList<>();
        chosen.add(item("Alpha"));
        chosen.add(item("Beta"));
        // Wraps each chosen item with its view; the first entry decides where the folder goes and
        // becomes the folder's anchor view.
        List<OperateData> selection = getItemView(launcher, chosen);
        FolderInfo place = OperationUtils.setGroupInfo(launcher, launcher.getWorkspace(), selection.get(0), 0L);
        // getGroupData gathers the whole selection into the folder. The folder is created in the
        // cell layout of the page that setGroupInfo chose, and the returned FolderInfo then
        // locates it for the assertions.
        OperationUtils.createGroup(launcher, true, OperationUtils.getGroupData(launcher.getWorkspace(), selection),
                selection.get(0).getView(), launcher.getCellLayout(-100L, place.screenId), place);
        return place;
    }

    @Test
    public void groupIntoFolder() {
        FolderInfo place = groupAlphaAndBeta();

        // A grouped app no longer stands on the page by itself. Its folder, found at the cell that
        // setGroupInfo gave, holds both apps in the view, and the one stored folder holds two
        // entries.
        assertNull(LauncherHomeTest.findIcon(launcher, "Alpha"));
        FolderIcon folder = (FolderIcon) launcher.getWorkspace().getScreenWithId(place.screenId)
                .getChildAt(place.cellX, place.cellY);
        assertEquals(2, folder.getFolder().getItemsOnPage(0).size());
        FolderInfo stored = reload().folders.valueAt(0);
        assertEquals(2, stored.contents.size());
    }

    @Test
    public void batchMoveToDropCell() {
        List<ItemInfo> chosen = new ArrayList<>();
        chosen.add(item("Alpha"));
        chosen.add(item("Beta"));
        // changeSelectInfo reads the selection from the launcher's select list, so the OperateData
        // has to be put there first.
        launcher.getSelectList().addAll(getItemView(launcher, chosen));
        ItemInfo dragged = chosen.get(0);
        CellLayout page = launcher.getWorkspace().getScreenWithId(0L);
        dragged.cellX = 0;
        // This is the bottom row. With the 4x6 grid the assertions assume, getCountY() is 6, so
        // the drop cell is (0, 5).
        dragged.cellY = page.getCountY() - 1;
        // The returned placements are applied here, both to the view through addInScreen and to
        // the database through modifyItemInDatabase, as a drop would apply them; the reload below
        // checks the database write.
        for (OperateData data : OperationUtils.changeSelectInfo(launcher.getSelectList(), dragged, page, launcher)) {
            ItemInfo info = data.getItemInfo();
            launcher.getWorkspace().addInScreen(data.getView(), info);
            launcher.getModelWriter().modifyItemInDatabase(info, info.container, info.screenId,
                    info.cellX, info.cellY, info.spanX, info.spanY);
        }
        assertEquals("Alpha", ((BubbleTextView) page.getChildAt(0, 5)).getText().toString());
        assertEquals("Beta", ((BubbleTextView) page.getChildAt(1, 5)).getText().toString());
        // Beta follows Alpha in the same row, one column over, so Beta is at (1, 5) in the view
        // and at cellX 1 in the database.
        assertEquals(1, reload().itemsIdMap.get(chosen.get(1).id).cellX);
    }

    /** The hidden-app screen writes allAppHideApp and removeHideAppList; the launcher follows on resume. */
    @Test
    public void hideAndUnhide() {
        RecentlyAppDao dao = RecentlyAppDao.getInstance();
        AppInfo gamma = null;
        for (AppInfo app : MyApplication.getInstance().appInfoList) {
            // title is a CharSequence, so contentEquals compares its characters whatever its
            // concrete type.
            if ("Gamma".contentEquals(app.title)) {
                gamma = app;
            }
        }
        dao.addAllAppHideApp(gamma);
        // The hide record alone changes nothing on screen; the pause and resume makes the launcher
        // drop Gamma's icon, and the DAO then reports Gamma as a hidden workspace app.
        controller.pause().resume();
        assertNull(LauncherHomeTest.findIcon(launcher, "Gamma"));
        assertTrue(dao.queryOneHideWorkspaceApp("com.example.gamma", "com.example.gamma.Main"));

        dao.deleteAllAppHideApp("com.example.gamma");
        // To unhide, both steps are needed: delete the hide record and queue the app in
        // removeHideAppList. After the next resume the icon comes back on the page with screen id
        // 1 and the hidden-workspace record is gone.
        MyApplication.getInstance().removeHideAppList.add(gamma);
        controller.pause().resume();
        BubbleTextView back = LauncherHomeTest.findIcon(launcher, "Gamma");
        assertNotNull(back);
        assertEquals(1L, ((ItemInfo) back.getTag()).screenId);
        assertFalse(dao.queryOneHideWorkspaceApp("com.example.gamma", "com.example.gamma.Main"));
    }

    /**
     * Pages 1 and 2 emptied through the picker leave pages 0, 3 and 4; fifteen apps brought back at
     * once, more than page 4 holds, take a page of an id no page has, and a new home shows every app.
     */
    @Test
    public void appsBackBeyondThePagesLeft_takeAPageOfItsOwn() throws Exception {
        List<ItemInfo> apps = new ArrayList<>();
        for (int i = 0; i < 90; i++) {
            // With 90 extra apps, addRemoveListToWorkspace fills page 1 and beyond, so pages 1 and
            // 2 can be emptied entirely by hiding what landed on them.
            LauncherTestSupport.installApp("com.example.app" + i, String.format("App %02d", i));
        }
        for (AppInfo app : LauncherModel.loadAllApps(launcher)) {
            if (app.componentName.getPackageName().startsWith("com.example.app")) {
                apps.add(app);
            }
        }
        List<ItemInfo> placed = OperationUtils.addRemoveListToWorkspace(launcher, apps, launcher.getBgDataModel());
        RecentlyAppDao dao = RecentlyAppDao.getInstance();
        List<ItemInfo> hidden = new ArrayList<>();
        for (int i = 0; i < placed.size(); i++) {
            // Each placement comes back in the same order as apps, so index i ties a placed cell
            // to its AppInfo.
            if (placed.get(i).screenId <= 2L) {
                dao.addAllAppHideApp((AppInfo) apps.get(i));
                hidden.add(apps.get(i));
            }
        }
        controller.pause().resume();
        // Once every app on pages 1 and 2 is hidden and the launcher is resumed, those two pages
        // are removed and only 0, 3 and 4 remain, in that order.
        assertEquals(List.of(0L, 3L, 4L), Launcher.getOrderedScreenIds());
        // Only the first 15 hidden apps are brought back, which is more than page 4 has room for.
        for (ItemInfo app : hidden.subList(0, 15)) {
            dao.deleteAllAppHideApp(app.getTargetComponent().getPackageName());
            MyApplication.getInstance().removeHideAppList.add(app);
        }
        controller.pause().resume();
        // Four distinct ids means the extra page got an id unlike 0, 3 or 4; if it had reused one
        // of them, the set would hold only three.
        assertEquals(4, new HashSet<>(Launcher.getOrderedScreenIds()).size());
        Launcher again = LauncherTestSupport.startHome(null).get();
        for (ItemInfo app : apps) {
            // indexOf is -1 for an app that was never hidden and below 15 for one brought back,
            // and both must have an icon. An index of 15 or more means the app is still hidden,
            // and it must have no icon.
            assertEquals(hidden.indexOf(app) >= 15, LauncherHomeTest.findIcon(again, app.title.toString()) == null);
        }
    }

    /** A newly installed app takes a page added for it; a home made before the next resume shows it. */
    @Test
    public void installedAppOnAddedPage_newHomeShowsIt() throws Exception {
        LauncherTestSupport.installApp("com.example.omega", "Omega");
        // The broadcast helper idles the main looper, so the launcher has handled the install
        // before the asserts run.
        LauncherTestSupport.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.omega")));
        assertNotNull(LauncherHomeTest.findIcon(launcher, "Omega"));
        // This launcher is built without any pause or resume of the first one, so finding the icon
        // shows the placement was already stored.
        assertNotNull(LauncherHomeTest.findIcon(LauncherTestSupport.startHome(null).get(), "Omega"));
    }

    /** An app update (removed, then added, both replacing) leaves its icons where they were. */
    @Test
    public void anUpdatedAppKeepsItsCellAndItsFolder() {
        FolderInfo place = groupAlphaAndBeta();
        ItemInfo gamma = item("Gamma");
        // Screen, column and row are joined into one string so that a single equality check covers
        // all three after the update.
        String cell = gamma.screenId + ":" + gamma.cellX + "," + gamma.cellY;

        for (String pkg : new String[]{"com.example.alpha", "com.example.gamma"}) {
            Uri data = Uri.parse("package:" + pkg);
            // An update arrives as a removal and then an addition, each with EXTRA_REPLACING set
            // to true. Alpha, inside the folder, and Gamma, on a page, are both sent through this
            // pair of broadcasts.
            LauncherTestSupport.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, data)
                    .putExtra(Intent.EXTRA_REPLACING, true));
            LauncherTestSupport.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data)
                    .putExtra(Intent.EXTRA_REPLACING, true));
        }

        gamma = item("Gamma");
        assertEquals(cell, gamma.screenId + ":" + gamma.cellX + "," + gamma.cellY);
        // After the update Alpha is still not loose on the page, and the folder keeps both entries
        // in the view and in the database.
        assertNull(LauncherHomeTest.findIcon(launcher, "Alpha"));
        FolderIcon folder = (FolderIcon) launcher.getWorkspace().getScreenWithId(place.screenId)
                .getChildAt(place.cellX, place.cellY);
        assertEquals(2, folder.getFolder().getItemsOnPage(0).size());
        assertEquals(2, reload().folders.valueAt(0).contents.size());
    }

    /** More apps than one added page holds: a second page is added, and each app has its own cell. */
    @Test
    public void appsForTwoAddedPages_eachTakesItsOwnCell() throws Exception {
        for (int i = 0; i < 30; i++) {
            LauncherTestSupport.installApp("com.example.app" + i, "App " + i);
        }
        // loadAllApps returns the six apps from setUp as well as the 30 new ones, so 36 apps are
        // placed in total.
        List<ItemInfo> apps = new ArrayList<>(LauncherModel.loadAllApps(launcher));
        Set<String> cells = new HashSet<>();
        for (ItemInfo placed : OperationUtils.addRemoveListToWorkspace(launcher, apps, launcher.getBgDataModel())) {
            // Set.add returns false for a key already present, so two apps placed in the same cell
            // of the same page fail the test here.
            assertTrue(cells.add(placed.screenId + ":" + placed.cellX + "," + placed.cellY));
        }
    }

    /** An uninstalled app leaves the hotseat, which closes the gap. */
    @Test
    public void removeAppAndCompactHotseat() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Both the launcher intent filter and the package are removed, so the package manager no
        // longer lists the app when the removal broadcast is handled.
        pm.clearIntentFilterForActivity(new ComponentName("com.android.chrome", "com.android.chrome.Main"));
        pm.removePackage("com.android.chrome");
        LauncherTestSupport.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.chrome")));

        assertNull(LauncherHomeTest.findIcon(launcher, "Chrome"));
        CellLayout hotseat = launcher.getHotseat().getLayout();
        // The remaining hotseat app now sits at column 0 and column 1 is empty; the reload shows
        // that cellX 0 was written to the database as well.
        assertEquals("Gmail", ((BubbleTextView) hotseat.getChildAt(0, 0)).getText().toString());
        assertNull(hotseat.getChildAt(1, 0));
        assertEquals(0, reload().itemsIdMap.get(item("Gmail").id).cellX);
    }

    @Test
    public void addMarketShortcut() {
        // The title given to AppEntity has surrounding spaces, yet the icon is found below as
        // "Game". The 8x8 bitmap supplies an icon for the stored shortcut.
        GiftEntityCompat gift = new GiftEntityCompat(new AppEntity("com.example.game", " Game "),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShortcutInfo shortcut = OperationUtils.createShortcutInfo(launcher, gift, true);
        OperationUtils.addRemoveListToWorkspace(launcher, Collections.singletonList(shortcut), launcher.getBgDataModel());

        LauncherHomeTest.findIcon(launcher, "Game").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Tapping the shortcut starts an intent aimed at the package asserted here, with the
        // market details URI for the game and the referrer query shown.
        assertEquals("com.android.vending", started.getPackage());
        assertEquals("market://details?id=com.example.game&referrer=utm_source%3Dexamplevendor_drawer_launcher"
                + "%26utm_medium%3Dclick_download", started.getDataString());
        // The shortcut is stored together with its icon bitmap, so a model reloaded from the
        // database still has an icon for it.
        assertNotNull(((ShortcutInfo) reload().itemsIdMap.get(shortcut.id)).iconBitmap);
    }
}
