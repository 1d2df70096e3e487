/*
 * Holds the songs of one folder for observers: the list starts empty, and loadFolderSongs replaces
 * it with the query result from a coroutine on the IO dispatcher.
 */
package app.library

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.store.ContextHelper
import com.fenvaro.music.base.data.entity.Folder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fenvaro.music.base.data.entity.Music

class FolderSongsViewModel : ViewModel() {
    val folders = MutableLiveData<MutableList<Music>>()

    init {
        folders.value = mutableListOf()
    }

    fun loadFolderSongs(context: Context, folder: Folder, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songs = ContextHelper.querySongsInFolder(
                context,
                folder.getId(),
                type
            )
            // postValue is needed because this runs off the main thread; the whole list is swapped
            // in, even though the field is named folders.
            folders.postValue(songs)
        }
    }
}
