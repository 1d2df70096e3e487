package ringtone.data

/**
 * Both times are nullable; toString prints a missing one as null.
 */
data class RingtoneEntity(
    val id: Long,
    val favoriteTime: Long?,
    val recentTime: Long?,
) {
    override fun toString() = "RingtoneEntity(id=$id, favoriteTime=$favoriteTime, recentTime=$recentTime)"
}
