/*
 * Stores launcher drawer items in SQLite through DrawerSQLiteHelper: app shortcuts in itemApp,
 * widgets in itemWidget, folders in itemFolder, newly added apps in newApp, and bare package names
 * in appPackage. The add methods bind an item's fields into one insert statement. The query
 * methods read every row of a table back into fresh item objects, rebuilding intents from their
 * stored URI text with parseIntent and components from the iconPackage and iconClass columns.
 * Every database method is synchronized on the DAO instance, so calls on the shared instance from
 * getInstance run one at a time, and most of them open the database and close it in a finally
 * block before returning.
 */
package android.launcher.setting.sql;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.launcher.FolderInfo;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.MyApplication;
import android.launcher.ShortcutInfo;
import android.launcher.model.PackageItemInfo;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The synchronized methods lock the instance they are called on, so only calls that go through the
 * one object handed out by getInstance are serialized against each other; an object built with the
 * public constructor has its own helper and its own lock.
 */
public class DrawerDao {
    /**
     * Source of every SQLiteDatabase this class opens; it is assigned once in the constructor, so
     * the null checks in clear and clearPackage only come into play if a caller resets this public
     * field.
     */
    public DrawerSQLiteHelper mDrawerSQLiteHelper;
    /**
     * Declared volatile so that a thread whose first, unlocked check in getInstance sees a
     * non-null value also sees a fully constructed DAO, which the double-checked locking below
     * relies on.
     */
    private volatile static DrawerDao mSingleton;
    private Context mContext;
    private final static String TAG = "RecentlyAppDao";

    /**
     * Creates the helper on the given context; no database is opened here, only when a method
     * first calls getWritableDatabase or getReadableDatabase.
     */
    public DrawerDao(Context context) {
        super();
        mDrawerSQLiteHelper = new DrawerSQLiteHelper(context);
        mContext = context;
    }

