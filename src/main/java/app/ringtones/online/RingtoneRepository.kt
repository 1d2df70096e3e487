/*
 * Keeps ringtone data in three places: a Room-style DAO for saved entries, a bundled JSON asset
 * for the online catalogue, and the device MediaStore for audio files. Each suspend method moves
 * its work onto Dispatchers.IO, so callers may invoke them from the main thread. The HTTP client
 * and the DAO are built lazily on first use and then shared by every later call. The insert
 * methods return a MediaStore Uri that copyStreamToUri can fill with bytes. The query methods find
 * an existing entry by the same folder layout that the insert methods write.
 */
package app.ringtones.online

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.fenvaro.special.effects.data.ringtone.db.RingtoneDatabase
import com.fenvaro.special.effects.model.ringtones.OnlineRingtonesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.source
import ringtone.RingtoneDao
import ringtone.data.RingtoneEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * 铃声业务类
 *
 */
class RingtoneRepository(applicationContext: Context) {

    /**
     * Every resolver call, asset read and database lookup goes through this context.
     */
    private val context: Context = applicationContext

    /**
     * Built on the first download, so instances that never download never create a client.
     */
    private val httpClient: OkHttpClient by lazy { createHttpClient() }

    /**
     * Resolved on first database access through the RingtoneDatabase singleton, then reused.
     */
    private val dao: RingtoneDao by lazy { createDao() }

    /**
     * Allows 7 seconds to connect and up to one minute between reads, which suits large audio
     * bodies.
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.MINUTES)
            .build()
    }

    private fun createDao(): RingtoneDao {
        val db = RingtoneDatabase.getInstance(context)
        return db.getRingtoneDao()
    }

    /**
     * 获取所有的铃声列表
     */
    fun observeRingtones(): Flow<List<RingtoneEntity>> {
        // The DAO flow emits again after each table change; flowOn keeps the queries off the
        // collector's thread.
        return dao.observeAll().flowOn(Dispatchers.IO)
    }

    /**
     * 获取本地保存的铃声数量
     */
    suspend fun getLocalRingtoneCount(): Int = withContext(Dispatchers.IO) {
        return@withContext dao.getCount()
    }

    /**
     * 保存铃声信息到本地数据库
     */
    suspend fun saveOnlineRingtones(ringtone: RingtoneEntity) = withContext(Dispatchers.IO) {
        dao.insert(ringtone)
    }

