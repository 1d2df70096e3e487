/*
 * Lists the ".lrc" files known to the shared external files collection, skipping the app-private
 * Android directory on primary storage, as LrcItem entries built from each row's title and path.
 * The query sorts by DATE_MODIFIED ascending and the cursor is walked from its last row back to
 * its first, so the newest files come first. Any exception is printed and the files read so far
 * are returned.
 */
package app.music.folder

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.lyric.LrcItem

object LrcFileScanner {

    fun findLrcFiles(context: Context): List<LrcItem> {
        val fileEndings = arrayOf(
            ".lrc"
        )
        val lrcFiles = ArrayList<LrcItem>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.TITLE
        )
        val selection = MediaStore.Files.FileColumns.DATA +
                " LIKE '%" + fileEndings[0] + "'" +
                " AND " + MediaStore.Files.FileColumns.DATA +
                " NOT LIKE '/storage/emulated/0/Android/%'"
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED
            )
            cursor?.run {
                // moveToLast returns false on an empty result, so the loop body never runs on a
                // missing row, and moveToPrevious stops the walk after the first row.
                if (moveToLast()) {
                    do {
                        val path = getString(getColumnIndex(MediaStore.Files.FileColumns.DATA))
                        val name = getString(getColumnIndex(MediaStore.Files.FileColumns.TITLE))
                        lrcFiles.add(LrcItem(name, path))
                    } while (moveToPrevious())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and on failure; a null cursor from the query is skipped here.
            cursor?.close()
        }
        return lrcFiles
    }
}
