package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A favorite live wallpaper (table tb_collect).
 */
@Entity(tableName = "tb_collect")
data class CollectEntity(
    @PrimaryKey @ColumnInfo(name = "url") val resource: String,
    @ColumnInfo(name = "fileType") val type: Int,
    @ColumnInfo(name = "effectType") val effect: Int,
    val saveTime: Long,
    val vip: Int
)
