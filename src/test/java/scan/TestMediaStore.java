package scan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The test's MediaStore: the "media" authority over an in-memory SQLite database, with an audio
 * table (content://media/external/audio/media) and a files table that also holds the downloads
 * (content://media/external/file, content://media/external/downloads). Selections and sort
 * orders are real SQL, as on a device.
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // create builds a database that lives only in memory, so it is lost on close. null selects
        // the default cursor factory.
        db = SQLiteDatabase.create(null);
        // is_music defaults to 1, so rows from addSong count as music without setting it. Columns
        // addSong leaves out, such as year, stay null.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " artist_id INTEGER, album_id INTEGER, _data TEXT, duration INTEGER, _size INTEGER,"
                + " year INTEGER, date_added INTEGER, _display_name TEXT, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " _size INTEGER, relative_path TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /** Adds a music row of durationSec seconds at path, in album albumId. */
    public long addSong(String path, String title, int durationSec, long albumId) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", "Artist " + title);
        v.put("album", "Album " + albumId);
        v.put("album_id", albumId);
        v.put("_data", path);
        // Stored in milliseconds, so 45 s becomes 45000.
        v.put("duration", durationSec * 1000);
        // Takes the text after the last '/': ".../Music/long.mp3" gives "long.mp3". A path without
        // '/' gives lastIndexOf -1, and -1 + 1 = 0 keeps the whole path.
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        return db.insert("audio", null, v);
    }

    private static String table(Uri uri) {
        // Any URI with an "audio" segment uses the audio table. The file and downloads URIs both
        // use files, so they share rows.
        return uri.getPathSegments().contains("audio") ? "audio" : "files";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String id = uri.getLastPathSegment();
        // A numeric last segment replaces the caller's selection and arguments: ".../file/7"
        // always selects _id 7.
        if (id != null && id.matches("\\d+")) {
            selection = "_id = ?";
            args = new String[] {id};
        }
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given URI; SQLiteDatabase.insert returns -1 on
        // failure, and that -1 is appended too.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            // An id URI deletes only that row and ignores any selection. The content file from
            // fileOf is not removed.
            return db.delete(table(uri), "_id = ?", new String[] {id});
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Unlike query and delete, this ignores an id in the URI and uses only the selection.
        return db.update(table(uri), values, selection, args);
    }

    /** Where the content of the row with this id is kept. */
    public File fileOf(long id) {
        // Row 3 maps to files/media-3 in the provider's context.
        return new File(getContext().getFilesDir(), "media-" + id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseId reads the trailing id, and MODE_CREATE is added to every requested mode, so
        // opening a row's content for writing creates its file.
        return ParcelFileDescriptor.open(fileOf(ContentUris.parseId(uri)),
                ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
