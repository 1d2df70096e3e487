/*
 * Backs the ringtone screens. It turns remote ringtones into local paths, media-store URIs or
 * cached files through the repository, and it drives one shared preview player. A single playJob
 * holds the current fetch or playback preparation, and starting another cancels it. currentIdState
 * marks the ringtone being resolved and is cleared on success, failure, stop or pause.
 * observeRingtones must run before ringtonesUiState is read: it combines the repository list with
 * that id and the player's active, paused and position flows into per-item flags.
 */
package app.ringtone.player

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.media.common.ProgressMediaPlayer
import app.util4.ToastUtil
import app.player3.PlaybackControls
import app.ringtones.online.OnlineRingtoneRepository
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ringtone.data.RingtoneEntity

/**
 * Loads online ringtones and controls their download and playback.
 */
class RingtonePlayerViewModel(
    app: Application
) : AndroidViewModel(app) {

    private val appContext get() = getApplication<Application>()
    /**
     * Holds the one current fetch or play-preparation job. Every entry point cancels it before
     * starting or clearing work, so at most one of these runs at a time.
     */
    private var playJob: Job? = null
    /**
     * Parent of the stateIn collection made by observeRingtones. Cancelling it stops the previous
     * category's flow when a new category is observed.
     */
    private var ringtonesJob: Job? = null

    private val repository = OnlineRingtoneRepository(app.applicationContext)

    /**
     * Id of the ringtone whose file is being resolved, or null. It feeds isDownloading in
     * ringtonesUiState. It also makes a repeat playRingtone call for the same id cancel the load
     * instead of restarting it.
     */
    private val currentIdState = MutableStateFlow<Long?>(null)
    /**
     * Replaced on every playRingtone call, so the player callbacks below reach only the most
     * recent caller's controls.
     */
    private var playbackListener: PlaybackControls? = null

    private var currentIndex = -1

    /**
     * The first callback clears the loading id and passes stop to the listener; the second passes
     * play.
     */
    private val player = ProgressMediaPlayer(
        {
            if (currentIdState.value != null) {
                currentIdState.value = null
            }
            playbackListener?.stop()
        },
        {
            playbackListener?.play()
        }
    )
    /**
     * Assigned only by observeRingtones, so reading it earlier throws
     * UninitializedPropertyAccessException. Each call replaces the instance, and an older instance
     * stops updating once its job is cancelled.
     */
    lateinit var ringtonesUiState: StateFlow<List<OnlineRingtoneUiState>>

    /** The preview player, which the screens read for its item, state and position. */
    val playerController: ProgressMediaPlayer get() = player

    /**
     * Resolves a path for [ringtone] through the repository, which calls [onPreparing]
     * when needed. [onUrl] receives the path only while the job is still active.
     */
    fun fetchRingtoneUrl(
        ringtone: OnlineRingtoneUiState,
        onPreparing: () -> Unit,
        onUrl: (String) -> Unit
    ) {
        // Cancels the previous fetch or play preparation and clears its id before this ringtone is
        // marked.
        playJob?.cancel()
        currentIdState.value = null
        playJob = viewModelScope.launch {
            // Shows this ringtone as downloading until its path arrives or the fetch fails.
            currentIdState.value = ringtone.id
            // runCatching also catches the CancellationException of a superseded job, so the
            // isActive checks below keep a cancelled job from clearing the newer job's id, calling
            // onUrl or showing a toast.
            runCatching {
                // The file name is the last URL segment, e.g. a url ending in /tones/bell.mp3
                // gives bell.mp3.
                repository.getRingtonePath(
                    ringtone.categoryId,
                    ringtone.url.substringAfterLast("/"),
                    ringtone.url,
                    ringtone.durationInSeconds
                ) { onPreparing() }
            }
                .onSuccess {
                    if (isActive) {
                        currentIdState.value = null
                        onUrl(it)
                    }
                }
                .onFailure {
                    it.printStackTrace()
                    if (isActive) {
                        currentIdState.value = null
                        ToastUtil.showToast(
                            appContext,
                            R.string.download_failed,
                        )
                    }
                }
        }
    }

    /**
     * Follows the same steps as fetchRingtoneUrl, but addToMediaStore yields a Uri. Because both
     * share playJob, a URI fetch cancels a pending path fetch or playback preparation, and the
     * reverse holds too.
     */
    fun fetchRingtoneUri(
        ringtone: OnlineRingtoneUiState,
        onPreparing: () -> Unit,
        onUri: (Uri) -> Unit
    ) {
        playJob?.cancel()
        currentIdState.value = null
        playJob = viewModelScope.launch {
            currentIdState.value = ringtone.id
            runCatching {
                repository.addToMediaStore(
                    ringtone.categoryId,
                    ringtone.url.substringAfterLast("/"),
                    ringtone.url,
                    ringtone.durationInSeconds
                ) { onPreparing() }
            }
                .onSuccess {
                    if (isActive) {
                        currentIdState.value = null
                        onUri(it)
                    }
                }
                .onFailure {
                    it.printStackTrace()
                    if (isActive) {
                        currentIdState.value = null
                        ToastUtil.showToast(
                            appContext,
                            R.string.download_failed,
                        )
                    }
                }
        }
    }

    /**
     * Suspends and returns loadCategoryCounts directly, so its results and exceptions are the
     * repository's.
     */
    suspend fun loadRingtones() = repository.loadCategoryCounts()

    /**
     * Cancels any pending load first. The listener is told to pause only if the player was
     * actually playing.
     */
    fun pausePlayback() {
        playJob?.cancel()
        currentIdState.value = null
        if (player.isPlaying) {
            player.pause()
            playbackListener?.pause()
        }
    }

    /**
     * Releases the player when the ViewModel is discarded; the framework cancels the
     * viewModelScope jobs at the same point.
     */
    override fun onCleared() {
        super.onCleared()
        player.release()
    }

    /**
     * Unlike pausePlayback, this stops the player unconditionally and makes no playbackListener
     * call itself.
     */
    fun stopPlayback() {
        playJob?.cancel()
        currentIdState.value = null
        player.stop()
    }


    /**
     * Toggles playback of [ringtoneUiState]: pauses it when playing, seeks it when paused,
     * otherwise fetches its cached file and starts it, at [position] unless that is -1.
     */
    fun playRingtone(
        ringtoneUiState: OnlineRingtoneUiState,
        restart: Boolean,
        position: Int,
        onPlayStartListener: PlaybackControls
    ) {
        playbackListener = onPlayStartListener
        // If this ringtone is not the one loading, it is paused, resumed or loaded. If it is
        // loading, the else branch cancels that load.
        if (currentIdState.value == null || currentIdState.value != ringtoneUiState.id) {
            if (!restart) {
                // Without restart, tapping the playing item pauses it. Tapping the paused item
                // seeks it to position, and a position of -1 leaves it where it paused.
                if (player.isPlaying && player.activeItemFlow.value == ringtoneUiState.id) {
                    player.pause()
                    onPlayStartListener.pause()
                    return
                } else if (player.pausedItemFlow.value == ringtoneUiState.id) {
                    if (position != -1) {
                        player.resumeAt(position)
                    }
                    return
                }
            }
            // Any other case, or a restart, loads from scratch: the player is reset so a new data
            // source can be set, then the job is replaced.
            player.reset()
            playJob?.cancel()
            playJob = viewModelScope.launch {
                // Calls the listener's previous() hook before the file is fetched.
                onPlayStartListener.previous()
                currentIdState.value = ringtoneUiState.id
                runCatching {
                    // Receives the category id, file name and URL, but not the duration that the
                    // fetch methods pass.
                    repository.getCachedFile(
                        ringtoneUiState.categoryId,
                        ringtoneUiState.url.substringAfterLast("/"),
                        ringtoneUiState.url
                    )
                }
                    .onSuccess { append ->
                        if (isActive) {
                            // Tags the source with the ringtone id, which the id checks above
                            // compare against through activeItemFlow and pausedItemFlow.
                            player.setDataSourceWithId(
                                appContext,
                                Uri.fromFile(append),
                                ringtoneUiState.id
                            )

                            try {
                                // With a position, prepare runs synchronously so resumeAt can seek
                                // at once. With -1, prepareAsync returns immediately.
                                if (position != -1) {
                                    player.prepare()
                                    player.resumeAt(position)
                                } else player.prepareAsync()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                if (isActive) {
                                    currentIdState.value = null
                                    ToastUtil.showToast(appContext, R.string.play_failed)
                                }
                                // Calls next() on the listener after a preparation failure.
                                onPlayStartListener.next()
                            }
                        }
                    }.onFailure {
                        it.printStackTrace()
                        if (isActive) {
                            currentIdState.value = null
                            ToastUtil.showToast(appContext, R.string.play_failed)
                            onPlayStartListener.next()
                        }
                    }
            }
        } else {
            // The same id is already loading, so a second tap cancels that load and clears the
            // loading mark.
            playJob?.cancel()
            currentIdState.value = null
        }
    }

    /**
     * Starts loading online ringtones for the provided [category].
     */
    fun observeRingtones(
        category: OnlineRingtoneCategory
    ) {
        ringtonesJob?.cancel()
        // A child of viewModelScope's job, so it ends with the ViewModel and can also be cancelled
        // alone by the next call.
        val job = Job(viewModelScope.coroutineContext[Job])
        ringtonesJob = job
        // Rebuilds the whole list whenever any of the five flows emits, e.g. every position update
        // recomputes every item.
        ringtonesUiState = combine(
            repository.observeRingtones(category)
                .mapLatest { item ->
                    item.map { pair ->
                        pair.toUiState()
                    }
                },
            currentIdState,
            player.activeItemFlow,
            player.pausedItemFlow,
            player.positionStateFlow
        ) { entities, downloadingId, activeId, pausedId, position ->
            entities.map { ringtone ->
                ringtone.copy(
                    isDownloading = downloadingId == ringtone.id,
                    isPlaying = activeId == ringtone.id,
                    playPosition = if (pausedId == ringtone.id || activeId == ringtone.id) {
                        (position / 1000)
                    } else {
                        // The position is divided by 1000 with integer division, e.g. 65400
                        // becomes 65. Items that are neither active nor paused get null. Eager
                        // sharing starts collection at once, with an empty list until the
                        // repository emits.
                        null
                    }
                )
            }
        }
            .stateIn(CoroutineScope(viewModelScope.coroutineContext + job), SharingStarted.Eagerly, emptyList())

    }

    /**
     * Cancels the pending load without touching the player, so current playback continues.
     */
    fun clearPlayState() {
        playJob?.cancel()
        currentIdState.value = null
    }

    /**
     * Stops playback when [stopPlaying] is set and the ringtone is loading, playing or paused,
     * then saves its favorite and recent times.
     */
    fun playOnlineRingtone(
        ringtoneId: Long,
        stopPlaying: Boolean,
        favoriteTime: Long?,
        recentTime: Long?
    ) {
        if (stopPlaying) {
            // Stops only when this id is loading, playing or paused; playback of another ringtone
            // continues.
            if (currentIdState.value == ringtoneId || player.activeItemFlow.value == ringtoneId) {
                stopPlayback()
            } else if (player.pausedItemFlow.value == ringtoneId) {
                stopPlayback()
            }
        }
        // The save is launched without waiting and runs whatever stopPlaying is.
        viewModelScope.launch {
            repository.saveRingtone(
                RingtoneEntity(
                    ringtoneId = ringtoneId,
                    favoriteTime = favoriteTime,
                    recentTime = recentTime
                )
            )
        }
    }

    /**
     * Saves the favorite and recent times of a ringtone.
     */
    fun requestRingtoneDownload(
        ringtoneId: Long,
        favoriteTime: Long?,
        recentTime: Long?
    ) {
        // The save is launched in viewModelScope without awaiting it, and no playback state is
        // touched.
        viewModelScope.launch {
            repository.saveRingtone(
                RingtoneEntity(
                    ringtoneId = ringtoneId,
                    favoriteTime = favoriteTime,
                    recentTime = recentTime
                )
            )
        }
    }
}
