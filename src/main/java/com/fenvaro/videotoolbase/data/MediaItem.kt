/*
 * Holds one chosen media file together with its edit settings (trim range, volume, quality, speed
 * and fades) and its transcode state. The constructor path is split into directory, file name,
 * title and extension, and filePath joins the directory and current name again, so renameWithTitle
 * changes the path the item reports. Derived durations clamp the trim to the original length and
 * stretch clips under 1.5 s, and the fade getters shrink fades to fit the clip. clone and update
 * copy the edit and status fields but not transcodeHolder, and equals and hashCode compare those
 * same settings.
 */
package com.fenvaro.videotoolbase.data

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.DurationFormatter.formatted
import com.fenvaro.audiotool.commonlib.utils.DurationFormatter.toDurationString
import kotlinx.coroutines.newSingleThreadContext
import pathutil.PathUtil
import ralrolio.RalroLioHelper.TranscodeHolder
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ordered by addDate through compareTo, and Serializable so it can be passed around whole.
 */
open class MediaItem(
    pathData: String,
    val inputMimeType: String,
    val uri: Uri,
    var durationOrigin: Long,
    val addDate: Long,
    val size: Long,
    val flag: Int = FLAG_MEDIA_AUDIO
) : Comparable<MediaItem>, Serializable {

    /**
     * Text after the last path separator, e.g. "/sdcard/Music/song.mp3" gives "song.mp3"; with no
     * separator the whole path is kept.
     */
    var fileName: String = pathData.substringAfterLast(File.separatorChar)
        private set
    /**
     * Name before the last dot, so "song.mp3" gives "song"; a name with no dot is kept whole.
     */
    var originTitle: String =
        fileName.substringBeforeLast('.'); private set
    val fileDir: String = pathData.substringBeforeLast(File.separatorChar)
    var title: String = originTitle
    /**
     * A val, so renameWithTitle keeps the original extension.
     */
    val postfix: String = fileName.substringAfterLast('.')
    var mediaId: Int = 0
    var startTime: Long = 0L
    /**
     * Starts at the full length, so a new item selects the whole clip.
     */
    var endTime: Long = durationOrigin
    var quality: Float = QUALITY_DEFAULT
    var volumePercent: Float = 1f

    var speedRate = SPEED_DEFAULT

    var fadeInSec: Float = 0F
    var fadeOutSec: Float = 0F

    var transcodeProgress = 0f
    var transcodeStatus = MediaStatus.INIT
    /**
     * Neither clone nor update copies this, so a copy starts with no holder.
     */
    var transcodeHolder: TranscodeHolder? = null

    /**
     * FAILED and FINISH are kept as final results; any other state, including INIT, becomes
     * CANCELED.
     */
    fun cancelTranscode() {
        transcodeHolder?.cancel()
        if (transcodeStatus != MediaStatus.FAILED && transcodeStatus != MediaStatus.FINISH) {
            transcodeStatus = MediaStatus.CANCELED
        }
    }

    /**
     * The constructor re-derives the name fields from the current filePath, so a renamed item's
     * clone gets the new file name, and originTitle becomes that name without its extension.
     */
    open fun clone(): MediaItem {
        AppLog.info(TAG, "clone : $uri")
        val duplicate =
            MediaItem(
                filePath,
                inputMimeType,
                uri,
                durationOrigin,
                addDate,
                size,
                flag
            )
        duplicate.title = title
        duplicate.mediaId = mediaId
        duplicate.startTime = startTime
        duplicate.endTime = endTime
        duplicate.volumePercent = volumePercent
        duplicate.quality = quality
        duplicate.speedRate = speedRate
        duplicate.fadeInSec = fadeInSec
        duplicate.fadeOutSec = fadeOutSec
        duplicate.transcodeProgress = transcodeProgress
        duplicate.transcodeStatus = transcodeStatus
        return duplicate
    }


    /**
     * Rebuilt on each read, so it follows every change to fileName.
     */
    val filePath: String
        get() = PathUtil.appendFolder(fileDir, fileName)

    val durationString: String
        get() = durationCurrentFormatted.toDurationString(true)

    /**
     * Uses fixedEndTime, so short clips count as 1.5 s; the result is clamped between 0 and the
     * formatted original duration.
     */
    val durationCurrentFormatted: Long
        get() = (fixedEndTime().formatted - startTime.formatted).coerceIn(0L, durationOrigin.formatted)

    /**
     * Same as durationCurrentFormatted but with the GIF end, which also caps the length at 60 s.
     */
    val durationCurrentFormattedGif: Long
        get() = (fixedGifEndTime().formatted - startTime.formatted).coerceIn(0L, durationOrigin.formatted)

    /**
     * Divides by the speed, so at speedRate 2 the shown length is half of
     * durationCurrentFormatted.
     */
    val durationSpeedString: String
        get() = (durationCurrentFormatted / speedRate).toLong().toDurationString(true)

    val durationGifString: String
        get() = durationCurrentFormattedGif.toDurationString(true)

    /**
     * Raw trim length with no 1.5 s stretch; an end before the start gives 0, and a length above
     * durationOrigin is cut to it.
     */
    val durationCurrent: Long
        get() = (endTime - startTime).coerceIn(0L, durationOrigin)

    val dateString: String
        get() {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads; Date reads addDate as epoch milliseconds.
            val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            return sdf.format(Date(addDate))
        }

    // 获取文件格式化大小
    fun dataSize(context: Context): String {
        return Formatter.formatFileSize(context, size)
    }

    /**
     * Compares mutable edit fields, so an item edited after being put in a hash-based collection
     * no longer matches its stored hash.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MediaItem) (mediaId == other.mediaId
                && uri == other.uri
                && filePath == other.filePath
                && inputMimeType == other.inputMimeType
                && durationOrigin == other.durationOrigin
                && addDate == other.addDate
                && size == other.size
                && flag == other.flag
                && title == other.title
                && startTime == other.startTime
                && endTime == other.endTime
                && volumePercent == other.volumePercent
                && quality == other.quality
                && speedRate == other.speedRate
                && fadeInSec == other.fadeInSec
                && fadeOutSec == other.fadeOutSec
                && transcodeProgress == other.transcodeProgress
                && transcodeStatus == other.transcodeStatus
                ) else false
    }

    // 片段不足 1.5 秒时延长到 1.5 秒（不超过原始时长），GIF 最长 60 秒
    fun fixedGifEndTime(): Long {
        // Example: start 2000, end 2800, origin 10000 gives 3500; with origin 3000 it gives 3000.
        // Long clips are capped, e.g. start 1000, end 90000 gives 61000.
        return if (durationCurrent < 1500L) {
            (startTime + 1000 + 500).coerceAtMost(durationOrigin)
        } else {
            endTime.coerceAtMost(startTime + 60 * 1000)
        }
    }

    // 片段不足 1.5 秒时延长到 1.5 秒（不超过原始时长）
    fun fixedEndTime(): Long {
        // Example: start 2000, end 2800 gives 3500 unless durationOrigin is smaller; clips of 1500
        // or longer keep endTime.
        return if (durationCurrent < 1500L) {
            (startTime + 1000 + 500).coerceAtMost(durationOrigin)
        } else {
            endTime
        }
    }

    fun fixedFadeInSec(): Float {
        // Taking durationCurrentFormatted as milliseconds, this is the clip length in seconds.
        val durationSec = durationCurrentFormatted / 1000f
        return when {
            fadeInSec <= 0 -> 0F
            // When both fades do not fit, the clip is split between them in proportion and rounded
            // down to 0.1 s; e.g. a 3 s clip with fades of 2 s and 2 s gives 3*2*10/4 = 15, so
            // 1.5.
            durationSec < fadeInSec + fadeOutSec -> {
                (durationSec * fadeInSec * 10 / (fadeInSec + fadeOutSec)).toInt() / 10f
            }

            else -> fadeInSec
        }
    }

    fun fixedFadeOutSec(): Float {
        val durationSec = durationCurrentFormatted / 1000f
        return when {
            fadeOutSec <= 0 -> 0F
            durationSec < fadeInSec + fadeOutSec -> {
                // Takes whatever time the fade-in leaves, so both fades together fill the clip
                // exactly; in the 3 s example above, 3 − 1.5 = 1.5.
                durationSec - fixedFadeInSec()
            }
            else -> fadeOutSec
        }
    }

    // 根据标题更新文件名和标题
    fun renameWithTitle(title: String) {
        // Only the name changes; fileDir and postfix stay the same, so filePath now ends in the
        // new title with the old extension.
        this.fileName = "$title.$postfix"
        this.originTitle = title
        this.title = title
    }


    // hashCode 必须与 equals 同步，避免集合操作异常
    override fun hashCode(): Int {
        // Standard 31-multiplier mix over the same settings that equals compares, with the path
        // entering through its name, directory and extension.
        var result = mediaId
        result = 31 * result + uri.hashCode()
        result = 31 * result + durationOrigin.hashCode()
        result = 31 * result + addDate.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + flag
        result = 31 * result + fileName.hashCode()
        result = 31 * result + fileDir.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + postfix.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + volumePercent.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + speedRate.hashCode()
        result = 31 * result + fadeInSec.hashCode()
        result = 31 * result + fadeOutSec.hashCode()
        result = 31 * result + transcodeProgress.hashCode()
        result = 31 * result + transcodeStatus.hashCode()
        return result
    }

    /**
     * Copies settings and status only; file name, directory, uri, addDate, size, flag and
     * transcodeHolder stay as they are.
     */
    open fun update(new: MediaItem) {
        AppLog.debug(TAG, "update : ${new.title}")
        title = new.title
        mediaId = new.mediaId
        durationOrigin = new.durationOrigin
        startTime = new.startTime
        endTime = new.endTime
        volumePercent = new.volumePercent
        quality = new.quality
        speedRate = new.speedRate
        fadeInSec = new.fadeInSec
        fadeOutSec = new.fadeOutSec
        transcodeProgress = new.transcodeProgress
        transcodeStatus = new.transcodeStatus
    }

    override fun compareTo(other: MediaItem): Int {
        // Divides the difference by 1000 before converting to Int, so items whose addDate values
        // are less than 1000 apart compare as equal.
        return ((this.addDate - other.addDate) / 1000).toInt()
    }

    companion object {
        const val TAG = "MediaItem"

        /**
         * The values go down as the quality names go up; QUALITY_HIGH is the smallest and is the
         * default.
         */
        const val QUALITY_LOW = 1f
        const val QUALITY_MEDIUM = 0.5f
        const val QUALITY_HIGH = 0.2f
        const val QUALITY_DEFAULT = QUALITY_HIGH

        const val SPEED_05 = 0.5f
        const val SPEED_10 = 1f
        const val SPEED_15 = 1.5f
        const val SPEED_20 = 2f
        const val SPEED_DEFAULT = SPEED_10

        const val FPS_5 = 5
        const val FPS_10 = 10
        const val FPS_15 = 15
        const val FPS_20 = 20
        const val FPS_HIGH_MOVIE = 30
        const val FPS_MEDIUM_MOVIE = 24

        // 媒体类型
        const val FLAG_MEDIA_VIDEO = 0
        /**
         * The default flag for the constructor.
         */
        const val FLAG_MEDIA_AUDIO = 1
        const val FLAG_MEDIA_IMAGE = 2
        const val FLAG_AD = -1

        /**
         * Created on first use; all items share this single dedicated thread.
         */
        val retrieverDispatcher by lazy {
            newSingleThreadContext("media_item_retriever")
        }

        // 判断条件base
        const val sSelectionBaseStart = "mime_type=? or "
        /**
         * Repeating sSelectionBaseStart n−1 times and then adding sSelectionBaseEnd gives an OR
         * over n mime types, one ? argument each.
         */
        const val sSelectionBaseEnd = "mime_type=?"
        /**
         * Multiplies date_modified by a power of ten chosen by its digit count, bringing values of
         * 2 to 12 digits up to 13 digits before sorting newest first. For example, 1700000000
         * becomes 1700000000000. Ties are ordered by _id, highest first.
         */
        const val sSortedOrder =
            "case " +
                    "when (date_modified >= 10 and date_modified < 100) then date_modified * 100000000000 " +
                    "when (date_modified >= 100 and date_modified < 1000) then date_modified * 10000000000 " +
                    "when (date_modified >= 1000 and date_modified < 10000) then date_modified * 1000000000 " +
                    "when (date_modified >= 10000 and date_modified < 100000) then date_modified * 100000000 " +
                    "when (date_modified >= 100000 and date_modified < 1000000) then date_modified * 10000000 " +
                    "when (date_modified >= 1000000 and date_modified < 10000000) then date_modified * 1000000 " +
                    "when (date_modified >= 10000000 and date_modified < 100000000) then date_modified * 100000 " +
                    "when (date_modified >= 100000000 and date_modified < 1000000000) then date_modified * 10000 " +
                    "when (date_modified >= 1000000000 and date_modified < 10000000000) then date_modified * 1000 " +
                    "when (date_modified >= 10000000000 and date_modified < 100000000000) then date_modified * 100 " +
                    "when (date_modified >= 100000000000 and date_modified < 1000000000000) then date_modified * 10 " +
                    "else date_modified " +
                    "end desc " +
                    ",_id desc"
    }
}
