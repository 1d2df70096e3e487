package app.ringtone.player

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.wallpaper.db.WallpaperEntity
import app.wallpaper.repo.WallpaperCategoryRepository
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The online wallpapers' view model: the category counts of the category page, the wallpapers of
 * one category with their saved favorite, download and auto-switch times, and the writes of those
 * times.
 */
class WallpaperDownloadViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = WallpaperCategoryRepository(application)

    private val category = MutableStateFlow<OnlineWallpaperCategory?>(null)

    /** The wallpapers of the category last given to [setCategory]; nothing until then. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val wallpaperFlow: Flow<List<OnlineWallpaperUiState>> =
        category.filterNotNull().flatMapLatest { observe(it) }

    /** The number of wallpapers per category. */
    suspend fun loadQuantities(): Map<OnlineWallpaperCategory, Int> = repository.refreshCache()

    fun setCategory(category: OnlineWallpaperCategory) {
        this.category.value = category
    }

    /** The wallpapers in the auto-switch rotation. */
    fun downloadFlow(): Flow<List<OnlineWallpaperUiState>> =
        observe(OnlineWallpaperCategory.AUTOSWITCH)

    /** Saves the three times of a wallpaper; a null time takes it out of that list. */
    fun updateWallpaper(
        wallpaperId: Long,
        favoriteTimesTemp: Long?,
        recentTimesTemp: Long?,
        autoSwitchTimeTemp: Long?
    ) {
        viewModelScope.launch {
            repository.addWallpaper(
                WallpaperEntity(wallpaperId, favoriteTimesTemp, recentTimesTemp, autoSwitchTimeTemp)
            )
        }
    }

    private fun observe(category: OnlineWallpaperCategory) =
        repository.observeCategory(category).map { list -> list.map { it.toUiState() } }
}
