/*
 * Queues wallpaper downloads through WorkManager and performs each one with OkHttp. startDownload
 * records the request in two parallel lists and stores the listener and cache folder in companion
 * state. It then enqueues a worker that waits for a network connection; that worker's doWork sets
 * currentName and hands the URL to an asynchronous call, whose DownloadCallback writes the file.
 * The callback later calls removeDownload and deleteFile on the worker, and reads isRunning,
 * currentName, cachePath and downloader from the shared companion fields.
 */
package com.fenvaro.special.effects.imageload

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.player3.PlayerListener
import app.download.DownloadRequest
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit

class WallpaperDownloadManager : Worker {
    var context: Context

    /**
     * WorkManager's default factory builds workers through this (Context, WorkerParameters)
     * constructor.
     */
    constructor(mContext: Context, workerParams: WorkerParameters) : super(mContext, workerParams) {
        context = mContext
    }

    override fun doWork(): Result {
        val builder = inputData
        val name = builder.getString("key_name")
        val url = builder.getString("key_url")
        if (name != null) {
            currentName = name
            enqueueDownload(url, name)
        }
        // Success is reported as soon as the call is queued, so the work finishes before the file
        // is written; completion reaches callers through downloader instead.
        return Result.success()
    }

    fun removeDownload(file: File) {
        synchronized(downloadNames) {
            // The longest queued name that the file name starts with is removed; for example, with
            // "sky" and "sky2" queued, "sky2.png" removes "sky2". The same index is used in
            // downloadList because startDownload appends to both lists together under this lock.
            var best = -1
            for (i in downloadNames.indices) {
                if (file.name != null && file.name.indexOf(downloadNames[i]) == 0 && (best < 0 || downloadNames[i].length > downloadNames[best].length)) {
                    best = i
                }
            }
            if (best >= 0) {
                downloadList.removeAt(best)
                downloadNames.removeAt(best)
            }
        }
    }

    /**
     * Returns false, and touches nothing, for a null, missing or unwritable file.
     */
    fun deleteFile(file: File?): Boolean {
        var result = false
        if (file != null && file.exists() && file.canWrite()) {
            result = file.delete()
        }
        return result
    }

    fun enqueueDownload(url: String?, destFileName: String) {
        if (url == null) {
            return
        }
        val cacheControl = CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).maxStale(365, TimeUnit.DAYS).build()
        // Each call gets a client with 8-second connect and read timeouts and a 52,428,800-byte
        // HTTP cache in the app cache directory.
        val client = OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(
            8,
            TimeUnit.SECONDS
        ).cache(Cache(applicationContext.cacheDir, 50 * 1024 * 1024.toLong())).build()
        val request = Request.Builder().get().url(url).cacheControl(cacheControl).build()
        client.newCall(request).enqueue(DownloadCallback(destFileName, this))
    }

    companion object {
        var downloader: PlayerListener? = null
        /**
         * While this is true, the callback holds back progress reports and most finish and failure
         * reports.
         */
        var isRunning = false
        var workRequest: OneTimeWorkRequest? = null
        var cacheFile: File? = null
        var downloadList: MutableList<DownloadRequest> = ArrayList()
        private val downloadNames: MutableList<String> = ArrayList()
        var currentName = ""
        var workName = "doWork"
        var deleteEnabled = true

        var cachePath = ""

        /** The key of the download percentage in the work's progress data. */
        const val progressKey = "progress"

        fun startDownload(downloadData: DownloadRequest, downLoadManager: PlayerListener, deleteEnabled: Boolean, cachePath: String): LiveData<WorkInfo>? {
            Companion.deleteEnabled = deleteEnabled
            Companion.cachePath = cachePath
            val tempDownloadName = downloadData.name
            downloader = downLoadManager
            // A name that is already queued returns null and starts no second download. A
            // DownloadRequest with a null name throws here.
            synchronized(downloadNames) {
                if (downloadNames.contains(tempDownloadName)) return null else downloadNames.add(tempDownloadName!!)
                downloadList.add(downloadData)
            }
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val data = Data.Builder().putString("key_name", downloadData.name).putString(
                "key_url", downloadData.url
            ).build()
            workRequest = OneTimeWorkRequest.Builder(WallpaperDownloadManager::class.java).addTag(downloadData.name).setConstraints(constraints).setInputData(data).build()
            val workManager = WorkManager.getInstance()
            workManager.enqueue(workRequest!!)

            // Callers observe the state of this one work request by its id.
            return workManager.getWorkInfoByIdLiveData(workRequest!!.id)
        }

        fun registerDownloader(iDownLoadManager: PlayerListener) {
            downloader = iDownLoadManager
        }

        fun setRunningState(running: Boolean) {
            isRunning = running
        }
    }
}
