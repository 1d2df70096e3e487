/*
 * Downloads an effect archive for the preview activity and applies it with showVideoPreview. If
 * metadata for the archive's base name can already be read, it skips the network and applies that
 * metadata. Otherwise it saves the body into a ".temp" file, using an HTTP Range request to resume
 * a partial file from an earlier attempt. Once the download completes, it renames the file,
 * extracts it and parses its metadata. Progress goes to the main thread through progressTextBlock,
 * while reads and writes run on the caller's dispatcher.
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

suspend fun downloadPictureCoroutine(
    url: String,
    activity: PreviewPictureActivity,
    isAbsoluteUrl: Boolean
) {
    // Only the last path segment is kept, so "a/b/x.zip" gives "x.zip"; a url without a slash is
    // used whole.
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
        // The temp file sits beside the target and outlives a failed or abandoned attempt, which
        // is what lets a later call resume from it.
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
        // openConnection does not connect yet, so the Range header and timeout below can still be
        // set before connect().
        val connection = downloadUrl.openConnection() as HttpURLConnection

        val baseName = EffectFileUtils.getBaseName(file.absolutePath)
        // A non-null result means this archive was extracted on an earlier run.
        val existingConfig = EffectFileUtils.readMeta(baseName)

        if (existingConfig != null) {
            // Already extracted earlier: apply it and drop the archive
            val srcPaths = ArrayList<String>()
            val dstPaths = ArrayList<String>()
            val scales = ArrayList<Float>()
            val cacheList = ArrayList<Boolean>()

            // parseMeta fills the four lists in place; they start empty.
            EffectFileUtils.parseMeta(
                existingConfig,
                srcPaths,
                dstPaths,
                scales,
                cacheList
            )

            // cacheList[0] needs parseMeta to have added at least one flag; if the list is empty,
            // this throws and the catch below handles it.
            activity.showVideoPreview(
                baseName!!,
                srcPaths.toTypedArray(),
                dstPaths.toTypedArray(),
                scales.toTypedArray(),
                cacheList[0]
            )
            EffectFileUtils.deleteFile(file.absolutePath)
        } else {
            // Resume from what a previous attempt already stored
            if (tempFile.exists()) {
                // The request asks for the bytes after those already stored. For example, a
                // 4096-byte temp file sends "bytes=4096-".
                connection.setRequestProperty(
                    "Range",
                    "bytes=${tempFile.length()}-"
                )
            }
            isAbsoluteUrl.takeIf { it }?.let {
                // The 8000 ms connect timeout is set only for absolute URLs; other requests keep
                // the connection's default.
                connection.connectTimeout = 8000
            }
            connection.connect()
            // Only 200 and 206 lead to a download; any other status takes the failure branch.
            if (connection.responseCode == HttpURLConnection.HTTP_PARTIAL || connection.responseCode == HttpURLConnection.HTTP_OK) {
                val append = connection.responseCode == HttpURLConnection.HTTP_PARTIAL
                // On 200 the temp file is rewritten from the start, so earlier bytes are not
                // counted.
                val storedBytes = if (append) tempFile.length() else 0L
                // contentLength covers only this reply's body, so stored bytes are added back. For
                // example, 4096 stored plus a 6000-byte 206 body gives 10096.
                val totalBytes = connection.contentLength + storedBytes
                var downloadedBytes = storedBytes
                val inputStream = connection.inputStream
                // On a 206 reply, append mode makes new bytes follow the ones kept from an earlier
                // attempt; a 200 reply carries the full body, so the temp file is rewritten.
                val outputStream = FileOutputStream(tempFile, append)
                try {
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        // Leaving here keeps the temp file for a later resume and skips extraction
                        // and preview.
                        if (activity.isFinishing || activity.isDestroyed) {
                            outputStream.close()
                            inputStream.close()
                            return
                        }
                        outputStream.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead

                        // This uses Long arithmetic, so 500 of 1000 bytes gives 50. Shown only
                        // when the size is known.
                        if (connection.contentLength > 0) {
                            val iProgress = (downloadedBytes * 100 / totalBytes).toInt()
                            // Each progress update suspends while the text is set on the main
                            // thread.
                            withContext(Dispatchers.Main, progressTextBlock(activity, iProgress))
                        }
                    }
                } finally {
                    // The streams are closed and the connection released on normal completion and
                    // when an exception is thrown.
                    outputStream.close()
                    inputStream.close()
                    connection.disconnect()
                }

                // The archive name appears only after the whole body is written, so a partial file
                // keeps its temp name.
                tempFile.renameTo(file)

                // Extraction returns the base name that the metadata is read from; the archive is
                // deleted afterwards.
                val newBaseName = EffectFileUtils.extractArchive(activity, file.absolutePath)
                EffectFileUtils.deleteFile(file.absolutePath)

                val config = EffectFileUtils.readMeta(newBaseName)
                val srcPaths = ArrayList<String>()
                val dstPaths = ArrayList<String>()
                val scales = ArrayList<Float>()
                val cacheList = ArrayList<Boolean>()

                EffectFileUtils.parseMeta(
                    config,
                    srcPaths,
                    dstPaths,
                    scales,
                    cacheList
                )

                activity.showVideoPreview(
                    newBaseName!!,
                    srcPaths.toTypedArray(),
                    dstPaths.toTypedArray(),
                    scales.toTypedArray(),
                    cacheList[0]
                )
            } else {
                // The downloading flag is cleared only for absolute URLs, matching the catch
                // below.
                AppLog.info("下载裸眼3D失败")
                isAbsoluteUrl.takeIf { it }?.let {
                    activity.isPictureDownloading = false
                }
            }
        }
    } catch (e: Exception) {
        // Any exception from the steps above, including bad URLs, I/O errors and missing metadata,
        // ends here.
        AppLog.error(e)
        AppLog.info("下载裸眼3D失败")
        isAbsoluteUrl.takeIf { it }?.let {
            activity.isPictureDownloading = false
        }
    }
}
