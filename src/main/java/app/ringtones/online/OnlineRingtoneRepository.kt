/*
 * Builds lists and counts of online ringtones and turns downloads into media entries, all through
 * a RingtoneRepository data source. The online list is loaded once into a companion-level cache
 * that every instance shares. Each emission of locally stored entities is merged with that list to
 * filter it and copy favorite and recent times onto it. Downloads go into one cache file whose
 * path is kept in shared preferences while it is written. addToMediaStore and getRingtonePath both
 * copy that file into a new content entry and then wait for a media scan.
 */
package app.ringtones.online

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtonesResponse
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.internal.toImmutableMap
import ringtone.data.RingtoneEntity

class OnlineRingtoneRepository(private val context: Context) {

    private val dataSource = RingtoneRepository(context)

    suspend fun saveRingtone(ringtone: RingtoneEntity) = withContext(Dispatchers.IO) {
        dataSource.saveOnlineRingtones(ringtone)
    }

    /**
     * FAVORITE keeps responses whose entity has a favoriteTime, RECENT those with a recentTime,
     * and any other category those with a matching categoryId. Responses with no entity get null
     * times.
     */
    fun observeRingtones(category: OnlineRingtoneCategory): Flow<List<OnlineRingtonesResponse>> =
        dataSource.observeRingtones().map { entities ->
            val entityMap = entities.associateBy { it.ringtoneId }
            // The list loads on the first emission only, and later emissions reuse it.
            if (cachedResponses == null) {
                cachedResponses = dataSource.loadOnlineRingtones()
            }
            val predicate: (OnlineRingtonesResponse) -> Boolean = when (category) {
                OnlineRingtoneCategory.FAVORITE -> { ringtone -> hasLocalFile(entityMap, ringtone) }
                OnlineRingtoneCategory.RECENT -> { ringtone -> hasMediaUri(entityMap, ringtone) }
                else -> { ringtone -> matchesCategory(category, ringtone) }
            }
            cachedResponses!!.filter(predicate).map { ringtone ->
                val entity = entityMap[ringtone.id]
                ringtone.copy(
                    favoriteTime = entity?.favoriteTime,
                    recentTime = entity?.recentTime
                )
            }
        }

    private fun hasLocalFile(entityMap: Map<Long, RingtoneEntity>, ringtone: OnlineRingtonesResponse): Boolean =
        entityMap[ringtone.id]?.favoriteTime != null

    private fun hasMediaUri(entityMap: Map<Long, RingtoneEntity>, ringtone: OnlineRingtonesResponse): Boolean =
        entityMap[ringtone.id]?.recentTime != null

    private fun matchesCategory(category: OnlineRingtoneCategory, ringtone: OnlineRingtonesResponse): Boolean =
        ringtone.categoryId == category.id

    // 加载分类统计
    suspend fun loadCategoryCounts(): Map<OnlineRingtoneCategory, Int> {
        if (cachedResponses == null) {
            cachedResponses = dataSource.loadOnlineRingtones()
        }
        // Example: categoryIds 1, 1, 2 give fromId(1) to 2 and fromId(2) to 1. FAVORITE and RECENT
        // are then overwritten with counts taken from the entities, whether or not their ids
        // appear in the online list.
        val map = cachedResponses!!.groupBy { it.categoryId }
            .map { OnlineRingtoneCategory.fromId(it.key) to it.value.size }
            .toMap(mutableMapOf())
        // Takes a single snapshot of the entities rather than observing further changes.
        val entities = dataSource.observeRingtones().first()
        map[OnlineRingtoneCategory.FAVORITE] = entities.count { it.favoriteTime != null }
        map[OnlineRingtoneCategory.RECENT] = entities.count { it.recentTime != null }
        return map.toImmutableMap()
    }

