/*
 * Saves and removes .lrc lyric text in the public Downloads folder, using MediaStore rows on
 * Android 11 (API 30) and newer and plain File access followed by a media-scanner broadcast on
 * older versions. writeLrcFile is the shared file writer for the older path and for any other
 * directory, and it returns the written absolute path or an empty string. It also reports to an
 * optional lyric callback on a background coroutine. Errors while writing are printed and
 * swallowed, so callers learn of failure only from the empty path or the callback.
 */
package app.lrc

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.lyric.NeteaseApi
import app.model.SongInfo
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LrcFileHelper {
    @JvmStatic
    fun deleteExistingLrc(context: Context, fileName: String) {
        // Downloads rows are matched on the exact display name, so fileName must include the .lrc
        // extension that saveLrc appends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //获取外部存储Download目录
            val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            //参数
            val projection = arrayOf(
                "_id",
                "_display_name"
            )
            //查询条件
            val selection = "_display_name=?"
            //查询内容
            val selectionArgs = arrayOf(fileName)
            //排序
            val sortOrder: String? = null
            //执行查询
            val cursor = context.contentResolver.query(
                external,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            // The break makes the loop run at most once, so only the first row with that name is
            // deleted, and a null or empty cursor deletes nothing.
            cursor.use { c ->
                while (c?.moveToFirst() == true) {
                    //获取对应文件的id
                    val id: Long = c.getLong(c.getColumnIndex("_id"))
                    //获取以该id为结尾的Uri
                    val idUri = Uri.withAppendedPath(external, id.toString() + "")
                    //通过contentResolver删除该文件
                    context.contentResolver.delete(idUri, null, null)
                    break
                }
            }
            return
        }
        val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        val file = File(downloadPath, "$fileName")
        if (file.exists()) {
            val path = file.absolutePath
            // Scanning after the delete lets the media store drop its entry for the removed path.
            file.delete()
            scanMediaFile(context, path)
        }
    }

    @JvmStatic
    fun saveLrc(context: Context, id: Long, filename: String, lrcText: String, scriptResult: SongInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var outputStream: OutputStream?
            var uri: Uri?
            // 创建ContentValues用于插入新行
            val contentValues = ContentValues()
            // The extension is added here, and the declared size is the UTF-8 byte count: "abc"
            // gives 3, and a single Chinese character also gives 3.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "$filename.lrc")
            val byte = lrcText.toByteArray(Charsets.UTF_8)
            contentValues.put(MediaStore.MediaColumns.SIZE, byte.size.toLong())
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            val contentResolver = context.contentResolver
            uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            // A null uri from insert means nothing is written and no error is raised.
            if (uri != null) {
                try {
                    outputStream = contentResolver.openOutputStream(uri)
                    outputStream?.use { it.write(lrcText.toByteArray(Charsets.UTF_8)) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        // The older path writes through writeLrcFile without a callback and then scans whatever
        // path it returns.
        scanMediaFile(
            context,
            writeLrcFile(context, id, downloadPath, filename, lrcText, scriptResult)
        )
    }

    @JvmStatic
    fun writeLrcFile(
        context: Context,
        id: Long,
        saveDir: String,
        fileName: String,
        content: String,
        scriptResult: SongInfo,
        scriptCallback: NeteaseApi.LyricCallback? = null
    ): String {
        val dir = File(saveDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Files in the app's external cache lrc directory are named by id and ignore fileName,
        // while any other directory gets fileName.lrc.
        if (saveDir == context.externalCacheDir.toString() + File.separator + "lrc") {
            //write to cache
            val cacheFile = File(saveDir, "$id.lrc")
            try {
                // With append set to false an existing file is overwritten, and the writer uses
                // the platform default charset.
                val outputStream = FileOutputStream(cacheFile, false) //append
                val outputStreamWriter = OutputStreamWriter(outputStream)
                outputStreamWriter.use { it.write(content) }
                // The callback runs on a new IO coroutine, so this method returns the path before
                // onSuccess is called.
                CoroutineScope(Dispatchers.IO).launch {
                    scriptCallback?.onSuccess(scriptResult)
                }
                return cacheFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineScope(Dispatchers.IO).launch {
                    scriptCallback?.onError()
                }
            }
            // An empty string signals that the cache write failed.
            return ""
        } else {
            // 构建文件对象
            var lrcFile = File(saveDir, "$fileName.lrc")
            try {
                // 创建文件输出流
                val outputStream = FileOutputStream(lrcFile, false) //append
                val outputStreamWriter = OutputStreamWriter(outputStream)
                // 写入文件内容
                outputStreamWriter.use { it.write(content) }

                CoroutineScope(Dispatchers.IO).launch {
                    scriptCallback?.onSuccess(scriptResult)
                }
                return lrcFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineScope(Dispatchers.IO).launch {
                    scriptCallback?.onError()
                }
            }
        }
        // Reached only when the write outside the cache directory failed.
        return ""
    }

    @JvmStatic
    fun scanMediaFile(context: Context, path: String) {
        //刷新媒体文件
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // The broadcast asks the media scanner to index or drop the file at this path, so media
        // queries reflect the change.
        intent.data = Uri.fromFile(File(path))
        context.sendBroadcast(intent)
    }
}
