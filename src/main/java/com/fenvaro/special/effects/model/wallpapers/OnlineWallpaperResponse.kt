package com.fenvaro.special.effects.model.wallpapers

import app.util.ServerSetting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One wallpaper of online_wallpaper.json. The three times are never read from JSON: they come
 * from the wallpaper's Room row (null when unset).
 */
@JsonClass(generateAdapter = true)
data class OnlineWallpaperResponse(
    @Json(name = "id")
    val id: Long,
    @Json(name = "category_id")
    val categoryId: Int = -1,
    @Json(name = "url")
    val url: String,

    @Json(ignore = true)
    var favoriteTime: Long? = null,
    @Json(ignore = true)
    var recentTime: Long? = null,
    @Json(ignore = true)
    var autoSwitchTime: Long? = null,
) {
    fun toUiState() = OnlineWallpaperUiState(
        id = id,
        categoryId = categoryId,
        url = ServerSetting.url(url),
        favoriteTimesTemp = favoriteTime,
        recentTimesTemp = recentTime,
        autoSwitchTimeTemp = autoSwitchTime
    )
}
