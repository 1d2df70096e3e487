package android.launcher;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.launcher.allapps.AppsAdapter;
import android.launcher.databinding.LauncherBinding;
import android.launcher.databinding.SearchContainerWorkspaceBinding;
import android.launcher.databinding.TopBatchRemoveBinding;
import android.launcher.activity.ThemeActivity;
import android.launcher.databinding.AppIconBinding;
import android.launcher.databinding.BottomSettingBinding;
import android.launcher.databinding.WidgetClockBinding;
import android.launcher.databinding.WidgetGameBinding;
import android.launcher.databinding.WidgetSettingsBinding;
import android.launcher.databinding.WidgetWallpaperBinding;
import android.launcher.dialog.DefaultLauncherDialog;
import android.launcher.dragndrop.DragLayer;
import android.launcher.dragndrop.DragView;
import android.launcher.folder.Folder;
import android.launcher.folder.FolderIcon;
import android.launcher.model.BgDataModel;
import android.launcher.model.ModelWriter;
import android.launcher.negative.NegativeManager;
import android.launcher.search.SearchViewState;
import android.launcher.service.LockReceiver;
import android.launcher.setting.AppListUtils;
import android.launcher.setting.OperationUtils;
import android.launcher.setting.model.CellData;
import android.launcher.setting.adapter.BottomSettingAdapter;
import android.launcher.setting.adapter.CellLayoutPreviewAdapter;
import android.launcher.setting.model.GroupData;
import android.launcher.setting.model.GroupPositionData;
import android.launcher.setting.model.OperateData;
import android.launcher.setting.model.SaveData;
import android.launcher.setting.model.SettingData;
import android.launcher.setting.sql.DrawerDao;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.LauncherPreference;
import android.launcher.util.LongArrayMap;
import android.launcher.util.PrefUtils;
import android.launcher.views.CustomClockView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen (the HOME activity): pages of app icons, folders and the launcher's widgets,
 * the hotseat under them, the app drawer (swipe up) with its recent-apps row and the minus-one
 * panel (swipe right on the first page). A tap on an icon starts its app.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    private static final String WIDGET_PACKAGE = "android.launcher.widget.";
    /** The page order of the running launcher's workspace. */
    private static ArrayList<Long> sOrderedScreenIds;

    private MyApplication mApp;
    private LauncherBinding mBinding;
    private Workspace mWorkspace;
    private Hotseat mHotseat;
    private DragLayer mDragLayer;
    private DeviceProfile mDeviceProfile;
    private final BgDataModel mBgDataModel = new BgDataModel();
    private ModelWriter mModelWriter;
    /** The items chosen in edit mode. */
    private final List<OperateData> mSelectList = new ArrayList<>();
    private AppsAdapter mAppsAdapter;
    private AppsAdapter mRecentAdapter;
    private NegativeManager mNegativeManager;
    private Folder mOpenFolder;

    private final BroadcastReceiver mSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("launcher.desktop.DRAWER_MODE".equals(intent.getAction())) {
                switchDrawerMode(mApp.drawerMode);
            } else if ("recently_app_key".equals(intent.getAction())) {
                mApp.showRecentApps = (Boolean) PrefUtils.get(Launcher.this, "recently_app_key", true);
                updateRecentApps();
            }
        }
    };

    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // An update: the icons keep their places, only the app list is read again.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    loadApps();
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                removeApp(pkg);
            } else {
                addApp(pkg);
            }
        }
    };

    /** The launcher that a view of its layout was made in. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /** The page ids of the running launcher in page order; null when none runs. */
    public static ArrayList<Long> getOrderedScreenIds() {
        return sOrderedScreenIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = MyApplication.getInstance();
        mApp.drawerMode = (Boolean) PrefUtils.get(this, "key_drawer_mode", false);
        mApp.showRecentApps = (Boolean) PrefUtils.get(this, "recently_app_key", true);
        // Reaching the home screen ends the first start (ThemeActivity no longer routes through
        // the splash).
        LauncherPreference.set(this, "key_first_open", false);
        mDeviceProfile = new DeviceProfile(this, LauncherAppState.getIDP(this));
        mModelWriter = new ModelWriter(this, mBgDataModel);

        mBinding = LauncherBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mWorkspace = mBinding.workspace;
        mHotseat = mBinding.hotseat.getRoot();
        mDragLayer = mBinding.dragLayer;
        mHotseat.getLayout().setGridSize(mDeviceProfile.inv.numHotseatIcons, 1);
        mWorkspace.setPageIndicator(mBinding.pageIndicator);
        sOrderedScreenIds = mWorkspace.mScreenOrder;

        int columns = mDeviceProfile.inv.numAllAppsColumns;
        mAppsAdapter = new AppsAdapter(this);
        mBinding.appsView.appsList.setLayoutManager(new GridLayoutManager(this, columns));
        mBinding.appsView.appsList.setAdapter(mAppsAdapter);
        mRecentAdapter = new AppsAdapter(this);
        mBinding.appsView.recentlyApps.setLayoutManager(new GridLayoutManager(this, columns));
        mBinding.appsView.recentlyApps.setAdapter(mRecentAdapter);

        loadApps();
        loadAndBindWorkspace();
        setupEditMode();

        IntentFilter settings = new IntentFilter("launcher.desktop.DRAWER_MODE");
        settings.addAction("recently_app_key");
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSettingsReceiver, settings, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(mPackageReceiver, packages, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mSettingsReceiver, settings);
            registerReceiver(mPackageReceiver, packages);
        }
        initHomeSettings();

        if (getIntent().getBooleanExtra("key_is_show_set_launcher_dialog", false)) {
            DefaultLauncherDialog dialog = new DefaultLauncherDialog(this);
            dialog.setDefaultLauncherDialogListener(() -> OperationUtils.getToSettingLauncher(this, false));
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyHiddenApps();
        if (mApp.isRestartApp()) {
            mApp.setRestartApp(false);
            LauncherModel.updateWorkspaceScreenOrder(this, new ArrayList<>(mWorkspace.mScreenOrder));
            applyGrids();
            loadApps();
            loadAndBindWorkspace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // HOME pressed again: back to the first page with everything closed.
        closeFolder();
        showAppsView(false);
        mWorkspace.setCurrentPage(0);
    }

    @Override
    public void onBackPressed() {
        // Home stays: back only closes what is open over the pages.
        if (mNegativeManager != null && mNegativeManager.isShowBoostWindow()) {
            mNegativeManager.getView().closeNegative();
            return;
        }
        if (OperationUtils.isEditMode()) {
            exitEditMode();
        } else if (mOpenFolder != null) {
            closeFolder();
        } else {
            showAppsView(false);
        }
    }

    /** The minus-one panel's storage analyzer asked for storage access (request 103). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && mNegativeManager != null && mNegativeManager.isShowBoostWindow()) {
            mNegativeManager.getView().openCleanHelperPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSettingsReceiver);
        unregisterReceiver(mPackageReceiver);
        unregisterReceiver(mHomeSettingsReceiver);
        if (mNegativeManager != null) {
            mNegativeManager.removeBoostWindow(this);
        }
        if (sOrderedScreenIds == mWorkspace.mScreenOrder) {
            sOrderedScreenIds = null;
        }
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public ModelWriter getModelWriter() {
        return mModelWriter;
    }

    public BgDataModel getBgDataModel() {
        return mBgDataModel;
    }

    public List<OperateData> getSelectList() {
        return mSelectList;
    }

    /** The hotseat for container -101, otherwise the page with that id (null when none). */
    public CellLayout getCellLayout(long container, long screenId) {
        if (container == -101L) {
            return mHotseat.getLayout();
        }
        return mWorkspace.getScreenWithId(screenId);
    }

    private void loadApps() {
        ArrayList<AppInfo> apps = LauncherModel.loadAllApps(this);
        mApp.appInfoList = apps;
        mApp.loadedApps = new ArrayList<>(apps);
        AppListUtils.saveExitApp(apps);
        updateAppsView();
    }

    private void loadAndBindWorkspace() {
        LauncherModel.loadWorkspace(this, mBgDataModel, mModelWriter, mApp.appInfoList, mDeviceProfile.inv);
        closeFolder();
        mWorkspace.getWorkspaceScreens().clear();
        mWorkspace.mScreenOrder.clear();
        mWorkspace.removeAllViews();
        mHotseat.getLayout().getShortcutsAndWidgets().removeAllViews();
        for (long screenId : mBgDataModel.workspaceScreens) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
        // The widgets come first: icons outside a smaller grid take only the cells left free.
        for (LauncherAppWidgetInfo widget : new ArrayList<>(mBgDataModel.appWidgets)) {
            bindAppWidget(widget);
        }
        bindItems(new ArrayList<>(mBgDataModel.workspaceItems), false);
        mWorkspace.setCurrentPage(0);
    }

    /** Adds views for the items (icons and folders) to the pages and hotseat they name. */
    public void bindItems(List<ItemInfo> items, boolean forceAnimateIcons) {
        // Icons and folders stored outside the grid (it became smaller), or on a cell that something
        // else holds, take free cells of the home.
        List<ItemInfo> outside = new ArrayList<>();
        for (ItemInfo item : items) {
            CellLayout layout = getCellLayout(item.container, item.screenId);
            if (layout == null) {
                continue;
            }
            boolean held = !layout.isEmptySpace(item.cellX, item.cellY);
            View view;
            if (item instanceof ShortcutInfo) {
                BubbleTextView icon = AppIconBinding.inflate(getLayoutInflater(), layout, false).getRoot();
                icon.applyFromShortcutInfo((ShortcutInfo) item);
                icon.setOnClickListener(this);
                icon.setOnLongClickListener(this);
                view = icon;
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(this, layout, (FolderInfo) item);
            } else {
                continue;
            }
            if (!held) {
                mWorkspace.addInScreen(view, item);
            }
            if (view.getParent() == null) {
                if (view instanceof FolderIcon) {
                    ((FolderIcon) view).removeListeners();
                }
                outside.add(item);
            }
            if (forceAnimateIcons) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(300).start();
            }
        }
        if (!outside.isEmpty()) {
            OperationUtils.addRemoveListToWorkspace(this, outside, mBgDataModel);
        }
    }

    /**
     * Shows the launcher's own widgets (provider classes under android.launcher.widget) from
     * their layouts: the clock (three styles), settings, wallpaper and game.
     */
    private void bindAppWidget(LauncherAppWidgetInfo info) {
        if (info.providerName == null || !info.providerName.getClassName().startsWith(WIDGET_PACKAGE)) {
            return;
        }
        CellLayout layout = getCellLayout(info.container, info.screenId);
        if (layout == null) {
            return;
        }
        String name = info.providerName.getClassName().substring(WIDGET_PACKAGE.length());
        View view;
        switch (name) {
            case "WidgetClockOne":
            case "WidgetClockTwo":
            case "WidgetClockThree":
                ViewGroup clock = WidgetClockBinding.inflate(getLayoutInflater(), layout, false).getRoot();
                ((CustomClockView) clock.getChildAt(0)).setColorDrawable(
                        name.equals("WidgetClockOne") ? 0 : name.equals("WidgetClockTwo") ? 1 : 2);
                view = clock;
                break;
            case "WidgetSettings":
                view = WidgetSettingsBinding.inflate(getLayoutInflater(), layout, false).getRoot();
                break;
            case "WidgetWallpaper":
                view = WidgetWallpaperBinding.inflate(getLayoutInflater(), layout, false).getRoot();
                break;
            case "WidgetGame":
                view = WidgetGameBinding.inflate(getLayoutInflater(), layout, false).getRoot();
                break;
            default:
                return;
        }
        view.setTag(info);
        mWorkspace.addInScreen(view, info);
    }

    /** Takes an item's view off the home screen (or its folder); deleteFromDb also forgets it. */
    public void removeItem(View v, ItemInfo itemInfo, boolean deleteFromDb) {
        if (itemInfo instanceof ShortcutInfo) {
            View folderIcon = mWorkspace.getHomescreenIconByItemId(itemInfo.container);
            if (folderIcon instanceof FolderIcon) {
                ((FolderInfo) folderIcon.getTag()).remove((ShortcutInfo) itemInfo, true);
            } else {
                mWorkspace.removeWorkspaceItem(v);
            }
        } else {
            if (v instanceof FolderIcon) {
                ((FolderIcon) v).removeListeners();
            }
            mWorkspace.removeWorkspaceItem(v);
        }
        if (deleteFromDb) {
            mModelWriter.deleteItemFromDatabase(itemInfo);
        }
    }

    /** Makes an empty folder at the cell and stores it. */
    public FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        mModelWriter.addItemToDatabase(folderInfo, container, screenId, cellX, cellY);
        FolderIcon newFolder = FolderIcon.fromXml(this, layout, folderInfo);
        mWorkspace.addInScreen(newFolder, folderInfo);
        return newFolder;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (OperationUtils.isEditMode()) {
            if (isPageIcon(v)) {
                toggleSelect(v);
            }
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        } else if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null) {
            startActivitySafely((ItemInfo) tag);
        }
    }

    // Edit mode (MyApplication.operationMode 5, or 7 while icons are selected): a long press on
    // the home enters it, the page icons show their select marks and a tap selects or unselects
    // one; back or a tap on empty space leaves it.

    private BottomSettingAdapter mSettingAdapter;
    private CellLayoutPreviewAdapter mPreviewAdapter;
    /** The pages' bottom margin out of edit mode. */
    private int mPagesBottomMargin;

    /**
     * The bar over the selection (in the drop target bar): group, take off the home, uninstall.
     * The bottom panel: the launcher's wallpaper screen, its widgets to place, its settings; and
     * the pages as previews, a tap on one goes to it. The effects tab has no list to show.
     */
    private void setupEditMode() {
        // The mode belongs to one home: a new home starts in the normal mode, nothing selected.
        mApp.operationMode = 8;
        TopBatchRemoveBinding bar = TopBatchRemoveBinding.inflate(getLayoutInflater(), mBinding.dropTargetBar.getRoot(), true);
        bar.llGroup.setOnClickListener(v -> groupSelection(null));
        bar.llRemove.setOnClickListener(v -> removeSelection());
        bar.llUninstall.setOnClickListener(v -> uninstallSelection());
        mApp.dragFill = (Boolean) PrefUtils.get(this, "pref_drag_fill", false);
        BottomSettingBinding panel = mBinding.bottomSetting;
        mSettingAdapter = new BottomSettingAdapter(this, null);
        mSettingAdapter.setSleepModeListener(this::placeWidget);
        panel.recyclerSetting.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        panel.recyclerSetting.setAdapter(mSettingAdapter);
        panel.tvWallpaper.setOnClickListener(v -> startActivity(
                new Intent(this, ThemeActivity.class).putExtra("key_default_wallpaper_setting", true)));
        panel.tvWidget.setOnClickListener(v -> showWidgetRows());
        panel.tvSettings.setOnClickListener(v -> startActivity(new Intent(this, CustomSettingsActivity.class)));
        mPreviewAdapter = new CellLayoutPreviewAdapter(this, new ArrayList<>());
        mPreviewAdapter.setCellLayoutPreviewListener(mWorkspace::setCurrentPage);
        mBinding.workspaceZoomPreview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mBinding.workspaceZoomPreview.setAdapter(mPreviewAdapter);
        mPagesBottomMargin = ((ViewGroup.MarginLayoutParams) mWorkspace.getLayoutParams()).bottomMargin;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!OperationUtils.isEditMode()) {
            enterEditMode();
        }
        if (isPageIcon(v) && !isSelected(v)) {
            toggleSelect(v);
        }
        if (isPageIcon(v)) {
            startDrag((BubbleTextView) v);
        }
        return true;
    }

    void enterEditMode() {
        mApp.operationMode = 5;
        OperationUtils.setIconWorkEditMode(mWorkspace, true);
        updateEditBars();
    }

    void exitEditMode() {
        mApp.operationMode = 8;
        OperationUtils.cancelSelect(mSelectList);
        mSelectList.clear();
        OperationUtils.setIconWorkEditMode(mWorkspace, false);
        updateEditBars();
    }

    private static boolean isPageIcon(View v) {
        return v instanceof BubbleTextView && v.getTag() instanceof ShortcutInfo
                && ((ItemInfo) v.getTag()).container == -100L;
    }

    private boolean isSelected(View v) {
        for (OperateData data : mSelectList) {
            if (data.getView() == v) {
                return true;
            }
        }
        return false;
    }

    private void toggleSelect(View v) {
        List<OperateData> data = OperationUtils.getItemView(this, Collections.singletonList((ItemInfo) v.getTag()));
        if (isSelected(v)) {
            mSelectList.removeIf(d -> d.getView() == v);
            OperationUtils.cancelSelect(data);
        } else {
            OperationUtils.setSelect(data);
            mSelectList.addAll(data);
        }
        updateEditBars();
    }

    /** The mode is 7 while icons are selected, and the bar over them shows. */
    private void updateEditBars() {
        if (OperationUtils.isEditMode()) {
            mApp.operationMode = mSelectList.isEmpty() ? 5 : 7;
        }
        mBinding.dropTargetBar.getRoot().setVisibility(OperationUtils.isRemoveMode() ? View.VISIBLE : View.GONE);
        int panel = OperationUtils.isEditMode() ? View.VISIBLE : View.GONE;
        mBinding.bottomSetting.getRoot().setVisibility(panel);
        mBinding.workspaceZoomPreview.setVisibility(panel);
        // While the panel shows, the pages sit above it and the previews (as they make room for the
        // search bar), and they return after.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mWorkspace.getLayoutParams();
        lp.bottomMargin = panel == View.VISIBLE ? getResources().getDimensionPixelSize(R.dimen.launcher_edit_pages_bottom) : mPagesBottomMargin;
        mWorkspace.setLayoutParams(lp);
        if (panel == View.VISIBLE) {
            List<View> pages = new ArrayList<>();
            for (int i = 0; i < mWorkspace.getPageCount(); i++) {
                pages.add(mWorkspace.getChildAt(i));
            }
            mPreviewAdapter.setData(pages);
        }
    }

    /** The widget tab: the launcher's settings and wallpaper widgets, ticked when on the home. */
    private void showWidgetRows() {
        mSettingAdapter.setData(Arrays.asList(
                new SettingData(R.string.gadget_setup_text, R.drawable.ic_main_setting, OperationUtils.hasSettingsWidget(this)),
                new SettingData(R.string.wallpaper_button_text, R.drawable.ic_wallpaper_icon, OperationUtils.hasWallpaperWidget(this))));
    }

    /** Places the row's widget at the first free cell of the current page, or of a later one. */
    private void placeWidget(int position) {
        long screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage());
        CellLayout page = mWorkspace.getScreenWithId(screenId);
        int[] cell = page.getMinEmptySpaceCellXY();
        if (page.getEmptySpaceCount() == 0) {
            GroupPositionData next = OperationUtils.getMinCellXY(screenId, mWorkspace, getOrderedScreenIds());
            if (next == null) {
                return;
            }
            screenId = next.getScreenId();
            cell = next.getCellXY();
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(new ComponentName(this,
                WIDGET_PACKAGE + (position == 0 ? "WidgetSettings" : "WidgetWallpaper")));
        mModelWriter.addItemToDatabase(widget, -100L, screenId, cell[0], cell[1]);
        bindAppWidget(widget);
        showWidgetRows();
    }

    /**
     * Groups the selection into a new folder: at the first free cell of the first selected
     * icon's page, or in place of the icon that the selection was dropped on.
     */
    private void groupSelection(View onIcon) {
        if (onIcon != null) {
            mSelectList.addAll(0, OperationUtils.getItemView(this, Collections.singletonList((ItemInfo) onIcon.getTag())));
        }
        List<GroupData> group = OperationUtils.getGroupData(mWorkspace, mSelectList);
        if (!OperationUtils.isAboveShortcut(group)) {
            return;
        }
        ItemInfo first = mSelectList.get(0).getItemInfo();
        FolderInfo place = OperationUtils.setGroupInfo(this, mWorkspace, mSelectList.get(0), first.screenId);
        if (onIcon != null) {
            place.screenId = first.screenId;
            place.cellX = first.cellX;
            place.cellY = first.cellY;
        }
        OperationUtils.cancelSelect(mSelectList);
        OperationUtils.createGroup(this, true, group, mSelectList.get(0).getView(), getCellLayout(-100L, place.screenId), place);
        mSelectList.clear();
        OperationUtils.removeAllEmptyScreen(this);
        mWorkspace.setCurrentPage(mWorkspace.mScreenOrder.indexOf(place.screenId));
        updateEditBars();
    }

    /** Takes the selection off the home; the apps stay in the drawer, as hidden apps do. */
    private void removeSelection() {
        List<ItemInfo> items = new ArrayList<>();
        for (OperateData data : mSelectList) {
            items.add(data.getItemInfo());
        }
        mSelectList.clear();
        OperationUtils.saveRemoveApp(RecentlyAppDao.getInstance(), items);
        removeItems(items);
        updateEditBars();
    }

    // Dragging: a long press on a page icon picks the selection up at its cell; the picture
    // follows the finger (the workspace hands on the touches) and the selection drops on a free
    // cell, on an icon (a folder of them) or on the drop target bar (off the home).
    private DragView mDragView;
    private ItemInfo mDragInfo;
    private List<SaveData> mDragSave;

    boolean isDragging() {
        return mDragView != null;
    }

    private void startDrag(BubbleTextView v) {
        mDragInfo = (ItemInfo) v.getTag();
        mDragSave = OperationUtils.startAnimation(this, mDragInfo.cellX, mDragInfo.cellY);
        for (OperateData data : mSelectList) {
            data.getView().setVisibility(View.INVISIBLE);
        }
        mDragView = new DragView(this);
        mDragView.setImageDrawable(v.getCompoundDrawables()[1]);
        int size = getResources().getDimensionPixelSize(R.dimen.launcher_icon_size);
        mDragLayer.addView(mDragView, new FrameLayout.LayoutParams(size, size));
    }

    /** Moves the picture under the finger, at (x, y) of the launcher's view. */
    void moveDragView(float x, float y) {
        mDragView.setTranslationX(x - mDragView.getWidth() / 2f);
        mDragView.setTranslationY(y - mDragView.getHeight() / 2f);
    }

    boolean isOverDropTargetBar(float y) {
        return y < mBinding.dropTargetBar.getRoot().getBottom();
    }

    /** Drops the selection on the page's cell; a null page is the drop target bar. */
    void drop(CellLayout page, int cellX, int cellY) {
        mDragLayer.removeView(mDragView);
        mDragView = null;
        for (OperateData data : mSelectList) {
            data.getView().setVisibility(View.VISIBLE);
            mWorkspace.removeWorkspaceItem(data.getView());
        }
        View target = page == null ? null : page.getChildAt(cellX, cellY);
        if (page == null) {
            OperationUtils.cancelAddViewCellLayout(this, mDragSave);
            removeSelection();
        } else if (isPageIcon(target)) {
            groupSelection(target);
        } else if (target != null || cellX < 0) {
            // A widget or folder holds the cell, or the finger lifted where it went down (cell
            // -1): the selection goes back.
            OperationUtils.cancelAddViewCellLayout(this, mDragSave);
            OperationUtils.setSelect(mSelectList);
            updateEditBars();
        } else {
            moveSelection(page, cellX, cellY);
        }
    }

    /**
     * The selection takes the cell and the free cells after it (or before it, or on the next
     * pages), as changeSelectInfo reckons; with drag fill on, the pages it left and the page it
     * came to close their gaps.
     */
    private void moveSelection(CellLayout page, int cellX, int cellY) {
        List<CellLayout> pages = new ArrayList<>(Collections.singletonList(page));
        for (OperateData data : mSelectList) {
            CellLayout from = mWorkspace.getScreenWithId(data.getItemInfo().screenId);
            if (!pages.contains(from)) {
                pages.add(from);
            }
        }
        mDragInfo.screenId = mWorkspace.getIdForScreen(page);
        mDragInfo.cellX = cellX;
        mDragInfo.cellY = cellY;
        for (OperateData data : OperationUtils.changeSelectInfo(mSelectList, mDragInfo, page, this)) {
            ItemInfo info = data.getItemInfo();
            mWorkspace.addInScreen(data.getView(), info);
            mModelWriter.modifyItemInDatabase(info, info.container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
        }
        if (mApp.dragFill) {
            for (CellLayout layout : pages) {
                OperationUtils.addAppToWorkSpace(OperationUtils.getCellLayoutSpaceApp(layout, true), mWorkspace, this);
            }
        }
        OperationUtils.removeAllEmptyScreen(this);
        updateEditBars();
    }

    /** Asks the system to uninstall the selected apps; their icons go when the apps do. */
    private void uninstallSelection() {
        for (OperateData data : mSelectList) {
            ComponentName cn = data.getItemInfo().getTargetComponent();
            if (cn != null) {
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), null)));
            }
        }
        OperationUtils.cancelSelect(mSelectList);
        mSelectList.clear();
        updateEditBars();
    }

    /** Starts the item's app and keeps it as the latest of the recent apps. */
    public boolean startActivitySafely(ItemInfo item) {
        Intent intent = new Intent(item.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        ComponentName cn = item.getTargetComponent();
        if (cn != null) {
            RecentlyAppDao.getInstance().add((int) item.id, cn.getPackageName(),
                    System.currentTimeMillis() + "", String.valueOf(item.title));
            updateRecentApps();
        }
        closeFolder();
        return true;
    }

    private void openFolder(FolderIcon icon) {
        closeFolder();
        mOpenFolder = icon.getFolder();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mDragLayer.addView(mOpenFolder, lp);
        mDragLayer.setOnClickListener(v -> closeFolder());
    }

    private void closeFolder() {
        if (mOpenFolder != null) {
            mOpenFolder.saveTitle();
            mDragLayer.removeView(mOpenFolder);
            mDragLayer.setOnClickListener(null);
            mDragLayer.setClickable(false);
            mOpenFolder = null;
        }
    }

    /** Opens or closes the app drawer. */
    void showAppsView(boolean show) {
        if (show) {
            updateAppsView();
        }
        mBinding.appsView.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.scrimView.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The minus-one panel, over the home screen. */
    void showNegative() {
        if (mNegativeManager == null) {
            mNegativeManager = new NegativeManager();
        }
        mNegativeManager.createNegative(this);
    }

    /** The drawer lists every app that is not hidden. */
    private void updateAppsView() {
        List<String> hidden = RecentlyAppDao.getInstance().queryAllAppHideAppClassName();
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : mApp.appInfoList) {
            if (!hidden.contains(app.componentName.getClassName())) {
                apps.add(app);
            }
        }
        mAppsAdapter.setApps(apps);
        updateRecentApps();
    }

    /**
     * The row of the latest started apps over the drawer's list, while "recently_app_key" is on
     * and not in drawer mode (where the setting is not offered).
     */
    private void updateRecentApps() {
        boolean show = mApp.showRecentApps && !mApp.drawerMode;
        mBinding.appsView.recentlyApps.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mRecentAdapter.setApps(AppListUtils.getRecentlyAppInfoList(mApp.appInfoList,
                    RecentlyAppDao.getInstance().queryAll(mDeviceProfile.inv.numAllAppsColumns),
                    mDeviceProfile.inv.numAllAppsColumns,
                    RecentlyAppDao.getInstance().queryAllAppHideAppPackageName()));
        }
    }

    /**
     * Hidden apps leave the home screen (kept in workspaceHideApp so they can come back); apps
     * that the hidden-app picker took back return to free cells.
     */
    private void applyHiddenApps() {
        RecentlyAppDao dao = RecentlyAppDao.getInstance();
        if (!mApp.removeHideAppList.isEmpty()) {
            List<ItemInfo> back = OperationUtils.getRemoveWorkspaceApp(dao.queryHideWorkspaceApp(), mApp.removeHideAppList);
            mApp.removeHideAppList.clear();
            if (!back.isEmpty() && !mApp.drawerMode) {
                OperationUtils.addRemoveListToWorkspace(this, back, mBgDataModel);
            }
        }
        List<ItemInfo> shortcuts = new ArrayList<>();
        for (ItemInfo item : mBgDataModel.workspaceItems) {
            if (item instanceof ShortcutInfo) {
                shortcuts.add(item);
            }
        }
        List<ItemInfo> hidden = dao.queryAllAppHideAppShortCut(shortcuts);
        if (!hidden.isEmpty()) {
            OperationUtils.saveRemoveApp(dao, hidden);
            removeItems(hidden);
        }
        updateAppsView();
    }

    /** Takes the items off the home screen and out of the database, then closes the gaps. */
    private void removeItems(List<ItemInfo> items) {
        OperationUtils.removeViewList(this, items, mBgDataModel);
        fillGaps(items);
        if (OperationUtils.getHotSeatChildSizeList(items) > 0) {
            OperationUtils.resetHotSeatLayout(this);
        }
        OperationUtils.removeAllEmptyScreen(this);
    }

    /** An uninstalled app leaves the pages, the hotseat and the folders. */
    private void removeApp(String pkg) {
        List<ItemInfo> items = new ArrayList<>();
        List<ItemInfo> inFolders = new ArrayList<>();
        for (ItemInfo item : mBgDataModel.workspaceItems) {
            ComponentName cn = item.getTargetComponent();
            if (cn != null && cn.getPackageName().equals(pkg)) {
                items.add(item);
            } else if (item instanceof FolderInfo) {
                for (ShortcutInfo content : ((FolderInfo) item).contents) {
                    ComponentName contentCn = content.getTargetComponent();
                    if (contentCn != null && contentCn.getPackageName().equals(pkg)) {
                        inFolders.add(content);
                    }
                }
            }
        }
        OperationUtils.removeFolderItem(Collections.singletonList(pkg), mBgDataModel.folders);
        for (ItemInfo item : inFolders) {
            mModelWriter.deleteItemFromDatabase(item);
        }
        removeItems(items);
        loadApps();
    }

    /** A newly installed app goes to a free cell (setting "pref_add_icon_to_home", not in drawer mode). */
    private void addApp(String pkg) {
        loadApps();
        if (mApp.drawerMode || !(Boolean) PrefUtils.get(this, "pref_add_icon_to_home", true)) {
            return;
        }
        List<ItemInfo> added = new ArrayList<>();
        for (AppInfo app : mApp.appInfoList) {
            if (app.componentName.getPackageName().equals(pkg)) {
                added.add(app);
            }
        }
        OperationUtils.addRemoveListToWorkspace(this, added, mBgDataModel);
    }

    /**
     * Into drawer mode the pages are saved in drawer.db and give way to a row of default apps
     * (messages, mail, gallery, settings); back in normal mode they come back from drawer.db, and
     * apps installed meanwhile go to free cells. The hotseat stays.
     */
    private void switchDrawerMode(boolean drawerMode) {
        loadApps();
        DrawerDao drawerDao = DrawerDao.getInstance();
        List<ItemInfo> pageItems = new ArrayList<>();
        for (ItemInfo item : mBgDataModel.workspaceItems) {
            if (item.container == -100L) {
                pageItems.add(item);
                if (item instanceof FolderInfo) {
                    pageItems.addAll(((FolderInfo) item).contents);
                }
            }
        }
        List<LauncherAppWidgetInfo> widgets = new ArrayList<>(mBgDataModel.appWidgets);
        List<ItemInfo> newApps = new ArrayList<>();
        if (drawerMode) {
            drawerDao.clear();
            OperationUtils.addCurrentItemToDrawerDao(pageItems, drawerDao);
            OperationUtils.addCurrentWidgetToDrawerDao(widgets, drawerDao);
            List<ItemInfo> defaults = OperationUtils.getDefaultApp(this, pageItems);
            // The launcher's own widgets (the settings among them) stay on their pages.
            OperationUtils.clearWorkspace(this, pageItems, new ArrayList<>());
            for (int i = 0; i < defaults.size() && i < mDeviceProfile.inv.numColumns; i++) {
                ItemInfo item = defaults.get(i);
                mModelWriter.addItemToDatabase(item, -100L, 0L, i, item.cellY);
            }
            ArrayList<Long> screens = new ArrayList<>(Collections.singletonList(0L));
            for (LauncherAppWidgetInfo widget : widgets) {
                if (!screens.contains(widget.screenId)) {
                    screens.add(widget.screenId);
                }
            }
            LauncherModel.updateWorkspaceScreenOrder(this, screens);
        } else {
            List<ItemInfo> hotseat = new ArrayList<>();
            for (ItemInfo item : mBgDataModel.workspaceItems) {
                if (item.container == -101L) {
                    hotseat.add(item);
                }
            }
            List<String> kept = AppListUtils.getAppListClassName(hotseat);
            kept.addAll(RecentlyAppDao.getInstance().queryAllAppHideAppClassName());
            List<ItemInfo> installed = new ArrayList<>();
            for (AppInfo app : mApp.appInfoList) {
                if (!kept.contains(app.componentName.getClassName())) {
                    installed.add(app);
                }
            }
            newApps = OperationUtils.filterExitApp(installed, drawerDao);
            OperationUtils.clearWorkspace(this, pageItems, widgets);
            restoreFromDrawerDao(drawerDao);
            drawerDao.clear();
        }
        loadAndBindWorkspace();
        if (!newApps.isEmpty()) {
            OperationUtils.addRemoveListToWorkspaceDrawer(this, newApps, mBgDataModel);
        }
        updateAppsView();
    }

    private void restoreFromDrawerDao(DrawerDao drawerDao) {
        ArrayList<Long> screens = new ArrayList<>();
        screens.add(0L);
        LongArrayMap<Long> folderIds = new LongArrayMap<>();
        for (FolderInfo folder : drawerDao.queryFolder()) {
            long oldId = folder.id;
            mModelWriter.addItemToDatabase(folder, folder.container, folder.screenId, folder.cellX, folder.cellY);
            folderIds.put(oldId, folder.id);
            if (!screens.contains(folder.screenId)) {
                screens.add(folder.screenId);
            }
        }
        for (ShortcutInfo item : drawerDao.query()) {
            long container = item.container == -100L ? -100L : folderIds.get(item.container, -1L);
            if (container == -1L) {
                continue;
            }
            mModelWriter.addItemToDatabase(item, container, item.screenId, item.cellX, item.cellY);
            if (container == -100L && !screens.contains(item.screenId)) {
                screens.add(item.screenId);
            }
        }
        for (LauncherAppWidgetInfo widget : drawerDao.queryWidget()) {
            mModelWriter.addItemToDatabase(widget, widget.container, widget.screenId, widget.cellX, widget.cellY);
            if (widget.container == -100L && !screens.contains(widget.screenId)) {
                screens.add(widget.screenId);
            }
        }
        Collections.sort(screens);
        LauncherModel.updateWorkspaceScreenOrder(this, screens);
    }

    // The settings rows that the home acts on: search bar, background cover, double tap to lock,
    // grids and auto fill.

    private final BroadcastReceiver mHomeSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("launcher.desktop.update_background".equals(intent.getAction())) {
                applyBackground();
            } else {
                showSearchBar("launcher.desktop.ADD_SEARCH_VIEW".equals(intent.getAction()));
            }
        }
    };

    private void initHomeSettings() {
        IntentFilter filter = new IntentFilter("launcher.desktop.ADD_SEARCH_VIEW");
        filter.addAction("launcher.desktop.REMOVE_SEARCH_VIEW");
        filter.addAction("launcher.desktop.update_background");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mHomeSettingsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mHomeSettingsReceiver, filter);
        }
        SearchViewState.enabled = (Boolean) PrefUtils.get(this, "pref_remove_or_restore_search", true);
        showSearchBar(SearchViewState.enabled);
        mApp.setBackgroundCover((Integer) LauncherPreference.get(this, "key_background_light_or_dark", mApp.backgroundCover));
        mApp.setBackgroundAlpha((Float) LauncherPreference.get(this, "key_background_alpha", 0.5f));
        applyBackground();
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lockScreen();
                return true;
            }
        });
        // The workspace itself sees only the touches that no icon or widget took.
        mWorkspace.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
    }

    /** The search bar over the pages, which make room for it (setting "pref_remove_or_restore_search"). */
    private void showSearchBar(boolean show) {
        View bar = findViewById(R.id.search_container_workspace);
        int height = getResources().getDimensionPixelSize(R.dimen.launcher_qsb_height);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mWorkspace.getLayoutParams();
        if (show && bar == null) {
            bar = SearchContainerWorkspaceBinding.inflate(getLayoutInflater(), mBinding.launcherView, false).getRoot();
            mBinding.launcherView.addView(bar, mBinding.launcherView.indexOfChild(mWorkspace) + 1);
            lp.topMargin += height;
        } else if (!show && bar != null) {
            mBinding.launcherView.removeView(bar);
            lp.topMargin -= height;
        }
        mWorkspace.setLayoutParams(lp);
    }

    /** The bright or dark cover over the wallpaper, at its alpha (the background settings). */
    private void applyBackground() {
        mBinding.ivBgCoverMain.setBackgroundColor(getResources().getColor(
                mApp.backgroundCover == 0 ? R.color.bg01_white : R.color.bg02_black));
        mBinding.ivBgCoverMain.setAlpha(mApp.backgroundAlpha);
    }

    /** A double tap on the home locks the screen (setting "pref_double_click_lock_screen", admin granted). */
    private void lockScreen() {
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if ((Boolean) PrefUtils.get(this, "pref_double_click_lock_screen", false)
                && dpm.isAdminActive(new ComponentName(this, LockReceiver.class))) {
            dpm.lockNow();
        }
    }

    /** The grids as the settings give them now: pages, hotseat and the drawer's columns. */
    private void applyGrids() {
        mDeviceProfile = new DeviceProfile(this, LauncherAppState.getIDP(this));
        mHotseat.getLayout().setGridSize(mDeviceProfile.inv.numHotseatIcons, 1);
        ((GridLayoutManager) mBinding.appsView.appsList.getLayoutManager()).setSpanCount(mDeviceProfile.inv.numAllAppsColumns);
        ((GridLayoutManager) mBinding.appsView.recentlyApps.getLayoutManager()).setSpanCount(mDeviceProfile.inv.numAllAppsColumns);
    }

    /**
     * Auto fill (setting "pref_automatic_fill"): the icons and folders behind a removed item on
     * its page move up, in order, into the free cells from its cell on; widgets stay.
     */
    private void fillGaps(List<ItemInfo> removed) {
        if (!(Boolean) PrefUtils.get(this, "pref_automatic_fill", false)) {
            return;
        }
        for (ItemInfo gone : removed) {
            CellLayout layout = gone.container == -100L ? mWorkspace.getScreenWithId(gone.screenId) : null;
            if (layout == null) {
                continue;
            }
            List<View> behind = new ArrayList<>();
            for (int y = gone.cellY; y < layout.getCountY(); y++) {
                for (int x = y == gone.cellY ? gone.cellX : 0; x < layout.getCountX(); x++) {
                    View view = layout.getChildAt(x, y);
                    if (view != null && !(view.getTag() instanceof LauncherAppWidgetInfo)) {
                        behind.add(view);
                        layout.removeView(view);
                    }
                }
            }
            List<CellData> cells = OperationUtils.getBehindCellXY(layout, gone.cellY, gone.cellX);
            for (int i = 0; i < behind.size(); i++) {
                ItemInfo info = (ItemInfo) behind.get(i).getTag();
                info.cellX = cells.get(i).getCellX();
                info.cellY = cells.get(i).getCellY();
                mWorkspace.addInScreen(behind.get(i), info);
                mModelWriter.modifyItemInDatabase(info, info.container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
            }
        }
    }
}
