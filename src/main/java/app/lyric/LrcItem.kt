package app.lyric

import com.fenvaro.music.base.data.entity.Music

/** A local .lrc file: its title and path, listed with the songs of a lyric search. */
class LrcItem(name: String, path: String) : Music(name, path)
