package app.wallpaper.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The saved times of the online wallpapers, one row per wallpaper id; a save replaces the row of
 * that id.
 */
@Dao
interface WallpaperDao {
    @Query("SELECT * FROM online_wallpaper")
    fun observeAll(): Flow<List<WallpaperEntity>>

    @Query("SELECT COUNT(*) FROM online_wallpaper")
    fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(wallpaper: WallpaperEntity)
}
