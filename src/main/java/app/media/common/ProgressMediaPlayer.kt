/*
 * Extends MediaPlayer to publish which item id is playing or paused, and the playback position.
 * Callers set a source with setDataSourceWithId and then prepare. The prepared listener calls
 * start, which moves the id into activeItemFlow and starts a loop that writes currentPosition once
 * per second while playing. pause, start, reset, completion and clearState keep at most one of
 * activeItemFlow and pausedItemFlow non-null. release cancels the coroutine scope.
 */
package app.media.common

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProgressMediaPlayer(
    private val onStartPlay:()->  Unit,
    private val onCompletion: () -> Unit
) : MediaPlayer() {
    /**
     * No dispatcher is given, so the polling runs on Dispatchers.Default. The SupervisorJob keeps
     * one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + CoroutineName("${ProgressMediaPlayer::class.java.simpleName}Scope")
    )
    private val updateIntervalMs: Long = 1000L
    private val positionFlow = MutableStateFlow(0)
    val positionStateFlow: StateFlow<Int> = positionFlow.asStateFlow()


    val activeItemFlow = MutableStateFlow<Long?>(null)
    val pausedItemFlow = MutableStateFlow<Long?>(null)

    private var currentId: Long? = null
    init {
        setScreenOnWhilePlaying(true)
        // Preparing leads straight to playback, so prepareAsync needs no explicit start.
        setOnPreparedListener { start() }


        // Completion clears both item flows but leaves the last position value in place.
        setOnCompletionListener {
            currentId = null
            activeItemFlow.value = null
            pausedItemFlow.value = null
            onCompletion()
        }

    }

    fun setDataSourceWithId(context: Context, uri: Uri, id: Long) {
        // currentId is recorded only once setDataSource succeeds. The exception is printed and not
        // rethrown.
            try {
                setDataSource(context, uri)
                currentId = id
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    override fun pause() {
        // Moves the active id into pausedItemFlow so that the next start or resumeAt can restore
        // it.
        pausedItemFlow.value = activeItemFlow.value
        activeItemFlow.value = null
        super.pause()
    }


    override fun reset() {
        currentId = null
        activeItemFlow.value = null
        pausedItemFlow.value = null
        super.reset()
        // The position is zeroed after the native reset; currentId must be set again through
        // setDataSourceWithId.
        positionFlow.value = 0

    }

    override fun start() {
        // A paused id is restored in preference to currentId. Fresh playback falls back to the id
        // recorded by setDataSourceWithId.
        if(pausedItemFlow.value != null){
            activeItemFlow.value = pausedItemFlow.value
            pausedItemFlow.value = null
        }else{
            activeItemFlow.value = currentId
        }
        onStartPlay()
        super.start()
        startPositionUpdates()
    }


    fun startPositionUpdates() {
        scope.launch{
            // The loop ends when isPlaying turns false. Because the check runs only once per
            // second, the published position can be up to one interval old after a pause.
            while (isActive && isPlaying) {
                positionFlow.value = currentPosition
                delay(updateIntervalMs)
            }

        }

    }

    override fun stop() {
        super.stop()
        // Resets after stopping, so the player returns to idle and needs a new data source and
        // prepare before playing again.
        reset()
    }

    override fun release() {
        // The scope is cancelled first so that no polling coroutine reads currentPosition from a
        // released player.
        scope.cancel()
        super.release()
    }

    override fun seekTo(msec: Int) {
        super.seekTo(msec)
    }


    /**
     * Clears the tracking flows without touching the native player state.
     */
    fun clearState() {
        currentId = null
        activeItemFlow.value = null
        pausedItemFlow.value = null
        positionFlow.value = 0
    }

    fun resumeAt(position: Int) {
        // The target is published before seeking so that observers show it at once.
        positionFlow.value = position
        seekTo(position)
        // Since pausedItemFlow is cleared here, start takes its else branch and sets
        // activeItemFlow to currentId.
        if(pausedItemFlow.value != null){
            activeItemFlow.value = pausedItemFlow.value
            pausedItemFlow.value = null
        }
        /**
         * 暂停之后恢复播放
         */
        start()
    }

}
