/*
 * Builds ImageItem entries from MediaStore image rows. The companion supplies the projection,
 * selection and selection args for the query. createFromCursor then reads one row by fixed column
 * positions that must follow the projection order, swaps the dimensions for rotated images and
 * wraps the result. For a GIF with no stored duration, the item is returned at once and its
 * duration is filled later: a background decode feeds a clone that is applied with update on the
 * main thread.
 */
package com.fenvaro.videotoolbase.data

import android.database.Cursor
import android.graphics.Movie
import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.audiotool.commonlib.utils.AndroidVersionChecks
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.ImageSize
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When built by createFromCursor, originSize is already corrected for rotation, so it holds the
 * displayed width and height rather than the stored ones.
 */
class ImageItem(
    pathData: String,
    inputMimeType: String,
    uri: Uri,
    var originSize: ImageSize,
    val rotation: Int,
    addDate: Long,
    size: Long,
    flag: Int = 2,
) : MediaItem(
    pathData,
    inputMimeType,
    uri,
    0L,
    addDate,
    size,
    flag
) {

    companion object {
        @JvmStatic
        val TAG: String = "ImageItem"
        /**
         * These positions must match the order of sImagesQueryProjection; reordering either list
         * without the other makes createFromCursor read the wrong columns.
         */
        private const val INDEX_ID = 0
        private const val INDEX_TITLE = 1
        private const val INDEX_DISPLAY_NAME = 2
        private const val INDEX_MIME_TYPE = 3
        private const val INDEX_DATE_ADDED = 4
        private const val INDEX_DATE_MODIFIED = 5
        private const val INDEX_WIDTH = 6
        private const val INDEX_HEIGHT = 7
        private const val INDEX_ROTATION = 8
        private const val INDEX_SIZE = 9
        private const val INDEX_DATA = 10
        private const val INDEX_DURATION = 11
        /**
         * On Q and later the URI is built from the external volume name; older versions use the
         * fixed external content URI.
         */
        private val tableUri: Uri = if (AndroidVersionChecks.isAtLeastQ()) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        /**
         * The duration column is appended last and only on Q and later, so it is at INDEX_DURATION
         * there and absent otherwise.
         */
        private val sImagesQueryProjection: Array<String> = mutableListOf(
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATA
        ).apply {
            if (AndroidVersionChecks.isAtLeastQ()) {
                add(MediaStore.Audio.AudioColumns.DURATION)
            }
        }.toTypedArray()

        private val sSelectionArgs: List<String> = listOf("image/gif")
        /**
         * Joins one MIME_TYPE=? clause per argument with " or ". With the single "image/gif"
         * argument, the loop is skipped and the result is just "mime_type=?". With three
         * arguments, the loop runs for i in 0..1, giving two "mime_type=? or " pieces before the
         * final clause.
         */
        private val sSelection by lazy {
            val selection = buildString {
                if (sSelectionArgs.size > 1) {
                    val count = sSelectionArgs.size - 2
                    for (i in 0..count) {
                        append("${MediaStore.Images.Media.MIME_TYPE}=? or ")
                    }
                }
                if (sSelectionArgs.isNotEmpty()) {
                    append("${MediaStore.Images.Media.MIME_TYPE}=?")
                }
            }
            selection
        }

        fun getProjection(): Array<String> {
            return sImagesQueryProjection
        }

        fun getSelection(): String {
            return sSelection
        }

        fun getSelectionArgs(): List<String> {
            return sSelectionArgs
        }

        /**
         * Returns null for a cursor with too few columns or a row that fails to read; otherwise it
         * returns an item built from the cursor's current row.
         */
        fun createFromCursor(cursor: Cursor): ImageItem? {
            // The projection has 11 columns before Q and 12 from Q on, so this check follows the
            // same version split as the duration read below.
            if (cursor.columnCount < getProjection().size) {
                return null
            }
            return try {
                val id: Int = cursor.getInt(INDEX_ID)
                val path: String? = cursor.getString(INDEX_DATA)
                val title: String? = cursor.getString(INDEX_TITLE)
                val displayName: String? = cursor.getString(INDEX_DISPLAY_NAME)
                val mimeType: String? = cursor.getString(INDEX_MIME_TYPE)
                val dateAdded: Long = cursor.getLong(INDEX_DATE_ADDED)
                val dateModified: Long = cursor.getLong(INDEX_DATE_MODIFIED)
                var width: Int = cursor.getInt(INDEX_WIDTH)
                var height: Int = cursor.getInt(INDEX_HEIGHT)
                val rotation: Int = cursor.getInt(INDEX_ROTATION)
                val size: Long = cursor.getLong(INDEX_SIZE)
                var duration = 0L
                if (AndroidVersionChecks.isAtLeastQ()) {
                    duration = cursor.getLong(INDEX_DURATION)
                }
                // An id of 0 falls back to a file Uri built from the data path.
                val contentUri: Uri? = if (id != 0) {
                    Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )
                } else {
                    Uri.fromFile(File(path))
                }
                // Rotated images report swapped dimensions
                if (rotation == 90 || rotation == 270) {
                    val a = height
                    height = width
                    width = a
                }
                // A null path, MIME type or Uri makes !! throw, which the outer catch turns into a
                // null return. DATE_MODIFIED is in seconds, so multiplying by 1000 gives
                // milliseconds: 1700 becomes 1,700,000.
                ImageItem(
                    pathData = path!!,
                    inputMimeType = mimeType!!,
                    uri = contentUri!!,
                    originSize = ImageSize(width, height),
                    rotation = rotation,
                    addDate = dateModified * 1000,
                    size = size
                ).apply {
                    mediaId = id
                    // Only GIFs get a duration; other images keep whatever MediaItem sets by
                    // default.
                    if ("image/gif" == mimeType) {
                        if (duration > 0) {
                            durationOrigin = duration
                            endTime = duration
                        } else {
                            // Duration not in the media store: decode the GIF in the background
                            GlobalScope.launch(retrieverDispatcher) {
                                // The decoded duration goes into a copy made on the main thread,
                                // and the returned item changes only through update there.
                                try {
                                    // The outer try does not cover this coroutine, so failures
                                    // here are caught and logged by the inner catch. A null decode
                                    // result leaves the duration untouched.
                                    FileInputStream(path).use { inputStream ->
                                        val movie = Movie.decodeStream(inputStream)
                                        if (movie != null) {
                                            duration = movie.duration().toLong()
                                            withContext(Dispatchers.Main) {
                                                val clone = this@apply.clone()
                                                clone.durationOrigin = duration
                                                clone.endTime = duration
                                                this@apply.update(clone)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // The item keeps the values it was returned with.
                                    AppLog.d(TAG, "createFromCursor $fileName: ", e)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any read or build failure skips this row rather than failing the whole scan.
                AppLog.d(TAG, "createFromCursor : ignore ", e)
                null
            }
        }
    }

}
