/*
 * Runs audio jobs (trimming, format conversion and pulling audio out of video) and waveform
 * rendering one at a time through a shared mutex. Each job renders into a cache file and then
 * saves that file into shared storage. The three job entry points wait on the mutex, pick a target
 * subfolder, and hand a command lambda to transitionAudio. transitionAudio suspends until the
 * EditListener built by startTranscodeJob resumes it, while that listener moves the MediaItem's
 * status and progress forward on the main dispatcher and reports each step to the
 * TransitionListener. transcodeBatch walks a list and sends each pending item to the matching
 * entry point.
 */
package ralrolio

import android.provider.MediaStore
import app.audio2.AudioEditor
import audioedit.EditListener
import comedia.config.CoMediaConfig
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.MediaSaveHelper
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.MediaStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import kotlin.coroutines.resume
import pathutil.PathUtil
import android.content.Context

/*
 * 媒体转场
 */
object RalroLioHelper {

    /**
     * Shared by every job entry point and by generateWaveform, so from this object only one audio
     * editor command runs at a time; later callers queue inside withLock.
     */
    private val mutex = Mutex()

    /**
     * Stored on a MediaItem as transcodeHolder while its job runs, so other code can stop that job
     * by cancelling the engine task bound to this listener.
     */
    class TranscodeHolder(val listener: EditListener) {
        fun cancel() {
            AudioEditor.cancelTask(listener)
        }
    }

    /**
     * Callbacks from startTranscodeJob arrive from coroutines launched on Dispatchers.Main.
     * transcodeBatch polls isCanceled only between items, never during a running job.
     */
    interface TransitionListener {

        fun isCanceled(): Boolean

        fun onItemUpdated(index: Int, item: MediaItem)

        fun onTranscodeStarted(index: Int, item: MediaItem)

        fun onTranscodeFailed(index: Int, item: MediaItem)

        fun onTranscodeProgress(
            index: Int,
            item: MediaItem,
            progress: Float
        )

        fun onTranscodeSaved(index: Int, item: MediaItem, savedItem: MediaItem)
    }


    suspend fun cutAudioSuspend(
        context: Context,
        scope: CoroutineScope,
        index: Int,
        item: MediaItem,
        extension: String,
        folder: String,
        listener: TransitionListener?,
    ) {
        // The lock state is read once, before suspending in withLock, so an item that has to wait
        // can be shown as queued through onItemUpdated.
        val isLocked = mutex.isLocked
        if (isLocked) {
            scope.launch(Dispatchers.Main) {
                listener?.onItemUpdated(index, item)
            }
        }
        mutex.withLock {
            if (isLocked) {
                // A job that waited behind another one pauses 300 ms before starting its own
                // command.
                delay(300)
            }
            // With CoMediaConfig.isEnabled the output goes into an "AudioCutter" subfolder built
            // by PathUtil.appendFolder; otherwise it goes straight into folder.
            val targetFolder = if (CoMediaConfig.isEnabled) {
                PathUtil.appendFolder(folder, "AudioCutter")
            } else folder

            transitionAudio(
                context,
                scope,
                index,
                item,
                extension,
                targetFolder,
                listener
            ) { item, path, l ->
                AppLog.info("RalroLioHelper", "baseAudioClip start")
                // Runs inside transitionAudio with the cache output path and the job's
                // EditListener.
                clipAudioToFile(item, path, l)
            }
        }
    }

    /**
     * Trims item to the window from startTime to fixedEndTime(), applying volumePercent and the
     * fixed fade-in and fade-out. The appendArgs lambda writes item.title as metadata and leaves
     * artist and album null.
     */
    fun clipAudioToFile(
        item: MediaItem,
        path: String,
        l: EditListener
    ) {
        AudioEditor.trimAudio(
            audioInputPath = item.filePath,
            audioOutputPath = path,
            cmdExecListener = l,
            startTimeMillions = item.startTime,
            endTimeMillions = item.fixedEndTime(),
            volume = item.volumePercent,
            fadeInSec = item.fixedFadeInSec(),
            fadeOutSec = item.fixedFadeOutSec()
        ) { cmd ->
            AudioEditor.addMetadata(
                cmdList = cmd,
                title = item.title,
                artist = null,
                album = null
            )
        }
    }

