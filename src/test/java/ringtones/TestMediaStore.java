package ringtones;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The ringtone tests' MediaStore: the "media" authority over an in-memory SQLite audio table
 * (content://media/external/audio/media) whose rows keep their content in files; selections are
 * real SQL, as on a device. A delete request (Android 11+) is answered with an intent that the
 * test plays back as the user's "allow".
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;
    private int added;

    public static TestMediaStore install() {
        TestMediaStore store = Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        // Content written to the first rows lands in files (a plain stream: closing the provider's
        // file descriptors needs module access that the test JVM does not open).
        ShadowContentResolver resolver = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (int id = 1; id <= 3; id++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media-" + id);
            resolver.registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
        }
        return store;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " artist_id INTEGER, album_id INTEGER, _data TEXT, duration INTEGER, _size INTEGER,"
                + " year INTEGER, date_added INTEGER, _display_name TEXT, mime_type TEXT, relative_path TEXT,"
                + " is_music INTEGER, is_ringtone INTEGER)");
        return true;
    }

    /** Adds an audio row of durationMs at path. */
    public long addAudio(String path, String title, int durationMs) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", "Artist");
        v.put("album", "Album");
        v.put("_data", path);
        v.put("duration", durationMs);
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        // Each row is newer than the one before.
        v.put("date_added", ++added);
        return db.insert("audio", null, v);
    }

    int count() {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM audio", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            selection = "_id = ?";
            args = new String[]{id};
        }
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("audio", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("audio", values, selection, args);
    }

    /** MediaStore.createDeleteRequest: a pending intent whose uris the test deletes on "allow". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                new Intent("test.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/*";
    }
}
