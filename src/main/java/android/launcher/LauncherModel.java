/*
 * Keeps the home screen in a SQLite database and loads it into a BgDataModel. A lazily opened
 * helper supplies the database, and a lazily started background thread supplies the worker looper.
 * loadWorkspace reads the page order first. If there are no pages, writeDefaultWorkspace lays out
 * widgets, hotseat apps and the remaining apps and saves the page order. Each favorites row then
 * goes through readItem into the model, and folder children are attached to their folders only
 * after every row has been read. loadAllApps asks the package manager for launcher activities and
 * fills their icons from the shared IconCache.
 */
package android.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.launcher.model.BgDataModel;
import android.launcher.model.ModelWriter;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.SystemUtils;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the installed apps and the home screen from launcher.db: the items (favorites) and the
 * order of the workspace pages (workspaceScreens). On the first start it lays out a default home
 * screen: the launcher's widgets and every app.
 */
public class LauncherModel {
    /**
     * Table names must match the CREATE TABLE statements in DatabaseHelper.onCreate.
     */
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_SCREENS = "workspaceScreens";
    /** The launcher's own widgets, by provider class (see Launcher.bindAppWidget). */
    static final String WIDGET_CLOCK = "android.launcher.widget.WidgetClockOne";
    /**
     * The settings, wallpaper and game widgets fill the first three cells of row 2 on page 0,
     * under the clock.
     */
    static final String WIDGET_SETTINGS = "android.launcher.widget.WidgetSettings";
    static final String WIDGET_WALLPAPER = "android.launcher.widget.WidgetWallpaper";
    static final String WIDGET_GAME = "android.launcher.widget.WidgetGame";

    /**
     * Created and started on the first getWorkerLooper call and then kept in this static field, so
     * every caller shares one loader thread.
     */
    private static HandlerThread sWorkerThread;
    private static DatabaseHelper sDb;

