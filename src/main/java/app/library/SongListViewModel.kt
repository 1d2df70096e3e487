/*
 * Supplies a song list and a filtered search view of it. sourceMode picks the source: 0 scans
 * lyric files on the IO dispatcher, and any other value combines SongSearch results with a
 * SongQuery lookup, posting both together once the lookup finishes. filterSongs and
 * resetSearchResults read the current songs value, so they reflect whichever load last posted.
 */
package app.library

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.check.MusicChecker
import app.music.folder.LrcFileScanner
import app.model.SongInfo
import app.music.search.SongQuery
import app.music.search.SongSearch
import com.fenvaro.music.base.data.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SongListViewModel : ViewModel() {
    private val _songs = MutableLiveData<List<Music>>()
    val songs: MutableLiveData<List<Music>> = _songs

    private val _searchResults = MutableLiveData<List<Music>>()
    val searchResults: MutableLiveData<List<Music>> = _searchResults

    /**
     * Read once at the start of each loadSongs call; changing it afterwards does not affect a load
     * already started.
     */
    var sourceMode: Int = 0

    fun isMusicExists(path: String, musicName: String): Boolean {
        return MusicChecker.exists(path, musicName)
    }

    fun loadSongs(context: Context, musicName: String, artistName: String) {
        if (sourceMode == 0) {
            viewModelScope.launch(Dispatchers.IO) {
                val songLists: List<Music> =
                    LrcFileScanner.findLrcFiles(context)
                _songs.postValue(songLists)
            }
        } else {
            // Nothing is posted when the search alone returns; onLoaded starts the follow-up query
            // and posts only the combined list.
            SongSearch.search(context, musicName, artistName, object : SongSearch.Listener {
                override fun onLoaded(songList: List<SongInfo>) {
                    // Search results become Music entries with an empty second argument and keep
                    // their default type, while the query results added below get setType(1), so
                    // the two can be told apart in the merged list.
                    val songLists = songList.map { song ->
                        Music(
                            song.title(),
                            ""
                        ).apply {
                            setArtist(song.artist())
                            setAlbum(song.album())
                        }
                    }.toMutableList()
                    // songLists is appended to inside this coroutine and only then posted, so
                    // observers never see the search results without the query results.
                    viewModelScope.launch(Dispatchers.IO) {
                        val result = SongQuery.querySongs(musicName, artistName)
                        songLists.addAll(
                            result.map { song ->
                                Music(
                                    song.title(),
                                    ""
                                ).apply {
                                    setArtist(song.artist())
                                    setAlbum(song.album())
                                    setType(1)
                                }
                            }
                        )
                        _songs.postValue(songLists)
                    }
                }
            })
        }
    }

    /**
     * Sets value directly, so it must run on the main thread. Matching is a case-sensitive
     * substring test on artist or title; an empty title matches every song, no loaded songs give
     * an empty list, and any exception while filtering also leaves an empty list.
     */
    fun filterSongs(title: String) {
        try {
            _searchResults.value = _songs.value?.filter { song ->
                song.artist().contains(title) ||
                        song.title().contains(title)
            }?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            _searchResults.value = mutableListOf()
        }
    }

    /**
     * Restores the unfiltered list; both LiveData then hold the same list instance.
     */
    fun resetSearchResults() {
        _searchResults.value = _songs.value ?: mutableListOf()
    }

    companion object
}
