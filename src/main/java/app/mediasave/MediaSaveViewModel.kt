/*
 * Runs two cancellable background tasks: drawing a waveform thumbnail for currentItem, and
 * transcoding a BaseMediaViewModel's selection as a batch. Each task keeps its Job, and loading
 * and isSaving expose whether one is running. During a save, DispatchingCallback forwards every
 * per-item event to the registered Listeners and reports the shared cancelled flag to the
 * transcoder. When the batch finishes, listeners get onOutputReady and then onDismissed.
 */
package app.mediasave

import android.app.Application
import android.app.Dialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.permission.DataSource
import com.fenvaro.timeline.rangeview.RangeSingleThumbView
import com.fenvaro.videotoolbase.data.MediaItem
import comedia.config.CoMediaConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralrolio.RalroLioHelper

class MediaSaveViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var binding: DataSource
    var dialog: Dialog? = null
    private var loadJob: Job? = null
    private var saveJob: Job? = null
    private val listenerList = ArrayList<Listener>()
    /**
     * Set by cancelSaving and reset by startSaving. It is read by DispatchingCallback.isCanceled
     * and decides whether onOutputReady is sent.
     */
    private var cancelled = false
    val currentItem = MutableLiveData<MediaItem>()
    val loading = MutableLiveData(false)
    val isSaving
        get() = saveJob != null

    fun addListener(lis: Listener) = listenerList.add(lis)

    fun removeListener(lis: Listener) = listenerList.remove(lis)

    /**
     * 波形图生成
     *
     * @param view RangeSingleThumbView
     * @param color String
     */
    fun showThumbnail(view: RangeSingleThumbView, color: String, isLock: () -> Unit) {
        // Stops any earlier waveform job first, so one generation at most writes loading and
        // loadJob.
        cancelReload()
        currentItem.value?.let {
            // The file name is the hash of the path, duration and add date joined together, so the
            // same item with unchanged metadata maps to the same png.
            val cache = "${
                CoMediaConfig.getThumbCacheDir(
                    getApplication()
                )
            }${File.separator}${(it.filePath + it.durationOrigin + it.addDate).hashCode()}.png"
            view.loadWaveform(cache) { callback ->
                loading.value = true
                loadJob = viewModelScope.launch(Dispatchers.IO) {
                    val file = RalroLioHelper.generateWaveform(
                        getApplication(),
                        it.filePath,
                        cache,
                        foregroundColor = color
                    ) {
                        // generateWaveform may call this from its IO context, so isLock is moved
                        // to the main thread.
                        viewModelScope.launch(Dispatchers.Main) {
                            isLock()
                        }
                    }

                    // loading.value may only be set on the main thread. The callback fires only if
                    // generateWaveform returned a file.
                    withContext(Dispatchers.Main) {
                        loading.value = false
                        loadJob = null
                        if (file != null) callback()
                    }
                }
            }
        }
    }

    /**
     * viewModelScope is cancelled when the ViewModel is cleared, so cache clearing runs on
     * GlobalScope instead.
     */
    public override fun onCleared() {
        listenerList.clear()
        cancelReload()
        cancelSaving()
        GlobalScope.launch(Dispatchers.IO) { CoMediaConfig.clearCache(getApplication()) }
    }

    fun cancelSaving() {
        // Set before cancelling the job so that isCanceled already returns true to the running
        // batch.
        cancelled = true
        saveJob?.cancel()
        saveJob = null
        dialog?.dismiss()
        dialog = null
    }

    fun cancelReload() {
        // Sets value directly, so it must be called on the main thread.
        loading.value = false
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Ignored while source.dirty is true; only refreshSelection clears it, so one save runs per
     * selection refresh.
     */
    fun startSaving(action: Int, source: BaseMediaViewModel) {
        if (!source.dirty) {
            source.dirty = true
            cancelled = false
            saveJob = viewModelScope.launch(Dispatchers.IO) {
                // A fresh list for each run, so selectionLive never mixes items from earlier
                // saves.
                val savedItems = ArrayList<MediaItem>()
                saveItems(source, savedItems, 1)
                delay(500)
                withContext(Dispatchers.Main) {
                    // A cancelSaving during the batch or the 500 ms pause suppresses
                    // onOutputReady.
                    saveJob = null
                    if (!cancelled)
                        for (l in listenerList) {
                            l.onOutputReady()
                            l.onDismissed()
                        }
                }

            }
        }
    }

    /**
     * Extends TransitionListener so the same object also receives the per-item transcode events
     * forwarded by DispatchingCallback.
     */
    interface Listener : RalroLioHelper.TransitionListener {
        /**
         * The batch is saved; selectionLive holds the saved items.
         */
        fun onOutputReady()

        /**
         * The save flow is over, right after onOutputReady.
         */
        fun onDismissed()
    }

    /**
     * Saved items accumulate in savedItems and the whole list is posted each time, so selectionLive holds
     * everything saved so far.
     */
    suspend fun saveItems(source: BaseMediaViewModel, savedItems: MutableList<MediaItem>, action: Int) {
        // Transcodes source.selectedItems into files with source.outputExtension under
        // CoMediaConfig.musicFolder, reporting through the callback below.
        RalroLioHelper.transcodeBatch(
            getApplication(),
            viewModelScope,
            source.selectedItems,
            source.outputExtension,
            CoMediaConfig.musicFolder,
            action,
            object : MediaSaveViewModel.DispatchingCallback() {
                override fun onTranscodeSaved(
                    index: Int,
                    originItem: MediaItem,
                    savedItem: MediaItem
                ) {
                    // Listeners get onTranscodeSaved before the item is added and selectionLive is
                    // updated.
                    super.onTranscodeSaved(index, originItem, savedItem)
                    savedItems.add(savedItem)
                    // postValue is used because it may be called from any thread, unlike setting
                    // value.
                    source.selectionLive.postValue(savedItems)
                }
            }
        )
    }

    /**
     * Declared inner so it can read the outer listenerList and cancelled. Each event is sent to
     * every listener in the order they were added.
     */
    inner abstract class DispatchingCallback : RalroLioHelper.TransitionListener {
        override fun onTranscodeSaved(index: Int, originItem: MediaItem, savedItem: MediaItem) {
            for (l in listenerList) {
                l.onTranscodeSaved(index, originItem, savedItem)
            }
        }

        /**
         * Lets the transcoder poll for cancellation; it reflects the latest cancelSaving or
         * startSaving call.
         */
        override fun isCanceled(): Boolean {
            return cancelled
        }

        override fun onTranscodeStarted(index: Int, mediaItem: MediaItem) {
            for (l in listenerList) {
                l.onTranscodeStarted(index, mediaItem)
            }
        }

        override fun onTranscodeProgress(index: Int, mediaItem: MediaItem, progress: Float) {
            for (l in listenerList) {
                l.onTranscodeProgress(index, mediaItem, progress)
            }
        }

        override fun onTranscodeFailed(index: Int, mediaItem: MediaItem) {
            for (l in listenerList) {
                l.onTranscodeFailed(index, mediaItem)
            }
        }

        override fun onItemUpdated(index: Int, mediaItem: MediaItem) {
            for (l in listenerList) {
                l.onItemUpdated(index, mediaItem)
            }
        }
    }
}
