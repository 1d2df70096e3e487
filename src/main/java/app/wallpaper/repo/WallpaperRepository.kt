package app.wallpaper.repo

import android.content.Context
import app.wallpaper.db.WallpaperDao
import app.wallpaper.db.WallpaperEntity
import com.fenvaro.special.effects.data.wallpaper.db.WallpaperDatabase
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okio.buffer
import okio.source
import java.util.concurrent.TimeUnit

/**
 * WallpaperRepository:
 * - Parses the packaged online wallpaper JSON asset with Moshi
 * - Stores/reads local collection with Room
 */
class WallpaperRepository(private val context: Context) {

    /**
     * Built only on first access, so creating the repository never configures a network client.
     */
    private val httpClient: OkHttpClient by lazy { createHttpClient() }
    /**
     * Resolved on first use, so constructing the repository does not open the database.
     */
    private val dao: WallpaperDao by lazy { createDao() }

    /**
     * Create a configured OkHttpClient with connect and read timeouts.
     */
    private fun createHttpClient(): OkHttpClient {
        // Connecting gives up after 7 seconds; a read fails after one minute without data.
        return OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.MINUTES)
            .build()
    }

    /** Create or return the Room DAO used by the repository. */
    private fun createDao(): WallpaperDao {
        val database = WallpaperDatabase.getInstance(context)
        return database.getWallpaperDao()
    }

    // --------------------- Persisted collection (Room) ---------------------

    /** Persist a wallpaper entity into the local database. Runs on IO dispatcher. */
    suspend fun saveWallpaper(wallpaper: WallpaperEntity) {
        withContext(Dispatchers.IO) {
            dao.insert(wallpaper)
        }
    }

    /**
     * Load the packaged `online_wallpaper.json` asset and parse into [OnlineWallpaperResponse]
     * objects using Moshi. Runs on IO dispatcher.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun loadOnlineWallpapers(): List<OnlineWallpaperResponse> = withContext(Dispatchers.IO) {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter<List<OnlineWallpaperResponse>>()
        // The asset stream, its source and the buffer are all closed even when parsing throws. A
        // JSON literal null makes fromJson return null, which the !! turns into a
        // NullPointerException.
        context.assets.open("online_wallpaper.json").use { input ->
            input.source().use { source ->
                source.buffer().use { buffered ->
                    adapter.fromJson(buffered)!!
                }
            }
        }
    }

    /**
     * Observe all persisted wallpapers as a Flow running on the IO dispatcher.
     */
    fun observeWallpapers(): Flow<List<WallpaperEntity>> {
        // Only the upstream Room query moves to IO; collectors still receive lists in their own
        // context.
        return dao.observeAll().flowOn(Dispatchers.IO)
    }

    /** Return the count of persisted wallpapers (runs on IO). */
    suspend fun countWallpapers(): Int = withContext(Dispatchers.IO) {
        dao.count()
    }
}