    /**
     * Lazily creates the shared DAO with double-checked locking: the unlocked null test lets later
     * calls return without taking the class lock, and the second test inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static DrawerDao getInstance() {
        if (mSingleton == null) {
            synchronized (DrawerDao.class) {
                if (mSingleton == null) {
                    // The shared DAO is built on MyApplication.getInstance(), so callers of
                    // getInstance need no Context of their own.
                    mSingleton = new DrawerDao(MyApplication.getInstance());
                }
            }
        }

        return mSingleton;
    }

    /**
     * itemapp
     * <p>
     * 保存数据信息
     */
    public synchronized void add(ShortcutInfo shorInfo) {

        // db starts as null so the finally block closes it only when getWritableDatabase actually
        // returned one; if opening throws, there is nothing to close.
        SQLiteDatabase db = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // The intent must carry a component. Its package and class fill iconPackage and
            // iconClass, which query() uses to rebuild the component and isExitItem() matches on.
            // The intent is stored in its URI form, which parseIntent reads back.
            db.execSQL("insert into "
                            + "itemApp"
                            + "(id, itemType, container, screenId, cellX, cellY, spanX, spanY, minSpanX,"
                            + " minSpanY, rank, title, contentDescription, intent, iconPackage, iconClass) values"
                            + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{shorInfo.id, shorInfo.itemType,
                            shorInfo.container, shorInfo.screenId,
                            shorInfo.cellX, shorInfo.cellY, shorInfo.spanX,
                            shorInfo.spanY, shorInfo.minSpanX, shorInfo.minSpanY,
                            shorInfo.rank, shorInfo.title,
                            shorInfo.contentDescription, shorInfo.getIntent().toUri(0),
                            shorInfo.getIntent().getComponent().getPackageName(),
                            shorInfo.getIntent().getComponent().getClassName()});
        } finally {
            // The finally block also runs when execSQL or building the arguments throws, so the
            // database is closed on failure; the exception itself still reaches the caller.
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * widget
     * <p>
     * 保存数据信息
     */
    public synchronized void addWidget(LauncherAppWidgetInfo launcherAppWidgetInfo) {

        // As in add, db starts as null so the finally block closes only a database that was really
        // opened.
        SQLiteDatabase db = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // providerName is written three times: split into iconPackage and iconClass, and whole
            // in the providerName column. It must be non-null. Numbers are bound as integers and
            // null as NULL. bindOptions is bound in its URI form, which parseIntent reads back.
            // Other objects, such as providerName and user, are bound as their toString() text.
            db.execSQL("insert into "
                            + "itemWidget"
                            + "(id, itemType, container, screenId, cellX, cellY, spanX, spanY, minSpanX,"
                            + " minSpanY, rank, title, contentDescription, bindOptions, iconPackage,"
                            + " iconClass, providerName, appWidgetId, restoreStatus, installProgress,"
                            + " pendingItemInfo, user) values"
                            + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{launcherAppWidgetInfo.id, launcherAppWidgetInfo.itemType,
                            launcherAppWidgetInfo.container, launcherAppWidgetInfo.screenId,
                            launcherAppWidgetInfo.cellX, launcherAppWidgetInfo.cellY, launcherAppWidgetInfo.spanX,
                            launcherAppWidgetInfo.spanY, launcherAppWidgetInfo.minSpanX, launcherAppWidgetInfo.minSpanY,
                            launcherAppWidgetInfo.rank, launcherAppWidgetInfo.title,
                            launcherAppWidgetInfo.contentDescription,
                            launcherAppWidgetInfo.bindOptions == null ? null : launcherAppWidgetInfo.bindOptions.toUri(0),
                            launcherAppWidgetInfo.providerName.getPackageName(), launcherAppWidgetInfo.providerName.getClassName(),
                            launcherAppWidgetInfo.providerName, launcherAppWidgetInfo.appWidgetId,
                            launcherAppWidgetInfo.restoreStatus, launcherAppWidgetInfo.installProgress,
                            launcherAppWidgetInfo.pendingItemInfo, launcherAppWidgetInfo.user
                    });
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * folder
     * <p>
     * 保存数据信息
     */
    public synchronized void addFolder(FolderInfo folderInfo) {

        SQLiteDatabase db = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Folders carry no intent or component, so intent, iconPackage and iconClass are
            // written as NULL; options and contents are written here, while queryFolder reads
            // neither of them back.
            db.execSQL("insert into "
                            + "itemFolder"
                            + "(id, itemType, container, screenId, cellX, cellY, spanX, spanY, minSpanX,"
                            + " minSpanY, rank, title, contentDescription, intent, iconPackage, iconClass, options, contents) values"
                            + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{folderInfo.id, folderInfo.itemType,
                            folderInfo.container, folderInfo.screenId,
                            folderInfo.cellX, folderInfo.cellY, folderInfo.spanX,
                            folderInfo.spanY, folderInfo.minSpanX, folderInfo.minSpanY,
                            folderInfo.rank, folderInfo.title,
                            folderInfo.contentDescription, null,
                            null, null,
                            folderInfo.options, folderInfo.contents});
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * newApp
     * <p>
     * 保存数据信息
     */
    public synchronized void addNewApp(ShortcutInfo shorInfo) {

        SQLiteDatabase db = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Same columns and bindings as add, but into newApp; queryNewApp reverses this
            // mapping, rebuilding the component from iconPackage and iconClass.
            db.execSQL("insert into "
                            + "newApp"
                            + "(id, itemType, container, screenId, cellX, cellY, spanX, spanY, minSpanX,"
                            + " minSpanY, rank, title, contentDescription, intent, iconPackage, iconClass) values"
                            + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{shorInfo.id, shorInfo.itemType,
                            shorInfo.container, shorInfo.screenId,
                            shorInfo.cellX, shorInfo.cellY, shorInfo.spanX,
                            shorInfo.spanY, shorInfo.minSpanX, shorInfo.minSpanY,
                            shorInfo.rank, shorInfo.title,
                            shorInfo.contentDescription, shorInfo.getIntent().toUri(0),
                            shorInfo.getIntent().getComponent().getPackageName(),
                            shorInfo.getIntent().getComponent().getClassName()});
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * newAppPackage
     * <p>
     * 保存数据信息
     */
    public synchronized void addNewAppPackage(String packageName) {

        // Checks first so that this method never adds a package name already present; the check
        // and the insert run under the same instance lock, which the nested synchronized call
        // re-enters, so no other call on this object can slip a duplicate in between. The check
        // opens and closes its own database before this method opens one.
        if (isExitNewAppPackage(packageName)) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Only the package name is stored; rows carry no position or component.
            db.execSQL("insert into "
                            + "appPackage"
                            + "(appPackage) values"
                            + "(?)",
                    new Object[]{packageName});
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 查询一条记录是否已经存在
     *
     * @param className
     */
    public synchronized boolean isExitItem(String className) {

        // Scans all of itemApp in Java rather than with a WHERE clause, comparing iconClass
        // exactly and case-sensitively; iconPackage is not compared.
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            c = db.rawQuery("select * from " + "itemApp" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    String iconClassName = c
                            .getString(c.getColumnIndex("iconClass"));
                    // Rows with a NULL iconClass are skipped; a null className never matches. For
                    // example, with rows whose iconClass values are com.example.a.Main and
                    // com.example.b.Home, passing com.example.b.Home returns true on the second
                    // row.
                    if (iconClassName != null && iconClassName.equals(className)) {
                        // Returning from inside the loop still runs the finally block, so the
                        // cursor and the database are closed on this path too.
                        return true;
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Reached when the table is empty or no row matched.
        return false;
    }

    /**
     * 查询一条记录是否已经存在
     *
     * @param packageName
     */
    public synchronized boolean isExitNewAppPackage(String packageName) {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Reads every appPackage row and compares in Java; the first exact, case-sensitive
            // match ends the scan with true.
            c = db.rawQuery("select * from " + "appPackage" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    String packageN = c
                            .getString(c.getColumnIndex("appPackage"));
                    if (packageN.equals(packageName)) {
                        return true;
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * 查询ITEMAPP已经存在的应用列表
     */
    public synchronized List<String> getClassNameList() {

        // Returns an empty list, never null, when itemApp has no rows.
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Without ORDER BY, the order of the returned names is whatever SQLite yields for the
            // table.
            c = db.rawQuery("select * from " + "itemApp" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    String iconClassName = c
                            .getString(c.getColumnIndex("iconClass"));
                    // Rows with a NULL iconClass add a null entry, and repeated rows add repeated
                    // names, so the list can hold nulls and duplicates.
                    list.add(iconClassName);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return list;
    }

    /**
     * 查询集合
     */
    public List<String> queryNewAppPackage() {
        // Locks the instance, as the other methods that use the database do.
        synchronized (DrawerDao.this) {
            // Returns every stored package name, or an empty list if appPackage has no rows.
            List<String> list = new ArrayList<String>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = mDrawerSQLiteHelper.getWritableDatabase();
                c = db.rawQuery("select * from " + "appPackage" + " ",
                        null);
                if (c != null) {
                    while (c.moveToNext()) {
                        list.add(c.getString(c
                                .getColumnIndex("appPackage")));
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                if (db != null) {
                    db.close();
                }
            }

            return list;
        }
    }


    /**
     * 查询ITEMAPP 返回集合
     */
    public synchronized List<ShortcutInfo> query() {

        // An empty itemApp table gives an empty list, never null.
        List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // The read runs inside a transaction that is ended in the finally block;
            // endTransaction must run on this connection before close, which is the order used
            // below.
            db.beginTransaction(); // 开启事务
            c = db.rawQuery("select * from " + "itemApp" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    ShortcutInfo shorInfo = new ShortcutInfo();
                    // Unlike the other query methods, this one uses getColumnIndexOrThrow, so a
                    // missing column raises IllegalArgumentException at once instead of producing
                    // an index of -1.
                    long _id = c.getLong(c.getColumnIndexOrThrow("id"));
                    int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                    int container = c.getInt(c.getColumnIndexOrThrow("container"));
                    long screenId = c.getLong(c.getColumnIndexOrThrow("screenId"));
                    int cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                    int cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));

                    int spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                    int spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));

                    int minSpanX = c.getInt(c.getColumnIndexOrThrow("minSpanX"));
                    int minSpanY = c.getInt(c.getColumnIndexOrThrow("minSpanY"));

                    int rank = c.getInt(c.getColumnIndexOrThrow("rank"));
                    String intentDescription = c.getString(c.getColumnIndexOrThrow("intent"));
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String contentDescription = c.getString(c.getColumnIndexOrThrow("contentDescription"));
                    String iconPackage = c.getString(c.getColumnIndexOrThrow("iconPackage"));
                    String iconClass = c.getString(c.getColumnIndexOrThrow("iconClass"));

                    shorInfo.id = _id;
                    shorInfo.itemType = itemType;
                    shorInfo.container = container;
                    shorInfo.screenId = screenId;
                    shorInfo.cellX = cellX;
                    shorInfo.cellY = cellY;

                    shorInfo.spanX = spanX;
                    shorInfo.spanY = spanY;

                    shorInfo.minSpanX = minSpanX;
                    shorInfo.minSpanY = minSpanY;
                    shorInfo.rank = rank;
                    shorInfo.title = title;
                    shorInfo.contentDescription = contentDescription;

                    // Rows without an iconPackage keep a ShortcutInfo whose intent is not set
                    // here. Otherwise the component built from the two columns replaces any
                    // component parsed from the URI; for example iconPackage com.example.app and
                    // iconClass com.example.app.MainActivity give the component
                    // com.example.app/.MainActivity.
                    if (iconPackage != null) {
                        ComponentName componentName = new ComponentName(iconPackage, iconClass);
                        Intent intent = parseIntent(intentDescription);
                        intent.setComponent(componentName);
                        shorInfo.intent = intent;
                    }

                    list.add(shorInfo);
                }

            }
            // Marks the transaction successful so that endTransaction commits instead of rolling
            // back; if anything in the loop throws, this line is skipped and the transaction is
            // rolled back, which discards nothing since this method only reads.
            db.setTransactionSuccessful();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                // Ends the transaction before closing, since a transaction cannot outlive the
                // connection it was begun on.
                db.endTransaction();
                db.close();
            }
        }
        return list;
    }

    /**
     * 查询Widget 返回集合
     */
    public synchronized List<LauncherAppWidgetInfo> queryWidget() {

        List<LauncherAppWidgetInfo> list = new ArrayList<LauncherAppWidgetInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Reads all itemWidget rows; an empty table gives an empty list.
            c = db.rawQuery("select * from " + "itemWidget" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo();
                    // getColumnIndex yields -1 for a missing column instead of throwing, unlike
                    // query, which uses getColumnIndexOrThrow.
                    long _id = c.getLong(c.getColumnIndex("id"));
                    int itemType = c.getInt(c.getColumnIndex("itemType"));
                    int container = c.getInt(c.getColumnIndex("container"));
                    long screenId = c.getLong(c.getColumnIndex("screenId"));
                    int cellX = c.getInt(c.getColumnIndex("cellX"));
                    int cellY = c.getInt(c.getColumnIndex("cellY"));

                    int spanX = c.getInt(c.getColumnIndex("spanX"));
                    int spanY = c.getInt(c.getColumnIndex("spanY"));

                    int minSpanX = c.getInt(c.getColumnIndex("minSpanX"));
                    int minSpanY = c.getInt(c.getColumnIndex("minSpanY"));

                    int rank = c.getInt(c.getColumnIndex("rank"));
                    String bindOptions = c.getString(c.getColumnIndex("bindOptions"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String contentDescription = c.getString(c.getColumnIndex("contentDescription"));
                    String iconPackage = c.getString(c.getColumnIndex("iconPackage"));
                    String iconClass = c.getString(c.getColumnIndex("iconClass"));
                    String providerName = c.getString(c.getColumnIndex("providerName"));

                    int appWidgetId = c.getInt(c.getColumnIndex("appWidgetId"));
                    int restoreStatus = c.getInt(c.getColumnIndex("restoreStatus"));
                    int installProgress = c.getInt(c.getColumnIndex("installProgress"));

                    String pendingItemInfo = c.getString(c.getColumnIndex("pendingItemInfo"));

                    String user = c.getString(c.getColumnIndex("user"));


                    launcherAppWidgetInfo.id = _id;
                    launcherAppWidgetInfo.itemType = itemType;
                    launcherAppWidgetInfo.container = container;
                    launcherAppWidgetInfo.screenId = screenId;
                    launcherAppWidgetInfo.cellX = cellX;
                    launcherAppWidgetInfo.cellY = cellY;

                    launcherAppWidgetInfo.spanX = spanX;
                    launcherAppWidgetInfo.spanY = spanY;

                    launcherAppWidgetInfo.minSpanX = minSpanX;
                    launcherAppWidgetInfo.minSpanY = minSpanY;
                    launcherAppWidgetInfo.rank = rank;
                    launcherAppWidgetInfo.title = title;
                    launcherAppWidgetInfo.contentDescription = contentDescription;

                    // The provider is rebuilt from iconPackage and iconClass, which addWidget
                    // split from the same ComponentName, so the providerName text read above is
                    // not used.
                    ComponentName componentName = new ComponentName(iconPackage, iconClass);
                    // parseIntent returns null when the column is NULL or empty, as it is when
                    // addWidget had no bindOptions, and also when the text is not a valid intent
                    // URI.
                    launcherAppWidgetInfo.bindOptions = parseIntent(bindOptions);

                    launcherAppWidgetInfo.providerName = componentName;
                    launcherAppWidgetInfo.appWidgetId = appWidgetId;
                    launcherAppWidgetInfo.installProgress = installProgress;
                    launcherAppWidgetInfo.restoreStatus = restoreStatus;

                    // pendingItemInfo is recreated from iconPackage and user is set to the calling
                    // process's user handle; the pendingItemInfo and user text columns read above
                    // are not applied.
                    launcherAppWidgetInfo.pendingItemInfo = new PackageItemInfo(iconPackage);
                    launcherAppWidgetInfo.user = android.os.Process.myUserHandle();

                    list.add(launcherAppWidgetInfo);
                }

            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 查询Folder 返回集合
     */
    public synchronized List<FolderInfo> queryFolder() {

        List<FolderInfo> list = new ArrayList<FolderInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Reads all itemFolder rows into FolderInfo objects holding position, size, rank and
            // text only.
            c = db.rawQuery("select * from " + "itemFolder" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    FolderInfo shorInfo = new FolderInfo();
                    long _id = c.getLong(c.getColumnIndex("id"));
                    int itemType = c.getInt(c.getColumnIndex("itemType"));
                    int container = c.getInt(c.getColumnIndex("container"));
                    long screenId = c.getLong(c.getColumnIndex("screenId"));
                    int cellX = c.getInt(c.getColumnIndex("cellX"));
                    int cellY = c.getInt(c.getColumnIndex("cellY"));

                    int spanX = c.getInt(c.getColumnIndex("spanX"));
                    int spanY = c.getInt(c.getColumnIndex("spanY"));

                    int minSpanX = c.getInt(c.getColumnIndex("minSpanX"));
                    int minSpanY = c.getInt(c.getColumnIndex("minSpanY"));

                    int rank = c.getInt(c.getColumnIndex("rank"));
                    // intent, iconPackage and iconClass are read but never assigned, since
                    // addFolder writes them as NULL.
                    String intent = c.getString(c.getColumnIndex("intent"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String contentDescription = c.getString(c.getColumnIndex("contentDescription"));
                    String iconPackage = c.getString(c.getColumnIndex("iconPackage"));
                    String iconClass = c.getString(c.getColumnIndex("iconClass"));


                    shorInfo.id = _id;
                    shorInfo.itemType = itemType;
                    shorInfo.container = container;
                    shorInfo.screenId = screenId;
                    shorInfo.cellX = cellX;
                    shorInfo.cellY = cellY;

                    shorInfo.spanX = spanX;
                    shorInfo.spanY = spanY;

                    shorInfo.minSpanX = minSpanX;
                    shorInfo.minSpanY = minSpanY;
                    shorInfo.rank = rank;
                    shorInfo.title = title;
                    shorInfo.contentDescription = contentDescription;

                    list.add(shorInfo);
                }

            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 查询NEWAPP 返回集合
     */
    public synchronized List<ShortcutInfo> queryNewApp() {

        List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Same mapping as query, but over newApp, without a transaction, and with
            // getColumnIndex instead of getColumnIndexOrThrow.
            c = db.rawQuery("select * from " + "newApp" + " ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    ShortcutInfo shorInfo = new ShortcutInfo();
                    long _id = c.getLong(c.getColumnIndex("id"));
                    int itemType = c.getInt(c.getColumnIndex("itemType"));
                    int container = c.getInt(c.getColumnIndex("container"));
                    long screenId = c.getLong(c.getColumnIndex("screenId"));
                    int cellX = c.getInt(c.getColumnIndex("cellX"));
                    int cellY = c.getInt(c.getColumnIndex("cellY"));

                    int spanX = c.getInt(c.getColumnIndex("spanX"));
                    int spanY = c.getInt(c.getColumnIndex("spanY"));

                    int minSpanX = c.getInt(c.getColumnIndex("minSpanX"));
                    int minSpanY = c.getInt(c.getColumnIndex("minSpanY"));

                    int rank = c.getInt(c.getColumnIndex("rank"));
                    // Stays null for rows without an iconPackage, so such items come back without
                    // an intent set here.
                    Intent intent=null;
                    String intentDescription = c.getString(c.getColumnIndex("intent"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String contentDescription = c.getString(c.getColumnIndex("contentDescription"));
                    String iconPackage = c.getString(c.getColumnIndex("iconPackage"));
                    String iconClass = c.getString(c.getColumnIndex("iconClass"));

                    shorInfo.id = _id;
                    shorInfo.itemType = itemType;
                    shorInfo.container = container;
                    shorInfo.screenId = screenId;
                    shorInfo.cellX = cellX;
                    shorInfo.cellY = cellY;

                    shorInfo.spanX = spanX;
                    shorInfo.spanY = spanY;

                    shorInfo.minSpanX = minSpanX;
                    shorInfo.minSpanY = minSpanY;
                    shorInfo.rank = rank;
                    shorInfo.title = title;
                    shorInfo.contentDescription = contentDescription;

                    // The stored component columns override any component in the parsed URI,
                    // matching what addNewApp wrote from the original intent.
                    if (iconPackage != null) {
                        ComponentName componentName = new ComponentName(iconPackage, iconClass);
                        intent = parseIntent(intentDescription);
                        intent.setComponent(componentName);
                        shorInfo.intent = intent;
                    }
                    list.add(shorInfo);
                }

            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 删除一条记录
     *
     * @param _id
     */
    public synchronized void delete(int _id) {

        SQLiteDatabase db = null;
        try {
            db = mDrawerSQLiteHelper.getWritableDatabase();
            // Removes every itemApp row whose id equals _id; a missing id is not an error, and the
            // other tables are left untouched.
            db.execSQL("delete from " + "itemApp"
                    + " where id = ?", new Object[]{_id});
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除一条记录
     *
     * @param packName
     */
    public synchronized void deleteNewAppPackage(String packName) {

        // The existence check avoids opening the database for a write when the name is absent;
        // when present, the delete removes every row with that exact name, duplicates included.
        if (isExitNewAppPackage(packName)) {
            SQLiteDatabase db = null;
            try {
                db = mDrawerSQLiteHelper.getWritableDatabase();
                db.execSQL("delete from " + "appPackage"
                        + " where appPackage = ?", new Object[]{packName});
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 清空itemApp、itemWidget、itemFolder、newApp数据
     */
    public synchronized void clear() {

        // Empties itemApp, itemWidget, itemFolder and newApp but leaves appPackage, which only
        // clearPackage empties.
        try {
            if(mDrawerSQLiteHelper != null) {
                // The four deletes run as separate statements without a transaction, so a
                // SQLiteException partway through leaves the earlier tables empty and the later
                // ones unchanged; the exception is caught and the method returns normally.
                mDrawerSQLiteHelper.getReadableDatabase().execSQL(
                        "DELETE FROM itemApp");
                mDrawerSQLiteHelper.getReadableDatabase().execSQL(
                        "DELETE FROM itemWidget");
                mDrawerSQLiteHelper.getReadableDatabase().execSQL(
                        "DELETE FROM itemFolder");

                mDrawerSQLiteHelper.getReadableDatabase().execSQL(
                        "DELETE FROM newApp");
            }
        } catch (SQLiteException e) {

        }
    }

    /**
     * 清空包名数据
     */
    public synchronized void clearPackage() {

        try {
            if(mDrawerSQLiteHelper != null) {
                // Removes all stored package names; a SQLiteException is caught, so the caller
                // cannot tell whether the rows were removed.
                mDrawerSQLiteHelper.getReadableDatabase().execSQL(
                        "DELETE FROM appPackage");
            }
        } catch (SQLiteException e) {

        }
    }


    /**
     * Turns the text written by toUri(0) in the add methods back into an Intent with
     * Intent.parseUri and the same flags value 0. It touches no field and takes no lock.
     */
    public Intent parseIntent(String intentDescription) {
        Intent intent = null;
        try {
            // Null or empty text, such as a NULL column or the NULL that addFolder writes, skips
            // parsing and yields null.
            if(!TextUtils.isEmpty(intentDescription)){
                intent = Intent.parseUri(intentDescription, 0);
            }
        } catch (URISyntaxException e) {
        }
        return intent;
    }

}