    /**
     * Changes only the container or codec: no time window, volume or fade is passed, only title
     * metadata; other than that it follows the same queue-then-transition steps as
     * cutAudioSuspend.
     */
    suspend fun convertAudioSuspend(
        context: Context,
        scope: CoroutineScope,
        index: Int,
        item: MediaItem,
        extension: String,
        folder: String,
        listener: TransitionListener?,
    ) {
        val isLocked = mutex.isLocked
        if (isLocked) {
            scope.launch(Dispatchers.Main) {
                listener?.onItemUpdated(index, item)
            }
        }
        mutex.withLock {
            if (isLocked) {
                delay(300)
            }
            val targetFolder = if (CoMediaConfig.isEnabled) {
                PathUtil.appendFolder(folder, "ConvertAudio")
            } else folder
            transitionAudio(
                context,
                scope,
                index,
                item,
                extension,
                targetFolder,
                listener
            ) { mediaItem, path, l ->
                AppLog.info("RalroLioHelper", "audioFormatTransfer start")
                // The path comes from mediaItem and the title from the outer item; transitionAudio
                // passes the same object as both.
                AudioEditor.convertAudio(
                    audioInputPath = mediaItem.filePath,
                    audioOutputPath = path,
                    cmdExecListener = l,
                    appendArgs = { cmd ->
                        AudioEditor.addMetadata(
                            cmdList = cmd,
                            title = item.title,
                            artist = null,
                            album = null
                        )
                    }
                )
            }
        }
    }

    /**
     * Extracts the audio track of a video over startTime to fixedEndTime() at volumePercent,
     * without fades, into the "VideoToAudio" subfolder when CoMediaConfig.isEnabled.
     */
    suspend fun videoToAudioSuspend(
        context: Context,
        scope: CoroutineScope,
        index: Int,
        item: MediaItem,
        extension: String,
        folder: String,
        listener: TransitionListener?,
    ) {
        val isLocked = mutex.isLocked
        if (isLocked) {
            scope.launch(Dispatchers.Main) {
                listener?.onItemUpdated(index, item)
            }
        }

        mutex.withLock {
            if (isLocked) {
                delay(300)
            }
            val targetFolder = if (CoMediaConfig.isEnabled) {
                PathUtil.appendFolder(folder, "VideoToAudio")
            } else folder
            transitionAudio(
                context,
                scope,
                index,
                item,
                extension,
                targetFolder,
                listener
            ) { mediaItem, path, l ->
                AppLog.info("RalroLioHelper", "videoToAudio start")
                AudioEditor.extractAudio(
                    videoPath = mediaItem.filePath,
                    audioOutputPath = path,
                    startTimeMillions = mediaItem.startTime,
                    endTimeMillions = mediaItem.fixedEndTime(),
                    volume = mediaItem.volumePercent,
                    cmdExecListener = l,
                    appendArgs = { cmd ->
                        AudioEditor.addMetadata(
                            cmdList = cmd,
                            title = item.title,
                            artist = null,
                            album = null
                        )
                    }
                )
            }
        }
    }

