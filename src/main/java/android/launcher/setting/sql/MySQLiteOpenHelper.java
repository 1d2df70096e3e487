/*
 * Manages "recently.db", which records recently used apps with their click time and title. It also
 * holds two hidden-app tables, one for the workspace and one for the app drawer, whose columns
 * mirror the drawer item layout. The framework calls onCreate for a new file and onUpgrade when an
 * existing file reports a version below 2. Because the constructor always passes 2, both paths end
 * with the two hidden-app tables present.
 */
package android.launcher.setting.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Table app keeps packageName and clickTime as varchar, which SQLite treats as text, so ordering
 * by clickTime compares strings rather than numbers. Both hidden-app tables default rank to 0, and
 * SQLite assigns _id.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper
{

    private final String TAG = "MySQLiteOpenHelper";
    /**
     * The version passed here, 2, is the newVersion that onUpgrade later receives, so changing it
     * changes which branch runs there.
     */
    public MySQLiteOpenHelper(Context context)
    {
        //创建本地数据库
        //第一个参数是上下文
        //第二个参数是本地数据库的名字
        //第三个参数一般传入null，如果传入null使用系统默认值，一般不改变这个值
        //第四个参数是数据库版本号
        super(context, "recently.db", null, 2);
    }

    /**
     * 创建recently数据库下的几个表
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //使用execSQL()方法创建
        //最近使用应用记录
        db.execSQL("create table app(_id integer primary key autoincrement,id integer,packageName varchar(50),clickTime varchar(50),title varchar(30))");
        //工作区隐藏应用记录
        db.execSQL("create table workspaceHideApp(" +
                "_id integer primary key autoincrement," +
                "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT)");
        //应用抽屉隐藏应用记录
        db.execSQL("create table allAppHideApp(" +
                "_id integer primary key autoincrement," +
                "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT)");
    }

    /**
     * Called only when the stored version is below 2. For example, a file at version 1 leads to
     * onUpgrade(db, 1, 2), which creates both hidden-app tables and leaves table app and its rows
     * untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The check tests newVersion, which is always 2 from the constructor, so this branch runs
        // on every upgrade whatever oldVersion is.
        if (newVersion == 2)
        {
            //工作区隐藏应用记录
            db.execSQL("create table workspaceHideApp(" +
                    "_id integer primary key autoincrement," +
                    "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                    "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT)");
            //应用抽屉隐藏应用记录
            db.execSQL("create table allAppHideApp(" +
                    "_id integer primary key autoincrement," +
                    "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                    "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT)");
        }
    }
}
