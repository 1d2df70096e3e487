/*
 * Room entity keyed by ringtoneId, with nullable favoriteTime and recentTime; toString prints all
 * three fields.
 */
package ringtone.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RingtoneEntity(
    @PrimaryKey
    val ringtoneId: Long,
    val favoriteTime: Long?,
    val recentTime: Long?,
) {
    override fun toString() = "RingtoneEntity(id=$ringtoneId, favoriteTime=$favoriteTime, recentTime=$recentTime)"
}
