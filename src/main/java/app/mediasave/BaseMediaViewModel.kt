/*
 * Holds the shared state for a media list: the full item list, a working selection, folder and
 * message LiveData, and flags used by the save flow. itemsLive feeds displayLive, its item count.
 * refreshSelection rebuilds selectedItems from itemsLive and clears dirty, which lets
 * MediaSaveViewModel.startSaving run again.
 */
package app.mediasave

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.fenvaro.videotoolbase.data.MediaItem
import comedia.config.CoMediaConfig


open class BaseMediaViewModel(application: Application) : AndroidViewModel(application) {
    var refreshing = false
    var dirty = false
    val itemsLive = MutableLiveData<MutableList<MediaItem>>(mutableListOf())
    val selectedItems by lazy { mutableListOf<MediaItem>() }
    val folderLive by lazy { MutableLiveData<MutableList<MediaItem>>(mutableListOf()) }
    val selectionLive by lazy { MutableLiveData<MutableList<MediaItem>>(mutableListOf()) }
    val pendingItems by lazy { arrayListOf<MediaItem>() }
    val messageLive = MutableLiveData<MediaItem>()

    var lastIndex = -1
    var mode = 769

    /**
     * Null or empty lists both map to 0.
     */
    val displayLive: LiveData<Int> =
        itemsLive.map { it?.size ?: 0 }

    init {
        // A mapped LiveData only recomputes while observed, so this empty observer keeps
        // displayLive's value current.
        displayLive.observeForever {}
    }

    val countLive = MutableLiveData(0)
    var outputExtension = CoMediaConfig.audioExtensions[0]
    val defaultFolder = CoMediaConfig.videoExtensionsOrDefault[0]

    /**
     * Adds a clone of each item in itemsLive; a null itemsLive value leaves the selection empty.
     */
    fun refreshSelection() {
        dirty = false
        selectedItems.apply {
            clear()
            itemsLive.value?.forEach {
                add(it.clone())
            }
        }
        folderLive.value?.clear()
    }
}
