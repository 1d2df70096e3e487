package app.music.search

import app.lyric.KuwoApi
import app.model.SongInfo

/** The second song search for lyrics: Kuwo. */
object SongQuery {
    /** Throws when the request fails; a reply without results gives an empty list. */
    suspend fun querySongs(name: String, artist: String): List<SongInfo> = KuwoApi.searchAsync(name, artist)
}
