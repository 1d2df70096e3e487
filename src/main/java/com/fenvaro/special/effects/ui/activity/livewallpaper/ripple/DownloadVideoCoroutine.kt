/*
 * Downloads an effect archive for the preview activity and applies it with showEffectPreview. It
 * follows the same path as the picture download but judges a finished earlier extraction by a
 * non-empty list of source paths. A 200 reply deletes any temp file first, so the output can
 * always be opened in append mode. After a complete download, it renames the file, extracts it and
 * reads fresh paths and scales. Failures clear isVideoDownloading, but only for absolute URLs.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import effects.EffectFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLog
import app.util.ServerSetting
import app.model2.PicSingleBean
import app.wallpaper.WallpaperFiles
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

suspend fun downloadVideoCoroutine(
    url: String,
    activity: PreviewPictureActivity,
    isAbsoluteUrl: Boolean
) {
    val fileName = url.substringAfterLast("/")
    try {
        val downloadUrl: URL
        val folderPath = WallpaperFiles.getEffectDirectory(
            activity,
            activity.singleBean.effect
        )
        val file = File(folderPath, fileName)
        val parentDir = file.parentFile
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }
        // The temp file stays beside the target between attempts so a later call can resume it.
        val tempFile = File(file.parent, "$fileName.temp")
        if (isAbsoluteUrl) {
            downloadUrl = URL(ServerSetting.url(url))
        } else {
            val fullUrl = PicSingleBean.buildUrl(
                activity.singleBean.effect,
                fileName,
                null
            )
            downloadUrl = URL(ServerSetting.url(fullUrl))
        }
        // The connection is still unconnected here, so a Range header and timeout can be added
        // before connect().
        val connection = downloadUrl.openConnection() as HttpURLConnection

        val baseName = EffectFileUtils.getBaseName(file.absolutePath)

        val srcPaths = EffectFileUtils.getSrcPaths(baseName)
        AppLog.debug("srcPaths=${srcPaths.size}")
        // Non-empty paths mean the archive was extracted before, so no request is made.
        if (srcPaths!!.isNotEmpty()) {
            // Already extracted earlier: apply it and drop the archive
            val scales = EffectFileUtils.getScales(srcPaths)
            activity.showEffectPreview(baseName!!, srcPaths, scales!!)
            EffectFileUtils.deleteFile(file.absolutePath)
        } else {
            // Resume from what a previous attempt already stored
            if (tempFile.exists()) {
                // Asks only for the missing bytes. For example, 2048 stored bytes send
                // "bytes=2048-".
                connection.setRequestProperty(
                    "Range",
                    "bytes=${tempFile.length()}-"
                )
            }
            isAbsoluteUrl.takeIf { it }?.let {
                // The 8000 ms timeout applies only to absolute URLs.
                connection.connectTimeout = 8000
            }
            connection.connect()
            if (connection.responseCode == HttpURLConnection.HTTP_PARTIAL || connection.responseCode == HttpURLConnection.HTTP_OK) {
                // A 200 reply carries the whole file, so the old temp file is removed. Its length
                // then reads 0 and the append at 230 starts from empty.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) tempFile.delete()
                // contentLength is the size of this reply alone. For example, 2048 stored plus
                // 8000 remaining gives 10048.
                val totalBytes = connection.contentLength + tempFile.length()
                var downloadedBytes = tempFile.length()
                val inputStream = connection.inputStream
                // Append is correct in both cases because a 200 reply has already removed the old
                // bytes.
                val outputStream = FileOutputStream(tempFile, true)
                try {
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    // Returning leaves the temp file in place for a later resume and skips
                    // extraction.
                    if (activity.isFinishing || activity.isDestroyed) {
                        outputStream.close()
                        inputStream.close()
                        return
                    }
                    outputStream.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    // For example, 250 of 1000 bytes shows 25%. Shown only when the size is known.
                    if (connection.contentLength > 0) {
                        val iProgress = (downloadedBytes * 100 / totalBytes).toInt()
                        // Each update suspends until the main thread has set the percentage text.
                        withContext(Dispatchers.Main, progressTextBlock(activity, iProgress))
                    }
                }
                } finally {
                    // Closing here covers both normal completion and a failure inside the loop.
                    outputStream.close()
                    inputStream.close()
                    connection.disconnect()
                }

                // The temp file takes the archive's name only once every byte has been written.
                tempFile.renameTo(file)

                // The archive is deleted once extraction has produced the new base name.
                val newBaseName = EffectFileUtils.extractArchive(activity, file.absolutePath)
                EffectFileUtils.deleteFile(file.absolutePath)

                // Paths and scales are read from the newly extracted files, not from the earlier
                // empty check.
                val newSrcPaths = EffectFileUtils.getSrcPaths(newBaseName)
                val scales = EffectFileUtils.getScales(newSrcPaths)
                activity.showEffectPreview(newBaseName!!, newSrcPaths!!, scales!!)
            } else {
                // Statuses other than 200 and 206 are logged, with no retry.
                AppLog.info("下载视频失败")
                isAbsoluteUrl.takeIf { it }?.let {
                    activity.isVideoDownloading = false
                }
            }
        }
    } catch (e: Exception) {
        // Any exception ends here, and the flag is cleared only for absolute URLs.
        AppLog.error(e)
        AppLog.info("下载视频失败")
        isAbsoluteUrl.takeIf { it }?.let {
            activity.isVideoDownloading = false
        }
    }
}
