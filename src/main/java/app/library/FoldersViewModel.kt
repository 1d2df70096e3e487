/*
 * Keeps two observable lists, folders and all songs, each starting empty. Each is filled on its
 * own by a coroutine on the IO dispatcher that queries ContextHelper and posts the result. The two
 * loads share no state and may be called in any order.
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

class FoldersViewModel : ViewModel() {
    val folders = MutableLiveData<List<Folder>>()
    val songs = MutableLiveData<List<Music>>()

    init {
        folders.value = mutableListOf()
        songs.value = mutableListOf()
    }

    fun loadAllSongs(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val songList = ContextHelper.querySongs(context, 0)
            songs.postValue(songList)
        }
    }

    fun loadFolders(context: Context, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val folderList = ContextHelper.queryFolders(context, type)
            // Every folder returned is marked selected before it is posted, so observers first see
            // all folders selected.
            folderList.forEach { it.setSelected(true) }
            folders.postValue(folderList)
        }
    }
}