    /**
     * Items are processed strictly in order, because each entry point suspends until its job has
     * resumed the continuation, which happens after saving.
     */
    suspend fun transcodeBatch(
        context: Context,
        scope: CoroutineScope,
        items: List<MediaItem>,
        extension: String,
        folder: String,
        action: Int,
        listener: TransitionListener?,
    ) {
        for (index in 0 until items.size) {
            val item = items[index]
            // Cancellation is checked only here, so it stops the loop before the next item but
            // leaves the running item to finish or be cancelled elsewhere.
            if (listener?.isCanceled() == true) {
                break
            }
            // Items with flag -1 are skipped whatever the action.
            if (item.flag == -1) {
                continue
            }
            // Only items still in INIT are processed, so running the batch again skips items that
            // already finished, failed or were cancelled.
            if (item.transcodeStatus != MediaStatus.INIT) {
                continue
            }
            // action 1 trims any item whatever its flag; for other actions a flag outside 0 and 1
            // matches no branch and the item is skipped.
            if (action == 1) {
                cutAudioSuspend(context, scope, index, item, extension, folder, listener)
            } else when (item.flag) {
                // 0: video source, 1: audio source
                0 -> {
                    videoToAudioSuspend(context, scope, index, item, extension, folder, listener)
                }

                1 -> {
                    convertAudioSuspend(context, scope, index, item, extension, folder, listener)
                }
            }

        }
    }

    /**
     * Suspends the caller until the job's EditListener resumes the continuation. The outcome
     * reaches callers through item.transcodeStatus and the TransitionListener callbacks.
     */
    suspend fun transitionAudio(
        context: Context,
        scope: CoroutineScope,
        index: Int,
        item: MediaItem,
        extension: String,
        folder: String,
        listener: TransitionListener?,
        baseProgress:Float = 0f,
        process: (item: MediaItem, path: String, l: EditListener) -> Unit,
    ) = suspendCancellableCoroutine<Boolean> { block ->
        AppLog.warn("RalroLioHelper", "transitionAudio: ${item.fileName}")
        // The cache file name is the current time in milliseconds: at time 12345 with extension
        // "mp3" it is "<cacheDir>/12345.mp3". The mutex keeps two jobs from running at once.
        val cachePath = "${CoMediaConfig.getCacheDir(context)}${File.separator}${System.currentTimeMillis()}.$extension"
        // startTranscodeJob runs as an argument before process is invoked. The listener, the
        // cancellation hook and the STARTED update are therefore set up before the engine command
        // starts.
        process.invoke(item, cachePath, startTranscodeJob(
            block,
            scope,
            item,
            index,
            listener,
            baseProgress
        ) { l: (MediaItem?) -> Unit ->
            scope.launch(Dispatchers.IO) {
                // Saving runs on Dispatchers.IO and copies the cache file into the public folder
                // under item.title, using the same timestamp for the save and for the returned
                // MediaItem.
                val targetPath = CoMediaConfig.getExternalStoragePath()
                val timestamp = System.currentTimeMillis()
                val contentResolver = context.contentResolver
                MediaSaveHelper.saveMediaFile(
                    contentResolver,
                    cachePath,
                    targetPath,
                    folder,
                    item.title,
                    timestamp,
                    extension,
                    updateValue = { cv ->
                        if (cv.containsKey(MediaStore.Audio.Media.DURATION).not()) {
                            // DURATION is filled from item.durationCurrent only when saveMediaFile
                            // has not already put it into the ContentValues.
                            cv.put(MediaStore.Audio.Media.DURATION, item.durationCurrent)
                        }
                    }
                )
                { name, uri, mimeType, size, time, duration ->
                    if (uri == null) {
                        // A null uri means the save failed; passing null makes startTranscodeJob
                        // mark the item FAILED.
                        l.invoke(null)
                    } else {
                        // The path is rebuilt from the name the saver returns. For example,
                        // targetPath "/storage/x", folder "Music", name "song" and extension "mp3"
                        // give "/storage/x/Music/song.mp3".
                        val filePath = "$targetPath/$folder/$name.$extension"
                        AppLog.debug("RalroLioHelper", "save media success $filePath")
                        // The saved MediaItem takes the uri, size and time reported by the saver,
                        // plus the timestamp captured before saving.
                        l.invoke(
                            MediaItem(
                                filePath,
                                mimeType!!,
                                uri,
                                size,
                                timestamp,
                                time,
                                1
                            )
                        )
                    }
                }
            }
        })

    }


