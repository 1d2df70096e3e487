package app.model

/**
 * A song found by a lyric search (NetEase or Kuwo): its id on that service, name, first artist,
 * lyric text once fetched, and cover URL. searchType marks the source (1 for Kuwo).
 */
class SongInfo(
    val id: Long,
    val name: String,
    val artist: String,
    val lrc: String,
    val picUrl: String = "",
) {
    private var searchType: Int = 0

    fun setSearchType(type: Int) {
        searchType = type
    }

    fun title(): String = name

    fun artist(): String = artist

    /** The searches give no album. */
    fun album(): String = ""
}
