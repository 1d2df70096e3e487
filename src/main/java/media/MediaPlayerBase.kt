/*
 * Plays one file in a loop, with run() preparing the player on an executor thread while start,
 * pause and stop come from callers. The object's lock orders the two sides. The playing and
 * stopped flags remember requests made before preparation, and run checks them under the lock once
 * prepare returns. Subclasses only choose the output in configure.
 */
package media

import android.content.Context
import android.media.MediaPlayer

/**
 * A looping player of one file, run on an executor: run() prepares it, start/pause/stop may come
 * before that and take effect once it is prepared.
 */
abstract class MediaPlayerBase(protected val context: Context, protected val path: String) : Runnable {
    private var player: MediaPlayer? = null
    private var playerListener: PlayerListener? = null
    private var progressListener: ProgressListener? = null
    @Volatile private var playing = false
    @Volatile private var stopped = false

    fun setPlayerListener(listener: PlayerListener) {
        playerListener = listener
    }

    fun setProgressListener(listener: ProgressListener) {
        progressListener = listener
    }

    /** Sets the output (surface, volume) of the new player before it is prepared. */
    protected abstract fun configure(player: MediaPlayer)

    override fun run() {
        // Holds the player until it is published, so a failure at any step releases it; it is
        // cleared once player owns it, so the catch never releases a live player.
        var pending: MediaPlayer? = null
        try {
            val mp = MediaPlayer()
            pending = mp
            mp.setDataSource(path)
            configure(mp)
            mp.isLooping = true
            mp.setOnCompletionListener { playerListener?.onCompleted(this) }
            mp.setOnErrorListener { _, what, extra ->
                playerListener?.onError(this, "error $what/$extra")
                true
            }
            mp.prepare()
            synchronized(this) {
                // stop() came during prepare: the new player is released and no listener hears of
                // it.
                if (stopped) {
                    mp.release()
                    return
                }
                player = mp
                pending = null
                playerListener?.onPrepared(this)
                progressListener?.onVideoSize(mp.videoWidth, mp.videoHeight, 0)
                // A start() made before preparation takes effect here.
                if (playing) {
                    mp.start()
                    playerListener?.onStarted(this)
                }
            }
        } catch (e: Exception) {
            pending?.release()
            playerListener?.onError(this, e.toString())
        }
    }

    @Synchronized
    fun start() {
        playing = true
        player?.let {
            it.start()
            playerListener?.onResumed(this)
        }
    }

    @Synchronized
    fun pause() {
        playing = false
        player?.let {
            // Only a running player is paused, yet onPaused fires either way.
            if (it.isPlaying) it.pause()
            playerListener?.onPaused(this)
        }
    }

    @Synchronized
    fun stop() {
        // stopped is never reset, so a run() after stop releases its player at once.
        stopped = true
        playing = false
        player?.let {
            it.stop()
            it.release()
            playerListener?.onStopped(this)
        }
        player = null
    }
}
