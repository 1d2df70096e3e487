package app.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import app.lyric.LyricListener
import app.media2.MediaProvider
import app.media2.MediaProviderImpl
import app.music.LyricBinder
import app.music.LyricSource
import app.music.MediaSource
import app.music.MusicStore

/**
 * Lightweight utility class for managing music data
 */
object MusicManager {

    /**
     * Every method that goes through provider tolerates it being null. List queries then return an
     * empty list, deleteMusics returns -4 and getTotal returns 30. The remaining calls do nothing.
     */
    var provider: MediaProvider? = MediaProviderImpl()



    var enabled: Boolean = true


    /**
     * Retrieve song files from the phone
     * @param sortKey Sort method
     */
    fun getMusicList(context: Context, sortKey: Int?): List<AudioInfo> {
        return provider?.queryMedia(context, sortKey) ?: mutableListOf()
    }

    /**
     * Delete song files from the phone
     *
     * @param context Context of the activity or application
     * @param id   ID of the file to be deleted
     */
    fun deleteMusic(context: Context, id: Long) {
        // Goes through MusicStore rather than provider, so it runs even when provider is null.
        MusicStore.deleteMusic(context, id)
    }

    /**
     * Delete song files from the phone
     *
     */
    fun deleteMusics(context: Context, musicIds: LongArray):Int {
        return provider?.deleteMedia(context, musicIds) ?: -4
    }

    fun deleteMusicList(any: Any, ids: List<AudioInfo>, deleteMusicListener: MediaSource.DeleteListener) {
        provider?.notifyMediaChanged(any, ids, deleteMusicListener)
    }

    /**
     * Retrieve song files from the phone
     *
     */
    fun getAllMusic(context: Context, sortKey: Int?): List<AudioInfo> {
        val list =  provider?.getMusicListWithDefaults(context, null, null, sortKey = sortKey)
        return list ?: mutableListOf()
    }

    /**
     * Obtain local song files by path
     *
     */
    fun getMusicByPath(context: Context, path: String, sortKey: Int?): List<AudioInfo> {
        return provider?.queryMediaByType(context, path, sortKey) ?: mutableListOf()
    }


    fun getAlbumArtUri(albumId: Long): Uri {
        val albumArtUri = Uri.parse("content://media/external/audio/albumart")
        return ContentUris.withAppendedId(albumArtUri, albumId)
    }

    /**
     * Get the total number of songs
     *
     */
    fun getTotal(context: Context): Int {
        return provider?.getMediaCount(context) ?: 30
    }

    fun getLyric(context: Context, firstId: Long, secondId: Long, flag: Int): String {
        return LyricSource.getLyric(context, firstId, secondId, flag)
    }

    /**
     * Reports to the listener whether a lyric was found for the song, then releases the listener
     */
    fun bindLyric(musicName: String, bindLyricListener: LyricListener) {
        LyricBinder.listener = bindLyricListener
        val hasLyric = LyricBinder.hasLyric(musicName)
        // The listener is read back from LyricBinder, so it is called only if it is still set
        // after hasLyric. Clearing it afterwards drops the reference.
        LyricBinder.listener?.onLyricResult(hasLyric)
        LyricBinder.listener = null
    }

    /**
     * Sets the folders to filter out
     */
    fun setFilterFolders(context: Context, filterFolderPaths: List<String>){
        provider?.saveMediaList(context, filterFolderPaths)
    }

    fun setSort(context: Context, sortKey: Int) {
        provider?.removeMedia(context, sortKey)
    }


    fun queryMusicByAlbum(context: Context, albumId: Long, sortKey: Int, filterKey: Any? = null){
        provider?.updateMedia(context,albumId, sortKey, filterKey)
    }


}
