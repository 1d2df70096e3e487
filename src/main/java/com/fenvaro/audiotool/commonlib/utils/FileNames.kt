package com.fenvaro.audiotool.commonlib.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.log.AppLog
import java.io.File

/**
 * File and folder names for the media tools: output names, cache folders and paths behind uris.
 */
object FileNames {

    /**
     * Characters that no file system here accepts in a name.
     */
    private val INVALID_CHARS = Regex("[\\\\/:*?\"<>|]")

    /**
     * The folder relativePath under basePath, e.g. "/sdcard" and "Music/CoMedia" give
     * /sdcard/Music/CoMedia. The folder is not created.
     */
    @JvmStatic
    fun resolveDirectory(basePath: String, relativePath: String): File = File(basePath, relativePath)

    /**
     * title itself when dir has no title.extension yet, otherwise the first free "title(n)".
     */
    @JvmStatic
    fun getAvailableFileName(dir: String, title: String, extension: String): String {
        var name = title
        var index = 1
        while (File(dir, "$name.$extension").exists()) {
            name = "$title($index)"
            index++
        }
        return name
    }

    /**
     * A name is valid when it is not blank and holds none of \ / : * ? " < > |.
     */
    @JvmStatic
    fun isValidFileName(name: String?): Boolean =
        !name.isNullOrBlank() && !INVALID_CHARS.containsMatchIn(name)

    /**
     * The file behind uri: the path of a file uri, or the DATA column of a content uri. Null when
     * the provider gives no path.
     */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme || uri.scheme == null) return uri.path
        return try {
            context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            AppLog.e("FileNames", "getFilePath $uri", e)
            null
        }
    }

    @JvmStatic
    fun getAppCacheDirPath(context: Context): String = context.cacheDir.absolutePath

    /**
     * The folder name inside the app cache, created if missing; null when it cannot be created.
     */
    @JvmStatic
    fun getCacheFolder(context: Context, name: String): File? {
        val folder = File(getAppCacheDirPath(context), name)
        return if (folder.isDirectory || folder.mkdirs()) folder else null
    }

    /**
     * Deletes the folder with everything in it.
     */
    @JvmStatic
    fun deleteFolder(folder: File) {
        folder.deleteRecursively()
    }
}
