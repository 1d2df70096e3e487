/*
 * Sets a custom ringtone on a contact picked by URI. The method reads the display name from that
 * URI, finds the contact's _ID by matching that name, then calls updateRingtoneUri, whose
 * updated-row count picks the success or fail callback.
 */
package app.media

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.TextUtils
import storage.AppStorage

object ContactRingtoneSetter {

    fun setContactRingtone(
        context: Context,
        uri: Uri,
        ringtoneUri: Long,
        ringtoneTitle: String,
        onSuccess: (contactName: String) -> Unit,
        onFail: () -> Unit
    ) {

        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(uri, null, null, null, null)

        var contactName = ""
        // Only the first row is read; if it fails, the error is logged and contactName stays
        // empty.
        cursor?.run {
            try {
                moveToFirst()
                val nameColumn = getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
                contactName = getString(nameColumn)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                close()
            }
        }

        // The first contact whose DISPLAY_NAME equals contactName supplies the _ID; a missing
        // cursor, no row or a read failure all give -1.
        val contactId = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
            "${ContactsContract.Data.DISPLAY_NAME}=?", arrayOf(contactName), null
        )?.run {
            var id = -1L
            try {
                moveToFirst()
                id = getColumnIndexOrThrow(ContactsContract.Contacts._ID).let(::getLong)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                close()
            }
            id
        } ?: -1L


        // Any of these cases returns without calling either callback; ringtoneTitle is used only
        // for this emptiness check.
        if (contactId == -1L || -1L == ringtoneUri || TextUtils.isEmpty(ringtoneTitle)) {
            return
        }


        val result = updateRingtoneUri(
            context,
            contactId, ringtoneUri
        )
        // A result of 0, including the 0 from a caught exception, goes to onFail.
        if (result >= 1) {
            onSuccess(contactName)
        } else {
            onFail()
        }
    }

    fun updateRingtoneUri(
        context: Context?,
        contactId: Long,
        audioId: Long
    ): Int {
        return try {
            val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
            var customRingtone = AppStorage.getDefaultRingtone()
            // An audioId of -1 or lower keeps the default ringtone; audioId 42 becomes the
            // external audio media URI ending in /42.
            if (audioId > -1) {
                customRingtone = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    audioId
                ).toString()
            }
            val values = ContentValues()
            values.put(ContactsContract.Data.CUSTOM_RINGTONE, customRingtone)

            val contentResolver = context?.contentResolver
            // With a null context the !! throws, and the catch turns that into a 0 result.
            contentResolver?.update(uri, values, "${ContactsContract.Data._ID}=" + contactId, null)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

}
