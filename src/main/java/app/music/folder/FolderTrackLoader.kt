package app.music.folder

import android.content.Context
import android.provider.MediaStore
import app.util.MusicManager
import app.util.MusicPreferences
import com.fenvaro.music.base.data.entity.Music

object FolderTrackLoader {

    fun queryTracksByPath(context: Context, path: String, backgroundColor: Int?): MutableList<Music> {
        // single quotes are doubled so the path stays inside the SQL literal
        // LIKE wildcards are escaped and a trailing separator is added so only this folder's tree matches
        val prefix = (if (path.endsWith("/")) path else "$path/").replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
        val selection = MediaStore.Audio.Media.DATA + " LIKE '" + prefix.replace("'", "''") + "%' ESCAPE '\\'"
        // This is a prefix match, so tracks in subfolders of path are included too.
        return MusicQueries.queryMusic(
            context,
            selection = selection + "",
            sortOrder = getTrackSortOrder(context),
            backgroundColor = backgroundColor,
            path = path
        ).toMutableList()
    }

    /**
     * When MusicManager is enabled, the general track order applies. Otherwise the folder-specific
     * order is used.
     */
    private fun getTrackSortOrder(context: Context): String =
        if (MusicManager.isEnabled())
            MusicPreferences.getInstance(context).trackSortOrder
        else
            MusicPreferences.getInstance(context).folderTrackSortOrder
}
