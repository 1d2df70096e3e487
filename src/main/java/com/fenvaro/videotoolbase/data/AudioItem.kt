/*
 * Builds AudioItem objects from three sources: a MediaStore cursor read with
 * sAudioQueryProjection, a content Uri, or a local file path. An AudioItem is an audio MediaItem
 * that also carries an album-art Uri. The cursor route reads columns by fixed position. When the
 * row's duration is missing, it returns the item at once, and a coroutine later measures the
 * duration with MediaMetadataRetriever and pushes it into the item on the main thread. The Uri and
 * path routes read everything through a retriever and reject clips shorter than one second.
 */
package com.fenvaro.videotoolbase.data

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.audiotool.commonlib.utils.AndroidVersionChecks
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.FileNames
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音频Item
 */
open class AudioItem(
    pathData: String, inputMimeType: String, uri: Uri, val albumUri: Uri? = null, durationOrigin: Long,
    addDate: Long, size: Long, flag: Int = 1
) : MediaItem(pathData, inputMimeType, uri, durationOrigin, addDate, size, flag) {


    companion object {

        @JvmStatic
        val TAG = "AudioItem"
        private val tableUri = if (AndroidVersionChecks.isAtLeastQ()) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        private val albumTableUri = if (AndroidVersionChecks.isAtLeastQ()) {
            MediaStore.Audio.Albums.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
        /**
         * createFromCursor appends the row's album id to this Uri to make the album-art Uri.
         */
        val albumArtTableUri: Uri = Uri.parse("content://media/external/audio/albumart")
        /**
         * The column order here must match the INDEX_ constants below, because createFromCursor
         * reads by position.
         */
        val sAudioQueryProjection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            )

        private const val INDEX_ID = 0
        private const val INDEX_TITLE = 1
        private const val INDEX_DISPLAY_NAME = 2
        private const val INDEX_MIME_TYPE = 3
        private const val INDEX_DATE_ADDED = 4
        private const val INDEX_DATE_MODIFIED = 5
        private const val INDEX_DURATION = 6
        private const val INDEX_SIZE = 7
        private const val INDEX_DATA = 8
        private const val INDEX_ALBUM_ID = 9
        val sSelectionArgs: List<String> = emptyList()

        /**
         * Joins one mime_type=? clause per entry in sSelectionArgs with "or". Three args give
         * three clauses and two "or"s. For an empty list, the loop range 0..-2 is empty and the
         * tail step is skipped.
         */
        val sSelection:String by lazy {
            val sb = StringBuilder()
            for (i in 0..(sSelectionArgs.size - 2)) {
                sb.append("mime_type=? or ")
            }
            if (sSelectionArgs.isNotEmpty()) {
                sb.append("mime_type=?")
            }
            sb.toString()
        }

        fun createFromCursor(cursor: Cursor): AudioItem? {
            // A cursor with fewer columns than the projection can't be read by the fixed indexes,
            // so it is rejected before any access.
            if (cursor.columnCount < sAudioQueryProjection.size) {
                return null
            }
            try {
                val id = cursor.getInt(INDEX_ID)
                val filePath = cursor.getString(INDEX_DATA)
                val title = cursor.getString(INDEX_TITLE)
                val displayName = cursor.getString(INDEX_DISPLAY_NAME)
                val mimeType = cursor.getString(INDEX_MIME_TYPE)
                val created = cursor.getLong(INDEX_DATE_ADDED)
                val modified = cursor.getLong(INDEX_DATE_MODIFIED)
                val albumId = cursor.getLong(INDEX_ALBUM_ID)
                var dura = cursor.getLong(INDEX_DURATION)
                val size = cursor.getLong(INDEX_SIZE)
                // A nonzero _ID gives a content Uri under the audio table. An id of zero falls
                // back to a file Uri built from the DATA path.
                val uri = if (id != 0) {
                    Uri.withAppendedPath(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )
                } else {
                    Uri.fromFile(File(filePath))
                }

                // There is an album-art Uri only when the row has an album id; for example, album
                // 42 gives albumart/42.
                val albumUri = if (albumId!=0L) Uri.withAppendedPath(albumArtTableUri,albumId.toString()) else null


                // DATE_MODIFIED is in seconds and is scaled to milliseconds. A null path or mime
                // type throws at !!, and the outer catch then returns null.
                val item = AudioItem(filePath!!, mimeType!!, uri!!, albumUri,
                    dura, modified.times(1000), size)
                item.mediaId = id


                // A zero or negative duration is resolved later. The item is returned now, and a
                // coroutine on MediaItem.dispatcher reads the duration from the file. A clone made
                // on the main thread takes it and is applied to the returned item through update.
                if(dura<=0L){
                    GlobalScope.launch(MediaItem.retrieverDispatcher) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(filePath)
                            val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // When the file has no duration metadata, dura keeps its cursor value.
                            if (durationText != null) {
                                dura = durationText.toLong()
                            }
                            withContext(Dispatchers.Main) {
                                val audioItem = item.clone()
                                audioItem.durationOrigin = dura
                                audioItem.endTime = dura
                                item.update(audioItem)
                            }
                        } catch (e: Exception) {
                           // A failed read is only logged; the item keeps its original cursor
                           // duration.
                           AppLog.d(TAG,"createFromCursor : ${item.fileName}",e)
                        } finally {
                            if (AndroidVersionChecks.isAtLeastQ()) retriever.release() else retriever.release()
                        }

                    }
                }
                return item
            } catch (e: Exception) {
                // Any failure while reading the row is logged, and the method then returns null.
                AppLog.d(TAG,"createFromCursor : ignore ",e)
            }
            return null
        }


        fun createFromUri(context: Context, uri: Uri): AudioItem? {
            return createFromMediaRetriever(context, uri, null)
        }

        /**
         * 只支持本地路径及URI
         */
        fun createFromMediaRetriever(context: Context?, uri: Uri?, filePath: String?): AudioItem? {
            // Needs either both context and uri, or a nonempty filePath. When both are given, the
            // uri source wins.
            if ((context == null || uri == null) && (filePath == null || filePath.isEmpty())) {
                return null
            }
            val retriever = MediaMetadataRetriever()
            try {
                var path = filePath
                if (uri != null && context != null) {
                    retriever.setDataSource(context, uri)
                    // The file path is resolved from the Uri because the modified time and size
                    // below are read from a File.
                    path = FileNames.getFilePath(context, uri)
                } else {
                    retriever.setDataSource(filePath)
                }
                // Returning here still runs the finally block, so the retriever is released.
                if (path == null || path.isEmpty()) return null


                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                        ?: 0
                val mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)?:""
                val file = File(path)
                val modified = file.lastModified()
                val size= file.length()
                // Clips under 1000 ms are rejected, including those without duration metadata,
                // which count as 0.
                if (duration < 1000) return null

                // lastModified is already in milliseconds, so it is not scaled as in the cursor
                // route. A missing uri becomes Uri.EMPTY.
                return AudioItem(path, mimeType, uri ?: Uri.EMPTY, null, duration, modified, size)

            } catch (e: Exception) {
                AppLog.d(TAG,"createFromMediaRetriever : ",e)
            } finally {
                if (AndroidVersionChecks.isAtLeastQ()) retriever.release() else retriever.release()
            }
            return null
        }

    }

}
