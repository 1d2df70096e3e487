/*
 * Holds one online ringtone as a list row: fixed track data, mutable favorite and recent times,
 * and per-row download and playback status. Display strings for duration, size and play position
 * are derived from the raw numbers. DIFF_CALLBACK tells a RecyclerView adapter which rows changed
 * and, through a bit-mask payload, which parts of them changed.
 */
package com.fenvaro.special.effects.model.ringtones

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable

data class OnlineRingtoneUiState(
    val id: Long,
    val name: String,
    val categoryId: Int = -1,
    val url: String,
    val durationInSeconds: Int,
    val fileSizeInBytes: Int,
    var favoriteTimestamp: Long? = null,
    var recentTimestamp: Long? = null,

    val isDownloading: Boolean = false,

    val isPlaying: Boolean = false,
    val playPosition: Int? = null
) : Serializable {
    val isFavorite get() = favoriteTimestamp != null

    /**
     * Divides by 1000 before splitting into minutes and seconds, so 125000 gives 2 and 5 and
     * formats as 02:05. lazy computes this once per instance.
     */
    val durationStrFormat: String by lazy {
        val min = (durationInSeconds / 1000 / 60)
        val sec = (durationInSeconds / 1000) % 60
        String.format("%02d:%02d", min, sec)
    }

    val fileSizeStrFormat: String by lazy {
        if (fileSizeInBytes < 1024) {
            "$fileSizeInBytes B"
        } else if (fileSizeInBytes < 1024 * 1024) {
            "${fileSizeInBytes / 1024} KB"
        } else {
            // The value is scaled by 100 before the integer divisions to keep two decimals:
            // 1536000 becomes 153600000, then 150000, then 146, shown as 1.46 MB.
            val mb = (fileSizeInBytes * 100 / 1024 / 1024).toFloat() / 100f
            "$mb MB"
        }
    }

    val playPositionStrFormat: String
        get() {
            val playPosition = playPosition ?: 0
            val min: Int = playPosition / 60
            val sec: Int = playPosition % 60
            return String.format("%02d:%02d", min, sec)
        }

    val playProgress: Float
        get() {
            val pos = playPosition ?: return 0f
            // The integer result is a percentage: position 30 with durationInSeconds 120000 gives
            // 3000000 / 120000 = 25f. A durationInSeconds of 0 with a set position throws
            // ArithmeticException.
            return (pos * 100 * 1000 / durationInSeconds).toFloat()
        }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OnlineRingtoneUiState>() {
            override fun areItemsTheSame(
                oldItem: OnlineRingtoneUiState,
                newItem: OnlineRingtoneUiState
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: OnlineRingtoneUiState,
                newItem: OnlineRingtoneUiState
            ): Boolean {
                // Only these four fields are compared, so a change to name or url alone does not
                // rebind the row.
                return oldItem.isDownloading == newItem.isDownloading &&
                        oldItem.isPlaying == newItem.isPlaying &&
                        oldItem.playPosition == newItem.playPosition &&
                        oldItem.isFavorite == newItem.isFavorite
            }

            override fun getChangePayload(
                oldItem: OnlineRingtoneUiState,
                newItem: OnlineRingtoneUiState
            ): Any? {
                // Sets one bit per differing field; starting playback at a new position sets
                // 0b0010 and 0b0100, giving 6.
                var flags = 0
                if (oldItem.isDownloading != newItem.isDownloading) flags = flags or 0b0001
                if (oldItem.isPlaying != newItem.isPlaying) flags = flags or 0b0010
                if (oldItem.playPosition != newItem.playPosition) flags = flags or 0b0100
                if (oldItem.isFavorite != newItem.isFavorite) flags = flags or 0b1000
                return if (flags == 0) null else flags
            }
        }
    }

}
