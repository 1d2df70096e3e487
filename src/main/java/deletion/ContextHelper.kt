package deletion

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.provider.MediaStore
import mediasource.MediaSource
import java.io.File

/**
 * MediaStore work on audio rows: deleting them (on Android 11+ through the system's delete
 * request, whose result the activity hands back through [handleActivityResult]), and reading the
 * tags a row lacks from the file itself.
 */
object ContextHelper {

    private const val DELETE_REQUEST_CODE = 0x2d1

    /** The callback and ids of the delete request the system is asking the user about. */
    private var pendingCallback: MediaSource.Callback? = null
    private var pendingIds: List<Long> = emptyList()

    fun deleteMusic(activity: Activity, ids: LongArray, callback: MediaSource.Callback) {
        val uris = ids.filter { it >= 0 }
            .map { ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it) }
        if (uris.isEmpty()) {
            callback.onFail()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Files the app did not create need the user's consent; the answer comes back to the
            // activity's onActivityResult.
            pendingCallback = callback
            pendingIds = ids.filter { it >= 0 }
            val request = MediaStore.createDeleteRequest(activity.contentResolver, uris)
            activity.startIntentSenderForResult(request.intentSender, DELETE_REQUEST_CODE, null, 0, 0, 0)
            return
        }
        val deleted = ArrayList<Long>()
        uris.forEachIndexed { index, uri ->
            val path = queryPath(activity, uri)
            try {
                if (activity.contentResolver.delete(uri, null, null) > 0) {
                    path?.let { File(it).delete() }
                    deleted.add(ContentUris.parseId(uri))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback.onProgress(index + 1, uris.size, deleted.size.toLong())
        }
        if (deleted.isEmpty()) callback.onFail() else callback.onSuccess(deleted)
    }

    /**
     * Finishes a delete request started by [deleteMusic]; other request codes are ignored.
     */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != DELETE_REQUEST_CODE) return
        val callback = pendingCallback ?: return
        pendingCallback = null
        if (resultCode == Activity.RESULT_OK) callback.onSuccess(pendingIds) else callback.onFail()
        pendingIds = emptyList()
    }

    /**
     * The title, album and artist of audio row [id], in that order; a tag the MediaStore row lacks
     * is read from the file.
     */
    fun resolveTags(context: Context, id: Long, title: String?, album: String?, artist: String?): Array<String?> {
        val tags = arrayOf(title, album, artist)
        if (tags.all { !isMissing(it) }) return tags
        val keys = intArrayOf(
            MediaMetadataRetriever.METADATA_KEY_TITLE,
            MediaMetadataRetriever.METADATA_KEY_ALBUM,
            MediaMetadataRetriever.METADATA_KEY_ARTIST
        )
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id))
            for (i in tags.indices) {
                if (isMissing(tags[i])) retriever.extractMetadata(keys[i])?.let { tags[i] = it }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return tags
    }

    private fun isMissing(tag: String?) = tag.isNullOrEmpty() || tag == MediaStore.UNKNOWN_STRING

    private fun queryPath(context: Context, uri: android.net.Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.Audio.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