    /**
     * Turns a one-shot engine call into a suspending Boolean: true on onSuccess, false on failure
     * or cancel, while progress is only logged. The isActive guards make sure the continuation is
     * resumed at most once.
     */
    private suspend fun awaitTranscodeCallback(block: (EditListener) -> Unit): Boolean {
        return suspendCancellableCoroutine { blockC ->
            val listener = object : EditListener {
                override fun onSimpleFailure() {
                    AppLog.debug("RalroLioHelper", "simpleGetTranscodeFile onFailure")
                    if (blockC.isActive) blockC.resume(false)
                }

                override fun onProgress(progress: Float) {
                    AppLog.debug("RalroLioHelper", "simpleGetTranscodeFile $progress")
                }

                override fun onCancel() {
                    AppLog.debug("RalroLioHelper", "simpleGetTranscodeFile onCancel")
                    if (blockC.isActive) blockC.resume(false)
                }

                override fun onSuccess() {
                    AppLog.debug("RalroLioHelper", "simpleGetTranscodeFile onSuccess")
                    // A success that arrives after the waiting coroutine was cancelled is dropped.
                    if (blockC.isCancelled) {
                        AppLog.debug("RalroLioHelper", "block.isCancelled ")
                        return
                    }
                    if (blockC.isActive) blockC.resume(true)
                }
            }

            // Cancelling the waiting coroutine cancels the engine task bound to this listener.
            blockC.invokeOnCancellation {
                AudioEditor.cancelTask(listener)
            }
            // The engine call starts only after the cancellation hook is registered, so an early
            // cancellation still reaches the engine.
            block.invoke(listener)
        }
    }

