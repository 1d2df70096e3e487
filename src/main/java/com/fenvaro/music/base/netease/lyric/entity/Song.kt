package com.fenvaro.music.base.netease.lyric.entity

/**
 * A song of a NetEase search reply, read by Gson. The suggest search names the artists
 * "artists", the cloud search "ar".
 */
class Song {
    var id: Long = 0
    var name: String = ""
    var artists: List<Artist> = emptyList()
    var ar: List<Artist> = emptyList()

    class Artist {
        var name: String = ""
    }
}
