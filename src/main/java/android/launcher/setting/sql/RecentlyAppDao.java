/*
 * Persists launcher data in a SQLite database reached through one MySQLiteOpenHelper: an app table
 * of recently used packages ordered by clickTime, and two tables of hidden apps, allAppHideApp and
 * workspaceHideApp, each storing an item's layout fields, its intent as a URI string, and its
 * component split into iconPackage and iconClass. Writers insert or delete rows with bound
 * parameters. Readers scan whole tables and filter or rebuild AppInfo objects in Java. The two
 * recent-app listing queries also trim the app table to its newest mRecentlyAppMax rows as they
 * read it. Most hidden-app methods first call tabbleIsExist so that a missing table gives an empty
 * or false result instead of a query error.
 */
package android.launcher.setting.sql;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.launcher.AppInfo;
import android.launcher.ItemInfo;
import android.launcher.MyApplication;
import android.launcher.setting.model.RecentlyData;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库数据操作类
 */
public class RecentlyAppDao {
    /**
     * Opens every database handle this class uses; each method asks it for a database on each call
     * rather than caching one.
     */
    public MySQLiteOpenHelper mySQLiteOpenHelper;
    private static final String TAG = RecentlyAppDao.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RecentlyAppDao mSingleton=null;
    private Context mContext;
    /**
     * Cap on stored recent apps: query and queryAll delete any row ranked past this position by
     * clickTime, so with the value 7 the eighth newest row and older rows are removed on the next
     * read.
     */
    private int mRecentlyAppMax=7;
    public RecentlyAppDao(Context context) {
        mySQLiteOpenHelper = new MySQLiteOpenHelper(context);
        mContext=context;
    }

    /**
     * Lazily builds the shared instance on the application context from MyApplication, so it does
     * not hold an activity. The outer null check skips locking once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static RecentlyAppDao getInstance(){
        if(mSingleton==null){
            synchronized (RecentlyAppDao.class){
                if(mSingleton == null){
                    mSingleton = new RecentlyAppDao(MyApplication.getInstance());
                }
            }
        }
        return mSingleton;
    }

    /**
     * Linear search for packageName in strings; a null list gives false, and an empty list also
     * gives false without touching packageName.
     */
    private boolean isExitLocal(String packageName ,List<String> strings){
        if(strings == null){
            return false;
        }
        for(int i=0 ;i<strings.size( );i++){
            if(packageName.equals(strings.get(i))){
                return true;
            }
        }
        return false;
    }




    /**
     * 添加最近应用的数据
     */
    public void add(int id, String packageName, String clickTime, String title) {
        // Locked on this so that the delete and the insert run as one unit against other
        // synchronized callers. This keeps one row per package: re-adding a package replaces its
        // old clickTime rather than adding a second row.
        synchronized (this){
            //先删除再添加
            deleteName(packageName);
            // A duplicate id is not checked here; whether it is rejected depends on the table
            // schema.
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            database.execSQL("insert into app(id,packageName,clickTime,title) " +
                    "values(?,?,?,?)", new Object[]{id, packageName,clickTime,title});
        }

    }

