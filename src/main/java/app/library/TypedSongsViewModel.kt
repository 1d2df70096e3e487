/*
 * Holds the songs of one type plus a loading flag. loadSongsByType posts the query result from the
 * IO dispatcher, while the flag changes only through setLoading.
 */
package app.library

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.store.ContextHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fenvaro.music.base.data.entity.Music

class TypedSongsViewModel : ViewModel() {
    val songs = MutableLiveData<List<Music>>()
    val loadingState = MutableLiveData<Boolean>()

    init {
        songs.value = mutableListOf()
        loadingState.value = false
    }


    fun loadSongsByType(context: Context, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songs = ContextHelper.querySongs(context, type)
            this@TypedSongsViewModel.songs.postValue(songs)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; loadSongsByType never changes this
     * flag.
     */
    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /**
     * A value that was never set reads as not loading.
     */
    fun isLoading(): Boolean = loadingState.value ?: false
}
