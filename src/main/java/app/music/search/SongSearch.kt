package app.music.search

import android.content.Context
import app.lyric.NeteaseApi
import app.model.SongInfo

/** The online song search for lyrics: NetEase. */
object SongSearch {
    interface Listener {
        fun onLoaded(songList: List<SongInfo>)
    }

    /** Reports on the main thread; a failed search reports an empty list. */
    @JvmStatic
    fun search(context: Context, name: String, artist: String, listener: Listener) {
        NeteaseApi.searchSongs(context, name, artist, object : NeteaseApi.SongListCallback {
            override fun onResult(songs: List<SongInfo>) {
                listener.onLoaded(songs)
            }
        })
    }
}
