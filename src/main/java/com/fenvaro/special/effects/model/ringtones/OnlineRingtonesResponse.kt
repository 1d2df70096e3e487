/*
 * Parses one ringtone record from JSON through a Moshi-generated adapter and converts it into
 * list-row state. Moshi skips the favorite and recent times, which are set locally.
 */
package com.fenvaro.special.effects.model.ringtones

import app.util.ServerSetting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlineRingtonesResponse(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "category_id")
    val categoryId: Int = -1,
    @Json(name = "url")
    val url: String,
    @Json(name = "duration_in_seconds")
    val durationInSeconds: Int,
    @Json(name = "file_size_in_bytes")
    val fileSizeInBytes: Int,

    @Json(ignore = true)
    var favoriteTime: Long? = null,
    @Json(ignore = true)
    var recentTime: Long? = null,
) {
    /**
     * Prepends a fixed host to the relative url before passing it to ServerSetting.url. The
     * download and playback fields take their defaults.
     */
    fun toUiState() = OnlineRingtoneUiState(
        id,
        name,
        categoryId,
        ServerSetting.url("http://toolsres.example$url"),
        durationInSeconds,
        fileSizeInBytes,
        favoriteTime,
        recentTime
    )
}
