/*
 * Static helpers for a launcher's multi-select edit mode. They find free grid cells on workspace
 * pages and assign selected items to them, adding pages and saving the page order when space runs
 * out. Moves are saved through the launcher's model writer and the views are bound again. Cell
 * searches walk each CellLayout row by row, forwards or backwards from a start cell, and feed
 * changeSelectInfo and the add-to-workspace methods. Selection state lives in
 * MyApplication.operationMode and in each ShortcutInfo's icon-select value, which the select,
 * cancel and edit-mode helpers set to 1, 0 or -1. Other helpers copy items into the drawer and
 * hidden-app stores, compact the hotseat, build folders and store-link shortcuts, and open system
 * screens for choosing a home app.
 */
package android.launcher.setting;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.launcher.AppInfo;
import android.launcher.BubbleTextView;
import android.launcher.CellLayout;
import android.launcher.FolderInfo;
import android.launcher.InvariantDeviceProfile;
import android.launcher.ItemInfo;
import android.launcher.Launcher;
import android.launcher.LauncherAppState;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.ShortcutInfo;
import android.launcher.Utilities;
import android.launcher.Workspace;
import android.launcher.compat.UserManagerCompat;
import android.launcher.dialog.ToastCommon;
import android.launcher.dragndrop.DragView;
import android.launcher.folder.Folder;
import android.launcher.folder.FolderIcon;
import android.launcher.graphics.BitmapInfo;
import android.launcher.graphics.LauncherIcons;
import android.launcher.hotapp.GiftEntityCompat;
import android.launcher.model.BgDataModel;
import android.launcher.setting.model.CellData;
import android.launcher.setting.model.GroupData;
import android.launcher.setting.model.GroupPositionData;
import android.launcher.setting.model.HideAppData;
import android.launcher.setting.model.OperateData;
import android.launcher.setting.model.RemoveSpaceData;
import android.launcher.setting.model.SaveData;
import android.launcher.setting.model.SpaceData;
import android.launcher.setting.sql.DrawerDao;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.LongArrayMap;
import android.launcher.util.PhoneSystem;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.log.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fenvaro.android.xmlparser.AppEntity;
import net.fenvaro.android.xmlparser.LaunchPrefs;

public class OperationUtils {
    private static final String TAG = "OperationUtils";

    /**
     * Lists the empty cells of one page from the given cell onward, in row-major order: the rest
     * of row cellY starting at cellX, then every full row below. The arguments come as (cellY,
     * cellX), the reverse of getBehindCount. Example on a 4-column page starting at (2,1): it
     * checks (2,1) and (3,1), then (0,2), (1,2) and so on. The start cell is listed only if it is
     * empty, which changeSelectInfo ensures by removing the dragged view first. The CellData
     * entries carry no screen id.
     */
    public static List<CellData> getBehindCellXY(CellLayout cellLayout, int cellY, int cellX) {
        List<CellData> list = new ArrayList<>();
        for (int i = cellY; i < cellLayout.getCountY(); i++) {
            for (int j = 0; j < cellLayout.getCountX(); j++) {
                // Cells to the left of the start column on the start row lie in front of the start
                // and are skipped; rows below are scanned in full.
                if (i == cellY && j < cellX) continue;
                if (cellLayout.isEmptySpace(j, i)) {
                    CellData cellData = new CellData();
                    cellData.setCellX(j);
                    cellData.setCellY(i);
                    list.add(cellData);
                }
            }
        }
        return list;
    }

    /**
     * Does the same row-major scan of empty cells as the public getAllCellXY, but stamps each
     * CellData with screenId so that cells gathered from several pages can be merged into one
     * list, as getValidCellXY does.
     */
    private static List<CellData> getAllCellXY(CellLayout cellLayout, long screenId) {
        List<CellData> list = new ArrayList<>();
        for (int y = 0; y < cellLayout.getCountY(); y++) {
            for (int x = 0; x < cellLayout.getCountX(); x++) {
                if (cellLayout.isEmptySpace(x, y)) {
                    CellData cellData = new CellData();
                    cellData.setCellX(x);
                    cellData.setCellY(y);
                    cellData.setScreenId(screenId);
                    list.add(cellData);
                }
            }
        }
        return list;
    }

    /*计算可用位置*/
    public static List<CellData> getValidCellXY(Launcher launcher, int removeSize, int size, long screenId) {
        // Finds empty cells on the pages after screenId for selected items that do not fit on the
        // current page. removeSize is the number of items and size is the number of free cells
        // already available, so only removeSize - size more cells are sought. Null means nothing
        // extra is needed or there is no page order. Example: 10 items and 6 free cells give total
        // 4. A next page with 3 free cells adds 3 and leaves 1; a following page with 5 free cells
        // adds all 5 and stops, returning 8 cells.
        List<CellData> freeAppCellDataList = new ArrayList<>();
        int total = removeSize - size;
        if (total <= 0) {
            return null;
        }
        ArrayList<Long> orderScreenListLast = launcher.getOrderedScreenIds();
        if (orderScreenListLast == null) {
            return null;
        }
        // Position of the current page in the launcher's live page order; the walk starts at the
        // page after it.
        int indexOfScreenId = orderScreenListLast.indexOf(screenId);
        // Page order as stored in the database; it is extended with any page created below and
        // written back at the end.
        ArrayList<Long> orderScreenIdsList = LauncherModel.loadWorkspaceScreensDb(launcher);

        while (true) {
            if (total > 0) {
                int nextIndex = indexOfScreenId + 1;
                if (nextIndex < launcher.getOrderedScreenIds().size()) {
                    long idForScreen = launcher.getOrderedScreenIds().get(nextIndex);
                    List<CellData> usableCellXY = getAllCellXY(launcher.getCellLayout(-100L, idForScreen), idForScreen);
                    // A page that covers what is still missing ends the search, and all of its
                    // cells are appended, not only the missing count, so callers take cells from
                    // the front of the list.
                    if (total <= usableCellXY.size()) {
                        freeAppCellDataList.addAll(usableCellXY);
                        break;
                    } else {
                        freeAppCellDataList.addAll(usableCellXY);
                        total = total - usableCellXY.size();
                        // Advances to the page just searched, so the next pass looks at the page
                        // after it.
                        indexOfScreenId = nextIndex;
                    }
                } else {
                    //后面没有屏幕了,先新增一个屏幕,再从同一位置重新查找
                    long maxId = getMaxScreenId(launcher.getOrderedScreenIds());
                    long screenIdNext = ++maxId;
                    launcher.getWorkspace().insertNewWorkspaceScreen(screenIdNext);
                    // The new id is appended to the stored order only once, so repeated passes
                    // cannot add it twice.
                    if (!orderScreenIdsList.contains(screenIdNext)) {
                        orderScreenIdsList.add(screenIdNext);
                    }
                }
            } else {
                break;
            }
        }
        // The stored page order is saved even when no page was added, which keeps the database in
        // step with any page inserted above.
        LauncherModel.updateWorkspaceScreenOrder(launcher, orderScreenIdsList);
        return freeAppCellDataList;  //可使用的格子
    }

