package app.music.store

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import app.music.folder.MusicFolderHelper
import app.music.folder.MusicQueries
import app.util.MusicPreferences
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.data.entity.Music
import java.io.File

/**
 * The music library's MediaStore access: songs longer than a minimum duration, their folders,
 * the songs of one folder, album art, and the stored filter duration.
 */
object ContextHelper {

    /**
     * Music rows longer than durationSec seconds, in the track sort order.
     */
    @JvmStatic
    fun querySongs(context: Context, durationSec: Int): List<Music> =
        MusicQueries.queryMusic(
            context,
            selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.DURATION + " > ?",
            selectionArgs = arrayOf((durationSec * 1000L).toString()),
            sortOrder = MusicPreferences.getInstance(context).trackSortOrder,
        )

    /**
     * The folders of the songs longer than durationSec, grouped by MusicFolderHelper: each folder's
     * id is the position of its first song in querySongs.
     */
    @JvmStatic
    fun queryFolders(context: Context, durationSec: Int): List<Folder> =
        MusicFolderHelper.groupByFolder(context, querySongs(context, durationSec))

    /**
     * The songs longer than durationSec in the folder whose id queryFolders gave: the songs that
     * share a parent directory with the folder's first song.
     */
    @JvmStatic
    fun querySongsInFolder(context: Context, folderId: Int, durationSec: Int): MutableList<Music> {
        val songs = querySongs(context, durationSec)
        val dir = songs.getOrNull(folderId)?.path?.let { File(it).parent } ?: return mutableListOf()
        return songs.filter { File(it.path).parent == dir }.toMutableList()
    }

    /** The minimum duration of the scan filter, in seconds. */
    @JvmStatic
    fun getDurationSeconds(context: Context): Int = MusicPreferences.getInstance(context).filterDuration

    /**
     * The cover of a song: its album's art, else the art of the song's own file; null when neither
     * has one. flags is 0: no default picture is put in place of a missing one.
     */
    @JvmStatic
    fun getArtwork(context: Context, songId: Long, albumId: Long, flags: Int): Bitmap? {
        val uris = listOf(
            ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId),
            Uri.parse("content://media/external/audio/media/$songId/albumart"),
        )
        for (uri in uris) {
            try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    BitmapFactory.decodeStream(input)?.let { return it }
                }
            } catch (e: Exception) {
                // No art at this uri: try the next.
            }
        }
        return null
    }
}
