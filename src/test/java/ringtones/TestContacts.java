/*
 * Stands in for the contacts provider under the contacts authority. Queries return one row with id
 * 7 and a display name, and an update to contact 7's URI records its custom ringtone value in a
 * field the test reads back. Other updates, inserts, deletes and type lookups change nothing.
 */
package ringtones;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The ringtone tests' contacts: one contact, Ann (id 7), whose custom ringtone an update sets.
 */
public class TestContacts extends ContentProvider {
    /**
     * The data URI the picker result hands back; query ignores the URI, so only the name argument
     * decides the match.
     */
    static final Uri PICKED = Uri.parse("content://com.android.contacts/data/phones/70");
    String customRingtone;

    static TestContacts install() {
        return Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Data.DISPLAY_NAME});
        // A query with no arguments, or whose first argument is the contact's name, gets the row;
        // any other name gets an empty cursor.
        if (args == null || "Ann".equals(args[0])) {
            cursor.addRow(new Object[]{7L, "Ann"});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Only contact 7's own URI counts; other URIs update nothing and report 0 rows.
        if (!uri.equals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"))) {
            return 0;
        }
        customRingtone = values.getAsString(ContactsContract.Data.CUSTOM_RINGTONE);
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
