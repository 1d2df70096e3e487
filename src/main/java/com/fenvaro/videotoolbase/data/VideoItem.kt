/*
 * VideoItem extends MediaItem with video geometry: the source size and rotation, the user's
 * rotation and flips, and the output size, scale and frame rate. The companion builds a MediaStore
 * video query from a column projection and a selection that excludes two MIME types, then turns
 * each cursor row into an item. If the row lacks width, height, duration or rotation, the item is
 * returned at once, and a background MediaMetadataRetriever reads the file, fills a clone on the
 * main thread and copies it back through update(). clone(), update(), equals() and hashCode() all
 * handle the video fields along with the base fields.
 */
package com.fenvaro.videotoolbase.data

import android.database.Cursor
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.core.math.MathUtils
import com.fenvaro.audiotool.commonlib.utils.AndroidVersionChecks
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.Size
import comedia.config.CoMediaConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoItem(
    pathData: String,
    inputMimeType: String,
    uri: Uri,
    durationOrigin: Long,
    addDate: Long,
    size: Long,
    rotateOrigin: Int,
    var originSize: Size,
    flag: Int = 0
) : MediaItem(pathData, inputMimeType, uri, durationOrigin, addDate, size, flag) {

    companion object {
        const val ROTATE_CLOCK_WISE_90 = 0
        const val ROTATE_ANTI_CLOCK_WISE_90 = 1
        const val ROTATE_FLIP_HOR = 2
        const val ROTATE_FLIP_VER = 3

        @JvmStatic
        val TAG: String = "VideoItem"

        /**
         * From Android Q the table is the external volume's video content URI; before Q it is the
         * fixed EXTERNAL_CONTENT_URI.
         */
        val tableUri: Uri =
            if (AndroidVersionChecks.isAndroidQ()) MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL
            ) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        /**
         * These are positions in sVideoQueryProjection, and createFromCursor reads columns by
         * position, so reordering the projection means renumbering these. INDEX_ORIENTATION exists
         * only where the Q check below appends that column.
         */
        private const val INDEX_ID = 0
        private const val INDEX_TITLE = 1
        private const val INDEX_DISPLAY_NAME = 2
        private const val INDEX_MIME_TYPE = 3
        private const val INDEX_BUCKET_ID = 4
        private const val INDEX_BUCKET_DISPLAY_NAME = 5
        private const val INDEX_DATE_TAKEN = 6
        private const val INDEX_DATE_ADDED = 7
        private const val INDEX_DATE_MODIFIED = 8
        private const val INDEX_WIDTH = 9
        private const val INDEX_HEIGHT = 10

        private const val INDEX_RESOLUTION = 11
        private const val INDEX_DURATION = 12
        private const val INDEX_SIZE = 13
        private const val INDEX_DATA = 14
        private const val INDEX_ORIENTATION = 15

        private val sVideoQueryProjection = arrayListOf(
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.RESOLUTION,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATA
        ).apply {
            // The projection has 15 columns below Q and 16 from Q on; createFromCursor reads index
            // 15 only under the same check.
            if (AndroidVersionChecks.isAndroidQ()) {
                add(MediaStore.Video.VideoColumns.ORIENTATION)
            }
        }.toTypedArray()

        val projection get() = sVideoQueryProjection

        /**
         * One of these clauses is emitted for every selection argument except the last.
         */
        @JvmField
        val sSelectionBaseStartTemp: String = "${MediaStore.Video.VideoColumns.MIME_TYPE}<>? and "

        @JvmField
        val sSelectionBaseEndTemp: String = "${MediaStore.Video.VideoColumns.MIME_TYPE}<>?"

        /**
         * Each excluded MIME type binds, in order, to one "<>?" placeholder in sSelection.
         */
        private val sSelectionArgs = listOf("video/x-ms-wmv", "video/x-ms-asf")

        val selectionArgs get() = sSelectionArgs

        /**
         * With the two arguments here, the loop runs once, giving "mime_type<>? and mime_type<>?".
         * One argument gives only the end clause, and an empty list gives an empty selection. The
         * string is built on first access.
         */
        private val sSelection: String by lazy {
            buildString {
                if (selectionArgs.size > 1) {
                    for (index in 0 until selectionArgs.size - 1) {
                        append(sSelectionBaseStartTemp)
                    }
                }
                if (selectionArgs.isNotEmpty()) {
                    append(sSelectionBaseEndTemp)
                }
            }
        }

        val selection get() = sSelection

        /**
         * Expects the cursor to be on a row of the projection above. Returns null if the cursor
         * has too few columns, or if any read or number parse throws.
         */
        fun createFromCursor(cursor: Cursor): VideoItem? {
            if (cursor.columnCount < projection.size) {
                return null
            }
            return try {
                val id = cursor.getInt(INDEX_ID)
                var path = cursor.getString(INDEX_DATA)
                val title = cursor.getString(INDEX_DISPLAY_NAME)
                val mimeType = cursor.getString(INDEX_MIME_TYPE)
                val dateTaken = cursor.getLong(INDEX_DATE_TAKEN)
                val dateModifiedSec = cursor.getLong(INDEX_DATE_MODIFIED)
                val size = cursor.getLong(INDEX_SIZE)
                var duration = cursor.getLong(INDEX_DURATION)
                var width = cursor.getInt(INDEX_WIDTH)
                var height = cursor.getInt(INDEX_HEIGHT)
                val resolution = cursor.getString(INDEX_RESOLUTION)
                // A row with no width or height falls back to the resolution string, e.g.
                // "1280x720" gives 1280 and 720. A part that is not a number makes toInt() throw,
                // so the row yields null.
                if ((width == 0 || height == 0) && resolution != null && resolution.isNotEmpty()) {
                    val splitPosition = resolution.indexOf('x')
                    if (splitPosition != -1) {
                        width = resolution.substring(0, splitPosition).toInt()
                        height = resolution.substring(splitPosition + 1).toInt()
                    }
                }
                // Below Q, -1 marks the rotation as unknown, which always triggers the background
                // metadata read further down.
                var rotation: Int =
                    if (AndroidVersionChecks.isAndroidQ()) cursor.getInt(INDEX_ORIENTATION) else -1
                // A nonzero id gives a content URI with the id appended; otherwise the item points
                // at the file path.
                val uri =
                    if (id != 0) Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    ) else Uri.fromFile(File(path))
                val videoItem = VideoItem(
                    path,
                    mimeType,
                    uri,
                    duration,
                    1000 * dateModifiedSec,
                    size,
                    rotation,
                    Size(width, height)
                ).also {
                    it.mediaId = id
                }

                // Missing metadata is read from the file in the background and applied on the main thread
                if (width <= 0 || height <= 0 || duration <= 0 || rotation < 0) {
                    // The item is returned at once with the cursor values. The file is read in the
                    // background, and only update() on the main thread touches the returned item.
                    GlobalScope.launch(MediaItem.retrieverDispatcher) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(path)
                            // Each key falls back to the cursor value when the retriever returns
                            // null. A non-numeric value throws, is logged below, and the item
                            // keeps its cursor values.
                            duration =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toLong() ?: duration
                            rotation =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                                    ?.toInt()
                                    ?: rotation
                            width =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                    ?.toInt()
                                    ?: width
                            height =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                    ?.toInt()
                                    ?: height

                            // A quarter-turned video swaps its axes so the size matches the
                            // displayed frame, e.g. 1920x1080 at rotation 90 becomes 1080x1920.
                            if (rotation == 90 || rotation == 270) {
                                val temp = width
                                val temp2 = height
                                width = temp2
                                height = temp
                            }

                            // The new values are set on a clone, so the returned item changes only
                            // when update() copies them over on the main thread.
                            withContext(Dispatchers.Main) {
                                val item = videoItem.clone()
                                item.rotateOrigin = rotation
                                // endTime is reset to the full duration read from the file unless
                                // it was already trimmed.
                                if (item.endTime <= 0 || item.endTime == item.durationOrigin) {
                                    item.endTime = duration
                                }
                                item.durationOrigin = duration

                                item.originSize = Size(width, height)
                                // The output size is reset to the full corrected source size.
                                item.outPutSize = item.originSize.copy()
                                videoItem.update(item)
                            }
                        } catch (e: Exception) {
                            AppLog.e(TAG, "createFromCursor ${videoItem.fileName}: ", e)
                        } finally {
                            // The retriever is released whether the read succeeded or failed.
                            if (AndroidVersionChecks.isAndroidQ()) {
                                retriever.release()
                            } else {
                                retriever.release()
                            }
                        }
                    }
                }
                videoItem
            } catch (e: Exception) {
                AppLog.e(TAG, "createFromCursor : ignore ", e)
                null
            }
        }
    }

    /**
     * The setter adds 360 and takes the remainder, so values from -360 upward land in 0..359: -90
     * becomes 270, and 450 becomes 90.
     */
    var rotateCurrent: Int = 0
        set(value) {
            val ratValue = (value + 360)
            field = ratValue % 360
        }
    var flipVertical = false
    var flipHorizontal = false
    /**
     * The rotation read from the cursor or file, kept apart from the user's rotateCurrent.
     */
    var rotateOrigin = rotateOrigin

    /**
     * The output size starts as a copy of originSize.
     */
    var outPutSize = originSize.copy()
    /**
     * The point itself is never replaced; update() and clone() change its coordinates in place.
     */
    val outPutLeftTop = Point(0, 0)
    /**
     * This value is clamped to 0.1..1 only when a scaled size is computed.
     */
    var videoSizeScale = 1f
    /**
     * Caps the longer side at CoMediaConfig.thumbSize and keeps the aspect ratio. If thumbSize were
     * 480, a 1920x1080 source would give 480x270. A square frame takes the height branch. It is
     * computed once, so a later change to originSize does not affect it.
     */
    private val gifMaxSize: Size by lazy {
        when {
            originSize.width > originSize.height -> {
                if (originSize.width > CoMediaConfig.thumbSize) {
                    Size(
                        CoMediaConfig.thumbSize,
                        (CoMediaConfig.thumbSize.toFloat() / originSize.width * originSize.height).toInt()
                    )
                } else {
                    null
                }
            }
            originSize.height > CoMediaConfig.thumbSize -> {
                Size(
                    (CoMediaConfig.thumbSize.toFloat() / originSize.height * originSize.width).toInt(),
                    CoMediaConfig.thumbSize
                )
            }
            else -> null
        } ?: originSize
    }
    var fps = 30

    /**
     * Rotations accumulate through the normalising setter, e.g. 270 plus 180 gives 450, which is
     * stored as 90.
     */
    fun addRotate(degree: Int) {
        rotateCurrent += degree
    }

    /**
     * When the frame is turned 90 or 270 degrees, the screen's vertical axis is the source's
     * horizontal axis, so the other flag is toggled. flipHorizontal() mirrors this.
     */
    fun flipVertical() {
        if (rotateCurrent == 90 || rotateCurrent == 270) {
            flipHorizontal = !flipHorizontal
        } else {
            flipVertical = !flipVertical
        }
    }

    fun flipHorizontal() {
        if (rotateCurrent == 90 || rotateCurrent == 270) {
            flipVertical = !flipVertical
        } else {
            flipHorizontal = !flipHorizontal
        }
    }

    /**
     * The scale is clamped to 0.1..1 and each side is rounded down to an even number. A 1920x1080
     * source at 0.33 gives 633.6 and 356.4, which become 632x356; a scale of 0 acts as 0.1 and
     * gives 192x108.
     */
    fun scaledOutPutSize(): Size {
        val realScale: Float = MathUtils.clamp(videoSizeScale, 0.1f, 1f)
        val outWidth = originSize.width * realScale
        val outHeight = originSize.height * realScale
        return Size((outWidth / 2).toInt() * 2, (outHeight / 2).toInt() * 2)
    }

    /**
     * Same clamping and even rounding as scaledOutPutSize, but applied to the capped gifMaxSize
     * instead of originSize.
     */
    fun scaledGifOutPutSize(): Size {
        val realScale: Float = MathUtils.clamp(videoSizeScale, 0.1f, 1f)
        val outWidth = gifMaxSize.width * realScale
        val outHeight = gifMaxSize.height * realScale
        return Size((outWidth / 2).toInt() * 2, (outHeight / 2).toInt() * 2)
    }

    /**
     * The base comparison must pass first; after that, every video field listed here must also
     * match.
     */
    override fun equals(other: Any?): Boolean {
        return if (super.equals(other)) {
            if (other !is VideoItem)
                return false
            originSize == other.originSize &&
                    rotateOrigin == other.rotateOrigin &&
                    outPutLeftTop == other.outPutLeftTop &&
                    videoSizeScale == other.videoSizeScale &&
                    fps == other.fps &&
                    flipVertical == other.flipVertical &&
                    flipHorizontal == other.flipHorizontal &&
                    rotateCurrent == other.rotateCurrent &&
                    outPutSize == other.outPutSize
        } else false
    }

    /**
     * Mixes in the same video fields that equals() compares, each step multiplying by 31, so equal
     * items hash the same.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + rotateOrigin
        result = 31 * result + originSize.hashCode()
        result = 31 * result + flipVertical.hashCode()
        result = 31 * result + flipHorizontal.hashCode()
        result = 31 * result + rotateCurrent
        result = 31 * result + outPutSize.hashCode()
        result = 31 * result + videoSizeScale.hashCode()
        result = 31 * result + fps
        result = 31 * result + outPutLeftTop.hashCode()
        return result
    }

    /**
     * The base fields are copied first; a non-video argument stops there. The sizes are taken
     * through copy(), and the output point is set in place because the field is a val.
     */
    override fun update(new: MediaItem) {
        super.update(new)
        if (new !is VideoItem)
            return
        this.flipVertical = new.flipVertical
        this.flipHorizontal = new.flipHorizontal
        this.rotateCurrent = new.rotateCurrent
        this.videoSizeScale = new.videoSizeScale
        this.fps = new.fps
        this.rotateOrigin = new.rotateOrigin
        this.originSize = new.originSize.copy()
        this.outPutSize = new.outPutSize.copy()
        this.outPutLeftTop.set(new.outPutLeftTop.x, new.outPutLeftTop.y)
    }

    /**
     * Rebuilds the item from its constructor values and then copies the edit, transcode and video
     * settings. createFromCursor uses this to stage metadata before calling update().
     */
    override fun clone(): VideoItem {
        AppLog.i(TAG, "clone : $uri")
        return VideoItem(
            filePath,
            inputMimeType,
            uri,
            durationOrigin,
            addDate,
            size,
            rotateOrigin,
            originSize,
            flag
        ).also {
            it.title = title
            it.mediaId = mediaId
            it.startTime = startTime
            it.endTime = endTime
            it.volumePercent = volumePercent
            it.quality = quality
            it.speedRate = speedRate
            it.fadeInSec = fadeInSec
            it.fadeOutSec = fadeOutSec
            it.transcodeProgress = transcodeProgress
            it.transcodeStatus = transcodeStatus
            it.videoSizeScale = videoSizeScale
            it.fps = fps
            it.flipVertical = flipVertical
            it.flipHorizontal = flipHorizontal
            it.rotateCurrent = rotateCurrent
            it.outPutSize = outPutSize.copy()
            it.outPutLeftTop.set(outPutLeftTop.x, outPutLeftTop.y)
        }
    }
}
