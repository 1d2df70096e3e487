/*
 * Reads the rows under a content Uri as video, audio or image MediaItem objects. queryMedia picks
 * the projection from the item class for the type code, and when matchFilter is set also the
 * selection and its arguments. It runs the sorted query and passes the cursor to readItems, which
 * builds items row by row and drops short media. A failure and a result with no kept rows both
 * come back as null, never as an empty list.
 */
package com.fenvaro.videotoolbase.data

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import app.log.AppLog

object MediaHelper {
    /**
     * 返回媒體數據
     * @param contentResolver contentResolver
     * @param uri 媒體實體Uri
     * @param matchFilter 是否啟用過濾規則匹配
     * @param type 媒體類型：0 視頻，1 音頻，其他為圖片
     * @see MediaType.TYPE_VIDEO
     * @see MediaType.TYPE_AUDIO
     * @see MediaType.TYPE_IMAGE
     */
    fun queryMedia(contentResolver: ContentResolver, uri: Uri, matchFilter: Boolean,@MediaType type: Int): MutableList<MediaItem>? {
        // Any type code other than 0 or 1 falls through to the image columns.
        val projection = when (type) {
            0 -> VideoItem.projection
            1 -> AudioItem.sAudioQueryProjection
            else -> ImageItem.getProjection()
        }
        // With matchFilter false the selection and its arguments stay null, so every row under the
        // Uri is returned.
        val selection = if (matchFilter) when (type) {
            0 -> VideoItem.selection
            1 -> AudioItem.sSelection
            else -> ImageItem.getSelection()
        } else null

        val selectionArgs = if (matchFilter) when (type) {
            0 -> VideoItem.selectionArgs
            1 -> AudioItem.sSelectionArgs
            else -> ImageItem.getSelectionArgs()
        } else null
        //按date_modified降序排序。
        // date_modified存儲的為秒，所以根據digits位數動態乘以數值。如date_modified是10位數的，則乘以1000，
        // 使得digits都可達到13位數的效果，13位數是當前毫秒值的位數，這樣就可以更直觀的排序。
        // 再以_id降序排序，那些date_modified一樣的媒體，則按更大的_id排前面。
        val cursor: Cursor? =
            try {
                // The else branch leaves values below 10 and values of 13 or more digits unscaled.
                // For example, a 10-digit 1234567890 becomes 1234567890000, while a 12-digit value
                // is multiplied by 10.
                contentResolver.query(
                    uri,
                    projection,
                    selection,
                    selectionArgs?.toTypedArray(),
                    "case when (date_modified >= 10 and date_modified < 100) then date_modified * 100000000000 when (date_modified >= 100 and date_modified < 1000) then date_modified * 10000000000 when (date_modified >= 1000 and date_modified < 10000) then date_modified * 1000000000 when (date_modified >= 10000 and date_modified < 100000) then date_modified * 100000000 when (date_modified >= 100000 and date_modified < 1000000) then date_modified * 10000000 when (date_modified >= 1000000 and date_modified < 10000000) then date_modified * 1000000 when (date_modified >= 10000000 and date_modified < 100000000) then date_modified * 100000 when (date_modified >= 100000000 and date_modified < 1000000000) then date_modified * 10000 when (date_modified >= 1000000000 and date_modified < 10000000000) then date_modified * 1000 when (date_modified >= 10000000000 and date_modified < 100000000000) then date_modified * 100 when (date_modified >= 100000000000 and date_modified < 1000000000000) then date_modified * 10 else date_modified end desc ,_id desc"
                )
            } catch (e: Exception) {
                null
            }
        // A null cursor and an exception while reading rows both give null; cursor.use closes the
        // cursor on either path.
        return if (cursor != null) try {
            cursor.use {
                readItems(it, type)
            };
        } catch (e: Exception) {
            null;
        } else null
    }

    fun readItems(cursor: Cursor, @MediaType type: Int): MutableList<MediaItem>? {
        var items: MutableList<MediaItem>? = null
        if (cursor.moveToFirst()) {
            do {
                var item: MediaItem? = null
                item = when (type) {
                    0 -> VideoItem.createFromCursor(cursor)
                    1 -> AudioItem.createFromCursor(cursor)
                    else -> ImageItem.createFromCursor(cursor)
                }
                // Rows for which the factory returns null are skipped without a log entry.
                if (item != null) {
                    // 標記為2的媒體不受時長限制，其餘時長不足1秒的媒體將被過濾
                    if (item.flag == 2 || item.durationOrigin >= 1000) {
                        // The list is created only on the first kept item, so when nothing is kept
                        // the result is null.
                        if (items == null) {
                            items = ArrayList()
                        }
                        items.add(item)
                    } else {
                        AppLog.log("MediaHelper", "delete durationOrigin : (${item.durationOrigin})")
                    }
                }
                // Advancing before the isAfterLast test ends the loop once the last row is
                // handled.
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        return items
    }

}