    /**
     * Builds the EditListener for one job. Every callback hops to the main dispatcher, updates
     * item and notifies listener, and only then resumes block behind an isActive check. save is
     * given a callback that must receive the saved MediaItem or null.
     */
    private fun startTranscodeJob(
        block: CancellableContinuation<Boolean>,
        scope: CoroutineScope,
        item: MediaItem,
        index: Int,
        listener: TransitionListener?,
        baseProgress: Float,
        save: ((MediaItem?) -> Unit) -> Unit
    ): EditListener {
        val mListener = object : EditListener {
            override fun onSimpleFailure() {
                AppLog.info("RalroLioHelper", "onFailure: ${item.title}")
                scope.launch(Dispatchers.Main) {
                    item.apply {
                        transcodeStatus = MediaStatus.FAILED
                        // On failure, progress falls back to baseProgress and the holder is
                        // released, so the item can no longer be cancelled through it.
                        transcodeProgress = baseProgress
                        transcodeHolder = null
                    }
                    listener?.onTranscodeFailed(index, item)
                    if (block.isActive) block.resume(false)
                }
            }

            override fun onProgress(progress: Float) {
                AppLog.verbose("RalroLioHelper", "onProgress: ${item.title} $progress")
                scope.launch(Dispatchers.Main) {
                    // For engine progress p and base b the shown value is (p + b(1 - p)) * 0.99,
                    // capped at 0.99. With b=0 and p=0.5 that gives 0.495; with b=0.5 and p=0.5 it
                    // gives 0.7425; at p=1 it gives 0.99. Only FINISH sets 1.
                    item.transcodeProgress = ((progress + baseProgress * (1 - progress)) * 0.99f).coerceAtMost(0.99f)
                    listener?.onTranscodeProgress(index, item, item.transcodeProgress)
                }
            }

            override fun onCancel() {
                AppLog.info("RalroLioHelper", "onCancel: ${item.title}")
                scope.launch(Dispatchers.Main) {
                    item.apply {
                        // A cancel reported by the engine sets CANCELED, but listener still hears
                        // of it through onTranscodeFailed.
                        transcodeStatus = MediaStatus.CANCELED
                        transcodeProgress = baseProgress
                        transcodeHolder = null
                    }
                    listener?.onTranscodeFailed(index, item)
                    if (block.isActive) block.resume(false)
                }
            }

            override fun onSuccess() {
                AppLog.warn("RalroLioHelper", "onSuccess: ${item.title}")
                scope.launch(Dispatchers.Main) {
                    // If the coroutine was cancelled before the engine reported success, the
                    // result is not saved and the item is reset to CANCELED.
                    if (block.isCancelled) {
                        AppLog.debug("RalroLioHelper", "block.isCancelled ")
                        item.apply {
                            transcodeStatus = MediaStatus.CANCELED
                            transcodeProgress = baseProgress
                            transcodeHolder = null
                        }
                        return@launch
                    }
                    item.apply {
                        // SAVING marks the gap between the engine finishing and the storage copy
                        // completing.
                        transcodeStatus = MediaStatus.SAVING
                    }
                    // The callback may be invoked from the IO coroutine, so it launches back onto
                    // main before touching item.
                    save.invoke { savedItem ->
                        scope.launch(Dispatchers.Main) {
                            if (savedItem == null) {
                                AppLog.debug("RalroLioHelper", "saving failed ${item.title} ")
                                item.apply {
                                    transcodeStatus = MediaStatus.FAILED
                                    transcodeProgress = baseProgress
                                    transcodeHolder = null
                                }
                                listener?.onTranscodeFailed(index, item)
                            } else {
                                AppLog.debug("RalroLioHelper", "saving success ${savedItem.uri} ")
                                item.apply {
                                    transcodeStatus = MediaStatus.FINISH
                                    transcodeProgress = 1f
                                    transcodeHolder = null
                                }
                                listener?.onTranscodeSaved(index, item, savedItem)
                            }
                            // block is resumed only after saving ends, either way, so the mutex
                            // stays held through the save and the next job cannot start earlier.
                            if (block.isActive) block.resume(false)
                        }
                    }
                }
            }
        }
        // STARTED is posted to main rather than set directly, so the item's state changes on the
        // main dispatcher.
        scope.launch(Dispatchers.Main) {
            item.transcodeHolder = TranscodeHolder(mListener)
            item.transcodeStatus = MediaStatus.STARTED
            listener?.onTranscodeStarted(index, item)
        }
        // Cancelling the suspended caller cancels the engine task and resets the item to CANCELED
        // with progress 0, not baseProgress.
        block.invokeOnCancellation {
            AudioEditor.cancelTask(mListener)
            scope.launch(Dispatchers.Main) {
                item.apply {
                    transcodeStatus = MediaStatus.CANCELED
                    transcodeProgress = 0f
                    transcodeHolder = null
                }
            }
        }
        return mListener
    }

    /**
     * Renders a waveform PNG and returns outputPic on success or null on failure or cancel. By
     * default the image goes into the thumb cache, named by audioPath.hashCode(), so the same path
     * always maps to the same file. onWaiting runs on the caller's thread, while the job entry
     * points post onItemUpdated to main.
     */
    suspend fun generateWaveform(
        context: Context,
        audioPath: String,
        outputPic: String = "${CoMediaConfig.getThumbCacheDir(context)}${File.separator}${audioPath.hashCode()}.png",
        startTime: String = "0",
        waveformWidth: Int = 1200,
        waveformHeight: Int = 480,
        foregroundColor: String = "#FFFFFF",
        pointCount: Int = 500,
        onWaiting: () -> Unit
    ): String? {
        val isLocked = mutex.isLocked
        if (isLocked) {
            onWaiting.invoke()
        }
        mutex.withLock {
            if (isLocked) {
                delay(300)
            }
            // Uses the same mutex as the audio jobs, so rendering never overlaps a running job.
            val success = awaitTranscodeCallback { listener ->
               AudioEditor.generateWaveform(
                audioPath,
                outputPic,
                listener,
                startTime,
                waveformWidth,
                waveformHeight,
                foregroundColor,
                pointCount
                )
            }
            if (success) {
                return outputPic
            } else {
                return  null
            }
        }
    }
}
