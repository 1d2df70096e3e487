package app.wallpaper.repo

import android.content.Context
import app.wallpaper.db.WallpaperEntity
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import okhttp3.internal.toImmutableMap

/**
 * WallpaperCategoryRepository:
 * - Holds cached list of online wallpapers (parsed once from asset)
 * - Provides per-category observables by combining the state persisted in Room
 *   with the online wallpaper metadata
 */
class WallpaperCategoryRepository(private val context: Context) {

    /**
     * Each instance builds its own WallpaperRepository, while the parsed list below is shared by
     * all instances.
     */
    private val repository = WallpaperRepository(context)

    /**
     * Kept in the companion so the asset is parsed once per process; nothing here clears it.
     */
    companion object {
        // Cached online list (parsed once)
        private var cachedList: List<OnlineWallpaperResponse>? = null
    }

    // --------------------- Persisted collection (Room) ---------------------

    /**
     * Observe all wallpapers that belong to a given category. The method combines the Room
     * persisted state with the packaged JSON metadata so callers receive an up-to-date list
     * of [OnlineWallpaperResponse].
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeCategory(type: OnlineWallpaperCategory): Flow<List<OnlineWallpaperResponse>> {
        // With mapLatest, a new Room emission cancels an unfinished mapping, including a first
        // asset parse, so only the newest entity list is turned into a result.
        return repository.observeWallpapers().mapLatest { entities ->
            val map = entities.associateBy { it.id }
            // Parse online JSON once
            if (cachedList == null) cachedList = repository.loadOnlineWallpapers()
            // The result keeps asset order; Room rows with no matching asset id never appear.
            val filtered = cachedList!!.filter { wallpaper ->
                when (type) {
                    // These three categories filter on persisted state instead of categoryId, so a
                    // wallpaper without a Room row is left out.
                    OnlineWallpaperCategory.FAVORITE -> matchesFavorite(map, wallpaper)
                    OnlineWallpaperCategory.Download -> matchesDownload(map, wallpaper)
                    OnlineWallpaperCategory.AUTOSWITCH -> matchesAutoSwitch(map, wallpaper)
                    else -> matchesCategory(type, wallpaper)
                }
            }
            filtered.map { wallpaper ->
                val status = map[wallpaper.id]
                // With no Room row, all three times are null.
                wallpaper.copy(
                    favoriteTime = status?.favoriteTime,
                    recentTime = status?.recentTime,
                    autoSwitchTime = status?.autoSwitchTime
                )
            }
        }
    }

    /**
     * Save a wallpaper entity to the local database. Runs on IO dispatcher.
     */
    suspend fun addWallpaper(wallpaper: WallpaperEntity) {
        withContext(Dispatchers.IO) {
            repository.saveWallpaper(wallpaper)
        }
    }

    /**
     * Load the online wallpapers if not cached yet and return a map of counts per category.
     * The FAVORITE and Download entries hold the number of wallpapers those category lists show.
     */
    suspend fun refreshCache(): Map<OnlineWallpaperCategory, Int> {
        if (cachedList == null) cachedList = repository.loadOnlineWallpapers()
        // Example: categoryIds [1, 1, 2] give {1 -> 2 items, 2 -> 1 item}. If fromId maps two ids
        // to one category, the later group's count replaces the earlier one.
        val grouped = cachedList!!.groupBy { it.categoryId }
        val result = mutableMapOf<OnlineWallpaperCategory, Int>()
        grouped.forEach { (categoryId, items) ->
            result[OnlineWallpaperCategory.fromId(categoryId)] = items.size
        }
        // Written after the grouped counts, so these two entries replace any asset counts for
        // FAVORITE and Download; each holds the size of its filtered category list.
        val map = repository.observeWallpapers().first().associateBy { it.id }
        val favoriteCount = cachedList!!.count { matchesFavorite(map, it) }
        result[OnlineWallpaperCategory.FAVORITE] = favoriteCount
        result[OnlineWallpaperCategory.Download] = cachedList!!.count { matchesDownload(map, it) }
        // Callers get a read-only copy and cannot change the counts.
        return result.toImmutableMap()
    }

    /**
     * Helper predicate used to determine whether a wallpaper should appear in the favorites
     * category.
     */
    private fun matchesFavorite(
        map: Map<Long, WallpaperEntity>,
        item: OnlineWallpaperResponse
    ): Boolean = map[item.id]?.favoriteTime != null

    /**
     * Helper predicate used to determine whether a wallpaper should appear in the downloads
     * category.
     */
    private fun matchesDownload(
        map: Map<Long, WallpaperEntity>,
        item: OnlineWallpaperResponse
    ): Boolean = map[item.id]?.recentTime != null

    /**
     * Helper predicate used to determine whether a wallpaper should appear in the auto-switch
     * category.
     */
    private fun matchesAutoSwitch(
        map: Map<Long, WallpaperEntity>,
        item: OnlineWallpaperResponse
    ): Boolean = map[item.id]?.autoSwitchTime != null

    /**
     * Generic matcher that compares an item's categoryId with the supplied [OnlineWallpaperCategory].
     */
    private fun matchesCategory(
        category: OnlineWallpaperCategory,
        item: OnlineWallpaperResponse
    ): Boolean = item.categoryId == category.id
}
