/*
 * Stores wallpaper photo and video records in a local SQLite database and reads them back, one
 * table per category named by the WALLPAPER_* strings. Before touching data, add, addVideo, query,
 * queryVideo and queryOne check through tableIsExist that the table is listed in sqlite_master, so
 * a name with no table makes add a no-op and query return an empty list. Writes map UnsplashPhoto
 * or VideoData getters onto parameterized inserts. Queries rebuild fresh object graphs, photos by
 * save_time descending and videos by updated_at descending. One shared instance from getInstance
 * owns the WallpaperSQLiteOpenHelper, and most methods close the database when they finish.
 */
package com.fenvaro.wallpaperlibrary.model.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.App;
import wallpaper.lib.core.utils.LogUtils;

import com.fenvaro.wallpaperlibrary.model.image.UnsplashLinks;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashPhoto;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashProfleImage;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashUrls;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashUser;
import com.fenvaro.wallpaperlibrary.model.video.VideoData;
import com.fenvaro.wallpaperlibrary.model.video.VideoThumbData;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDao {
    private static final String TAG = "WallpaperDao";
    /**
     * Names passed as photoTable. WallpaperSQLiteOpenHelper.onCreate creates tables only for
     * fashion, nature, animals, texture, allImage and search; the other names pass tableIsExist
     * only once a table with that name exists.
     */
    public static String WALLPAPER_FASHION = "fashion";
    public static String WALLPAPER_NATURE = "nature";
    public static String WALLPAPER_ANIMALS = "animals";
    public static String WALLPAPER_TEXTURE = "texture";
    public static String WALLPAPER_ALL_IMAGE = "allImage";
    public static String WALLPAPER_SEARCH = "search";
    public static String WALLPAPER_DYNAMIC = "dynamic";
    public static String WALLPAPER_VIDEO_SEARCH= "video_search";
    public WallpaperSQLiteOpenHelper mSQLiteOpenHelper;
    private static volatile WallpaperDao mSingleton;
    private Context mContext;

    /**
     * The constructor is public, so a caller can build a second instance with its own helper; the
     * synchronized blocks lock only their own instance and do not coordinate across instances.
     */
    public WallpaperDao(Context context) {
        this.mSQLiteOpenHelper = new WallpaperSQLiteOpenHelper(context);
        this.mContext = context;
    }

    /**
     * Double-checked locking: the volatile field ensures other threads see the instance only after
     * it is fully built. The instance is built with App.getApp(), so that must return a usable
     * context by the first call.
     */
    public static WallpaperDao getInstance(){
        if (mSingleton == null) {
            synchronized (WallpaperDao.class) {
                if (mSingleton == null) {
                    mSingleton = new WallpaperDao(App.getApp());
                }
            }
        }
        return mSingleton;
    }

    /*
      添加图片
      @param photoTable 哪个 自己决定
      */
    public void add(String photoTable, UnsplashPhoto data) {
        // add, addVideo, query and queryVideo lock this instance because each one closes the
        // database when it finishes. delete, queryOne and update take the same lock; clear does not.
        synchronized (this) {
            // The insert is skipped silently; the caller gets no signal that nothing was stored.
            if (!tableIsExist(photoTable)){
                return;
            }

            SQLiteDatabase db = null;
            try {
                db = mSQLiteOpenHelper.getWritableDatabase();
                // The table name is concatenated into the SQL, so it must be a plain identifier;
                // the values are bound in array order against the 22 listed columns. The nested
                // getUrls, getUser, getLinks and getProfile_image objects are dereferenced
                // directly, so a photo missing any of them throws NullPointerException out of add.
                // save_time gets System.currentTimeMillis() in a varchar column, which SQLite
                // stores as text; 13-digit millisecond values compare as text in the same order as
                // numbers.
                db.execSQL("insert into  " + photoTable + "(id,created_at,width,height,like_num,downloads,urls_raw,urls_full,urls_regular,urls_small,urls_thumb," +
                                "user_username,user_name,alt_description,user_links_self,user_links_html,user_links_photos,user_links_likes," +
                                "user_profile_image_small,user_profile_image_medium,user_profile_image_large,save_time) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{  data.getId(), data.getCreated_at(),data.getWidth(),data.getHeight(),data.getLike_num(),data.getDownloads(),data.getUrls().getRaw(),
                                data.getUrls().getFull(),data.getUrls().getRegular(),data.getUrls().getSmall(),data.getUrls().getThumb(),
                                data.getUser().getUsername(),data.getUser().getName(),data.getAlt_description(),data.getUser().getLinks().getSelf(),data.getUser().getLinks().getHtml(),
                                data.getUser().getLinks().getPhotos(),data.getUser().getLinks().getLikes(),data.getUser().getProfile_image().getSmall(),
                                data.getUser().getProfile_image().getMedium(),data.getUser().getProfile_image().getLarge(),System.currentTimeMillis() } );
            } finally {
                // The database is closed even when the insert throws, and the exception still
                // reaches the caller.
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /*
      添加视频
      @param photoTable 哪个 自己决定
      */
    public void addVideo(String photoTable, VideoData data) {
        synchronized (this) {
            if (!tableIsExist(photoTable)){
                return;
            }

            SQLiteDatabase db = null;
            try {
                db = mSQLiteOpenHelper.getWritableDatabase();
                // The target table must have these 15 columns. getThumbnails() supplies url, width
                // and height and must not be null.
                db.execSQL("insert into  " + photoTable + "(id,name,descript,category_id,created_at,updated_at,promoted_at,url,width,height,video_url,md5str," +
                                "downloads,likes,priority) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{ data.getId(),data.getName(),data.getDescript(),data.getCategory_id(),data.getCreated_at(),
                                data.getUpdated_at(),data.getPromoted_at(),data.getThumbnails().getUrl(),data.getThumbnails().getWidth(),
                                data.getThumbnails().getHeight(),data.getVideo_url(),data.getMd5str(),data.getDownloads(),
                                data.getLikes(),data.getPriority() } );
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /*
    删除整个表数据
    * */
    public void clear(String photoTable) {
        // Deletes every row. A SQLiteException, such as one for an unknown table, is ignored.
        // Unlike the other writers, clear takes no instance lock and does not close the database.
        SQLiteDatabase db = null;
        try {
            if (mSQLiteOpenHelper != null) {
                db = mSQLiteOpenHelper.getReadableDatabase();
                db.execSQL("DELETE FROM " + photoTable);
            }
        } catch (SQLiteException e) {
        }
    }

    /*
       删除单条数据删除一条记录
    * */
    public synchronized void delete(String photoTable, String iconId) {
        // There is no tableIsExist check here, so an SQL error from the statement propagates to
        // the caller after the finally block closes the database.
        SQLiteDatabase db = null;
        try {
            db = mSQLiteOpenHelper.getWritableDatabase();
            db.execSQL("delete from " + photoTable + " where iconPackage = ?",
                    new Object[]{ iconId });
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /*
          查看某个表中所有数据
           @return UnsplashPhoto 需要的数据
    * */
    public List<UnsplashPhoto> query(String photoTable) {
        synchronized (this) {
            List<UnsplashPhoto> list = new ArrayList<UnsplashPhoto>();

            if (!tableIsExist(photoTable)){
                return list;
            }

            SQLiteDatabase db = null;
            // Opening happens outside the try, so a failure to open propagates instead of
            // returning an empty list.
            db = mSQLiteOpenHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                // The read runs inside a transaction that endTransaction in the finally block
                // always ends. The read changes no data, so commit versus rollback makes no
                // difference to the stored rows.
                db.beginTransaction();
                cursor = db.rawQuery("select * from " + photoTable + " ORDER BY save_time desc ", new String[]{});

                while (cursor != null && cursor.moveToNext()) {
                    UnsplashPhoto data = new UnsplashPhoto();
                    // Each column is looked up by name. If a column is absent, getColumnIndex
                    // gives -1, the getter throws, and the catch below returns the rows built so
                    // far.
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));
                    int like_num = cursor.getInt(cursor.getColumnIndex("like_num"));
                    int downloads = cursor.getInt(cursor.getColumnIndex("downloads"));
                    String urls_raw = cursor.getString(cursor.getColumnIndex("urls_raw"));
                    String urls_full = cursor.getString(cursor.getColumnIndex("urls_full"));
                    String urls_regular = cursor.getString(cursor.getColumnIndex("urls_regular"));
                    String urls_small = cursor.getString(cursor.getColumnIndex("urls_small"));
                    String urls_thumb = cursor.getString(cursor.getColumnIndex("urls_thumb"));
                    String user_username = cursor.getString(cursor.getColumnIndex("user_username"));
                    String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
                    String alt_description = cursor.getString(cursor.getColumnIndex("alt_description"));
                    String links_self = cursor.getString(cursor.getColumnIndex("user_links_self"));
                    String links_html = cursor.getString(cursor.getColumnIndex("user_links_html"));
                    String links_photos = cursor.getString(cursor.getColumnIndex("user_links_photos"));
                    String links_likes = cursor.getString(cursor.getColumnIndex("user_links_likes"));
                    String small = cursor.getString(cursor.getColumnIndex("user_profile_image_small"));
                    String medium= cursor.getString(cursor.getColumnIndex("user_profile_image_medium"));
                    String large = cursor.getString(cursor.getColumnIndex("user_profile_image_large"));

                    data.setId(id);
                    data.setCreated_at(created_at);
                    data.setWidth(width);
                    data.setHeight(height);
                    data.setLike_num(like_num);
                    data.setDownloads(downloads);
                    data.setAlt_description(alt_description);

                    // A new nested graph is built for each row, so every returned photo has
                    // non-null urls, user, links and profile image, and can be passed back to add.
                    UnsplashUrls urls = new UnsplashUrls();
                    urls.setRaw(urls_raw);
                    urls.setFull(urls_full);
                    urls.setRegular(urls_regular);
                    urls.setSmall(urls_small);
                    urls.setThumb(urls_thumb);
                    data.setUrls(urls);

                    UnsplashUser user = new UnsplashUser();
                    user.setUsername(user_username);
                    user.setName(user_name);

                    UnsplashLinks links = new UnsplashLinks();
                    links.setSelf(links_self);
                    links.setHtml(links_html);
                    links.setPhotos(links_photos);
                    links.setLikes(links_likes);
                    user.setLinks(links);

                    UnsplashProfleImage image = new UnsplashProfleImage();
                    image.setSmall(small);
                    image.setMedium(medium);
                    image.setLarge(large);
                    user.setProfile_image(image);
                    data.setUser(user);

                    list.add(data);
                }
                // This line is reached only if the loop finished without an exception.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.log(TAG,"e="+e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            // The list may be partial if an exception stopped the loop. It is empty, not null,
            // when the table is missing or has no rows.
            return list;
        }
    }

    /*
         判断id是否存在
         @param photoTable 哪个表
         @return 是否存在
     * */
    public synchronized boolean queryOne(String photoTable,String photoId) {

        // This method locks this instance, the same lock as the synchronized blocks of add and query.
        if (!tableIsExist(photoTable)){
            return false;
        }

        // Checks existence by scanning every row in save_time order and comparing ids in Java,
        // stopping at the first match.
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from " + photoTable + " ORDER BY save_time desc ", new String[]{});
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                int like_num = cursor.getInt(cursor.getColumnIndex("like_num"));
                int downloads = cursor.getInt(cursor.getColumnIndex("downloads"));

                // A row with a null id throws here; the catch then returns false, even if a later
                // row matches. Returning from inside the try still runs the finally block.
                if (id.equals(photoId)){
                    LogUtils.log(TAG,"queryOne like_num=" + like_num + " downloads=" + downloads);
                    return true;
                }
            }
        } catch (Exception e) {
             return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                // Ends the read's transaction, which would otherwise keep the database's one
                // writable connection from every other thread.
                db.endTransaction();
                db.close();
            }
        }
        return false;
    }

    /*
     查看某个表中所有视频数据
      @return VideoData 需要的数据
      * */
    public List<VideoData> queryVideo(String photoTable) {
        synchronized (this) {
            List<VideoData> list = new ArrayList<VideoData>();

            if (!tableIsExist(photoTable)){
                return list;
            }

            SQLiteDatabase db = null;
            db = mSQLiteOpenHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                db.beginTransaction();
                // updated_at is compared as stored, so for text values the order is lexical.
                cursor = db.rawQuery("select * from " + photoTable + " ORDER BY updated_at desc ", new String[]{});

                while (cursor != null && cursor.moveToNext()) {
                    VideoData data = new VideoData();
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String descript = cursor.getString(cursor.getColumnIndex("descript"));
                    String category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                    String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    String updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
                    String promoted_at = cursor.getString(cursor.getColumnIndex("promoted_at"));

                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));
                    String video_url = cursor.getString(cursor.getColumnIndex("video_url"));
                    String md5str = cursor.getString(cursor.getColumnIndex("md5str"));
                    int downloads = cursor.getInt(cursor.getColumnIndex("downloads"));
                    int likes = cursor.getInt(cursor.getColumnIndex("likes"));
                    int priority = cursor.getInt(cursor.getColumnIndex("priority"));

                    data.setId(id);
                    data.setName(name);
                    data.setDescript(descript);
                    data.setCategory_id(category_id);
                    data.setCreated_at(created_at);
                    data.setUpdated_at(updated_at);
                    data.setPromoted_at(promoted_at);

                    VideoThumbData thumbData = new VideoThumbData();
                    thumbData.setUrl(url);
                    thumbData.setHeight(height);
                    thumbData.setWidth(width);
                    data.setThumbnails(thumbData);

                    data.setVideo_url(video_url);
                    data.setMd5str(md5str);
                    data.setDownloads(downloads);
                    data.setLikes(likes);
                    data.setPriority(priority);

                    list.add(data);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.log(TAG,"e="+e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return list;
        }
    }

    /**
     * 判断表是否存在
     *
     * @param tableName 表格名
     * @return true存在，false不存在
     */
    public  boolean tableIsExist(String tableName) {
        // null gives false without touching the database. Any other name is trimmed before the
        // lookup.
        if (tableName == null) return false;
        boolean bool = false;
        try {
            // sqlite_master lists one row per schema object, so a count above zero means a table
            // with that name exists.
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name = ?";
            Cursor cursor = mSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    bool = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            // Any error is logged and reported as "not found", which makes the calling methods
            // skip their work.
            LogUtils.log(TAG,"e="+e.getMessage());
        }
        return bool;
    }

    /**
     * 更新表格数据
     * @param photoTable  表格
     * @param like_num    更新喜欢
     * @param downloads   更新下载数
     */
    public synchronized void update(String photoTable,String id ,int like_num,int downloads){
        // Only like_num and downloads are changed. add never checks for an existing id and the
        // column is not unique, so every row sharing that id is updated. Any exception is ignored.
        ContentValues values = new ContentValues();
        values.put("like_num", like_num);
        values.put("downloads", downloads);
        SQLiteDatabase db = null;
        try {
            db = mSQLiteOpenHelper.getReadableDatabase();
            db.update(photoTable, values, "id=?", new String[]{id});
        } catch (Exception e) {
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }

}
