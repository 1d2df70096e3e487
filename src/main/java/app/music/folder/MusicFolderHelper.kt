/*
 * Groups tracks into Folder records by their parent directory, then orders the folders by the
 * stored sortKey preference. getFolders queries the tracks and hands them to groupByFolder. A
 * LinkedHashMap keyed by parent path keeps the order in which each folder is first seen. That
 * order is what the caller gets when sortKey is null or matches none of the three handled values.
 */
package app.music.folder

import android.content.Context
import app.util.MusicPreferences
import app.util.SortKeyHelper
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.data.entity.Music
import java.io.File
import java.util.Locale

object MusicFolderHelper {

    fun groupByFolder(context: Context, list: List<Music>): List<Folder> {
        val result = ArrayList<Folder>()
        val temp = LinkedHashMap<String, Folder>()
        try {
            val size = list.size
            for (i in 0 until size) {
                val music = list[i]
                // A path with no separator has no parent, and that track is left out of every
                // folder.
                val parent: File? = File(music.path).parentFile
                parent?.let {
                    val dirName = it.name
                    val path = it.path
                    if (!temp.containsKey(path)) {
                        // The first track seen in a folder creates it with a count of 1 and its
                        // own list index. Example: /a/x.mp3, /b/y.mp3, /a/z.mp3 gives /a with
                        // index 0 and count 2, then /b with index 1 and count 1.
                        temp[path] = Folder(i, dirName, path, 1)
                    } else {
                        val folder = temp[path]
                        folder?.let { f ->
                            f.count = f.count + 1
                            temp[path] = f
                        }
                    }
                }
            }
            for (key in temp.keys) {
                temp[key]?.let {
                    result.add(it)
                }
            }
            // Each case sorts only lists of two or more folders; sortWith is stable, so equal keys
            // keep their first-seen order.
            MusicPreferences.getInstance(context).sortKey?.let { sort ->
                when (sort) {
                    "_data" -> {
                        if (result.size > 1) {
                            result.sortWith(FolderNameAscComparator())
                        }
                    }

                    "_data DESC" -> {
                        if (result.size > 1) {
                            result.sortWith(FolderNameDescComparator())
                        }
                    }

                    "songCount" -> {
                        if (result.size > 1) {
                            result.sortWith(SongCountComparator())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun getFolders(context: Context, backgroundColor: Int?): List<Folder> {
        val tracks = MusicQueries.queryMusic(context, backgroundColor = backgroundColor)
        return groupByFolder(context, tracks)
    }

    private class FolderNameAscComparator : Comparator<Folder> {
        override fun compare(first: Folder, second: Folder): Int {
            return compareValues(
                SortKeyHelper.getSortKey(first.name.lowercase(Locale.getDefault())),
                SortKeyHelper.getSortKey(second.name.lowercase(Locale.getDefault()))
            )
        }
    }

    private class FolderNameDescComparator : Comparator<Folder> {
        override fun compare(first: Folder, second: Folder): Int {
            // The arguments are swapped compared with the ascending comparator, which reverses the
            // order.
            return compareValues(
                SortKeyHelper.getSortKey(second.name.lowercase(Locale.getDefault())),
                SortKeyHelper.getSortKey(first.name.lowercase(Locale.getDefault()))
            )
        }
    }

    private class SongCountComparator : Comparator<Folder> {
        override fun compare(first: Folder, second: Folder): Int {
            // second comes before first, so folders with more tracks sort first.
            return compareValues(second.count, first.count)
        }
    }
}
