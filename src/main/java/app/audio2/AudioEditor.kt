package app.audio2

import android.os.Handler
import android.os.Looper
import audioedit.EditListener
import com.fenvaro.media.matrix.command.FFmpegCmd
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AudioEditor {
    /**
     * create Thread pool
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * One worker thread: convertAudio, generateWaveform and cancelTask run here one at a time in
     * submit order, so a cancel only runs after every earlier queued task has returned. trimAudio
     * and extractAudio don't use it and run on the caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private fun runConversionCommand(
        audioInputPath: String,
        cmdList: List<String>,
        cmdExecListener: EditListener?
    ) {
        //get audio duration
        val itemDur = FFmpegCmd.getMediaDuration(audioInputPath)
        // debug message, built but not logged
        StringBuilder().append("audioConcat: itemDur = ").append(itemDur)
        val duration: Long
        // check whether the duration time
        if (itemDur <= 0) {
            duration = 0;
        } else {
            duration = itemDur;
        }
        FFmpegCmd.exec(cmdList.toTypedArray(), duration, cmdExecListener);
    }

    private fun cancelCommand(cmdExecListener: EditListener) {
        FFmpegCmd.cancel(cmdExecListener)
    }

    private fun runWaveformCommand(
        audioInputPath: String,
        cmdList: List<String>,
        cmdExecListener: EditListener?
    ) {
        //get audio duration
        val duration = FFmpegCmd.getMediaDuration(audioInputPath)
        // Unlike runConversionCommand, the duration is passed on as returned, even when it is zero
        // or negative.
        FFmpegCmd.exec(cmdList.toTypedArray(), duration, cmdExecListener);
    }

    /**
     * Adds the codec pair for a known lowercase extension and returns true. Any other extension
     * adds nothing and returns false, and every caller turns that into onFailure before a command
     * runs.
     */
    private fun appendCodecArgs(format: String, cmdList: MutableList<String>): Boolean {
        return when (format) {
            "mp3" -> {
                cmdList.add("-acodec")
                cmdList.add("libmp3lame")
                true
            }
            "wav" -> {
                cmdList.add("-acodec")
                cmdList.add("pcm_s16le")
                true
            }
            "aac" -> {
                cmdList.add("-acodec")
                cmdList.add("aac")
                true
            }
            "ogg" -> {
                cmdList.add("-acodec")
                cmdList.add("libvorbis")
                true
            }
            else -> false
        }
    }

    private fun convertWithEffects(
        audioInputPath: String,
        audioOutputPath: String,
        startTime: Long,
        endTime: Long,
        volume: Float,
        fadeIn: Float,
        fadeOut: Float,
        duration: Long,
        cmdExecListener: EditListener?,
        appendArgs: ((MutableList<String>) -> Unit)?
    ) {
        // The text after the last dot, lowercased, so "Song.MP3" gives "mp3". With no dot,
        // lastIndexOf is -1 and the whole path is compared, which fails the codec lookup.
        val suffix = audioOutputPath.substring(audioOutputPath.lastIndexOf(".") + 1)
        val audioFormat = suffix.lowercase()
        //command
        val cmdList = ArrayList<String>()
        cmdList.add("ffmpeg")
        cmdList.add("-i") //add source
        cmdList.add(audioInputPath)
        //set start time
        if (duration > 0) {
            cmdList.add("-ss")
            cmdList.add(formatTime(startTime))
            cmdList.add("-to")
            cmdList.add(formatTime(endTime))
        }
        if (!appendCodecArgs(audioFormat, cmdList)) {
            cmdExecListener?.onSimpleFailure()
            return
        }
        if (fadeIn > 0f || fadeOut > 0f || volume != 1f) {
            val af = StringBuilder()
            // The fades sit on the input's timeline, at the clip's edges to the millisecond: a
            // startTime of 2500 gives st=2.5.
            if (fadeIn > 0f) af.append("afade=t=in:st=${startTime / 1000.0}:d=$fadeIn,")
            // The fade-out ends at the clip's end: an endTime of 30250 and a fadeOut of 2.5 give
            // st=27.75.
            if (fadeOut > 0f) af.append("afade=t=out:st=${(endTime / 1000.0 - fadeOut)}:d=$fadeOut,")
            // Each afade term ends with a comma, so a volume term always closes the chain. It is
            // written as volume=1.0 when the volume is unchanged.
            if (volume != 1f) af.append("volume=$volume") else af.append("volume=1.0")
            cmdList.add("-af")
            cmdList.add(af.toString())
        }
        // Extra args go after the codec and filter and before -vn, -y and the output path, so they
        // act as output options.
        appendArgs?.invoke(cmdList)
        cmdList.add("-vn")
        cmdList.add("-y")
        cmdList.add(audioOutputPath)
        FFmpegCmd.exec(cmdList.toTypedArray(), duration, cmdExecListener);
    }

    /**
     * trim audio
     *@param audioInputPath the input file
     *@param audioOutputPath the ouput file
     *@param cmdExecListener a listener bridge
     *@param startTimeMillions  trim start time in milliseconds
     *@param endTimeMillions  trim end time in milliseconds
     */
    fun trimAudio(
        audioInputPath: String,
        audioOutputPath: String,
        cmdExecListener: EditListener?,
        startTimeMillions: Long,
        endTimeMillions: Long,
        volume: Float,
        fadeInSec: Float,
        fadeOutSec: Float,
        appendArgs: ((MutableList<String>) -> Unit)?
    ) {
        val durationMillions = endTimeMillions - startTimeMillions
        // An end at or before the start is rejected before any work: 5000 to 3000 gives -2000 and
        // onFailure.
        if (durationMillions <= 0) {
            cmdExecListener?.onSimpleFailure()
            return
        }
        convertWithEffects(
            audioInputPath,
            audioOutputPath,
            startTimeMillions,
            endTimeMillions,
            volume,
            fadeInSec,
            fadeOutSec,
            durationMillions,
            cmdExecListener,
            appendArgs
        )
    }

    /**
     * Convert an audio to another format
     *@param audioInputPath the input file
     *@param audioOutputPath the ouput file
     *@param cmdExecListener a listener bridge
     */
    fun convertAudio(
        audioInputPath: String,
        audioOutputPath: String,
        cmdExecListener: EditListener?,
        appendArgs: ((MutableList<String>) -> Unit)?
    ) {
        val suffix = audioOutputPath.substring(audioOutputPath.lastIndexOf(".") + 1)
        val audioFormat = suffix.lowercase()
        // debug message, built but not logged
        StringBuilder().append("audioFormat = ").append(audioFormat)
        val cmdList = ArrayList<String>()
        cmdList.add("ffmpeg")
        cmdList.add("-i") //add source
        cmdList.add(audioInputPath)
        if (!appendCodecArgs(audioFormat, cmdList)) {
            cmdExecListener?.onSimpleFailure()
            return
        }
        appendArgs?.invoke(cmdList)
        cmdList.add("-vn")
        cmdList.add("-y")
        cmdList.add(audioOutputPath)
        // The command list is built on the caller thread. Only the duration probe and the
        // execution run on the worker.
        executor.submit {
            runConversionCommand(audioInputPath, cmdList, cmdExecListener)
        }

    }


    /**
     * cancel running task
     */
    fun cancelTask(cmdExecListener: EditListener) {
        executor.submit {
            cancelCommand(cmdExecListener)
        }

    }

    /**
     * Each non-null field adds a "-metadata key=value" pair. Null fields are skipped, but an empty
     * string still adds a pair such as "title=". Nothing here adds an output path, so this must
     * run before one is added, for example from appendArgs.
     */
    fun addMetadata(
        cmdList: MutableList<String>,
        title: String?,
        artist: String?,
        album: String?
    ) {
        title?.let {
            cmdList.add("-metadata")
            cmdList.add("title=$it")
        }
        artist?.let {
            cmdList.add("-metadata")
            cmdList.add("artist=$it")
        }
        album?.let {
            cmdList.add("-metadata")
            cmdList.add("album=$it")
        }
    }

    //time convert to hh:mm:ss.fff
    private fun formatTime(timeMillions: Long): String {
        if (timeMillions == 0L) return "00:00:00"

        // Every field is zero-padded to two digits and the milliseconds follow: 3661000 ms gives
        // 01:01:01.000 and 90500 ms gives 00:01:30.500. Hours of 100 or more print with more
        // digits.
        val stringBuilder = StringBuilder()
        var remainder: Long = timeMillions
        // Hour.
        val hour = remainder / (60 * 60 * 1000)
        if (hour > 0) {
            if (hour < 10) stringBuilder.append("0")
            stringBuilder.append("$hour").append(":")

        } else {
            stringBuilder.append("00").append(":")

        }
        remainder %= (60 * 60 * 1000)
        // Minute.
        val minute = remainder / (60 * 1000)
        if (minute > 0) {
            if (minute < 10) stringBuilder.append("0")
            stringBuilder.append("$minute").append(":")
        } else {
            stringBuilder.append("00").append(":")
        }
        remainder %= (60 * 1000)
        // Second, then the milliseconds.
        val second = remainder / 1000
        if (second < 10) stringBuilder.append("0")
        stringBuilder.append("$second").append(String.format(Locale.ROOT, ".%03d", remainder % 1000))
        return stringBuilder.toString()
    }

    /**
     * Generate waveform image for audio file
     * @param audioInputPath input audio file path
     * @param picOutputPath output image file path
     * @param cmdExecListener a listener bridge
     * @param gain audio gain level
     * @param width image width
     * @param height image height
     * @param color waveform color
     * @param sampleRate audio sample rate
     */
    fun generateWaveform(
        audioInputPath: String,
        picOutputPath: String,
        cmdExecListener: EditListener?,
        gain: String,
        width: Int = 1920,
        height: Int = 640,
        color: String = "#FFFFFF",
        sampleRate: Int = 8000,
        appendArgs: ((MutableList<String>) -> Unit)? = null
    ) {
        val cmdList = ArrayList<String>()
        cmdList.add("ffmpeg")
        cmdList.add("-i") //add source
        cmdList.add(audioInputPath)
        cmdList.add("-filter_complex")
        cmdList.add(
            "compand=gain=$gain,aformat=channel_layouts=mono:sample_rates=$sampleRate," +
                    "showwavespic=s=${width}x$height:colors=$color"
        )
        cmdList.add("-vn")
        // Here extra args come after -vn, unlike in the other commands.
        appendArgs?.invoke(cmdList)
        cmdList.add("-y")
        cmdList.add(picOutputPath)
        executor.submit {
            runWaveformCommand(audioInputPath, cmdList, cmdExecListener)
        }
    }

    /**
     * Extract audio track from video
     *@param videoPath input video file path
     *@param audioOutputPath output audio file path
     *@param startTimeMillions start time in milliseconds
     *@param endTimeMillions end time in milliseconds
     *@param volume audio volume, 1.0 keeps it unchanged
     *@param cmdExecListener a listener bridge
     */
    fun extractAudio(
        videoPath: String,
        audioOutputPath: String,
        startTimeMillions: Long,
        endTimeMillions: Long,
        volume: Float,
        cmdExecListener: EditListener?,
        appendArgs: ((MutableList<String>) -> Unit)?
    ) {
        // Both times are formatted even for an empty range. Unlike trimAudio, an end at or before
        // the start isn't rejected: the segment args are left out and the whole track is
        // extracted.
        extractAudioSegment(
            videoPath = videoPath,
            audioOutputPath = audioOutputPath,
            startTime = formatTime(startTimeMillions),
            endTime = formatTime(endTimeMillions),
            volume = volume,
            durationMillions = endTimeMillions - startTimeMillions,
            cmdExecListener = cmdExecListener,
            appendArgs = appendArgs
        )
    }

    /**
     * Extract audio track from video using string time segments
     *@param videoPath input video file path
     *@param audioOutputPath output audio file path
     *@param startTime start time string (e.g. "00:00:00")
     *@param endTime end time string (e.g. "00:00:30")
     *@param volume audio volume, 1.0 keeps it unchanged
     *@param durationMillions total duration in milliseconds, 0 or less means no time segment
     *@param cmdExecListener a listener bridge
     */
    private fun extractAudioSegment(
        videoPath: String,
        audioOutputPath: String,
        startTime: String,
        endTime: String,
        volume: Float,
        durationMillions: Long,
        cmdExecListener: EditListener?,
        appendArgs: ((MutableList<String>) -> Unit)?
    ) {
        val suffix = audioOutputPath.substring(audioOutputPath.lastIndexOf(".") + 1)
        val audioFormat = suffix.lowercase()
        // debug message, built but not logged
        StringBuilder().append("audioFormat = ").append(audioFormat)

        val cmdList = ArrayList<String>()
        cmdList.add("ffmpeg")
        cmdList.add("-i") //add source
        cmdList.add(videoPath)
        cmdList.add("-vn") // disable video processing
        //set start and end time if the duration is positive
        if (durationMillions > 0) {
            cmdList.add("-ss")
            cmdList.add(startTime)
            cmdList.add("-to")
            cmdList.add(endTime)
        }
        if (!appendCodecArgs(audioFormat, cmdList)) {
            cmdExecListener?.onSimpleFailure()
            return
        }
        //add volume control if volume is different from default
        if (volume != 1f) {
            cmdList.add("-filter:")
            cmdList.add("volume=${volume}")
        }
        appendArgs?.invoke(cmdList)
        cmdList.add("-y")
        cmdList.add(audioOutputPath)
        FFmpegCmd.exec(cmdList.toTypedArray(), durationMillions, cmdExecListener)
    }

}
