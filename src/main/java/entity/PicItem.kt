package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downloaded live wallpaper (table tb_download_pic). autoSwitch 1 keeps it in the auto-change
 * rotation, 0 takes it out.
 */
@Entity(tableName = "tb_download_pic")
data class PicItem(
    @PrimaryKey @ColumnInfo(name = "url") val resource: String,
    @ColumnInfo(name = "filePath") val localPath: String,
    @ColumnInfo(name = "fileType") val type: Int,
    @ColumnInfo(name = "effectType") val effect: Int,
    val saveTime: Long,
    val autoSwitch: Int,
    val vip: Int
)