    /**
     * Synchronized so two threads calling at once cannot each start a thread.
     * HandlerThread.getLooper waits until the started thread has prepared its looper.
     */
    public static synchronized Looper getWorkerLooper() {
        if (sWorkerThread == null) {
            sWorkerThread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_BACKGROUND);
            sWorkerThread.start();
        }
        return sWorkerThread.getLooper();
    }

    /**
     * Uses the application context so the shared helper does not hold an activity. The first
     * writable open creates the file and runs onCreate.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (sDb == null) {
            sDb = new DatabaseHelper(context.getApplicationContext());
        }
        return sDb.getWritableDatabase();
    }

    /** The page ids in page order. */
    public static ArrayList<Long> loadWorkspaceScreensDb(Context context) {
        // Sorted by screenRank ascending, so list position is page position. An empty list means
        // no page has been saved, which loadWorkspace treats as the first start.
        ArrayList<Long> screenIds = new ArrayList<>();
        try (Cursor c = getDatabase(context).query(TABLE_SCREENS, new String[]{"_id"}, null, null,
                null, null, "screenRank")) {
            while (c.moveToNext()) {
                screenIds.add(c.getLong(0));
            }
        }
        return screenIds;
    }

    /**
     * Replaces the whole table, and each id's rank becomes its list index. For example, [5, 2]
     * stores id 5 with rank 0 and id 2 with rank 1. If an insert throws, endTransaction runs
     * without setTransactionSuccessful and rolls back, so the old order stays.
     */
    public static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        try {
            db.delete(TABLE_SCREENS, null, null);
            for (int i = 0; i < screens.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("_id", screens.get(i));
                values.put("screenRank", i);
                db.insert(TABLE_SCREENS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Every launcher activity of the installed apps, sorted by title, with its icon. */
    public static ArrayList<AppInfo> loadAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            AppInfo info = new AppInfo(cn, ri.loadLabel(pm));
            iconCache.getIcon(cn, info.user).applyTo(info);
            apps.add(info);
        }
        // Collator sorts by the default locale. String.valueOf turns a null title into the text
        // "null" rather than throwing.
        Collator collator = Collator.getInstance();
        Collections.sort(apps, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        return apps;
    }

    /**
     * Reads the home screen into the model. When there is no page yet (first start), writes the
     * default home screen first: the clock over the first page with the settings, wallpaper and
     * game widgets under it, the apps of {@link SystemUtils#PLACE_HOLDERS} in the hotseat, and
     * every other app that is not hidden on the pages, in title order.
     */
    public static void loadWorkspace(Context context, BgDataModel model, ModelWriter writer,
                                     List<AppInfo> apps, InvariantDeviceProfile idp) {
        // Clears first so that calling this again does not add the same items twice.
        model.clear();
        ArrayList<Long> screens = loadWorkspaceScreensDb(context);
        if (screens.isEmpty()) {
            screens = writeDefaultWorkspace(context, writer, apps, idp);
            // Cleared again after the defaults are written, so the model is filled only from the
            // rows read back below.
            model.clear();
        }
        model.workspaceScreens.addAll(screens);
        IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        // Sorted by container, then rank. A container of 0 or more is a folder id;
        // writeDefaultWorkspace uses -100 for the desktop and -101 for the hotseat.
        try (Cursor c = getDatabase(context).query(TABLE_FAVORITES, null, null, null, null, null,
                "container, rank")) {
            while (c.moveToNext()) {
                ItemInfo item = readItem(c, iconCache);
                if (item == null) {
                    continue;
                }
                model.addItem(item);
                if (item instanceof ShortcutInfo && item.container >= 0) {
                    folderItems.add((ShortcutInfo) item);
                }
            }
        }
        // Done after the cursor loop, so every folder row has already gone through model.addItem,
        // whatever the row order. A child whose folder is absent stays in the model but joins no
        // folder.
        for (ShortcutInfo item : folderItems) {
            FolderInfo folder = model.folders.get(item.container);
            if (folder != null) {
                folder.contents.add(item);
            }
        }
    }

    private static ArrayList<Long> writeDefaultWorkspace(Context context, ModelWriter writer,
                                                         List<AppInfo> apps, InvariantDeviceProfile idp) {
        // Page 0 always exists and comes first.
        ArrayList<Long> screens = new ArrayList<>();
        screens.add(0L);
        int columns = idp.numColumns;
        // Indexed [x][y]. The widget rows below assume the grid has at least three columns and
        // three rows.
        boolean[][] occupied = new boolean[columns][idp.numRows];
        LauncherAppWidgetInfo clock = new LauncherAppWidgetInfo(new ComponentName(context, WIDGET_CLOCK));
        // The clock spans the full width of rows 0 and 1 at cell (0,0) on page 0 of the desktop.
        clock.spanX = columns;
        clock.spanY = 2;
        writer.addItemToDatabase(clock, -100L, 0L, 0, 0);
        String[] smallWidgets = {WIDGET_SETTINGS, WIDGET_WALLPAPER, WIDGET_GAME};
        for (int i = 0; i < smallWidgets.length; i++) {
            writer.addItemToDatabase(new LauncherAppWidgetInfo(new ComponentName(context, smallWidgets[i])),
                    -100L, 0L, i, 2);
            occupied[i][2] = true;
        }
        // Marks rows 0 and 1 as taken by the clock, so no app icon lands under it.
        for (int x = 0; x < columns; x++) {
            occupied[x][0] = occupied[x][1] = true;
        }

        // Apps are hidden by activity class name, so other activities of the same package can
        // still be placed.
        List<String> hidden = RecentlyAppDao.getInstance().queryAllAppHideAppClassName();
        ArrayList<AppInfo> workspaceApps = new ArrayList<>();
        for (AppInfo app : apps) {
            if (!hidden.contains(app.componentName.getClassName())) {
                workspaceApps.add(app);
            }
        }
        // For each placeholder package in order, the first app from that package goes into the
        // next hotseat slot and is removed from the workspace list. A package with no installed
        // app takes no slot. Filling stops once numHotseatIcons slots are used.
        int hotseatX = 0;
        for (String pkg : SystemUtils.PLACE_HOLDERS) {
            // The break after a match means each placeholder package places at most one app.
            for (int i = 0; i < workspaceApps.size() && hotseatX < idp.numHotseatIcons; i++) {
                if (workspaceApps.get(i).componentName.getPackageName().equals(pkg)) {
                    ShortcutInfo item = workspaceApps.remove(i).makeShortcut();
                    writer.addItemToDatabase(item, -101L, -1L, hotseatX, 0);
                    hotseatX++;
                    break;
                }
            }
        }

        // Fills cells row by row, carrying on from the last placed cell. When a page is full, a
        // new page id (previous id + 1) starts with an empty grid. For example, on a 4x5 grid the
        // first app lands at (3,2) on page 0; after (3,4) the next app goes to (0,0) on page 1.
        long screenId = 0;
        int x = 0, y = 0;
        for (AppInfo app : workspaceApps) {
            while (occupied[x][y]) {
                if (++x == columns) {
                    x = 0;
                    if (++y == idp.numRows) {
                        y = 0;
                        screenId++;
                        screens.add(screenId);
                        occupied = new boolean[columns][idp.numRows];
                    }
                }
            }
            occupied[x][y] = true;
            writer.addItemToDatabase(app.makeShortcut(), -100L, screenId, x, y);
        }
        // Saves the page order only after every item is written.
        updateWorkspaceScreenOrder(context, screens);
        return screens;
    }

    /**
     * Builds an item from the current row. Types 0 and 1 become shortcuts, 2 a folder and 4 a
     * widget. Any other type, or a shortcut whose intent is null or cannot be parsed, returns
     * null, and the caller skips it.
     */
    private static ItemInfo readItem(Cursor c, IconCache iconCache) {
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        ItemInfo item;
        if (itemType == 0 || itemType == 1) {
            ShortcutInfo shortcut = new ShortcutInfo();
            try {
                shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
            } catch (URISyntaxException | NullPointerException e) {
                return null;
            }
            // A stored icon blob wins. If it is missing or does not decode, the icon comes from
            // the cache by the intent's component, or the default icon is used when the intent has
            // no component.
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
            if (icon != null) {
                shortcut.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            }
            if (shortcut.iconBitmap == null) {
                ComponentName cn = shortcut.intent.getComponent();
                (cn != null ? iconCache.getIcon(cn, shortcut.user) : iconCache.getDefaultIcon(shortcut.user))
                        .applyTo(shortcut);
            }
            item = shortcut;
        } else if (itemType == 2) {
            FolderInfo folder = new FolderInfo();
            folder.options = c.getInt(c.getColumnIndexOrThrow("options"));
            item = folder;
        } else if (itemType == 4) {
            String provider = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(
                    provider == null ? null : ComponentName.unflattenFromString(provider));
            widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
            item = widget;
        } else {
            return null;
        }
        // Columns shared by all item types are read after the type-specific ones. The stored
        // itemType overrides the type set by the constructor, so shortcut rows keep 0 or 1.
        item.itemType = itemType;
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        item.contentDescription = item.title;
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
        item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        item.rank = c.getInt(c.getColumnIndexOrThrow("rank"));
        return item;
    }

    /**
     * Schema version 1. onUpgrade does nothing, so a higher version number would change no tables.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The -1 default for appWidgetId matches the field's default in LauncherAppWidgetInfo.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + " appWidgetProvider TEXT, rank INTEGER NOT NULL DEFAULT 0,"
                    + " options INTEGER NOT NULL DEFAULT 0, icon BLOB)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