    /*应用需要加入到默认屏以外的空余格子中*/
    public static List<ItemInfo> addRemoveListToWorkspace(Launcher launcher, List<ItemInfo> addList, BgDataModel bgDataModel) {
        // Moves the given items onto free workspace cells outside page id 0 and saves each new
        // position. Cells come from getCurrentWorkspaceEmptyCell, which inserts pages until there
        // are at least as many cells as items. The i-th item takes the i-th cell, so pages fill in
        // page order and then row-major order. A null launcher or list returns an empty list and
        // changes nothing. In the returned list an AppInfo is replaced by the shortcut made from
        // it.
        List<ItemInfo> addItemInfoList = new ArrayList<>();
        if (launcher == null || addList == null) {
            return addItemInfoList;
        }
        int removeSize = addList.size();
        // Scratch list that getCurrentWorkspaceEmptyCell clears and fills; the same object comes
        // back as its result.
        ArrayList<HideAppData> emptyCellXY = new ArrayList<>();
        List<HideAppData> freeAppCellData = getCurrentWorkspaceEmptyCell(launcher, launcher.getWorkspace(), removeSize, emptyCellXY);

        for (int i = 0; i < addList.size(); i++) {
            ItemInfo itemInfo = addList.get(i);
            itemInfo.cellX = freeAppCellData.get(i).getCellX();
            itemInfo.cellY = freeAppCellData.get(i).getCellY();
            itemInfo.screenId = freeAppCellData.get(i).getScreenId();
            //删除和文件夹添加
            itemInfo.container = -100L;
            // Everything except a folder is stored with itemType 0, the type getCellLayoutView
            // treats as a shortcut.
            itemInfo.itemType = itemInfo instanceof FolderInfo ? itemInfo.itemType : 0;

            if (itemInfo instanceof AppInfo) {
                // The old row is deleted before the AppInfo is turned into a shortcut; the
                // shortcut is then added as a new row at the chosen cell.
                launcher.getModelWriter().deleteItemFromDatabase(itemInfo);
                itemInfo = ((AppInfo) itemInfo).makeShortcut();
                // The model map is filled only when the id is missing, so an entry already present
                // is left in place.
                if (bgDataModel.itemsIdMap.get(itemInfo.id) == null) {
                    bgDataModel.itemsIdMap.put(itemInfo.id, itemInfo);
                }
                // The row is written with the container, page and cell set above, so the database
                // matches the in-memory fields.
                launcher.getModelWriter().addItemToDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY);
            } else if (itemInfo instanceof ShortcutInfo) {
                launcher.getModelWriter().deleteItemFromDatabase(itemInfo);
                if (bgDataModel.itemsIdMap.get(itemInfo.id) == null) {
                    bgDataModel.itemsIdMap.put(itemInfo.id, itemInfo);
                }
                launcher.getModelWriter().addItemToDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY);
            } else if (itemInfo instanceof FolderInfo) {
                // A folder keeps its id, so the apps inside follow it by their container.
                launcher.getModelWriter().modifyItemInDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);
            }
            addItemInfoList.add(itemInfo);
            // Items now on the workspace are dropped from the hidden-app store, so they are not
            // listed as hidden any more.
            RecentlyAppDao.getInstance().deleteHideWorkspaceApp(itemInfo);
        }
        // Binding happens once, after every database write in the loop, so the views appear with
        // their final cells.
        launcher.bindItems(addItemInfoList, true);
        return addItemInfoList;
    }


    /*添加到home屏幕*/
    public static List<ItemInfo> addRemoveListToWorkspaceDrawer(Launcher launcher, List<ItemInfo> addList, BgDataModel bgDataModel) {
        // Places items the same way as addRemoveListToWorkspace, with one difference: only an
        // AppInfo or a FolderInfo is written to the database here. Any other item, such as a
        // ShortcutInfo, gets its new cell, container and type only in memory before it is bound.
        // The i-th item still takes the i-th free cell found outside page id 0.
        List<ItemInfo> addItemInfoList = new ArrayList<>();
        if (launcher == null || addList == null) {
            return addItemInfoList;
        }
        int removeSize = addList.size();
        ArrayList<HideAppData> emptyCellXY = new ArrayList<>();
        List<HideAppData> freeAppCellData = getCurrentWorkspaceEmptyCell(launcher, launcher.getWorkspace(), removeSize, emptyCellXY);
        for (int i = 0; i < addList.size(); i++) {
            ItemInfo itemInfo = addList.get(i);
            itemInfo.cellX = freeAppCellData.get(i).getCellX();
            itemInfo.cellY = freeAppCellData.get(i).getCellY();
            itemInfo.screenId = freeAppCellData.get(i).getScreenId();
            itemInfo.container = -100L;
            itemInfo.itemType = itemInfo instanceof FolderInfo ? itemInfo.itemType : 0;

            if (itemInfo instanceof AppInfo) {
                launcher.getModelWriter().deleteItemFromDatabase(itemInfo);
                // makeShortcut yields the object that is stored and bound; the AppInfo's own row
                // was removed just before.
                itemInfo = ((AppInfo) itemInfo).makeShortcut();
                if (bgDataModel.itemsIdMap.get(itemInfo.id) == null) {
                    bgDataModel.itemsIdMap.put(itemInfo.id, itemInfo);
                }
                launcher.getModelWriter().addItemToDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY);
            } else if (itemInfo instanceof FolderInfo) {
                launcher.getModelWriter().modifyItemInDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);
            }
            addItemInfoList.add(itemInfo);
            RecentlyAppDao.getInstance().deleteHideWorkspaceApp(itemInfo);
        }
        launcher.bindItems(addItemInfoList, true);
        return addItemInfoList;
    }

    /**
     * Lists the empty cells of one page in row-major order as HideAppData stamped with screenId. A
     * null layout yields an empty list rather than an error.
     */
    public static List<HideAppData> getCellXY(long screenId, CellLayout cellLayout) {
        List<HideAppData> list = new ArrayList<>();
        if (cellLayout != null) {
            for (int y = 0; y < cellLayout.getCountY(); y++) {
                for (int x = 0; x < cellLayout.getCountX(); x++) {
                    if (cellLayout.isEmptySpace(x, y)) {
                        HideAppData hideAppData = new HideAppData();
                        hideAppData.setCellX(x);
                        hideAppData.setCellY(y);
                        hideAppData.setScreenId(screenId);
                        list.add(hideAppData);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Collects free cells from every page except screen id 0 into freeAppCellDataList. If fewer
     * than removeSize are found, it inserts a page and recurses with the same list, which it
     * fills anew. The new page id is the page count, or the largest page id + 1 when a page holds
     * that id; the new page goes at the end.
     */
    private static List<HideAppData> getCurrentWorkspaceEmptyCell(Launcher launcher, Workspace workspace, int removeSize, List<HideAppData> freeAppCellDataList) {
        int pageCount = workspace.getWorkspaceScreens().size();
        freeAppCellDataList.clear();
        // Pages are visited in page-index order, so cells from earlier pages come first in the
        // result and are handed out first.
        for (int i = 0; i < pageCount; i++) {
            long idForScreen = workspace.getScreenIdForPageIndex(i);
            // Page id 0 is never used for these items, so its free cells are not collected.
            if (idForScreen == 0L) {
                continue;
            }
            CellLayout cellLayout = workspace.getScreenWithId(idForScreen);
            freeAppCellDataList.addAll(getCellXY(idForScreen, cellLayout));  //除了默认屏幕获取所有的空余位置
        }
        try {
            // Example: with 7 items and 4 free cells on other pages, a page is inserted and the
            // scan runs again. If the new page has 20 free cells, the refilled list holds 24 and
            // the recursion stops.
            if (freeAppCellDataList.size() < removeSize) {
                /*当前默认屏排不下从下一个屏幕开始*/
                /*先判断是否存在下一个屏，不存在就直接创建下一个屏，存在则创建一个新的屏*/
                MyApplication.getInstance().setRestartApp(true);
                // Example: pages with ids 0, 1, 2 give a page count of 3, and id 3 is free, so it
                // is used. With ids 0, 1, 3 the id 3 is taken, so the largest id plus one, 4, is
                // used instead.
                if (!launcher.getWorkspace().getWorkspaceScreens().containsKey((long) pageCount)) {
                    workspace.insertNewWorkspaceScreen((long) pageCount, pageCount);
                    workspace.restoreInstanceStateForRemainingPages();
                    getCurrentWorkspaceEmptyCell(launcher, workspace, removeSize, freeAppCellDataList);
                } else {
                    workspace.insertNewWorkspaceScreen(getMaxScreenId(launcher.getOrderedScreenIds()) + 1, pageCount);
                    workspace.restoreInstanceStateForRemainingPages();
                    getCurrentWorkspaceEmptyCell(launcher, workspace, removeSize, freeAppCellDataList);
                }
                // The page added is stored at once, so a home made before the next resume shows it.
                LauncherModel.updateWorkspaceScreenOrder(launcher, new ArrayList<>(launcher.getOrderedScreenIds()));
            }
        } catch (StackOverflowError | Exception e) {

        }
        return freeAppCellDataList;
    }

    /**
     * Returns the largest page id in the list, or -1 for a null list. The list must not be empty,
     * because Collections.max throws NoSuchElementException on an empty collection.
     */
    private static long getMaxScreenId(ArrayList<Long> orderScreenIdsList) {
        if (orderScreenIdsList == null) {
            return -1;
        }
        return Collections.max(orderScreenIdsList);
    }

    /**
     * Turns a fling velocity into a per-step scroll amount. The float is cast to int before the
     * division by 30, and the result is clamped to -50..50. Example: 1000.9 becomes 1000 / 30 =
     * 33; 2000 gives 66, clamped to 50; -1600 gives -53, clamped to -50.
     */
    public static int getSpeedX(float velocityX) {
        int speed = (int) velocityX / 30;
        if (Math.abs(speed) > 50) {
            speed = speed > 0 ? 50 : -50;
        }
        return speed;
    }

    /**
     * Same arithmetic as getSpeedX, used for the vertical velocity despite the parameter name.
     */
    public static int getSpeedY(float velocityX) {
        int speed = (int) velocityX / 30;
        if (Math.abs(speed) > 50) {
            speed = speed > 0 ? 50 : -50;
        }
        return speed;
    }


    /**
     * Counts the cells getBehindCellXY would list without building the list; here the arguments
     * come as (cellX, cellY).
     */
    public static int getBehindCount(CellLayout cellLayout, int cellX, int cellY) {
        int count = 0;
        for (int i = cellY; i < cellLayout.getCountY(); i++) {
            for (int j = 0; j < cellLayout.getCountX(); j++) {
                if (i == cellY && j < cellX) continue;
                if (cellLayout.isEmptySpace(j, i)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts empty cells going backwards from (cellX, cellY): that cell and those to its left in
     * the same row, then every row above, right to left. Example on 4 columns from (1,2): (1,2)
     * and (0,2), then (3,1) to (0,1), then (3,0) to (0,0).
     */
    public static int getFrontCount(CellLayout cellLayout, int cellX, int cellY) {
        int count = 0;
        for (int i = cellY; i >= 0; i--) {
            for (int j = cellLayout.getCountX() - 1; j >= 0; j--) {
                // Cells right of cellX on the start row lie behind the start and are skipped.
                if (i == cellY && j > cellX) {
                    continue;
                }
                if (cellLayout.isEmptySpace(j, i)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Lists the cells getFrontCount counts, in the same backwards order, so the first entry is
     * nearest the start cell and later entries move up and to the left.
     */
    private static List<CellData> getFrontCellXY(CellLayout cellLayout, int cellX, int cellY) {
        List<CellData> list = new ArrayList<>();
        for (int i = cellY; i >= 0; i--) {
            for (int j = cellLayout.getCountX() - 1; j >= 0; j--) {
                if (i == cellY && j > cellX) {
                    continue;
                }
                if (cellLayout.isEmptySpace(j, i)) {
                    CellData cellData = new CellData();
                    cellData.setCellX(j);
                    cellData.setCellY(i);
                    list.add(cellData);
                }
            }
        }
        return list;
    }


    /*得到拖动的所有数据*/
    public static List<OperateData> changeSelectInfo(List<OperateData> selectList, ItemInfo dragInfo, CellLayout currentCellLayout, Launcher launcher) {
        // Chooses new cells for every selected item after a drag ends at dragInfo's cell, writing
        // cellX, cellY, screenId and container into each ItemInfo. Only the dragged view is
        // removed here; no database row changes. The cell lists are computed once up front, and
        // then one rule is applied to each item in turn. Returns the same list, reordered so the
        // dragged item comes first.
        AppLog.log("change SelectInfo");
        int startCellX = dragInfo.cellX;
        int startCellY = dragInfo.cellY;
        // The view at the drop cell is removed first so that cell reads as empty. It then becomes
        // the first entry of the behind list, which is where the dragged item lands.
        View dragView1 = currentCellLayout.getChildAt(startCellX, startCellY);
        if (dragView1 != null) {
            currentCellLayout.removeView(dragView1);
        }
        for (int i = 0; i < selectList.size(); i++) {
            if (dragInfo.id == selectList.get(i).getItemInfo().id) {
                // Swapping brings the dragged item to index 0, so it is assigned the first cell of
                // whichever list is used.
                Collections.swap(selectList, i, 0);
            }
        }
        List<CellData> dataList = getBehindCellXY(currentCellLayout, startCellY, startCellX);
        List<CellData> allCellXYList = getAllCellXY(currentCellLayout);
        List<CellData> frontCellList = getFrontCellXY(currentCellLayout, startCellX, startCellY);
        // Extra cells on later pages, or null when this page has room for the whole selection.
        // getValidCellXY may insert pages and save the page order while finding them.
        List<CellData> freeAppCellDataList = getValidCellXY(launcher, selectList.size(), allCellXYList.size(), dragInfo.screenId);
        /*如果后面有足够的格子，优先填满后面的格子，然后看前面，再看之后的格子*/
        for (int i = 0; i < selectList.size(); i++) {
            ItemInfo info = selectList.get(i).getItemInfo();
            info.screenId = dragInfo.screenId;
            info.container = -100L;
            // The rule for each item has three steps. If the cells from the drop point onward fit
            // the whole selection, they are used in row-major order. Otherwise, if the cells
            // before the drop point fit it, they are used going backwards. Otherwise the page's
            // free cells are used from the top, and later pages supply the rest. Example: 5 items
            // with 3 free cells behind and 6 in front use the front list, so the items spread up
            // and to the left of the drop cell.
            if (dataList.size() >= selectList.size()) {
                info.cellX = dataList.get(i).getCellX();
                info.cellY = dataList.get(i).getCellY();
                continue;
            }
            if (frontCellList.size() >= selectList.size()) {
                info.cellX = frontCellList.get(i).getCellX();
                info.cellY = frontCellList.get(i).getCellY();
                continue;
            }

            // Reached only when neither directional list fits the selection, so the first
            // allCellXYList.size() items fill the page from its top-left.
            if (i < allCellXYList.size()) {
                info.cellX = allCellXYList.get(i).getCellX();
                info.cellY = allCellXYList.get(i).getCellY();
                continue;
            }
            // An item beyond the page's free cells takes cell i minus the page's free count from
            // the later-page list, together with that page's id. If no such cell exists, the item
            // keeps its old coordinates with screenId already set to the drag page.
            if (freeAppCellDataList != null && i - allCellXYList.size() < freeAppCellDataList.size()) {
                int index = i - allCellXYList.size();
                info.cellX = freeAppCellDataList.get(index).getCellX();
                info.cellY = freeAppCellDataList.get(index).getCellY();
                info.screenId = freeAppCellDataList.get(index).getScreenId();
            }
        }
        return selectList;
    }

    /**
     * Returns the empty cells of one page in row-major order, without a screen id.
     * changeSelectInfo and the restore helpers use it to refill a page from its top-left.
     */
    public static List<CellData> getAllCellXY(CellLayout cellLayout) {
        List<CellData> list = new ArrayList<>();
        for (int y = 0; y < cellLayout.getCountY(); y++) {
            for (int x = 0; x < cellLayout.getCountX(); x++) {
                if (cellLayout.isEmptySpace(x, y)) {
                    CellData cellData = new CellData();
                    cellData.setCellX(x);
                    cellData.setCellY(y);
                    list.add(cellData);
                }
            }
        }
        return list;
    }

    /*删除默认屏以外空了的屏幕*/
    public static void removeAllEmptyScreen(Launcher launcher) {
        // For each empty page other than ids 0 and -201, calls
        // workspace.removeExtraEmptyScreen(false, false) once; Workspace decides which page that
        // call removes. The loop bound is read again on each pass, so a page count that changes
        // during the loop is picked up.
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getWorkspaceScreens().size(); i++) {
            long screenId = workspace.getScreenIdForPageIndex(i);
            CellLayout layout = workspace.getScreenWithId(screenId);
            if (layout != null) {
                if (layout.getAppSize() == 0 && screenId != 0L && screenId != -201L) {  //若其他页面空了，则删除空余的页面
                    workspace.removeExtraEmptyScreen(false, false);
                }
            }
        }
    }

    /**
     * 取消选中图标
     */
    public static void cancelSelect(List<OperateData> selectList) {
        // Clears the selection mark of every entry; a null list is ignored. Each BubbleTextView's
        // ShortcutInfo is set to 0 when operationMode is 8, the mode isEditMode treats as not
        // editing. Otherwise it is set to -1, the value setIconWorkEditMode uses for unselected
        // icons in edit mode. Entries whose view is not a BubbleTextView only have their select
        // flag cleared. The cast assumes such a view belongs to a ShortcutInfo.
        if (selectList == null) {
            return;
        }
        boolean isDraw = MyApplication.getInstance().operationMode == 8 ? true : false;

        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getView() instanceof BubbleTextView) {
                BubbleTextView bubbleTextView = (BubbleTextView) selectList.get(i).getView();
                ShortcutInfo info = (ShortcutInfo) selectList.get(i).getItemInfo();
                if (isDraw) {
                    info.setIconSelect(0);
                } else {
                    info.setIconSelect(-1);
                }
                bubbleTextView.cancelSelectIcon(info);
            }
            selectList.get(i).setSelect(false);
        }
    }

    /*从下一页开始得到第一个有空余格子的页面*/
    public static GroupPositionData getMinCellXY(long screenIds, Workspace workspace, ArrayList<Long> orderScreenIdsList) {
        // Finds, after screenIds in the given order, the first page with any empty cell. It
        // returns that page's layout, its lowest empty cell from getMinEmptySpaceCellXY, and its
        // id. Returns null when no later page has room or an argument is null. If screenIds is not
        // in the list, indexOf gives -1 and the search starts at the first page.
        GroupPositionData groupPositionData;
        if (workspace == null || orderScreenIdsList == null) {
            return null;
        }
        int indexOfScreenId = orderScreenIdsList.indexOf(screenIds);
        int next = indexOfScreenId + 1;

        while (next < orderScreenIdsList.size()) {
            long idForScreen = orderScreenIdsList.get(next);
            CellLayout cellLayout = workspace.getScreenWithId(idForScreen);
            if (cellLayout.getEmptySpaceCount() > 0) {  //存在空的格子，则可分配
                // 返回空余点的坐标 f[0] = x; f[1] = y;
                int[] f = cellLayout.getMinEmptySpaceCellXY();
                groupPositionData = new GroupPositionData();
                groupPositionData.setCellLayout(cellLayout);
                groupPositionData.setCellXY(f);
                groupPositionData.setScreenId(idForScreen);
                return groupPositionData;
            } else {
                next++;
            }
        }
        return null;
    }

    /**
     * Removes from the page every child whose tag is a ShortcutInfo, leaving folders and widgets
     * in place. Each cell is looked up fresh, so removing a child does not upset the scan.
     */
    public static void refreshCellLayout(CellLayout cellLayout, Workspace workspace) {
        for (int y = 0; y < cellLayout.getCountY(); y++) {
            for (int x = 0; x < cellLayout.getCountX(); x++) {
                View child = cellLayout.getChildAt(x, y);
                if (child != null) {
                    ItemInfo info = (ItemInfo) child.getTag();
                    if (info instanceof ShortcutInfo) {
                        cellLayout.removeView(child);
                    }
                }
            }
        }
    }

    /*恢复默认位置*/
    public static void addAppToWorkSpace(List<RemoveSpaceData> nSelectList, Workspace workspace, Launcher launcher) {
        // Packs each page's shortcuts into its free cells from the top-left, keeping their order.
        // For each page the shortcut views are removed first, so their own cells count as free.
        // Then the j-th shortcut takes the j-th free cell, its view is added back through
        // addInScreen, and its new cell is saved. Example: a row holding shortcut, empty, folder,
        // shortcut becomes shortcut, shortcut, folder, empty. After removal there are at least as
        // many free cells as shortcuts, because each shortcut frees its own cell.
        for (int i = 0; i < nSelectList.size(); i++) {  //页面
            CellLayout cellLayout = nSelectList.get(i).getCellLayout();
            List<SpaceData> spaceDataList = nSelectList.get(i).getSpaceList();
            /*移除应用方法*/
            removeCellLayoutView(cellLayout, launcher, spaceDataList);
            List<CellData> allCellXY = getAllCellXY(cellLayout);
            for (int j = 0; j < spaceDataList.size(); j++) {
                ItemInfo itemInfo = spaceDataList.get(j).getItemInfo();
                itemInfo.cellX = allCellXY.get(j).getCellX();
                itemInfo.cellY = allCellXY.get(j).getCellY();
                workspace.addInScreen(spaceDataList.get(j).getView(), itemInfo);
                launcher.getModelWriter().modifyItemInDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);
            }
        }
    }

    /**
     * Packs shortcuts the same way as addAppToWorkSpace, but the removed views are not reused.
     * Each page's moved items are collected and handed to launcher.bindItems, one call per page,
     * to be shown again.
     */
    public static void addAppToWorkSpaceList(List<RemoveSpaceData> nSelectList, Workspace workspace, Launcher launcher) {
        for (int i = 0; i < nSelectList.size(); i++) {  //页面
            List<ItemInfo> addItemInfoList = new ArrayList<>();
            CellLayout cellLayout = nSelectList.get(i).getCellLayout();
            List<SpaceData> spaceDataList = nSelectList.get(i).getSpaceList();
            /*移除应用方法*/
            removeCellLayoutView(cellLayout, launcher, spaceDataList);
            List<CellData> allCellXY = getAllCellXY(cellLayout);
            for (int j = 0; j < spaceDataList.size(); j++) {
                ItemInfo itemInfo = spaceDataList.get(j).getItemInfo();
                itemInfo.cellX = allCellXY.get(j).getCellX();
                itemInfo.cellY = allCellXY.get(j).getCellY();
                addItemInfoList.add(itemInfo);
                launcher.getModelWriter().modifyItemInDatabase(itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);
            }
            launcher.bindItems(addItemInfoList, false);
        }
    }

    /*获取第一行的应用和文件夹数据*/
    public static ViewData getCellLayoutView(CellLayout cellLayout) {
        // Collects the items in the top row (y 0) of a page, left to right. Types 0, 1 and 6 go to
        // the shortcut list and type 2 goes to the folder list; other types are skipped.
        ViewData viewData = new ViewData();
        for (int x = 0; x < cellLayout.getCountX(); x++) {
            View v = cellLayout.getChildAt(x, 0);
            if (v == null) {
                continue;
            }
            ItemInfo info = (ItemInfo) v.getTag();
            switch (info.itemType) {
                case 0:
                case 1:
                case 6: {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                    viewData.getShortcutInfoList().add(shortcutInfo);
                    break;
                }
                case 2: {
                    FolderInfo folderInfo = (FolderInfo) info;
                    viewData.getFolderInfoList().add(folderInfo);
                }
                break;
            }
        }
        return viewData;
    }

    /**
     * Each view goes through launcher.removeItem with false as the last flag and is then taken off
     * the page. This must happen before any re-add, so the freed cells are seen as empty.
     */
    private static void removeCellLayoutView(CellLayout cellLayout, Launcher launcher, List<SpaceData> spaceDataList) {
        for (int i = 0; i < spaceDataList.size(); i++) {
            launcher.removeItem(spaceDataList.get(i).getView(), spaceDataList.get(i).getItemInfo(), false);
            cellLayout.removeView(spaceDataList.get(i).getView()); /*删除原先控件*/
        }
    }


    /*获取需要还原位置的整个view数据*/
    public static List<RemoveSpaceData> getAllSpaceApp(Workspace workspace, boolean isEditMode) {
        // Takes a snapshot for the restore helpers: one RemoveSpaceData per page, in page-index
        // order, holding that page's ShortcutInfo views in row-major order. Pages without
        // shortcuts get an empty list. When isEditMode is false the result is empty, so
        // addAppToWorkSpace given it does nothing.
        List<RemoveSpaceData> spaceCellList = new ArrayList<>();
        if (!isEditMode) {
            return spaceCellList;
        }
        int pageCount = workspace.getWorkspaceScreens().size();
        for (int i = 0; i < pageCount; i++) {
            RemoveSpaceData removeSpaceData = new RemoveSpaceData();
            List<SpaceData> spaceCellXY = new ArrayList<>();
            long idForScreen = workspace.getScreenIdForPageIndex(i);
            CellLayout cellLayout = workspace.getScreenWithId(idForScreen);
            for (int y = 0; y < cellLayout.getCountY(); y++) {
                for (int x = 0; x < cellLayout.getCountX(); x++) {
                    View view = cellLayout.getChildAt(x, y);
                    if (view != null) {
                        SpaceData spaceData = new SpaceData();
                        ItemInfo itemInfo = (ItemInfo) view.getTag();
                        if (itemInfo instanceof ShortcutInfo) {
                            spaceData.setItemInfo(itemInfo);
                            spaceData.setView(view);
                            spaceData.setCellLayout(cellLayout);
                            spaceCellXY.add(spaceData);
                        }
                    }
                }
            }
            removeSpaceData.setCellLayout(cellLayout);
            removeSpaceData.setSpaceList(spaceCellXY);
            spaceCellList.add(removeSpaceData);
        }
        return spaceCellList;
    }

    /**
     * 得到每个页面对应的id
     */
    public static ArrayList<Long> getCellLayoutIdList(Workspace workspace) {
        // Returns page ids in page-index order; for example, pages holding ids 0, 3 and 1 give [0,
        // 3, 1].
        ArrayList<Long> idList = new ArrayList<>();
        int pageCount = workspace.getWorkspaceScreens().size();
        for (int i = 0; i < pageCount; i++) {
            idList.add(workspace.getScreenIdForPageIndex(i));
        }
        return idList;
    }

    /*获取需要还原位置的单页的数据*/
    public static List<RemoveSpaceData> getCellLayoutSpaceApp(CellLayout cellLayout, boolean isEditMode) {
        // Single-page form of getAllSpaceApp. Returns an empty list when isEditMode is false or
        // the layout is null. Otherwise it returns one RemoveSpaceData with the page's shortcut
        // views in row-major order.
        List<RemoveSpaceData> spaceCellList = new ArrayList<>();
        if (!isEditMode) {
            return spaceCellList;
        }
        if (cellLayout == null) {
            return spaceCellList;
        }
        RemoveSpaceData removeSpaceData = new RemoveSpaceData();
        List<SpaceData> spaceCellXY = new ArrayList<>();
        for (int y = 0; y < cellLayout.getCountY(); y++) {
            for (int x = 0; x < cellLayout.getCountX(); x++) {
                View view = cellLayout.getChildAt(x, y);
                if (view != null) {
                    SpaceData spaceData = new SpaceData();
                    ItemInfo itemInfo = (ItemInfo) view.getTag();
                    if (itemInfo instanceof ShortcutInfo) {
                        spaceData.setItemInfo(itemInfo);
                        spaceData.setView(view);
                        spaceData.setCellLayout(cellLayout);
                        spaceCellXY.add(spaceData);
                    }
                }
            }
        }
        removeSpaceData.setCellLayout(cellLayout);
        removeSpaceData.setSpaceList(spaceCellXY);
        spaceCellList.add(removeSpaceData);
        return spaceCellList;
    }


    /*恢复保存的位置并取消选中*/
    public static void cancelAddViewCellLayout(Launcher launcher, List<SaveData> selectList) {
        // Undoes a pending move using the SaveData taken by startAnimation. Each view is shown
        // again, its item gets back the saved cell, and the view is removed and re-added on the
        // workspace at that cell. Icons are then marked unselected with value 0, whatever the
        // mode, and every entry's select flag is cleared.
        for (int i = 0; i < selectList.size(); i++) {
            View view = selectList.get(i).getView();
            ItemInfo itemInfo = selectList.get(i).getItemInfo();
            view.setVisibility(View.VISIBLE);
            itemInfo.cellX = selectList.get(i).getCellX();
            itemInfo.cellY = selectList.get(i).getCellY();

            try {
                launcher.getWorkspace().removeView(view);
                launcher.getWorkspace().addInScreen(view, itemInfo);
            } catch (Exception e) {
                launcher.getWorkspace().removeView(view);
                launcher.getWorkspace().addInScreen(view, itemInfo);
            }

            if ((view instanceof BubbleTextView)) {
                BubbleTextView icon = (BubbleTextView) view;
                itemInfo.setIconSelect(0);
                icon.cancelSelectIcon((ShortcutInfo) itemInfo);
            }
            selectList.get(i).setSelect(false);
        }
    }

    /**
     * Animates each selected item's drag view to the item's current cell, using the same fixed
     * timing arguments as startAnimation. dragViewList must be index-aligned with
     * launcher.getSelectList() and at least as long. Only the result of the last call is returned,
     * and false for an empty selection.
     */
    public static boolean endAnimation(Launcher launcher, List<DragView> dragViewList) {
        List<OperateData> selectList = launcher.getSelectList();
        boolean anim = false;
        for (int i = 0; i < selectList.size(); i++) {
            ItemInfo itemInfo = selectList.get(i).getItemInfo();
            CellLayout cellLayout = launcher.getCellLayout(itemInfo.container, itemInfo.screenId);
            anim = cellLayout.animateChildToPosition(dragViewList.get(i), itemInfo.cellX,
                    itemInfo.cellY, 300, 0, true, true);
        }
        return anim;
    }

    /* 处于操作模式下*/
    public static boolean isEditMode() {
        // operationMode 8 means not editing; every other value counts as edit mode, including 5
        // and 7 below.
        return MyApplication.getInstance().operationMode != 8;
    }

    /**
     * Only mode 7 counts as remove mode.
     */
    public static boolean isRemoveMode() {
        return MyApplication.getInstance().operationMode == 7;
    }

    /**
     * Modes 7 and 5 both count here, so remove mode is also an enter mode.
     */
    public static boolean isEnterMode() {
        return MyApplication.getInstance().operationMode == 7
                || MyApplication.getInstance().operationMode == 5;
    }

    /**
     * Works like cancelSelect on SaveData, but leaves the icon-select value unchanged; only the
     * icon view and the select flag are reset.
     */
    @Deprecated
    public static void cancelSelectSave(List<SaveData> selectList) {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getView() instanceof BubbleTextView) {
                BubbleTextView bubbleTextView = (BubbleTextView) selectList.get(i).getView();
                ShortcutInfo info = (ShortcutInfo) selectList.get(i).getItemInfo();
                bubbleTextView.cancelSelectIcon(info);
            }
            selectList.get(i).setSelect(false);
        }
    }

    /**
     * Sets the icon-select value of every shortcut on every page, including shortcuts inside
     * folders, and then refreshes its icon. The value is -1 when isSelect is true and 0 otherwise.
     * Folder contents are reached page by page through the folder's own views, so only items that
     * have a view on a folder page are changed.
     */
    public static void setIconWorkEditMode(Workspace workspace, boolean isSelect) {
        int n = 0;
        if (isSelect) {
            n = -1;
        }

        for (int j = 0; j < workspace.getWorkspaceScreens().size(); j++) {
            long screenId = workspace.getScreenIdForPageIndex(j);
            CellLayout layout = workspace.getScreenWithId(screenId);
            for (int y = 0; y < layout.getCountY(); y++) {
                for (int x = 0; x < layout.getCountX(); x++) {
                    View v = layout.getChildAt(x, y);
                    if (v != null) {
                        ItemInfo info = (ItemInfo) v.getTag();
                        if (info instanceof ShortcutInfo) {
                            if (v instanceof BubbleTextView) {
                                BubbleTextView bubbleTextView = (BubbleTextView) v;
                                info.setIconSelect(n);
                                bubbleTextView.setSelectIcon((ShortcutInfo) info);
                            }
                        } else if (info instanceof FolderInfo) {
                            if (v instanceof FolderIcon) {
                                FolderIcon folderIcon = (FolderIcon) v;
                                Folder folder = folderIcon.getFolder();
                                int pageCount = folder.getContentPageCount();
                                for (int i = 0; i < pageCount; i++) {
                                    List<BubbleTextView> list = folder.getItemsOnPage(i);
                                    for (int k = 0; k < list.size(); k++) {
                                        BubbleTextView bubbleTextView = list.get(k);
                                        ShortcutInfo info1 = (ShortcutInfo) bubbleTextView.getTag();
                                        info1.setIconSelect(n);
                                        bubbleTextView.setSelectIcon(info1);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * When nGroup is true, builds a folder at folderInfo's cell from the selected views; views
     * with a null tag are skipped. The tag cast assumes every selected view holds a ShortcutInfo.
     * Each item's cellX and cellY are reset to -1, so it keeps no workspace cell.
     * prepareCreateAnimation runs on initView before the items are added to the new folder icon.
     */
    public static void createGroup(Launcher launcher, boolean nGroup, List<GroupData> nSelectList, View initView, CellLayout cellLayout, FolderInfo folderInfo) {
        if (!nGroup) {
            return;
        }
        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
        for (int i = 0; i < nSelectList.size(); i++) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) nSelectList.get(i).getView().getTag();
            if (shortcutInfo != null) {
                shortcutInfoList.add(shortcutInfo);
            }
        }
        FolderIcon folderIcon = launcher.addFolder(cellLayout, folderInfo.container, folderInfo.screenId, folderInfo.cellX, folderInfo.cellY);
        for (int j = 0; j < shortcutInfoList.size(); j++) {
            shortcutInfoList.get(j).cellX = -1;
            shortcutInfoList.get(j).cellY = -1;
        }
        folderIcon.prepareCreateAnimation(initView);
        for (int k = 0; k < shortcutInfoList.size(); k++) {
            folderIcon.addItem(shortcutInfoList.get(k));
        }
    }

    /**
     * Refreshes each folder's preview with updatePreviewItems(true); a null list or null entries
     * are skipped.
     */
    public static void updateFolderIcon(List<FolderIcon> folderIconList) {
        if (folderIconList == null) {
            return;
        }
        for (int i = 0; i < folderIconList.size(); i++) {
            FolderIcon folderIcon = folderIconList.get(i);
            if (folderIcon != null) {
                folderIcon.updatePreviewItems(true);
            }
        }
    }

    /*选择区域*/
    public static void setSelect(List<OperateData> selectList) {
        // Marks every entry selected. BubbleTextView icons get icon-select value 1 and are
        // redrawn, and every entry's select flag is set whatever its view type.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getView() instanceof BubbleTextView) {
                BubbleTextView bubbleTextView = (BubbleTextView) selectList.get(i).getView();
                ShortcutInfo info = (ShortcutInfo) selectList.get(i).getItemInfo();
                info.setIconSelect(1);
                bubbleTextView.setSelectIcon(info);
            }
            selectList.get(i).setSelect(true);
        }
    }

    /**
     * Wraps each selected entry with the page that holds it, found by its screenId, and a flag
     * saying whether its view's tag is a ShortcutInfo. isAboveShortcut reads that flag. The page
     * is null when getScreenWithId finds no page for that id.
     */
    public static List<GroupData> getGroupData(Workspace workspace, List<OperateData> selectList) {
        List<GroupData> newSelectList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            GroupData groupData = new GroupData();
            ItemInfo itemInfo = selectList.get(i).getItemInfo();
            CellLayout cellLayout = workspace.getScreenWithId(itemInfo.screenId);
            View view = selectList.get(i).getView();
            boolean shortcut = view.getTag() instanceof ShortcutInfo ? true : false;
            groupData.setCellLayout(cellLayout);
            groupData.setView(view);
            groupData.setShortCut(shortcut);
            groupData.setItemInfo(itemInfo);
            newSelectList.add(groupData);
        }
        return newSelectList;
    }

    /*找到每个应用对应的控件*/
    public static List<OperateData> getItemView(Launcher launcher, List<ItemInfo> itemInfoList) {
        // Pairs each item with the view at its cell in its container. Items whose container has no
        // layout, or whose cell is empty, are dropped, so the result can be shorter than the input
        // and indexes need not line up.
        List<OperateData> operateDataList = new ArrayList<>();
        for (int i = 0; i < itemInfoList.size(); i++) {
            OperateData operateData = new OperateData();
            ItemInfo info = itemInfoList.get(i);
            CellLayout cellLayout = launcher.getCellLayout(info.container, info.screenId);
            if (cellLayout != null) {
                View view = cellLayout.getChildAt(info.cellX, info.cellY);
                if (view != null) {
                    operateData.setItemInfo(info);
                    operateData.setView(view);
                    operateData.setSelect(false);
                    operateDataList.add(operateData);
                }
            }
        }
        return operateDataList;
    }

    /**
     * True only if every entry is a shortcut; an empty list gives true.
     */
    public static boolean isAboveShortcut(List<GroupData> nSelectList) {
        boolean reset = true;
        for (int i = 0; i < nSelectList.size(); i++) {
            if (!nSelectList.get(i).isShortCut()) {
                reset = false;
            }
        }
        return reset;
    }

    /**
     * True when the top row (y 0) of the layout holds no child, or when the layout is null.
     */
    public static boolean isEnoughPosition(CellLayout deviceLayout) {
        boolean reset = true;
        if (deviceLayout != null) {
            for (int i = 0; i < deviceLayout.getCountX(); i++) {
                View view = deviceLayout.getChildAt(i, 0);
                if (view != null) {
                    reset = false;
                }
            }
        }
        return reset;
    }

    /**
     * Shifts the hotseat icons left to close gaps, keeping their order, and saves each with
     * container -101, screen -1 and a 1x1 span. Example: icons at columns 0, 2 and 3 move to 0, 1
     * and 2. The scan runs from 0 to numHotseatIcons inclusive. An icon's new column is never
     * greater than its old one, so the scan never meets an icon it has already moved. Only layout
     * params change here; requestLayout applies the new columns.
     */
    public static void resetHotSeatChild(Launcher launcher) {

        int columnCount = launcher.getDeviceProfile().inv.numHotseatIcons;
        int index = 0;
        for (int x = 0; x <= columnCount; x++) {
            View view = launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(x, 0);
            if (view != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                lp.cellX = index;
                index++;
                ItemInfo itemInfo = (ItemInfo) view.getTag();
                launcher.getModelWriter().modifyItemInDatabase(itemInfo, -101L, -1L, lp.cellX, lp.cellY, 1, 1);
            }
        }
        launcher.getHotseat().getLayout().getShortcutsAndWidgets().requestLayout();
    }

    /**
     * True if any bound widget's provider class name equals the wallpaper widget class below,
     * whatever package provides it. Widgets without a provider are skipped.
     */
    public static boolean hasWallpaperWidget(Launcher launcher) {
        BgDataModel bgDataModel = launcher.getBgDataModel();
        List<LauncherAppWidgetInfo> appWidgets = bgDataModel.appWidgets;
        for (LauncherAppWidgetInfo launcherAppWidgetInfo : appWidgets) {
            if (launcherAppWidgetInfo.providerName != null) {
                if ("android.launcher.widget.WidgetWallpaper".equals(launcherAppWidgetInfo.providerName.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any bound widget's provider class name equals the settings widget class below;
     * widgets without a provider are skipped.
     */
    public static boolean hasSettingsWidget(Launcher launcher) {
        BgDataModel bgDataModel = launcher.getBgDataModel();
        List<LauncherAppWidgetInfo> appWidgets = bgDataModel.appWidgets;
        for (LauncherAppWidgetInfo launcherAppWidgetInfo : appWidgets) {
            if (launcherAppWidgetInfo.providerName != null) {
                if ("android.launcher.widget.WidgetSettings".equals(launcherAppWidgetInfo.providerName.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one item's itemType is -101; a null or empty list gives false.
     */
    public static boolean hasHostApp(List<ItemInfo> selectList) {
        if (selectList == null) {
            return false;
        }
        for (int i = 0; i < selectList.size(); i++) {
            ItemInfo info = selectList.get(i);
            if (info.itemType == -101) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts hotseat children in columns 0 to 5 of row 0, a fixed range of six columns whatever
     * the profile's icon count. Returns 0 when there is no hotseat or hotseat layout.
     */
    public static int getHotSeatChildSize(Launcher launcher) {
        int columnCount = launcher.getDeviceProfile().inv.numHotseatIcons;
        int size = 0;
        if (launcher.getHotseat() == null || launcher.getHotseat().getLayout() == null) {
            return size;
        }
        for (int x = 0; x <= 5; x++) {
            View view = launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(x, 0);
            if (view != null) {
                size++;
            }
        }
        return size;
    }

    /*列表中位于底部栏的应用数量*/
    public static int getHotSeatChildSizeList(List<ItemInfo> itemInfoList) {
        // Counts items whose container is -101, the container the hotseat helpers save to; a null
        // list gives 0.
        int size = 0;
        if (itemInfoList == null) {
            return size;
        }
        for (int i = 0; i < itemInfoList.size(); i++) {
            if (itemInfoList.get(i).container == -101L) {
                size++;
            }
        }
        return size;
    }

    /**
     * Packs the hotseat left like resetHotSeatChild, but each moved view is also removed and its
     * item bound again with bindItems(false). Example: icons at columns 1 and 4 are saved as 0 and
     * 1 and redrawn there. The layout used for removal is looked up from the item's own container
     * and screen.
     */
    public static void resetHotSeatLayout(Launcher launcher) {
        int columnCount = launcher.getDeviceProfile().inv.numHotseatIcons;
        int index = 0;
        List<ItemInfo> addItemInfoList = new ArrayList<>();
        for (int x = 0; x <= columnCount; x++) {
            View view = launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(x, 0);
            if (view != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                lp.cellX = index;
                index++;
                ItemInfo itemInfo = (ItemInfo) view.getTag();
                launcher.getModelWriter().modifyItemInDatabase(itemInfo, -101L, -1L, lp.cellX, lp.cellY, 1, 1);
                addItemInfoList.add(itemInfo);
                CellLayout cellLayout = launcher.getCellLayout(itemInfo.container, itemInfo.screenId);
                cellLayout.removeView(view);
            }
        }
        launcher.getHotseat().getLayout().getShortcutsAndWidgets().requestLayout();
        launcher.bindItems(addItemInfoList, false);
    }

    /**
     * Saves each selected item's cell, view and select flag in a SaveData, then animates its view
     * toward (x, y) on its own page. Items whose container has no layout are saved but not moved.
     * The returned list, in the same order as launcher.getSelectList(), is what
     * cancelAddViewCellLayout restores from.
     */
    public static List<SaveData> startAnimation(Launcher launcher, int x, int y) {
        List<OperateData> selectList = launcher.getSelectList();
        List<SaveData> saveDataList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            ItemInfo itemInfo = selectList.get(i).getItemInfo();
            CellLayout cellLayout = launcher.getCellLayout(itemInfo.container, itemInfo.screenId);
            View view = selectList.get(i).getView();
            SaveData saveData = new SaveData();
            saveData.setCellY(itemInfo.cellY);
            saveData.setCellX(itemInfo.cellX);
            saveData.setItemInfo(itemInfo);
            saveData.setView(view);
            saveData.setSelect(selectList.get(i).isSelect());
            /*储存原来的位置与选择状态*/
            saveDataList.add(saveData);
            if (cellLayout != null) {
                cellLayout.animateChildToPosition(view, x, y, 300, 0, true,
                        false);
            }
        }

        return saveDataList;
    }

    /**
     * Keeps the apps whose component class name appears in mPackageList. Matching is by class
     * name, not package name, and apps without a component are skipped.
     */
    public static List<ItemInfo> getAppItem(List<String> mPackageList, List<AppInfo> appsList) {
        List<ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < appsList.size(); i++) {
            AppInfo info = appsList.get(i);
            if (info.componentName != null) {
                if (mPackageList.contains(info.componentName.getClassName())) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Copies items from hideDrawerAppList as shortcuts for the bottom row of page 0. Only items
     * whose intent component belongs to one of the messaging, email, gallery or settings packages
     * listed below are kept. Items with container -101 are skipped. Each copy keeps its id and
     * cellX. cellY is set to numRows - 1 (for example, 4 on a 5-row grid), overwriting the copied
     * value.
     */
    public static List<ItemInfo> getDefaultApp(Launcher launcher, List<ItemInfo> hideDrawerAppList) {
        List<ItemInfo> list = new ArrayList<>();
        InvariantDeviceProfile idp = LauncherAppState.getIDP(launcher);
        for (ItemInfo info : hideDrawerAppList) {
            if (info.container == -101L) {
                continue;
            }
            ShortcutInfo itemInfo = new ShortcutInfo();
            Intent intent = info.getIntent();
            itemInfo.intent = intent;
            itemInfo.id = info.id;
            itemInfo.itemType = info.itemType;
            itemInfo.container = -100L;
            itemInfo.screenId = 0L;
            itemInfo.cellX = info.cellX;
            itemInfo.cellY = info.cellY;
            itemInfo.spanX = info.spanX;
            itemInfo.spanY = info.spanY;
            itemInfo.minSpanX = info.minSpanX;
            itemInfo.minSpanY = info.minSpanY;
            itemInfo.rank = info.rank;
            itemInfo.title = info.title;
            itemInfo.contentDescription = info.contentDescription;
            itemInfo.cellY = idp.numRows - 1;
            if (itemInfo.intent != null) {
                if (itemInfo.intent.getComponent() != null) {
                    // A package not listed falls through the switch and the item is dropped; items
                    // without an intent or a component are dropped as well.
                    switch (itemInfo.intent.getComponent().getPackageName()) {
                        //短信
                        case "com.google.android.apps.messaging":
                        case "com.android.mms":
                        case "com.samsung.android.messaging":
                            list.add(itemInfo);
                            break;

                        // 发邮件的
                        case "com.samsung.android.email.provider":
                        case "com.android.email":
                            list.add(itemInfo);
                            break;

                        //打相册的
                        case "com.sec.android.gallery3d":
                        case "com.android.gallery3d":
                            list.add(itemInfo);
                            break;

                        //设置
                        case "com.android.settings":
                            list.add(itemInfo);
                            break;
                    }
                }
            }
        }
        return list;
    }

    /*创建跳转到应用市场的推荐应用图标*/
    public static ShortcutInfo createShortcutInfo(Launcher launcher, GiftEntityCompat giftEntityCompat, boolean mIsAdSource) {
        // Builds a shortcut that opens an app-store details page for the gift entity's package,
        // with a referrer query that includes LaunchPrefs.getReferrerTag(). Returns null when
        // there is no LauncherAppState or entity. The shortcut sits on page 0 with no cell (-1,
        // -1), and its id comes from the current time in milliseconds. Its icon is made from the
        // entity's icon, or from the icon cache's default icon for the user when that gives null.
        LauncherAppState appState = LauncherAppState.getInstance(launcher);
        if (appState == null || giftEntityCompat == null) {
            return null;
        }
        AppEntity entity = giftEntityCompat.getEntity();
        Uri uri = Uri.parse("market://details?id=" + entity.getPackageName()
                + "&referrer=utm_source%3Dexamplevendor_drawer_" + LaunchPrefs.getReferrerTag()
                + "%26utm_medium%3Dclick_download");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        intent.setData(uri);
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.mIsAdSource = mIsAdSource;
        shortcutInfo.id = System.currentTimeMillis();
        shortcutInfo.title = Utilities.trim(entity.getTitle());
        shortcutInfo.user = android.os.Process.myUserHandle();
        shortcutInfo.screenId = 0L;
        shortcutInfo.cellY = -1;
        shortcutInfo.cellX = -1;
        shortcutInfo.container = -100L;
        shortcutInfo.contentDescription = UserManagerCompat.getInstance(appState.getContext())
                .getBadgedLabelForUser(shortcutInfo.title, shortcutInfo.user);
        shortcutInfo.intent = intent;
        LauncherIcons launcherIcons = LauncherIcons.obtain(appState.getContext());
        BitmapInfo bitmapInfo = launcherIcons.createIconBitmap(giftEntityCompat.getAppIcon());
        // The LauncherIcons instance is returned with recycle() as soon as the bitmap is made;
        // only the resulting BitmapInfo is used after this.
        launcherIcons.recycle();
        if (bitmapInfo == null) {
            bitmapInfo = appState.getIconCache().getDefaultIcon(shortcutInfo.user);
        }
        bitmapInfo.applyTo(shortcutInfo);
        return shortcutInfo;
    }

    /**
     * Keeps the items whose target component has a class name that drawerDao.isExitItem does not
     * report. Items without a component or class name are dropped.
     */
    public static List<ItemInfo> filterExitApp(List<ItemInfo> addList, DrawerDao drawerDao) {
        List<ItemInfo> list = new ArrayList<>();
        for (ItemInfo info : addList) {
            if (info.getTargetComponent() != null && info.getTargetComponent().getClassName() != null && !drawerDao.isExitItem(info.getTargetComponent().getClassName())) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Returns package names of items that have a target component, in list order. Items without
     * one are skipped, so the result can be shorter than the input.
     */
    public static List<String> getAppPackageName(List<ItemInfo> oldSelectList) {
        List<String> packageNameList = new ArrayList<>();
        for (int i = 0; i < oldSelectList.size(); i++) {  /*原始选择list*/
            ItemInfo itemInfo = oldSelectList.get(i);
            if (itemInfo.getTargetComponent() != null) {
                packageNameList.add(itemInfo.getTargetComponent().getPackageName());
            }
        }
        return packageNameList;
    }

    /**
     * Returns class names, skipping the same items as getAppPackageName, so the two lists stay
     * index-aligned.
     */
    public static List<String> getAppClassName(List<ItemInfo> oldSelectList) {
        List<String> packageNameList = new ArrayList<>();
        for (int i = 0; i < oldSelectList.size(); i++) {  /*原始选择list*/
            ItemInfo itemInfo = oldSelectList.get(i);
            if (itemInfo.getTargetComponent() != null) {
                packageNameList.add(itemInfo.getTargetComponent().getClassName());
            }
        }
        return packageNameList;
    }

    /**
     * Deletes the given items and widgets from the database only; views on screen are left as they
     * are.
     */
    public static void clearWorkspace(Launcher mLauncher, List<ItemInfo> itemsList, List<LauncherAppWidgetInfo> widgetsList) {
        for (int i = 0; i < itemsList.size(); i++) {
            ItemInfo itemInfo = itemsList.get(i);
            mLauncher.getModelWriter().deleteItemFromDatabase(itemInfo);
        }
        for (int i = 0; i < widgetsList.size(); i++) {
            LauncherAppWidgetInfo appWidgetInfo = widgetsList.get(i);
            mLauncher.getModelWriter().deleteItemFromDatabase(appWidgetInfo);
        }
    }

    /**
     * Returns the items whose container is -101, in input order.
     */
    public static List<ItemInfo> getHostList(Launcher mLauncher, List<ItemInfo> addList) {
        List<ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < addList.size(); i++) {
            ItemInfo itemInfo = addList.get(i);
            if (itemInfo.container == -101L) {
                list.add(itemInfo);
            }
        }
        return list;
    }

    /**
     * Picks from oldSelectList the items whose package and class both occur in addList. The two
     * names are checked against separate lists, so an item matches when its package appears on one
     * entry of addList and its class on another. Example: an addList holding (p1, c1) and (p2, c2)
     * also matches an item (p1, c2).
     */
    public static List<ItemInfo> getRemoveWorkspaceApp(List<ItemInfo> oldSelectList, List<ItemInfo> addList) {
        List<ItemInfo> itemInfoList = new ArrayList<>();
        List<String> packageNameList = getAppPackageName(addList);
        List<String> classNameList = getAppClassName(addList);
        for (int i = 0; i < oldSelectList.size(); i++) {  /*原始选择list*/
            ItemInfo itemInfo = oldSelectList.get(i);
            ComponentName component = itemInfo.getTargetComponent();
            if (component != null) {
                if (packageNameList.contains(component.getPackageName())
                        && classNameList.contains(component.getClassName())) {
                    itemInfoList.add(oldSelectList.get(i));
                }
            }
        }
        return itemInfoList;
    }

    /*保存移除的应用*/
    public static void saveRemoveApp(RecentlyAppDao recentlyAppDao, List<ItemInfo> addList) {
        // Stores each item in the hidden-app store as an AppInfo copy of its position, type,
        // spans, rank, title and intent. Items without an intent, or without an intent component,
        // are skipped.
        for (int i = 0; i < addList.size(); i++) {
            ItemInfo info = addList.get(i);
            AppInfo itemInfo = new AppInfo();
            itemInfo.id = info.id;
            itemInfo.itemType = info.itemType;
            itemInfo.container = info.container;
            itemInfo.screenId = info.screenId;
            itemInfo.cellX = info.cellX;
            itemInfo.cellY = info.cellY;
            itemInfo.spanX = info.spanX;
            itemInfo.spanY = info.spanY;
            itemInfo.minSpanX = info.minSpanX;
            itemInfo.minSpanY = info.minSpanY;
            itemInfo.rank = info.rank;
            itemInfo.title = info.title;
            itemInfo.contentDescription = info.contentDescription;
            itemInfo.intent = info.getIntent();
            if (itemInfo.getIntent() == null) {
                continue;
            }
            if (itemInfo.getIntent().getComponent() != null) {
                recentlyAppDao.addHideWorkspaceApp(itemInfo);
            }
        }
    }

    /**
     * Removes each page holding no apps from the workspace view, then calls
     * removeExtraEmptyScreen(true, true). The page count is read once before the loop, and each
     * pass looks up its page by index at that moment.
     */
    public static void removeAllEmptyWorkScreen(Workspace workspace) {
        int pageCount = workspace.getWorkspaceScreens().size();
        for (int i = 0; i < pageCount; i++) {
            long idForScreen = workspace.getScreenIdForPageIndex(i);
            CellLayout cellLayout = workspace.getScreenWithId(idForScreen);
            if (cellLayout.getAppSize() == 0) {  //若其他页面空了，则删除空余的页面
                workspace.removeView(cellLayout);
            }
        }
        workspace.removeExtraEmptyScreen(true, true);
    }


    /**
     * For each item, removes the view at its cell when its container has a layout. It then deletes
     * the item's database row whether or not a view was found.
     */
    public static void removeViewList(Launcher launcher, List<ItemInfo> addList, BgDataModel data) {
        for (int i = 0; i < addList.size(); i++) {
            ItemInfo info = addList.get(i);
            CellLayout cellLayout = launcher.getCellLayout(info.container, info.screenId);
            if (cellLayout != null) {
                View view = cellLayout.getChildAt(info.cellX, info.cellY);
                if (view != null) {
                    cellLayout.removeView(view);
                }
            }
            launcher.getModelWriter().deleteItemFromDatabase(info);
        }
    }

    /**
     * Removes from every folder the contents whose target package is in removeList. A null map is
     * ignored, and a null removeList removes nothing.
     */
    public static void removeFolderItem(List<String> removeList, LongArrayMap<FolderInfo> sFolders) {
        if (sFolders == null) {
            return;
        }
        List<ShortcutInfo> tempList = new ArrayList<>();
        for (int i = 0; i < sFolders.size(); i++) {
            //在该文件夹里面是否存在list中的应用,然后进行删除
            FolderInfo info = sFolders.valueAt(i);
            for (ShortcutInfo applicationInfo : info.contents) {
                if (applicationInfo.getTargetComponent() != null) {
                    if (removeList != null && removeList.contains(applicationInfo.getTargetComponent().getPackageName())) {
                        tempList.add(applicationInfo);
                    }
                }
            }
            // Matches are removed only after the scan over info.contents has finished, so that
            // list is not changed while it is being iterated.
            for (ShortcutInfo t : tempList) {
                info.remove(t, false);
            }
            // Cleared for each folder, so one folder's matches are not removed again from the next
            // folder.
            tempList.clear();
        }
    }

    /**
     * Sends the user to a screen for choosing the default home app; a null context does nothing.
     * clearDefaultLauncher runs first, then the platform's home settings action is tried. If no
     * activity handles that action, a device flagged by PhoneSystem gets a toast and a settings
     * page. Other devices get a toast and the platform resolver for a home intent. If that also
     * throws, a toast and the general settings screen follow.
     */
    public static void getToSettingLauncher(Context context, boolean hasOtherLauncher) {
        if (context == null) {
            return;
        }
        clearDefaultLauncher(context);
        try {
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (ActivityNotFoundException e) {
            //部分机型不存在该action
            try {
                if (PhoneSystem.isHuawei()) {
                    ToastCommon.toastShow(context, Gravity.BOTTOM);
                    // On API 28 and later a settings dashboard activity is opened by component;
                    // earlier versions use the vendor resolver helper below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { /*华为9以上版本*/
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
                        intent.setComponent(comp);
                        context.startActivity(intent);
                    } else {
                        startHuaweiSettingActOfDefLauncher(context);
                    }
                } else {
                    ToastCommon.toastTopShow(context, Gravity.TOP);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setComponent(new ComponentName("android",
                            "com.android.internal.app.ResolverActivity"));
                    context.startActivity(intent);
                }
            } catch (Exception error) {
                ToastCommon.toastShow(context, Gravity.BOTTOM);
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    /**
     * Opens a vendor resolver activity for a home intent with the default and home categories. A
     * missing component throws, which getToSettingLauncher catches and answers with the general
     * settings screen.
     */
    public static void startHuaweiSettingActOfDefLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName comp = new ComponentName("com.huawei.android.internal.app", "com.huawei.android.internal.app.HwResolverActivity");
        intent.setComponent(comp);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * Opens the platform resolver activity for a home intent. It matches the fallback in
     * getToSettingLauncher but adds the default category and sets no new-task flag.
     */
    public static void startXiaomi(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName comp = new ComponentName("android", "com.android.internal.app.ResolverActivity");
        intent.setComponent(comp);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * Enables this app's Launcher component, starts a home intent, then returns the component to
     * its default enabled state. The home intent is started between the two setting changes.
     * DONT_KILL_APP keeps the process running through both changes.
     */
    public static void clearDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getPackageName(), Launcher.class.getName());
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.addCategory(Intent.CATEGORY_DEFAULT);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        context.startActivity(selector);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    /**
     * Registers the fixed launcher component as the preferred home activity. Every activity
     * answering a home intent goes into the set it is preferred over. The match value comes from
     * that component's own ResolveInfo. When the component is not among the results, nothing is
     * registered.
     */
    public static void initLauncher(Context context) {
        ComponentName launcherComp = new ComponentName("launcher.desktop", "android.launcher.Launcher");
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        PackageManager pm = context.getPackageManager();
        //queryIntentActivities获取所有可选的Activity
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps == null) {
            return;
        }
        ComponentName[] set = new ComponentName[apps.size()];
        // Stays -1 only when the loop finds no entry with both the expected package and class.
        int bestMatch = -1; //本应用的匹配度
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo r = apps.get(i);
            set[i] = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            if ("android.launcher.Launcher".equals(r.activityInfo.name) && "launcher.desktop".equals(r.activityInfo.packageName)) {
                bestMatch = r.match;
            }
        }
        if (bestMatch == -1) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addPreferredActivity(filter, bestMatch, set, launcherComp);
    }


    /**
     * Calls the AppWidgetManager method named by the last argument through reflection, with an
     * (int, ComponentName) signature. Success means the method was found and the call did not
     * throw; the value the method returns is not read. Any error is printed and gives false.
     */
    private boolean bindAppWidgetId(AppWidgetManager msManager, int appWidgetId, ComponentName newWidget, String bindAppWidgetIdIfAllowed) {
        boolean success = false;
        try {
            Method method = msManager.getClass().getMethod(
                    bindAppWidgetIdIfAllowed,
                    new Class[]{int.class, ComponentName.class});
            try {
                method.invoke(msManager, new Object[]{appWidgetId, newWidget});
                success = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Calls setBindAppWidgetPermission(packageName, true) on AppWidgetManager through reflection
     * for this launcher's package. A missing method or a failed call is only printed.
     */
    public void addWidgetPermission(Launcher launcher, AppWidgetManager msManager) {
        // setBindAppWidgetPermission(String pkgName, boolean permission)
        try {
            Method m = msManager.getClass().getMethod("setBindAppWidgetPermission", new Class[]{String.class, boolean.class});
            try {
                m.invoke(msManager, new Object[]{launcher.getPackageName(), true});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Allocates a widget id from a host with id 1024 and binds it to the first installed provider
     * from the given package. It returns early when there is no provider list or no such provider.
     * Above SDK 15 it tries bindAppWidgetIdIfAllowed; if that fails it grants itself bind
     * permission and retries once. Older versions use bindAppWidgetId.
     */
    private void addRecommendationsWidget(Launcher launcher) {
        ComponentName mSignComponentName = null;
        AppWidgetHost msHost = new AppWidgetHost(launcher, 1024);
        int appWidgetId = msHost.allocateAppWidgetId();
        AppWidgetManager msManager = AppWidgetManager.getInstance(launcher);
        List<AppWidgetProviderInfo> all = msManager.getInstalledProviders();
        if (all == null) {
            return;
        }
        for (int i = 0, n = all.size(); i < n; i++) {
            if (all.get(i).provider != null) {
                if (all.get(i).provider.getPackageName().equals("com.xxxx.android.xxxx")) {
                    mSignComponentName = all.get(i).provider;
                    break;
                }
            }
        }
        if (mSignComponentName == null) {
            return;
        }
        boolean isSuccess = true;
        // Build.VERSION.SDK is a string, so it is parsed with Integer.valueOf before the
        // comparison.
        if (Integer.valueOf(Build.VERSION.SDK) > 15) {
            isSuccess = bindAppWidgetId(msManager, appWidgetId, mSignComponentName, "bindAppWidgetIdIfAllowed");

            if (!isSuccess) {
                //先授权再重新绑定
                addWidgetPermission(launcher, msManager);
                isSuccess = bindAppWidgetId(msManager, appWidgetId, mSignComponentName, "bindAppWidgetIdIfAllowed");
                if (!isSuccess) {
                    return;
                }
            }
        } else {
            isSuccess = bindAppWidgetId(msManager, appWidgetId, mSignComponentName, "bindAppWidgetId");
            if (!isSuccess) {
                return;
            }
        }
    }

    /**
     * Builds a FolderInfo for grouping and picks its cell. It first uses the lowest empty cell on
     * the dragging page. When that page is full, it uses the first later page with room from
     * getMinCellXY; when none has room, it inserts a new page at the end with the largest id plus
     * one. The folder takes the operated item's id and spans, type 2, container -100 and the
     * folder title resource. The method then switches to the chosen page.
     */
    public static FolderInfo setGroupInfo(Context context, Workspace workspace, OperateData operateData, long draggingId) {
        ArrayList<Long> orderScreenIdsList = Launcher.getOrderedScreenIds();
        if (orderScreenIdsList == null) {
            return null;
        }
        ItemInfo itemInfo = operateData.getItemInfo();
        long idForScreen = draggingId;
        CellLayout cellLayout = workspace.getScreenWithId(idForScreen);
        int emptySpace = cellLayout.getEmptySpaceCount(); /*空余数量*/
        int[] cellXY;
        long maxId = getMaxScreenId(orderScreenIdsList);
        // Computed before any insert, so ids [0, 1, 2] give 3, the id used for a page inserted
        // below.
        long screenIdNext = ++maxId;
        cellXY = cellLayout.getMinEmptySpaceCellXY();
        boolean isShow = false;
        if (emptySpace <= 0) {
            GroupPositionData groupPositionData = getMinCellXY(idForScreen, workspace, orderScreenIdsList);
            if (groupPositionData == null) { //后面的页面也没有空位，新增一页
                workspace.insertNewWorkspaceScreen(screenIdNext, workspace.getPageCount());
                isShow = true;
            } else {
                cellXY = groupPositionData.getCellXY();
                cellLayout = groupPositionData.getCellLayout();
            }
        }
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.cellX = cellXY[0];
        folderInfo.cellY = cellXY[1];
        folderInfo.spanX = itemInfo.spanX;
        folderInfo.spanY = itemInfo.spanY;
        folderInfo.id = itemInfo.id;
        folderInfo.itemType = 2;
        folderInfo.container = -100L;
        folderInfo.screenId = isShow ? screenIdNext : workspace.getIdForScreen(cellLayout);
        folderInfo.title = context.getResources().getText(R.string.folder_name);
        workspace.setCurrentPage(orderScreenIdsList.indexOf(folderInfo.screenId));
        // The stored order is reloaded from the database and saved only when the folder's page id
        // is missing from it, so an existing page causes no write.
        ArrayList<Long> orderScreenIdsListLast = LauncherModel.loadWorkspaceScreensDb(context);
        if (!orderScreenIdsListLast.contains(folderInfo.screenId)) {
            orderScreenIdsListLast.add(folderInfo.screenId);
            LauncherModel.updateWorkspaceScreenOrder(context, orderScreenIdsListLast);
        }
        return folderInfo;
    }

    /**
     * True if any item in oldSelectList shares a package with itemInfo1; items without a component
     * are skipped. itemInfo1 must have a target component.
     */
    public static boolean isExitFolder(List<ItemInfo> oldSelectList, ItemInfo itemInfo1) {
        boolean have = false;
        for (ItemInfo info : oldSelectList) {
            ComponentName name = info.getTargetComponent();
            if (name != null) {
                if (name.getPackageName() != null) {
                    if (name.getPackageName().equals(itemInfo1.getTargetComponent().getPackageName())) {
                        return true;
                    }
                }

            }
        }
        return have;
    }

    /**
     * Parses an intent URI with no flags. A null or empty string, or one that fails to parse,
     * gives null.
     */
    public static Intent parseIntent(String uri) {
        Intent intent = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                intent = Intent.parseUri(uri, 0);
            }
        } catch (URISyntaxException e) {
        }
        return intent;
    }

    /**
     * Takes an item off the workspace. A shortcut whose container resolves to a FolderIcon is
     * removed from that folder's data, with true as the flag; any other shortcut has its view
     * removed. A folder has its listeners removed when its view is a FolderIcon, and then its view
     * is removed. Other item types are left alone.
     */
    public static void groupRemoveItem(Workspace workspace, ItemInfo itemInfo, View view) {
        if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            // The shortcut's container is looked up as an item id; a FolderIcon result means the
            // shortcut sits in that folder.
            View v = workspace.getHomescreenIconByItemId(itemInfo.container);
            if (v instanceof FolderIcon) {
                FolderInfo info = (FolderInfo) v.getTag();
                info.remove(shortcutInfo, true);
            } else {
                workspace.removeWorkspaceItem(view);
            }

        } else if (itemInfo instanceof FolderInfo) {
            View iconView = view;
            if (iconView instanceof FolderIcon) {
                FolderIcon folderIcon = (FolderIcon) iconView;
                folderIcon.removeListeners();
            }
            workspace.removeWorkspaceItem(iconView);
        }
    }

    /**
     * Returns the given list itself, neither copied nor filtered.
     */
    public static List<LauncherAppWidgetInfo> getDefaultWidget(List<LauncherAppWidgetInfo> widgetInfoList) {
        return widgetInfoList;
    }

    /**
     * Saves to the hidden-app store the removed shortcuts whose package and class each appear in
     * addList, checked separately as in getRemoveWorkspaceApp. A removed folder (itemType 2) has
     * all its contents saved without that filter. Anything else that is not a shortcut with a
     * component is skipped.
     */
    public static void saveRemoveHideApp(RecentlyAppDao recentlyAppDao, List<ItemInfo> removeList, List<ItemInfo> addList) {
        List<String> packageNameList = getAppPackageName(addList);
        List<String> classNameList = getAppClassName(addList);
        for (int i = 0; i < removeList.size(); i++) {
            ItemInfo info = removeList.get(i);
            if (info != null && info.getTargetComponent() != null && (info instanceof ShortcutInfo)) {
                String packageName = info.getTargetComponent().getPackageName();
                String className = info.getTargetComponent().getClassName();
                if (packageNameList.contains(packageName) && classNameList.contains(className)) {
                    addShortInfo(info, recentlyAppDao);
                }
            } else {
                if (info.itemType == 2) {
                    /*文件夹处理*/
                    FolderInfo itemInfo = new FolderInfo();
                    if (info instanceof FolderInfo) {
                        FolderInfo spaceItem = (FolderInfo) info;
                        itemInfo.options = spaceItem.options;
                        itemInfo.contents = spaceItem.contents;
                        for (int i1 = 0; i1 < spaceItem.contents.size(); i1++) {
                            addShortInfo(spaceItem.contents.get(i1), recentlyAppDao);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the item into a plain ShortcutInfo and passes it to saveRemoveApp. That method copies
     * it again into an AppInfo and skips it when the intent or its component is missing.
     */
    private static void addShortInfo(ItemInfo info, RecentlyAppDao recentlyAppDao) {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.intent = info.getIntent();
        shortcutInfo.id = info.id;
        shortcutInfo.itemType = info.itemType;
        shortcutInfo.container = info.container;
        shortcutInfo.screenId = info.screenId;
        shortcutInfo.cellX = info.cellX;
        shortcutInfo.cellY = info.cellY;
        shortcutInfo.spanX = info.spanX;
        shortcutInfo.spanY = info.spanY;
        shortcutInfo.minSpanX = info.minSpanX;
        shortcutInfo.minSpanY = info.minSpanY;
        shortcutInfo.rank = info.rank;
        shortcutInfo.title = info.title;
        shortcutInfo.contentDescription = info.contentDescription;
        shortcutInfo.getIntent().getComponent();
        saveRemoveApp(recentlyAppDao, Collections.singletonList(shortcutInfo));
    }

    /**
     * Adds items to the drawer store. For a folder (itemType 2), each content item is added on its
     * own. A FolderInfo copy sharing the same contents list and options is then added with
     * addFolder. Any other item goes through the DrawerDao form of addShortInfo.
     */
    public static void addCurrentItemToDrawerDao(List<ItemInfo> addList, DrawerDao drawerDao) {
        for (int i = 0; i < addList.size(); i++) {
            if (addList.get(i).itemType == 2) {
                FolderInfo itemInfo = new FolderInfo();
                ItemInfo spaceItem = addList.get(i);
                if (spaceItem instanceof FolderInfo) {
                    FolderInfo spaceItemAll = (FolderInfo) spaceItem;
                    itemInfo.options = spaceItemAll.options;
                    itemInfo.contents = spaceItemAll.contents;
                    for (int i1 = 0; i1 < spaceItemAll.contents.size(); i1++) {
                        // The DrawerDao overload is chosen because drawerDao's type is DrawerDao,
                        // so content items go to the drawer store rather than the hidden-app
                        // store.
                        addShortInfo(spaceItemAll.contents.get(i1), drawerDao);
                    }
                }

                itemInfo.id = spaceItem.id;
                itemInfo.itemType = spaceItem.itemType;
                itemInfo.container = spaceItem.container;
                itemInfo.screenId = spaceItem.screenId;
                itemInfo.cellX = spaceItem.cellX;
                itemInfo.cellY = spaceItem.cellY;
                itemInfo.spanX = spaceItem.spanX;
                itemInfo.spanY = spaceItem.spanY;
                itemInfo.minSpanX = spaceItem.minSpanX;
                itemInfo.minSpanY = spaceItem.minSpanY;
                itemInfo.rank = spaceItem.rank;
                itemInfo.title = spaceItem.title;
                itemInfo.contentDescription = spaceItem.contentDescription;
                drawerDao.addFolder(itemInfo);
            } else {
                ItemInfo spaceItem = addList.get(i);
                addShortInfo(spaceItem, drawerDao);
            }
        }
    }

    /**
     * Copies the item into a ShortcutInfo and adds it to the drawer store only when its intent has
     * a component. The parameter is a DrawerDao whatever its name says.
     */
    private static void addShortInfo(ItemInfo info, DrawerDao recentlyAppDao) {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.intent = info.getIntent();
        shortcutInfo.id = info.id;
        shortcutInfo.itemType = info.itemType;
        shortcutInfo.container = info.container;
        shortcutInfo.screenId = info.screenId;
        shortcutInfo.cellX = info.cellX;
        shortcutInfo.cellY = info.cellY;
        shortcutInfo.spanX = info.spanX;
        shortcutInfo.spanY = info.spanY;
        shortcutInfo.minSpanX = info.minSpanX;
        shortcutInfo.minSpanY = info.minSpanY;
        shortcutInfo.rank = info.rank;
        shortcutInfo.title = info.title;
        shortcutInfo.contentDescription = info.contentDescription;
        ComponentName component = shortcutInfo.getIntent().getComponent();
        if (component != null) {
            recentlyAppDao.add(shortcutInfo);
        }
    }


    /**
     * Adds a field-by-field copy of each widget to the drawer store, including widget id,
     * provider, user, restore state and install progress. bindOptions and pendingItemInfo are
     * assigned by reference, so the copy shares those objects with the original.
     */
    public static void addCurrentWidgetToDrawerDao(List<LauncherAppWidgetInfo> addList, DrawerDao drawerDao) {
        for (int i = 0; i < addList.size(); i++) {
            LauncherAppWidgetInfo itemInfo = new LauncherAppWidgetInfo();
            LauncherAppWidgetInfo spaceItem = addList.get(i);

            itemInfo.bindOptions = spaceItem.bindOptions;
            itemInfo.id = spaceItem.id;
            itemInfo.itemType = spaceItem.itemType;
            itemInfo.container = spaceItem.container;
            itemInfo.screenId = spaceItem.screenId;
            itemInfo.cellX = spaceItem.cellX;
            itemInfo.cellY = spaceItem.cellY;
            itemInfo.spanX = spaceItem.spanX;
            itemInfo.spanY = spaceItem.spanY;
            itemInfo.minSpanX = spaceItem.minSpanX;
            itemInfo.minSpanY = spaceItem.minSpanY;
            itemInfo.rank = spaceItem.rank;
            itemInfo.title = spaceItem.title;
            itemInfo.contentDescription = spaceItem.contentDescription;
            itemInfo.restoreStatus = spaceItem.restoreStatus;
            itemInfo.installProgress = spaceItem.installProgress;
            itemInfo.appWidgetId = spaceItem.appWidgetId;
            itemInfo.pendingItemInfo = spaceItem.pendingItemInfo;
            itemInfo.providerName = spaceItem.providerName;
            itemInfo.user = spaceItem.user;

            drawerDao.addWidget(itemInfo);
        }
    }
}
