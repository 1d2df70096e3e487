/*
 * Defines the version-1 schema of wallpaper.db. On first open, onCreate builds six photo tables
 * with identical columns, named to match WallpaperDao's allImage, fashion, nature, animals,
 * texture and search constants. onUpgrade has an empty body.
 */
package com.fenvaro.wallpaperlibrary.model.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallpaperSQLiteOpenHelper extends SQLiteOpenHelper {
    private final String TAG = "WallpaperSQLiteOpenHelper";

    /**
     * The null factory selects the default cursor. Raising the version above 1 would route
     * existing databases to the empty onUpgrade, so their tables would keep the old columns.
     */
    public WallpaperSQLiteOpenHelper(Context context) {
        super(context, "wallpaper.db", null,1);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created, so changes here do
     * not reach databases that already exist. _id is an autoincrement surrogate key. id holds the
     * photo's own id, has no unique constraint and so may repeat. SQLite does not enforce varchar
     * lengths, so longer URLs are stored in full.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //id,created_at,width,height,like_num,downloads,urls_raw,urls_full,urls_regular,urls_small,urls_thumb,user_username,user_name,alt_description
        String SQL_CREATE_TABLE_PHOTO = "create table allImage"
                + "(_id integer primary key autoincrement,"
                + "id varchar(30),created_at varchar(50),"
                + "width integer,height integer,like_num integer,downloads integer,"
                + "urls_raw varchar(50),urls_full varchar(50),urls_regular varchar(50),urls_small varchar(50),urls_thumb varchar(50),"
                + "user_username varchar(30),user_name varchar(30),alt_description varchar(30),"
                + "user_links_self varchar(30),user_links_html varchar(30),user_links_photos varchar(30),user_links_likes varchar(30),"
                + "user_profile_image_small varchar(30),user_profile_image_medium varchar(30),user_profile_image_large varchar(30),save_time varchar(30))";
        // These columns must stay in step with the insert column list in WallpaperDao.add and the
        // names read back in WallpaperDao.query.
        db.execSQL(SQL_CREATE_TABLE_PHOTO);

        // Each later table repeats the allImage columns exactly, so one insert statement serves
        // every category.
        db.execSQL("create table fashion"
                + "(_id integer primary key autoincrement,"
                + "id varchar(30),created_at varchar(50),"
                + "width integer,height integer,like_num integer,downloads integer,"
                + "urls_raw varchar(50),urls_full varchar(50),urls_regular varchar(50),urls_small varchar(50),urls_thumb varchar(50),"
                + "user_username varchar(30),user_name varchar(30),alt_description varchar(30),"
                + "user_links_self varchar(30),user_links_html varchar(30),user_links_photos varchar(30),user_links_likes varchar(30),"
                + "user_profile_image_small varchar(30),user_profile_image_medium varchar(30),user_profile_image_large varchar(30),save_time varchar(30))");

        db.execSQL("create table nature"
                + "(_id integer primary key autoincrement,"
                + "id varchar(30),created_at varchar(50),"
                + "width integer,height integer,like_num integer,downloads integer,"
                + "urls_raw varchar(50),urls_full varchar(50),urls_regular varchar(50),urls_small varchar(50),urls_thumb varchar(50),"
                + "user_username varchar(30),user_name varchar(30),alt_description varchar(30),"
                + "user_links_self varchar(30),user_links_html varchar(30),user_links_photos varchar(30),user_links_likes varchar(30),"
                + "user_profile_image_small varchar(30),user_profile_image_medium varchar(30),user_profile_image_large varchar(30),save_time varchar(30))");

        db.execSQL("create table animals"
                + "(_id integer primary key autoincrement,"
                + "id varchar(30),created_at varchar(50),"
                + "width integer,height integer,like_num integer,downloads integer,"
                + "urls_raw varchar(50),urls_full varchar(50),urls_regular varchar(50),urls_small varchar(50),urls_thumb varchar(50),"
                + "user_username varchar(30),user_name varchar(30),alt_description varchar(30),"
                + "user_links_self varchar(30),user_links_html varchar(30),user_links_photos varchar(30),user_links_likes varchar(30),"
                + "user_profile_image_small varchar(30),user_profile_image_medium varchar(30),user_profile_image_large varchar(30),save_time varchar(30))");

        db.execSQL("create table texture"
                + "(_id integer primary key autoincrement,"
                + "id varchar(30),created_at varchar(50),"
                + "width integer,height integer,like_num integer,downloads integer,"
                + "urls_raw varchar(50),urls_full varchar(50),urls_regular varchar(50),urls_small varchar(50),urls_thumb varchar(50),"
                + "user_username varchar(30),user_name varchar(30),alt_description varchar(30),"
                + "user_links_self varchar(30),user_links_html varchar(30),user_links_photos varchar(30),user_links_likes varchar(30),"
                + "user_profile_image_small varchar(30),user_profile_image_medium varchar(30),user_profile_image_large varchar(30),save_time varchar(30))");

        // search holds photo results with the same columns as the category tables.
        db.execSQL("create table search"
                + "(_id integer primary key autoincrement,"
                + "id varchar(30),created_at varchar(50),"
                + "width integer,height integer,like_num integer,downloads integer,"
                + "urls_raw varchar(50),urls_full varchar(50),urls_regular varchar(50),urls_small varchar(50),urls_thumb varchar(50),"
                + "user_username varchar(30),user_name varchar(30),alt_description varchar(30),"
                + "user_links_self varchar(30),user_links_html varchar(30),user_links_photos varchar(30),user_links_likes varchar(30),"
                + "user_profile_image_small varchar(30),user_profile_image_medium varchar(30),user_profile_image_large varchar(30),save_time varchar(30))");
    }

    /**
     * With an empty body, a version change alters no tables and keeps all existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }

}
