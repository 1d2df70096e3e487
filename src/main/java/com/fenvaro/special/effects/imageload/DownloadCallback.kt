/*
 * Receives the OkHttp reply for one wallpaper download and writes its body into cachePath as
 * fileName plus ".png". The body is streamed into a ".temp" file and renamed once it is copied.
 * After that, the file is media-scanned, a finish broadcast is sent, and the name is released from
 * the manager's queue through removeDownload. Progress, finish and failure go to the shared
 * listener in WallpaperDownloadManager.downloader, mostly only while isRunning is false.
 */
package com.fenvaro.special.effects.imageload

import android.content.Intent
import app.media.common.MediaScanUtil
import app.media.common.WallpaperConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(private val fileName: String, private val manager: WallpaperDownloadManager) : Callback {

    /**
     * Network failures report onDownloadFailed whatever isRunning is.
     */
    override fun onFailure(call: Call, e: IOException) {
        WallpaperDownloadManager.downloader?.onDownloadFailed(fileName)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // Any other status code reports failure unless isRunning is true, and nothing is
            // written.
            if (response.code == WallpaperConstants.SUCCESS_CODE) {
                val buf = ByteArray(2048)
                val cacheFile = fileName + ".png"
                val file = File(WallpaperDownloadManager.cachePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val targetFile = File(file, cacheFile)
                // Writing to a separate temp name means a partly copied body never sits under the
                // final name.
                val tempFile = File(file, fileName + ".temp")
                // A non-empty, readable file already present counts as done: the body is not read,
                // and onDownloadFinished is reported.
                if (targetFile.length() > 0 && targetFile.exists()) {
                    // File already exists
                    if (targetFile.canRead()) {
                        manager.deleteFile(tempFile)
                        manager.removeDownload(targetFile)
                        WallpaperDownloadManager.downloader?.onDownloadFinished(fileName)
                        return
                    } else {
                        // A target that exists but can't be read is deleted and downloaded again.
                        manager.deleteFile(targetFile)
                    }
                }
                var len = 0
                var sum: Long = 0
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    inputStream = response.body!!.byteStream()
                    val total = response.body!!.contentLength()
                    outputStream = FileOutputStream(tempFile)
                    while ((inputStream!!.read(buf).also { len = it }) != -1) {
                        outputStream.write(buf, 0, len)
                        sum += len.toLong()
                        // The percentage is computed as a float; for example, 2048 of 8192 bytes
                        // gives 25. When the length is unknown, total is -1 and the value comes
                        // out negative, which the check below keeps from the listener.
                        val process = (sum * 1.0f / total * 100).toInt()

                        val downLoadManager = WallpaperDownloadManager.downloader
                        // Progress goes to the listener only while isRunning is false, and only
                        // for a known size.
                        if (!WallpaperDownloadManager.isRunning && total > 0) {
                            downLoadManager?.onProgress(process, targetFile.name)
                        }
                    }
                    outputStream.flush()
                    tempFile.renameTo(targetFile)
                    // Without a context, the scan, the broadcast and the cacheFile update are
                    // skipped; the name is still released and the finish check still runs.
                    if (manager.context != null) {
                        WallpaperDownloadManager.cacheFile = targetFile
                        MediaScanUtil.scanFile(manager.context, targetFile.path)
                        // Notify Action Broadcast
                        val intent = Intent("hd.wallpaper.livewallpaper.IMAGE_DOWNLOAD_FINISH")
                        manager.context.sendBroadcast(intent)
                    }

                    // Releasing the name lets startDownload accept the same name again.
                    manager.removeDownload(targetFile)
                    if (!WallpaperDownloadManager.isRunning) {
                        // onDownloadFinished fires only when the file name contains currentName,
                        // which is the name of the work that started most recently.
                        if (targetFile.name.indexOf(WallpaperDownloadManager.currentName) != -1) WallpaperDownloadManager.downloader?.onDownloadFinished(fileName)
                    }
                } catch (e: Exception) {
                    // Any error while copying removes both the temp file and a target that may
                    // already have been renamed, so no partial file stays behind.
                    manager.deleteFile(tempFile)
                    manager.deleteFile(targetFile)
                    if (!WallpaperDownloadManager.isRunning) WallpaperDownloadManager.downloader?.onDownloadFailed(fileName)
                } finally {
                    try {
                        inputStream?.close()
                        outputStream?.close()
                    } catch (e: IOException) {
                        // Close failures are ignored
                    }
                }
            } else {
                if (!WallpaperDownloadManager.isRunning) WallpaperDownloadManager.downloader?.onDownloadFailed(fileName)
            }
        } catch (e: Exception) {
            // Errors outside the inner copy block are only printed, and no listener is told about
            // them.
            e.printStackTrace()
        } finally {
            // Closing the body releases the connection in every outcome, including the early
            // return for an existing file.
            response.body?.close()
        }
    }

}
