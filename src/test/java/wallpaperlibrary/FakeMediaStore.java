/*
 * Backs content resolver calls on the media authority with one in-memory SQLite table, so the
 * picker's queries run against rows the tests insert. install registers it. insert and query both
 * use the images table whatever the URI, and the other operations change nothing.
 */
package wallpaperlibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The images table of MediaStore for tests: a provider under the "media" authority that stores
 * the rows the test inserts and answers queries on them.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the rows exist only for this provider
        // instance. The columns match the ones addImage puts.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images(_id integer primary key, _data text, bucket_id text,"
                + " bucket_display_name text, datetaken integer, date_added integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
