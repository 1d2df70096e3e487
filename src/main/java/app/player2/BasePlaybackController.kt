package app.player2

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Shared part of the [MediaPlayer2] controllers: one playback scope on a single thread, so the
 * commands of every controller run one at a time in the order they were given, and a progress
 * timer that calls [reportProgress] on the main thread while playback runs.
 */
abstract class BasePlaybackController : MediaPlayer2 {

    protected val playbackScope: CoroutineScope = sharedScope

    @Volatile
    private var progressJob: Job? = null

    protected fun CoroutineScope.launchTask(task: suspend CoroutineScope.() -> Unit): Job =
        launch(block = task)

    protected fun startProgressTimer() {
        progressJob?.cancel()
        progressJob = sharedScope.launch(Dispatchers.Main) {
            while (isActive) {
                reportProgress()
                delay(PROGRESS_INTERVAL_MS)
            }
        }
    }

    protected fun stopProgressTimer() {
        progressJob?.cancel()
        progressJob = null
    }

    // The shared state has nothing to change for these; subclasses drive their backend.
    override fun setVolume(volume: Float) {}

    /**
     * The backend player has no rate control, so playback stays at normal speed.
     */
    override fun setSpeed(speed: Float) {}

    override fun pause() {}

    override fun resume() {}

    override fun stop() {}

    override fun release() {
        stopProgressTimer()
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 100L

        val sharedScope = CoroutineScope(
            SupervisorJob() + Executors.newSingleThreadExecutor { Thread(it, "playback").apply { isDaemon = true } }
                .asCoroutineDispatcher()
        )
    }
}
