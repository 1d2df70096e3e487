package app.wallpaper.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The saved times of one online wallpaper: when it was favorited, last downloaded and added to
 * the auto-switch rotation; null when it is not in that list.
 */
@Entity(tableName = "online_wallpaper")
data class WallpaperEntity(
    @PrimaryKey
    val id: Long,
    val favoriteTime: Long?,
    val recentTime: Long?,
    val autoSwitchTime: Long?,
)
