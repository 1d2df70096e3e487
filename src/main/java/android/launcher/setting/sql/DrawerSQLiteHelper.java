/*
 * Defines the SQLite schema for the drawer database "drawer.db". The Android framework calls
 * onCreate once, when the file does not yet exist, to create four item tables and a package-name
 * table. Callers reach the database through the inherited getReadableDatabase or
 * getWritableDatabase, which open the file lazily and compare its stored version with 4.
 */
package android.launcher.setting.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DrawerSQLiteHelper extends SQLiteOpenHelper
{

    private final String TAG = "DrawerSQLiteHelper";
    public DrawerSQLiteHelper(Context context)
    {
        // Version 4 is compared with the stored version: a missing file goes to onCreate and a
        // lower stored version goes to onUpgrade. Passing a null factory makes queries return
        // default cursors.
        super(context, "drawer.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // itemApp, itemWidget, itemFolder and newApp share the same layout columns: id, type,
        // container, screen, cell position, spans and rank. Rank defaults to 0 when an insert
        // omits it, and SQLite assigns _id.
        db.execSQL("create table itemApp(" +
                "_id integer primary key autoincrement," +
                "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT)");

        // itemWidget has no intent column and holds widget binding columns instead, such as
        // appWidgetId, providerName and restoreStatus.
        db.execSQL("create table itemWidget(" +
                "_id integer primary key autoincrement," +
                "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                "title TEXT,contentDescription TEXT,bindOptions TEXT,iconPackage TEXT,iconClass TEXT,providerName TEXT, appWidgetId integer ,restoreStatus integer ,installProgress integer,pendingItemInfo TEXT,user TEXT)");

        // itemFolder stores the folder options as an integer and its contents as text.
        db.execSQL("create table itemFolder(" +
                "_id integer primary key autoincrement," +
                "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT,options integer,contents TEXT)");

        db.execSQL("create table newApp(" +
                "_id integer primary key autoincrement," +
                "id integer,itemType integer,container integer,screenId integer,cellX integer,cellY integer,spanX integer,spanY integer,minSpanX integer,minSpanY integer,rank INTEGER NOT NULL DEFAULT 0," +
                "title TEXT,contentDescription TEXT,intent TEXT,iconPackage TEXT,iconClass TEXT)");

        // appPackage holds only one package name per row and has no uniqueness constraint, so the
        // same name can be stored more than once.
        db.execSQL("create table appPackage(" +
                "_id integer primary key autoincrement," +
                "appPackage TEXT)");
    }

    /**
     * Runs when the stored version is below 4. No statements execute here, so existing tables keep
     * their columns while the framework records version 4.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {

    }
}
