package playlist

/**
 * Remembers which wallpapers a rotation has shown, so the next pick skips them.
 */
object PlayedListUtil {
    fun record(playedList: ArrayList<String>, path: String) {
        if (!playedList.contains(path)) playedList.add(path)
    }
}