    // 获取缓存文件
    suspend fun getCachedFile(id: Int, name: String, url: String): File = withContext(Dispatchers.IO) {
        // A stored path means an earlier download never finished, so that file is deleted first,
        // even if it is the file requested now.
        val sp = context.getSharedPreferences("online_ringtones_cache", Context.MODE_PRIVATE)
        val path = sp.getString("online_ringtone_cache_file_path", null)
        if (path != null) {
            try {
                val lastCachedFile = File(path)
                if (lastCachedFile.exists()) {
                    lastCachedFile.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val cacheDir = context.cacheDir.resolve(id.toString())
        val cachedFile = File(cacheDir, name)
        // A non-empty, readable file is reused without downloading again.
        if (cachedFile.exists() && cachedFile.length() > 0 && cachedFile.canRead()) {
            return@withContext cachedFile
        } else {
            cachedFile.parentFile?.mkdirs()
            cachedFile.createNewFile()
            // The path is saved before downloading so that an interrupted download leaves it
            // behind for the next call to delete.
            sp.edit().apply {
                putString("online_ringtone_cache_file_path", cachedFile.absolutePath)
                commit()
            }
            dataSource.downloadToFile(url, cachedFile)
            // Reached only if downloadToFile returns, so a thrown failure keeps the path recorded.
            sp.edit().apply {
                remove("online_ringtone_cache_file_path")
                commit()
            }
            return@withContext cachedFile
        }
    }


    suspend fun addToMediaStore(id: Int, name: String, url: String, duration: Int, onAdd: () -> Unit): Uri =
        withContext(Dispatchers.IO) {
            // An existing entry returns at once, so onAdd runs on the main thread only when a new
            // entry is about to be created.
            dataSource.queryRingtoneUri(id, name)?.let { return@withContext it }
            withContext(Dispatchers.Main) { onAdd() }
            val cachedFile = getCachedFile(id, name, url)
            val uri = dataSource.insertRingtoneEntry(id, name, duration.toLong())
            try {
                cachedFile.inputStream().use { dataSource.copyStreamToUri(uri, it) }
            } catch (e: Throwable) {
                // Removes the freshly inserted entry so a failed copy does not leave an empty one,
                // then rethrows.
                context.contentResolver.delete(uri, null, null)
                throw e
            }

            // Suspends until the scan of the cached file reports back; the scanned Uri is ignored
            // and the inserted uri is returned.
            suspendCoroutine<Uri> { continuation ->
                MediaScannerConnection.scanFile(context,
                    arrayOf(cachedFile.absolutePath), null
                ) { _, scannedUri ->
                    continuation.resume(scannedUri)
                }
            }
            uri
        }

    // 获取下载路径
    suspend fun getRingtonePath(
        id: Int,
        name: String,
        url: String,
        duration: Int,
        onDownload: () -> Unit
    ): String = withContext(Dispatchers.IO) {
        dataSource.queryRingtoneId(id, name)?.let { return@withContext it }
        withContext(Dispatchers.Main) { onDownload() }
        val cachedFile = getCachedFile(id, name, url)
        val downloadEntry = dataSource.insertDownloadEntry(id, name, duration.toLong())
            ?: return@withContext "null"
        try {
            cachedFile.inputStream().use { dataSource.copyStreamToUri(downloadEntry, it) }
        } catch (e: Throwable) {
            context.contentResolver.delete(downloadEntry, null, null)
            throw e
        }
        suspendCoroutine<Uri> { continuation ->
            MediaScannerConnection.scanFile(context,
                arrayOf(cachedFile.absolutePath), null
            ) { _, scannedUri ->
                continuation.resume(scannedUri)
            }
        }
        // Example: id 7 and name a.mp3 give external storage plus /Ringtones/Online
        // Ringtone/7/a.mp3.
        val relativeDir = Environment.DIRECTORY_RINGTONES + "/Online Ringtone/" + id + "/"
        Environment.getExternalStorageDirectory().absolutePath + "/" + relativeDir + name
    }

    companion object {
        /**
         * Never cleared in this class, so it lasts as long as the process.
         */
        private var cachedResponses: List<OnlineRingtonesResponse>? = null
    }
}
