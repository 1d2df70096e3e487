package app.media

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import com.fenvaro.music.base.data.entity.Music
import java.util.Locale
import storage.AppStorage
import deletion.ContextHelper

/**
 * Data access object for music file operations.
 * Centralizes MediaStore queries and music filtering logic.
 */
object MusicRepository {

    /**
     * Retrieves a single music file by MediaStore ID.
     * @param context Context for ContentResolver access
     * @param musicId Unique identifier of the audio file in MediaStore
     * @return Music object populated from database, or empty Music() on failure
     */
    fun queryMusicById(
        context: Context?,
        musicId: Long
    ): Music {
        // Every failure path returns an empty Music() rather than null.
        var musicInfo = Music()
        if (context == null) {
            return musicInfo
        }
        val cursor: Cursor? = try {
            // The Long id is inlined into the selection, e.g. "_id == 42". A query that throws
            // returns the empty Music().
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf("_id", "album_id", "artist_id", "title", "album", "artist", "_data", "_display_name", "duration", "_size", "year", "date_added"),
                "_id == $musicId", null,
                "date_added desc"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return musicInfo
        }

        try {
            // If there is no cursor or no row, the result is the empty Music().
            if (cursor == null || !cursor.moveToNext()) {
                return musicInfo
            }

            val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            val albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))
            val artistId = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"))
            val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
            val artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"))
            val album = cursor.getString(cursor.getColumnIndexOrThrow("album"))
            val path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
            val displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
            val duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            // _size and date_added are read as Int, and duration is narrowed with toInt() below,
            // so values beyond Int range wrap.
            val size = cursor.getInt(cursor.getColumnIndexOrThrow("_size"))
            val year = cursor.getInt(cursor.getColumnIndexOrThrow("year"))
            val dateAdded = cursor.getInt(cursor.getColumnIndexOrThrow("date_added"))
            val tags = ContextHelper.resolveTags(context, id, title, album, artist)

            // Assigned before the setters so a failure below still returns the built object
            musicInfo = Music(id, artistId, albumId, tags[0], tags[2], tags[1], path, duration.toInt(), size)
            musicInfo.apply {
                setYear(year)
                setDateAdded(dateAdded)
                // A null display name throws here. The catch then returns the object with year and
                // date added already set.
                setDisplayName(displayName!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path once the query has returned, including the early return for no
            // row.
            cursor?.close()
        }
        return musicInfo
    }


    /**
     * Queries all audio files from MediaStore.
     * @param context Context for ContentResolver access
     * @return List of Music objects read before any failure, empty list if the query fails
     */
    fun queryAllMusic(context: Context?): List<Music> {
        // Rows read before a failure are kept. The failing row and every row after it are dropped.
        val musicList = ArrayList<Music>()
        if (context == null) {
            return musicList
        }
        val cursor: Cursor? = try {
            // Skips rows with negative duration and returns rows newest first by date_added.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    "_id", "album_id", "artist_id", "title", "album",
                    "artist", "_data", "_display_name", "duration", "_size", "year", "date_added"
                ),
                "duration >= 0",
                null,
                "date_added desc"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return musicList
        }
        
        if (cursor == null) {
            return musicList
        }
        
        try {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                val albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))
                val artistId = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"))
                val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                val artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"))
                val album = cursor.getString(cursor.getColumnIndexOrThrow("album"))
                val data = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                val displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
                val size = cursor.getInt(cursor.getColumnIndexOrThrow("_size"))
                val year = cursor.getInt(cursor.getColumnIndexOrThrow("year"))
                val dateAdded = cursor.getInt(cursor.getColumnIndexOrThrow("date_added"))
                val tags = ContextHelper.resolveTags(context, id, title, album, artist)

                Music(
                    id, artistId, albumId, tags[0], tags[2], tags[1],
                    data, duration.toInt(), size
                ).run {
                    setYear(year)
                    setDateAdded(dateAdded)
                    // A null display name throws before add, which ends the loop and keeps only
                    // the earlier rows.
                    setDisplayName(displayName!!)
                    musicList.add(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        return musicList
    }

    /**
     * Splits a music list into two groups by whether each file's path is the
     * storage directory followed by its display name.
     *
     * @param musicList Source list to partition
     * @param isSameDataList If true, returns files in that directory; if false, returns others
     * @return Filtered list, empty if input is null
     */
    fun filterByDirectory(musicList: List<Music>?, isSameDataList: Boolean): List<Music> {
        val resultList = ArrayList<Music>()
        if (musicList == null) {
            return resultList
        }
        
        // Match requires exact string equality with saveDir + "/" + display name. For dir /x/Rec
        // and name a.mp3, only data /x/Rec/a.mp3 matches, and files in subfolders do not.
        val scanPath = AppStorage.getSaveDir()
        for (music in musicList) {
            val isPathMatch = TextUtils.equals(music.data, "$scanPath/" + music.getDisplayName())
            // Each item lands in exactly one group, so the true and false calls together cover the
            // list once with no overlap.
            if (isPathMatch) {
                if (isSameDataList) {
                    resultList.add(music)
                }
            } else if (!isSameDataList) {
                resultList.add(music)
            }
        }
        return resultList
    }

    /**
     * Case-insensitive substring search on music titles.
     *
     * @param musicList Source music list to search
     * @param name Search keyword (case-insensitive substring match)
     * @return Filtered list, or source if name is empty
     */
    fun filterByTitle(musicList: List<Music>?, name: String): List<Music> {
        // Null input gives a new empty list. An empty name returns the same list instance rather
        // than a copy.
        val resultList = ArrayList<Music>()
        if (musicList == null) {
            return resultList
        }
        
        // Return source if no search term
        if (TextUtils.isEmpty(name)) {
            return musicList
        }
        
        for (music in musicList) {
            val title = music.title
            // Items with a null title never match.
            if (title != null) {
                // Locale.ROOT keeps case folding independent of the device locale, such as Turkish
                // dotted and dotless i.
                val titleLower = title.lowercase(Locale.ROOT)
                val searchLower = name.lowercase(Locale.ROOT)
                if (titleLower.contains(searchLower)) {
                    resultList.add(music)
                }
            }
        }
        return resultList
    }
}
