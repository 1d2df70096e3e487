package com.fenvaro.special.effects.model.wallpapers

import com.fenvaro.special.effects.R
import java.io.Serializable

/**
 * The wallpaper categories. FAVORITE, Download and AUTOSWITCH are the user's own lists (negative
 * ids, filtered on the saved times); the others are the online categories of
 * online_wallpaper.json, matched by category id.
 */
enum class OnlineWallpaperCategory(
    val id: Int,
    val nameRes: Int,
    val imgRes: Int,
    val imgBigRes: Int
) : Serializable {
    FAVORITE(-1, R.string.wallpaper_category_favorite, R.drawable.ic_wallpaper_category, R.drawable.pic_wallpaper_category),
    Download(-2, R.string.wallpaper_category_download, R.drawable.ic_wallpaper_category, R.drawable.pic_wallpaper_category),
    AUTOSWITCH(-3, R.string.wallpaper_auto_switch, R.drawable.ic_wallpaper_category, R.drawable.pic_wallpaper_category),
    NATURE(1, R.string.wallpaper_category_nature, R.drawable.ic_wallpaper_category_nature, R.drawable.pic_wallpaper_category_nature),
    ANIMAL(2, R.string.wallpaper_category_animal, R.drawable.ic_wallpaper_category_animal, R.drawable.pic_wallpaper_category_animal),
    CITY(3, R.string.wallpaper_category_city, R.drawable.ic_wallpaper_category_city, R.drawable.pic_wallpaper_category_city),
    ABSTRACT(4, R.string.wallpaper_category_abstract, R.drawable.ic_wallpaper_category_abstract, R.drawable.pic_wallpaper_category_abstract);

    companion object {
        /** Built once, on first access, from all entries and keyed by id. */
        val map: Map<Int, OnlineWallpaperCategory> by lazy {
            entries.associateBy { it.id }
        }

        /** Throws NullPointerException for an id that has no entry. */
        fun fromId(id: Int): OnlineWallpaperCategory {
            return map[id]!!
        }
    }
}
