package app.util

import android.content.Context
import android.content.SharedPreferences
import android.provider.MediaStore

/**
 * The music library's settings, in one preferences file: the track sort order, the folder
 * sort key and the minimum duration of the scan filter.
 */
class MusicPreferences private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("music_preferences", Context.MODE_PRIVATE)

    /** Sort order (SQL ORDER BY) of the track lists. */
    val trackSortOrder: String
        get() = prefs.getString("track_sort_order", MediaStore.Audio.Media.TITLE)!!

    /** How folders are sorted: "_data", "_data DESC", "songCount", or null for first-seen order. */
    val sortKey: String?
        get() = prefs.getString("folder_sort_key", null)

    /** Minimum song length of the scan filter, in seconds; the duration popup stores it. */
    var filterDuration: Int
        get() = prefs.getInt("filter_duration", 60)
        set(value) = prefs.edit().putInt("filter_duration", value).apply()

    companion object {
        /** A light view over the preferences file; each call reads it afresh. */
        @JvmStatic
        fun getInstance(context: Context): MusicPreferences = MusicPreferences(context)
    }
}
