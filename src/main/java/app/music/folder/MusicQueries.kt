/*
 * Runs one query over external audio in the MediaStore and maps each cursor row to a Music, in the
 * cursor's order. Callers shape the result only through selection, selectionArgs and sortOrder.
 */
package app.music.folder

import android.content.Context
import android.provider.MediaStore
import com.fenvaro.music.base.data.entity.Music

/**
 * Reads audio rows of the MediaStore into Music items.
 */
object MusicQueries {
    /**
     * The loop below reads columns by index, so these entries must stay in this order, 0 to 11.
     */
    private val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.YEAR,
        MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.DISPLAY_NAME,
    )

    /**
     * All audio rows that match the selection, in sortOrder. backgroundColor is the caller's
     * context and does not narrow the query. A failed query gives an empty list.
     */
    fun queryMusic(
        context: Context,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null,
        backgroundColor: Int? = null,
    ): List<Music> {
        val list = ArrayList<Music>()
        try {
            // A null cursor skips the loop and leaves the list empty. use closes the cursor even
            // when reading a row throws.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder,
            )?.use { c ->
                while (c.moveToNext()) {
                    list.add(
                        Music(
                            c.getLong(0), c.getLong(1), c.getLong(2), c.getString(3), c.getString(4),
                            c.getString(5), c.getString(6), c.getInt(7), c.getInt(8),
                        ).apply {
                            // Columns 9 to 11 are not taken by the constructor, so they are set
                            // afterwards.
                            setYear(c.getInt(9))
                            setDateAdded(c.getInt(10))
                            setDisplayName(c.getString(11))
                        },
                    )
                }
            }
        } catch (e: Exception) {
            // A failure, such as a bad selection, is only printed. Rows read before it stay in the
            // returned list.
            e.printStackTrace()
        }
        return list
    }
}
