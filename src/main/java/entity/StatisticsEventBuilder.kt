package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * One statistics event waiting for upload. A new event gets a uuid of its own; StatsManager gives
 * it the stored events' uuid when there is one, so the device keeps one.
 */
@Entity(tableName = "statistics_event")
data class StatisticsEventBuilder(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var eventName: String = "",
    var uuid: String = UUID.randomUUID().toString(),
)
