/*
 * Adapts a backend audio player to the MediaPlayer2 interface: load, resume, pause, stop, seek and
 * volume commands each launch a task on playbackScope that acts on the player field, while
 * prepared, completion and error callbacks from the backend come back as listener events. The
 * player is created asynchronously in init and set to null on release, so every command does
 * nothing when no player is set. Play-state changes are posted to the listener on the main
 * dispatcher with the current position. reportProgress sends positions only while no seek gesture
 * is open.
 */
package app.player2

import android.content.Context
import app.log.AppLog
import com.fenvaro.media.matrix.video.player.AudioPlayer
import com.fenvaro.media.matrix.video.player.AudioPlayer2
import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [MediaPlayer2] implementation backed by an [AudioPlayer].
 *
 * <p>All player commands are launched on the shared playback scope of [BasePlaybackController];
 * state changes are reported to [MediaPlayer2.Listener] on the main dispatcher.
 */
class PlaybackController(context: Context?) :
    BasePlaybackController(),
    AudioPlayer2.OnPreparedListener,
    AudioPlayer2.OnInfoListener,
    AudioPlayer2.OnCompletionListener,
    AudioPlayer2.OnErrorListener {
    private var player: AudioPlayer? = null
    private var context: Context? = context
    private var listener: MediaPlayer2.Listener? = null
    /**
     * Only the first onPrepared after construction starts playback by itself; it is cleared there,
     * and only the init task sets it to true.
     */
    private var resumePending = true
    /**
     * Holds the file currently loaded into the backend; loadMedia compares against it to decide
     * whether to prepare again.
     */
    private var path: String? = null
    /**
     * True between the startSeek and endSeek tasks; reportProgress checks it before reporting.
     */
    private var seeking = false

    /**
     * Creates the backend player on the playback scope, registers this controller
     * for its callbacks and attaches the context if it is still set.
     */
    init {

        playbackScope.launchTask{

            val newPlayer = AudioPlayer()
            newPlayer.setOnPreparedListener(this@PlaybackController)
            newPlayer.setOnInfoListener(this@PlaybackController)
            newPlayer.setOnCompletionListener(this@PlaybackController)
            newPlayer.setOnErrorListener(this@PlaybackController)
            this@PlaybackController.context?.let {
                newPlayer.attachContext(it)
            }
            player = newPlayer
            resumePending = true
        }
    }

    override fun setListener(_listener: MediaPlayer2.Listener?){
        listener = _listener
    }

    override fun loadMedia(item: MediaItem) {
        playbackScope.launchTask{
            AppLog.debug(LogTags.tag, "initMedia $item")

            player?.let {
                try {
                    // Loading the same file again skips setDataSource and prepare and replays
                    // onPrepared on the main dispatcher, so the listener still gets its prepared
                    // event.
                    if (path != null && path == item.filePath) {
                        withContext(Dispatchers.Main) {
                            onPrepared(it)
                        }
                        return@launchTask
                    }
                    path = item.filePath
                    it.setDataSource(path!!)
                    it.prepare()
                } catch (e: Exception) {
                    // Clearing path on failure means a retry with the same file goes through
                    // setDataSource and prepare again instead of taking the shortcut above.
                    path = null
                    AppLog.error(LogTags.tag, " initMedia ", e)
                }
            }


        }
    }

    override fun setVolume(volume: Float){
        playbackScope.launchTask{
            super.setVolume(volume)
            try {

                player?.setVolume(volume)
            } catch (e: Exception){
                // Failures to apply the volume are ignored.
            }
        }
    }

    override fun pause() {
        playbackScope.launchTask{
            super.pause()
            player?.pause()
            stopProgressTimer()
            withContext(Dispatchers.Main) {
                listener?.onStateChanged(false, getCurrentPosition())
            }
        }
    }

    /**
     * Runs both as the backend callback and, from loadMedia, on the main dispatcher; a null player
     * argument is ignored.
     */
    override fun onPrepared(mp: AudioPlayer2?) {
        if (mp == null) {
            return
        }
        listener?.onPrepared()
        // resume only launches a task, so resumePending is already false before that task starts
        // the backend.
        if (resumePending) {
            resume()
            resumePending = false
        }
    }

    override fun release() {
        playbackScope.launchTask{
            super.release()
            stopProgressTimer()
            player?.release()
            player = null
            // With context and listener dropped after the backend is released, later callbacks and
            // queued tasks reach no listener.
            context = null
            listener = null
        }
    }

    override fun onError(mp: AudioPlayer2?, what: Int, extra: Int): Boolean {
        AppLog.debug(TAG, "onError $what")
        listener?.onError()
        // After logging and notifying the listener, false is returned to the backend and no other
        // recovery is tried.
        return false
    }

    override fun onCompletion(mp: AudioPlayer2?) {
        AppLog.debug(TAG, "onCompletion ")

        playbackScope.launchTask{
            withContext(Dispatchers.Main) {
                // Completion reports a stopped state at position 0, not the backend's final
                // position.
                listener?.onStateChanged(false, 0)
            }
            stopProgressTimer()
        }
    }

    override fun stop() {
        playbackScope.launchTask{
            super.stop()
            stopProgressTimer()
            player?.let {
                // The backend is stopped only while playing, but the listener is told playback
                // stopped either way.
                if (it.isPlaying) {
                    it.stop()
                }
            }
            withContext(Dispatchers.Main) {
                listener?.onStateChanged(false, getCurrentPosition())
            }
        }
    }

    override fun resume() {
        AppLog.debug(TAG, "resume ")

        playbackScope.launchTask{
            super.resume()
            player?.let {
                // Restart from the beginning when playback is at (or near) the end.
                if (it.currentPosition >= (it.duration - 200)){
                    // The reset seek is wrapped in seekBegin and seekEnd, the same pair that
                    // startSeek and endSeek use.
                    it.seekBegin()
                    it.seekTo(0)
                    it.seekEnd()
                }
                it.start()
            }

            startProgressTimer()
            withContext(Dispatchers.Main) {
                listener?.onStateChanged(true, getCurrentPosition())
            }
        }
    }

    override fun startSeek() {
        AppLog.debug(TAG, "startSeek")
        playbackScope.launchTask{
            player?.seekBegin()
            seeking = true
        }
    }

    override fun endSeek() {
        AppLog.debug(TAG, "endSeek")
        playbackScope.launchTask{
            player?.seekEnd()
            seeking = false
        }
    }

    override fun seekTo(position: Long) {
        AppLog.debug(TAG, "seekTo $position")
        playbackScope.launchTask{
            val duration = getDuration()
            var seekPosition = position
            // With a duration of 5000, a request for 6000 becomes 0, while 5000 is kept; this seek
            // is not wrapped in seekBegin/seekEnd.
            if (seekPosition > duration) {
                seekPosition = 0
            }
            player?.seekTo(seekPosition)
        }
    }

    override fun seekToOnce(position: Long) {
        AppLog.debug(TAG, "seekToOnce $position")
        playbackScope.launchTask{
            player?.let {
                // Unlike seekTo, this opens and closes the seek itself, so no startSeek/endSeek
                // calls are needed around it.
                it.seekBegin()
                it.seekTo(position)
                it.seekEnd()
            }
        }
    }

    override fun setVolumeAt(position: Long, volume: Float) {
        playbackScope.launchTask{
            player?.setVolumeAt(position, volume)
        }
    }

    override fun setFadeAt(position: Long, volume: Float) {
        playbackScope.launchTask{
            player?.setFadeAt(position, volume)
        }
    }

    override fun getCurrentPosition(): Long {
        // Returns 0 while no player exists, before the init task or after release.
        return player?.currentPosition ?: 0
    }

    override fun getDuration(): Long {
        return player?.duration ?: 0
    }

    override fun getMaxProgress(): Long {
        return 100
    }

    override fun reportProgress() {
        player?.let {
            // Positions are withheld while a seek gesture is open, so the listener gets no
            // progress between startSeek and endSeek.
            if (!seeking) {
                listener?.onProgress(it.currentPosition)
            }
        }
    }

    private companion object {
        private val TAG: String = PlaybackController::class.java.simpleName
    }
}