    /**
     * 加载assets中的铃声列表
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun loadOnlineRingtones(): List<OnlineRingtonesResponse> =
        withContext(Dispatchers.IO) {
            // A plain Moshi with no added adapters, so OnlineRingtonesResponse must be readable by
            // whatever adapter lookup Moshi finds.
            val moshi = Moshi.Builder().build()
            val adapter: JsonAdapter<List<OnlineRingtonesResponse>> =
                moshi.adapter<List<OnlineRingtonesResponse>>()

            // The nested use blocks close the buffer, the okio source and the asset stream in
            // reverse order, even when parsing throws. The !! turns a literal JSON null into a
            // NullPointerException.
            context.assets.open("online_ringtones.json").use { stream ->
                stream.source().use { rawSource ->
                    rawSource.buffer().use { source ->
                        return@withContext adapter.fromJson(source)!!
                    }
                }
            }
        }

    /**
     * 生成url下载文件
     */
    suspend fun downloadToFile(url: String, targetFile: File): File? =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(url)
                .build()
            // execute() blocks this IO thread and throws IOException on network failure before any
            // status check.
            var response = httpClient.newCall(request).execute()
            // 如果请求失败，则切换oss对象存储
            if (!response.isSuccessful) {
                // The first response is closed before the retry so its connection is released.
                response.close()
                // If the URL does not start with the primary prefix, replace leaves it unchanged
                // and the same URL is requested a second time.
                val newUrl = url.replace(
                    "http://resources.example",
                    "https://resources-mirror.example"
                )
                val newRequest = Request.Builder().url(newUrl).build()
                response = httpClient.newCall(newRequest).execute()
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("Download failed: HTTP ${response.code}")
                }
            }
            // A null body skips the copy, leaving targetFile untouched.
            response.body?.byteStream()?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    // read returns -1 at end of stream. The isActive check stops the copy once the
                    // coroutine is cancelled, leaving a partly written file.
                    while (input.read(buffer).also { read = it } >= 0 && isActive) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }
            // Never returns null here: the target file is returned even if the body was null; a
            // failed second request throws instead.
            return@withContext targetFile
        }

    /**
     * 将下载完成的铃声文件添加插入到Music数据表
     */
    suspend fun insertDownloadEntry(
        ringtoneId: Int,
        name: String,
        fileSize: Long
    ): Uri? = withContext(Dispatchers.IO) {
        // 设置铃声的保存路径
        val relativePath: String =
            Environment.DIRECTORY_RINGTONES + "/" + "Online Ringtone/" + "$ringtoneId/"
        // For ringtoneId 42 and name "a.mp3" this is "<external storage>/Ringtones/Online
        // Ringtone/42/a.mp3".
        val filePath: String =
            Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath + name
        val directoryPath: String =
            Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath
        val file = File(directoryPath)
        // file is the "42/" folder itself, so this creates only the "Online Ringtone" folder above
        // it.
        val parentFile = file.getParentFile()
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }

        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
        // "a.mp3" becomes "a". A name without a dot is kept whole.
        contentValues.put(MediaStore.MediaColumns.TITLE, name.substringBeforeLast("."))
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, true)
        // On Android 10 and later the entry is placed by RELATIVE_PATH. Older versions need an
        // absolute DATA path whose folder already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 10 以上版本直接使用 relativePath，系统会自动创建，不需要调用 mkdirs 方法
            contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath);
        } else {
            val musicFile = File(filePath)
            val musicFileParent = musicFile.parentFile
            if (musicFileParent != null && !musicFileParent.exists()) {
                musicFileParent.mkdirs()
            }
            contentValues.put(MediaStore.Audio.Media.DATA, filePath)
            contentValues.put(MediaStore.Audio.Media.DURATION, fileSize)
        }
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // Any resolver exception is printed and turned into a null Uri, so callers must handle
        // null as failure.
        return@withContext try {
            context.contentResolver.insert(uri, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 向媒体库中插入铃声文件
     */
    suspend fun insertRingtoneEntry(
        ringtoneId: Int,
        name: String,
        fileSize: Long
    ): Uri = withContext(Dispatchers.IO) {
        // 设置铃声的保存路径
        val relativePath: String =
            Environment.DIRECTORY_RINGTONES + "/" + "Online Ringtone/" + ringtoneId + "/"
        val filePath: String =
            Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath + name
        // Builds the same values as insertDownloadEntry, but flags the entry as a ringtone instead
        // of music.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
            put(MediaStore.MediaColumns.TITLE, name.substringBeforeLast("."))
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 10 以上版本直接使用 relativePath，系统会自动创建，不需要调用 mkdirs 方法
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            } else {
                val ringtoneFile = File(filePath)
                val fileParent = ringtoneFile.parentFile
                if (fileParent != null && !fileParent.exists()) {
                    fileParent.mkdirs()
                }
                put(MediaStore.MediaColumns.DATA, filePath)
                put(MediaStore.MediaColumns.DURATION, fileSize)
            }
        }
        // Unlike insertDownloadEntry, a null result becomes an exception, and resolver exceptions
        // also propagate to the caller.
        return@withContext context.contentResolver.insert(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: throw Exception("插入铃声到媒体库失败")
    }

    suspend fun queryRingtoneUri(ringtoneId: Int, name: String): Uri? =
        withContext(Dispatchers.IO) {
            val relativePath: String =
                Environment.DIRECTORY_RINGTONES + "/" + "Online Ringtone/" + "$ringtoneId/"
            val filePath: String =
                Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath + name
            val projection = arrayOf(MediaStore.Audio.Media._ID)
            // The match key depends on the version: display name plus relative folder on Android
            // 10 and later, or display name plus absolute path before that.
            val selection: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
            } else {
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.Audio.Media.DATA} = ?"
            }
            val selectionArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(name, relativePath)
            } else {
                arrayOf(name, filePath)
            }
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // The query returns null when the provider is unavailable. That case falls through to
            // the null result.
            val cursor =
                context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            cursor?.use {
                // Only the first matching row is used if duplicates exist.
                if (it.moveToFirst()) {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    // Builds a content Uri such as the audio table Uri followed by "/17" for row
                    // id 17.
                    return@withContext ContentUris.withAppendedId(uri, id)
                }
            }
            null
        }

    suspend fun queryRingtoneId(ringtoneId: Int, name: String): String? =
        withContext(Dispatchers.IO) {
            val relativePath: String =
                Environment.DIRECTORY_RINGTONES + "/" + "Online Ringtone/" + "$ringtoneId/"
            val filePath: String =
                Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath + name
            val projection = arrayOf(MediaStore.Audio.Media._ID)
            val selection: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
            } else {
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.Audio.Media.DATA} = ?"
            }
            val selectionArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(name, relativePath)
            } else {
                arrayOf(name, filePath)
            }
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // Uses the same lookup as queryRingtoneUri, but on a match it reports the computed
            // absolute path rather than a Uri.
            val cursor =
                context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    ContentUris.withAppendedId(uri, id)
                    // filePath is returned even on Android 10 and later, where the match was made
                    // by relative path.
                    return@withContext filePath
                }
            }
            null
        }

    suspend fun copyStreamToUri(uri: Uri, source: InputStream) =
        withContext(Dispatchers.IO) {
            // If the resolver gives no output stream, nothing is written and the call returns null
            // without an error.
            context.contentResolver.openOutputStream(uri)?.use { output ->
                val buffer = ByteArray(1024)
                var read: Int
                // The source stream is read to its end but not closed here, so the caller keeps
                // ownership of it.
                while (source.read(buffer).also { read = it } >= 0) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
}
