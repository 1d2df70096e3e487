/*
 * Holds the list-row state of one online wallpaper: an id and url, plus mutable timestamps,
 * download progress and flags. Favorite and downloaded status come from whether the matching
 * timestamp is set. File checks look for "<id>.png" on disk. A DiffUtil callback compares rows by
 * id and by two flags only.
 */
package com.fenvaro.special.effects.model.wallpapers

import androidx.recyclerview.widget.DiffUtil
import app.media.common.WallpaperConstants
import java.io.File
import java.io.Serializable

data class OnlineWallpaperUiState(
    val id: Long,
    val categoryId: Int = -1,
    val url: String,
    var favoriteTimesTemp: Long? = null,
    var recentTimesTemp: Long? = null,
    var progress: Int = -1,
    var isDownloading: Boolean = false,
    var autoSwitchTimeTemp: Long? = null
) : Serializable {

    val isDownload: Boolean
        get() = recentTimesTemp != null

    val isFavorite: Boolean
        get() = favoriteTimesTemp != null

    /**
     * True only when <id>.png under SAVE_PATH_IMAGE is non-empty and readable; a missing file has
     * length 0 and fails the first check.
     */
    fun isHasFile(): Boolean {
        val file = File(WallpaperConstants.SAVE_PATH_IMAGE, "$id.png")
        return file.length() > 0 && file.exists() && file.canRead()
    }

    fun isHasCacheFile(cachePath:String): Boolean {
        val file = File(cachePath, "$id.png")
        return file.length() > 0 && file.exists() && file.canRead()
    }


    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<OnlineWallpaperUiState> =
            object : DiffUtil.ItemCallback<OnlineWallpaperUiState>() {
                override fun areItemsTheSame(oldItem: OnlineWallpaperUiState, newItem: OnlineWallpaperUiState): Boolean {
                    return oldItem.id == newItem.id
                }

                // Only the downloading and favorite flags count as content, so a change to
                // progress or url alone does not cause a rebind.
                override fun areContentsTheSame(oldItem: OnlineWallpaperUiState, newItem: OnlineWallpaperUiState): Boolean {
                    return oldItem.isDownloading == newItem.isDownloading
                            && oldItem.isFavorite == newItem.isFavorite
                }

                // Builds a bit mask: 1 when the downloading flag changed, 8 when favorite changed,
                // 9 when both changed, and null when neither did.
                override fun getChangePayload(oldItem: OnlineWallpaperUiState, newItem: OnlineWallpaperUiState): Any? {
                    var diff = 0
                    if (oldItem.isDownloading != newItem.isDownloading) {
                        diff = diff or 1
                    }
                    if (oldItem.isFavorite != newItem.isFavorite) {
                        diff = diff or (1 shl 3)
                    }
                    return if (diff == 0) null else diff
                }
            }
    }
}
