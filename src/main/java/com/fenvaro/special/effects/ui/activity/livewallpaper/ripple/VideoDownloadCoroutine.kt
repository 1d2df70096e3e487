/*
 * Downloads a video into the activity's effect directory and resumes a partial download when a
 * temp file is left over. The target name is the last segment of sourceUrl. The request goes
 * either to sourceUrl itself or to a URL built from the effect and that name, and both pass
 * through ServerSetting.url. Bytes are appended to a "name.temp" file, and progress goes to the
 * activity on the main thread. When the copy finishes, the temp file is renamed and handed to
 * showDownloadedVideo.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLog
import app.util.ServerSetting
import app.model2.PicSingleBean
import app.wallpaper.WallpaperFiles

class VideoDownloadCoroutine(
    private val sourceUrl: String,
    private val activity: PreviewPictureActivity,
    private val useDirectUrl: Boolean
) {
    suspend operator fun invoke() {
        try {
            val fileName = sourceUrl.substringAfterLast("/")
            val file = File(
                WallpaperFiles.getEffectDirectory(activity, activity.singleBean.effect),
                fileName
            )
            "file: $file".also { }
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val tempFile = File(file.parent, "$fileName.temp")
            val url = if (useDirectUrl) {
                URL(ServerSetting.url(sourceUrl))
            } else {
                URL(ServerSetting.url(PicSingleBean.buildUrl(activity.singleBean.effect, fileName, null)))
            }
            // openConnection does not connect yet, so the early return for an existing file sends
            // no request.
            val connection = url.openConnection() as HttpURLConnection
            if (file.exists()) {
                activity.showDownloadedVideo(file)
                return
            }
            // Resume a partial download from the end of the temp file
            if (tempFile.exists()) {
                // For a 3000-byte temp file this asks for "bytes=3000-", the rest of the file.
                connection.setRequestProperty("Range", "bytes=${tempFile.length()}-")
            }
            if (useDirectUrl) {
                connection.connectTimeout = 8000
            }
            connection.connect()
            if (connection.responseCode == 206 || connection.responseCode == 200) {
                // A 200 carries the whole body, so any earlier partial data is discarded first.
                if (connection.responseCode == 200 && tempFile.exists()) {
                    tempFile.delete()
                }
                // On a 206, contentLength counts only the remaining bytes, so the temp length is
                // added: 3000 saved plus 7000 remaining gives 10000. After a 200 the temp file was
                // deleted, so its length adds 0.
                val fileLength = connection.contentLength + tempFile.length()
                var downloadedLength = tempFile.length()
                val inputStream = connection.inputStream
                val fileOutputStream = try {
                    FileOutputStream(tempFile, true)
                } catch (e: Exception) {
                    inputStream.close()
                    throw e
                }
                try {
                    val buffer = ByteArray(1024)
                    var read = 0
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        // Leaving the activity stops the copy and keeps the temp file, so a later
                        // run can resume from it.
                        if (activity.isFinishing || activity.isDestroyed) {
                            fileOutputStream.close()
                            inputStream.close()
                            return
                        }
                        fileOutputStream.write(buffer, 0, read)
                        downloadedLength += read.toLong()
                        // Progress is updated on the main thread after each 1024-byte chunk when
                        // the total size is known.
                        if (connection.contentLength > 0) {
                            withContext(Dispatchers.Main) {
                                // With 5000 of 10000 bytes written, this reports 50.
                                activity.ProgressTextLambda(
                                    (downloadedLength * 100 / fileLength).toInt()
                                ).invoke()
                            }
                        }
                    }
                } finally {
                    fileOutputStream.close()
                    inputStream.close()
                }
                // The rename is reached only when the loop reads to the end; an exception skips it
                // and leaves the temp file.
                tempFile.renameTo(file)
                activity.showDownloadedVideo(file)
            } else {
                AppLog.log("下载视频失败")
                // When the server answers with any other status, only the direct-URL path clears
                // isVideoDownloading; the catch below does the same for exceptions.
                if (useDirectUrl) {
                    activity.isVideoDownloading = false
                    return
                }
                return
            }
        } catch (e: Exception) {
            AppLog.error(e)
            AppLog.log("下载视频失败")
            if (useDirectUrl) {
                activity.isVideoDownloading = false
            }
        }
    }
}