    /**
     * 添加所有应用隐藏的app
     */
    public void addAllAppHideApp(AppInfo info) {
            // Has no duplicate check, unlike addHideWorkspaceApp, so adding the same app twice
            // stores two rows. The intent must carry a component, because its package and class
            // fill iconPackage and iconClass, which the query, count and delete methods for this
            // table rely on.
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            database.execSQL("insert into allAppHideApp(id,itemType,container,screenId,cellX,cellY,spanX,spanY,minSpanX," +
                            "minSpanY,rank,title,contentDescription,intent,iconPackage,iconClass) " +
                            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            info.id,
                            info.itemType,
                            info.container,
                            info.screenId,
                            info.cellX,
                            info.cellY,
                            info.spanX,
                            info.spanY,
                            info.minSpanX,
                            info.minSpanY,
                            info.rank,
                            info.title,
                            info.contentDescription,
                            info.getIntent().toUri(0),
                            info.getIntent().getComponent().getPackageName(),
                            info.getIntent().getComponent().getClassName()});
    }

    /**
     * 设置workspace隐藏的app
     */
    public void addHideWorkspaceApp(AppInfo info) {
        // The duplicate check runs only when a target component exists. A match on both package
        // and class means the app is already hidden, so nothing is inserted.
        if(info.getTargetComponent()!= null){
            boolean b = queryOneHideWorkspaceApp(info.getTargetComponent().getPackageName(), info.getTargetComponent().getClassName());
            if(b){
                return;
            }
        }
        // iconPackage and iconClass come from the target component here, not from the intent's
        // component as in addAllAppHideApp; queryOneHideWorkspaceApp matches on these two columns.
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("insert into workspaceHideApp(id,itemType,container,screenId,cellX,cellY,spanX,spanY,minSpanX," +
                            "minSpanY,rank,title,contentDescription,intent,iconPackage,iconClass) " +
                            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            info.id,
                            info.itemType,
                            info.container,
                            info.screenId,
                            info.cellX,
                            info.cellY,
                            info.spanX,
                            info.spanY,
                            info.minSpanX,
                            info.minSpanY,
                            info.rank,
                            info.title,
                            info.contentDescription,
                            info.getIntent().toUri(0),
                            info.getTargetComponent().getPackageName(),
                            info.getTargetComponent().getClassName()});
    }



    /**
     * 清空所有应用隐藏的app
     */
    public void clearAllApp() {
        // Skips the delete when the table does not exist, so the call cannot fail with a
        // missing-table error.
        if (!tabbleIsExist("allAppHideApp")) {
            return;
        }
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("delete from allAppHideApp");
    }

    /**
     * 清除workspace隐藏的app
     */
    public void clearHideWorkspaceApp() {
        if (!tabbleIsExist("workspaceHideApp")) {
            return;
        }
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("delete from workspaceHideApp");
    }

    /**
     * 按id删除最近应用的数据
     */
    public void delete(int id) {
        // Deletes by row id only; the package name is not consulted.
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("delete from app where id = ?", new Object[]{id});
    }

    /**
     * 删除所有应用隐藏列表中指定包名的数据
     */
    public void deleteAllAppHideApp(String packageName) {
        // Matches on iconPackage, so every hidden entry for that package is removed, including
        // entries for several activities of one package.
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("delete from allAppHideApp where iconPackage = ?", new Object[]{packageName});
    }

    /**
     * 删除列表中包名对应的最近应用数据
     */
    public void deleteAllData(List<String> strings) {
        // A null list is a no-op. Each name goes through deleteName, so null or empty names are
        // skipped and each name costs one full table scan plus a delete.
        if(strings ==null){
            return;
        }
        for (int i=0 ;i<strings .size( );i++){
            deleteName(strings.get(i));
        }
    }



    /**
     * 删除workspace隐藏的app
     */
    public void deleteHideWorkspaceApp(ItemInfo info) {
        // Existence is checked by package and class, but the row is removed by info.id. If the
        // stored id differs from the id of the given info, the check passes and nothing is
        // deleted.
        if(info.getTargetComponent() !=null){
            boolean b = queryOneHideWorkspaceApp(info.getTargetComponent().getPackageName(), info.getTargetComponent().getClassName());
            if(!b){
                return;
            }
        }
        // The table check guards the delete, so a missing table gives no error.
        if (tabbleIsExist("workspaceHideApp")) {
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            database.execSQL("delete from workspaceHideApp where id = ?", new Object[]{info.id});
        }
    }

    /**
     * 按包名删除最近应用的数据
     */
    public void deleteName(String packageName) {
        // Null or empty names are ignored. queryOne scans first, so the delete runs only when the
        // name is present.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        boolean find = queryOne(packageName);
        if (find) {
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            database.execSQL("delete from app where packageName = ?", new Object[]{packageName});
        }
    }

    /**
     * 获取最近用过的数据的条数
     */
    public int getCount() {
        int result = 0;
        Cursor cursor = null;
        try {

            // Counts every row in app, including packages that are hidden in the all-apps list.
            // Any exception is swallowed, and the result then stays 0.
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from app", new String[]{});
            if (cursor != null) {
                result = cursor.getCount();

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 获取最近用过的应用的条数，可以显示的
     */
    public int getRealRecentlyApp() {
        // Counts only recent rows whose package is not in allAppHideApp. For example, with 5
        // recent rows of which 2 packages are hidden, the result is 3. The hidden list is empty
        // when that table is missing, so then every row counts.
        int result = 0;
        List<String> strings = queryAllAppHideAppPackageName();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from app", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("packageName"));
                    // Hidden names are fetched once before the loop, so each row costs one list
                    // lookup instead of another query.
                    if(!strings.contains(name)){
                        result++;
                    }
                }

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * String to Intent
     */
    public Intent parseIntent(String uri) {
        // Returns null for an empty or null string and for a URI that Intent.parseUri cannot
        // parse. The flag 0 matches toUri(0) used when rows are written.
        Intent intent = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                intent = Intent.parseUri(uri, 0);
            }
        } catch (URISyntaxException e) {
            // NOP
        }
        return intent;
    }

    /**
     * 获取最近应用的包名，超出上限的记录会被删除
     */
    public List<String> query(int num) {
        // Rows are read newest first. Positions 1 through num are returned, positions from num+1
        // through mRecentlyAppMax are kept but not returned, and later positions are deleted. For
        // example, with num 4 and 9 rows, rows 1 to 4 are returned, 5 to 7 stay, and 8 and 9 are
        // removed.
        List<String> list = new ArrayList<String>();
        String name = null;
        String date = null;
        int i=0;
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        // Sorts descending by clickTime as SQLite compares the stored values; the newest click
        // must compare greatest for the trimming below to keep the right rows.
        Cursor cursor = database.rawQuery("select * from app order by clickTime desc",
                new String[]{});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                i++;
                name = cursor.getString(cursor.getColumnIndex("packageName"));
                date = cursor.getString(cursor.getColumnIndex("clickTime"));
                if(i> mRecentlyAppMax){
                    // Deleting inside the loop runs deleteName, which opens its own scan; the open
                    // cursor keeps its own result set, so iteration continues over the rows it
                    // already holds.
                    deleteName(name);
                }else if(i <= num){
                    list.add(name);
                }
            }
            cursor.close();
        }
        return list;
    }


    /**
     * 获取最近应用的数据
     */
    public List<RecentlyData> queryAll(int num) {
        // Returns full RecentlyData objects, package, title and click time, for at most
        // mRecentlyAppMax rows, newest first. Rows past that cap are deleted while reading, the
        // same way as in query.
        ArrayList<RecentlyData> list = new ArrayList<>();
        String name = null;
        String title = null;
        String date = null;
        int i=0;
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
             cursor = database.rawQuery("select * from app order by clickTime desc",
                    new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RecentlyData recentlyData = new RecentlyData();
                    i++;
                    name = cursor.getString(cursor.getColumnIndex("packageName"));
                    date = cursor.getString(cursor.getColumnIndex("clickTime"));
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    if(i> mRecentlyAppMax){
                        deleteName(name);
                    }else {
                        recentlyData.setPackageName(name);
                        recentlyData.setTitle(title);
                        recentlyData.setClickTime(date);
                        list.add(recentlyData);
                    }
                }
            }
        }catch (IllegalStateException illegalStateException){
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取所有隐藏应用的数据
     */
    public List<AppInfo> queryAllAppHideApp() {
        // Rebuilds hidden apps as AppInfo objects, each marked isSelect. It holds the lock on this
        // like the other synchronized methods, and it reads inside a transaction that is always
        // ended in finally.
        synchronized (this){
            List<AppInfo> allAppHideApps = new ArrayList<>();
            if (!tabbleIsExist("allAppHideApp")) {
                return allAppHideApps;
            }
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                database.beginTransaction();
                cursor = database.rawQuery("select * from allAppHideApp ", new String[]{});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        AppInfo info = new AppInfo();
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        int itemType = cursor.getInt(cursor.getColumnIndex("itemType"));
                        int container = cursor.getInt(cursor.getColumnIndex("container"));
                        long screenId = cursor.getLong(cursor.getColumnIndex("screenId"));
                        int cellX = cursor.getInt(cursor.getColumnIndex("cellX"));
                        int cellY = cursor.getInt(cursor.getColumnIndex("cellY"));
                        int spanX = cursor.getInt(cursor.getColumnIndex("spanX"));
                        int spanY = cursor.getInt(cursor.getColumnIndex("spanY"));
                        int minSpanX = cursor.getInt(cursor.getColumnIndex("minSpanX"));
                        int minSpanY = cursor.getInt(cursor.getColumnIndex("minSpanY"));
                        int rank = cursor.getInt(cursor.getColumnIndex("rank"));
                        String intentUri = cursor.getString(cursor.getColumnIndex("intent"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String contentDescription = cursor.getString(cursor.getColumnIndex("contentDescription"));

                        String iconPackage = cursor.getString(cursor.getColumnIndex("iconPackage"));
                        String iconClass = cursor.getString(cursor.getColumnIndex("iconClass"));
                        info.id = id;
                        info.itemType = itemType;
                        info.container = container;
                        info.screenId = screenId;
                        info.cellX = cellX;
                        info.cellY = cellY;
                        info.spanX = spanX;
                        info.spanY = spanY;
                        info.minSpanX = minSpanX;
                        info.minSpanY = minSpanY;
                        info.rank = rank;
                        info.title = title;
                        info.contentDescription = contentDescription;
                        // Rows without iconPackage leave intent and componentName unset. Otherwise
                        // the stored intent is parsed and its component is replaced with one built
                        // from the stored package and class.
                        if (iconPackage != null) {
                            ComponentName componentName = new ComponentName(iconPackage, iconClass);
                            Intent intent = parseIntent(intentUri);
                            intent.setComponent(componentName);
                            info.intent = intent;
                            info.componentName = componentName;
                        }
                        // Every returned entry is marked selected.
                        info.isSelect = true;
                        allAppHideApps.add(info);
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.endTransaction();
                }
            }
            return allAppHideApps;
        }
    }


    /**
     * 获取所有隐藏应用的类名
     */
    public List<String> queryAllAppHideAppClassName() {
        // Returns the iconClass value of each row in table order; a row without a class
        // contributes null.
        synchronized (this){
            List<String> list = new ArrayList<>();
            if (!tabbleIsExist("allAppHideApp")) {
                return list;
            }
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select * from allAppHideApp ", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String iconClass = cursor.getString(cursor.getColumnIndex("iconClass"));
                    list.add(iconClass);
                }
                cursor.close();
            }
            return list;
        }
    }

    /**
     * 获取所有隐藏应用的包名的名字
     */
    public List<String> queryAllAppHideAppPackageName() {
        // Returns the iconPackage of each row; a package appears once per hidden activity.
        // Exceptions are swallowed, so a failing read can yield a partial list.
        synchronized (this){
            List<String> list = new ArrayList<>();
            if (!tabbleIsExist("allAppHideApp")) {
                return list;
            }
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            try {
                Cursor cursor = null;
                cursor = database.rawQuery("select * from allAppHideApp ", new String[]{});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String iconClass = cursor.getString(cursor.getColumnIndex("iconPackage"));
                        list.add(iconClass);
                    }
                    cursor.close();
                }
            }catch (Exception e){
            }


            return list;
        }
    }

    /**
     * 从给定列表中筛选出所有应用隐藏列表里的app
     */
    public List<ItemInfo> queryAllAppHideAppShortCut(List<ItemInfo> appShortCuts) {
        // Keeps the given items whose target component matches a hidden row on both class and
        // package. The nested loop costs rows times items comparisons. An item is added once for
        // each matching row, so duplicate hidden rows give duplicate results. Items without a
        // target component never match.
        synchronized (this){
            List<ItemInfo> list = new ArrayList<>();
            if (!tabbleIsExist("allAppHideApp")) {
                return list;
            }
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            try {
                database.beginTransaction();
                Cursor cursor = database.rawQuery("select * from allAppHideApp ", new String[]{});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String iconPackage = cursor.getString(cursor.getColumnIndex("iconPackage"));
                        String iconClass = cursor.getString(cursor.getColumnIndex("iconClass"));
                        // appShortCuts is read for every row, so it must be non-null whenever the
                        // table has rows.
                        for(int i= 0;i<appShortCuts .size( );i++){
                            if(iconClass!=null&&iconPackage!=null&& appShortCuts.get(i).getTargetComponent()!=null){
                                if(iconClass.equals(appShortCuts.get(i).getTargetComponent().getClassName())){
                                    if(iconPackage.equals(appShortCuts.get(i).getTargetComponent().getPackageName())){
                                        list.add(appShortCuts.get(i));
                                    }
                                }
                            }
                        }
                    }
                    cursor.close();
                }
                database.setTransactionSuccessful();
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
            }
            return list;
        }
    }

    /**
     * 获取所有隐藏应用的数量
     */
    public int queryAllAppHideAppSize() {
        // Returns 0 when the table is missing; otherwise the cursor's row count, which equals the
        // number of hidden rows.
        synchronized (this){
            if (!tabbleIsExist("allAppHideApp")) {
                return 0;
            }
            int i=0;
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select * from allAppHideApp ", new String[]{});
            if (cursor != null) {
                i=cursor.getCount();
                cursor.close();
            }
            return i;
        }
    }

    /**
     * 获取workspace隐藏的app
     */
    public List<ItemInfo> queryHideWorkspaceApp() {
        // Unlike queryAllAppHideApp, this has no table check or lock, does not set componentName,
        // and leaves isSelect at its default.
        List<ItemInfo> hideWorkspaceApps = new ArrayList<>();
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from workspaceHideApp ", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppInfo info = new AppInfo();
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    int itemType = cursor.getInt(cursor.getColumnIndex("itemType"));
                    int container = cursor.getInt(cursor.getColumnIndex("container"));
                    long screenId = cursor.getLong(cursor.getColumnIndex("screenId"));
                    int cellX = cursor.getInt(cursor.getColumnIndex("cellX"));
                    int cellY = cursor.getInt(cursor.getColumnIndex("cellY"));
                    int spanX = cursor.getInt(cursor.getColumnIndex("spanX"));
                    int spanY = cursor.getInt(cursor.getColumnIndex("spanY"));
                    int minSpanX = cursor.getInt(cursor.getColumnIndex("minSpanX"));
                    int minSpanY = cursor.getInt(cursor.getColumnIndex("minSpanY"));
                    int rank = cursor.getInt(cursor.getColumnIndex("rank"));
                    String intentUri = cursor.getString(cursor.getColumnIndex("intent"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String contentDescription = cursor.getString(cursor.getColumnIndex("contentDescription"));
                    String iconPackage = cursor.getString(cursor.getColumnIndex("iconPackage"));
                    String iconClass = cursor.getString(cursor.getColumnIndex("iconClass"));
                    info.id = id;
                    info.itemType = itemType;
                    info.container = container;
                    info.screenId = screenId;
                    info.cellX = cellX;
                    info.cellY = cellY;
                    info.spanX = spanX;
                    info.spanY = spanY;
                    info.minSpanX = minSpanX;
                    info.minSpanY = minSpanY;
                    info.rank = rank;
                    info.title = title;
                    info.contentDescription = contentDescription;
                    // With a stored package, the parsed intent's component is overwritten by the
                    // stored package and class, so the launch target comes from those columns
                    // rather than from the URI.
                    if (iconPackage != null) {
                        ComponentName componentName = new ComponentName(iconPackage, iconClass);
                        Intent intent = parseIntent(intentUri);
                        intent.setComponent(componentName);
                        info.intent = intent;
                    }
                    hideWorkspaceApps.add(info);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hideWorkspaceApps;
    }


    /**
     * 获取workspace隐藏的app类名
     */
    public List<String> queryHideWorkspaceAppClassName() {
        // Returns iconClass for each workspace-hidden row, nulls included, and the cursor is
        // closed in finally.
        List<String> list = new ArrayList<>();
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from workspaceHideApp ", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String iconClass = cursor.getString(cursor.getColumnIndex("iconClass"));
                    list.add(iconClass);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * 判断包名在最近应用中是否存在
     */
    public boolean queryOne(String packageName) {
        // Scans the whole table instead of filtering in SQL. It stops at the first equal
        // packageName. A null packageName throws inside the loop, and the catch turns that into
        // false.
        boolean result = false;
        String name = null;
        Cursor cursor = null;
        try {
             SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
             cursor = database.rawQuery("select * from app", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex("packageName"));
                    if (packageName.equals(name)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 按标题判断app在allAppHideApp隐藏列表中是否存在
     */
    public boolean queryOneHideApp(CharSequence title) {
        // String.equals returns true only for another String, so a title passed as a non-String
        // CharSequence never matches. Rows with a null title are skipped.
        if (!tabbleIsExist("allAppHideApp")) {
            return false;
        }
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from allAppHideApp", new String[]{});
        while (cursor.moveToNext()) {
            String find = cursor.getString(cursor.getColumnIndex("title"));
            if (find == null || !find.equals(title)) {
                continue;
            }
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * 判断app在workspaceHideApp隐藏列表中是否存在
     */
    public boolean queryOneHideWorkspaceApp(String packageName, String className) {
        // Both parts must be non-empty. A row matches only when both its iconPackage and its
        // iconClass are equal to the given values.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from workspaceHideApp", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String find = cursor.getString(cursor.getColumnIndex("iconPackage"));
                    String iconClass = cursor.getString(cursor.getColumnIndex("iconClass"));
                    if (find == null || !packageName.equals(find)) {
                        continue;
                    }
                    // A null iconClass on a row whose package matches throws here, and the catch
                    // turns that into false.
                    if (!iconClass.equals(className)) {
                        continue;
                    }
                    // Returning inside try still runs finally, so the cursor is closed.
                    return true;
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 判断表是否存在
     */
    public boolean tabbleIsExist(String tableName) {
        // Looks the name up in sqlite_master after trimming it. A null name, or any failure while
        // opening or querying, gives false.
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mySQLiteOpenHelper.getReadableDatabase();
            // sqlite_master lists each table once by name, so count(*) is 1 when the table exists
            // and 0 when it does not.
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 更新数据
     */
    public void update(int id, String packageName) {
        // Rewrites the package of the row with this id. It does not remove an existing row for the
        // same package, so two rows can end up with one name.
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("update app set packageName = ?  where id = ? ",
                new Object[]{packageName, id});
    }

    /**
     * Replaces any existing row for the package, then inserts only packageName; clickTime, title
     * and id get whatever defaults the schema gives. queryOne runs here and again inside
     * deleteName, so a present name costs two scans.
     */
    public void add(String packageName) {
        if(queryOne(packageName)){
            deleteName(packageName);
        }
        SQLiteDatabase database = mySQLiteOpenHelper.getWritableDatabase();
        database.execSQL("insert into app(packageName) values(?)", new Object[]{packageName});
    }
}
