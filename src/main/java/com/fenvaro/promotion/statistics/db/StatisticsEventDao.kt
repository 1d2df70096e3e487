package com.fenvaro.promotion.statistics.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import entity.StatisticsEventBuilder

@Dao
abstract class StatisticsEventDao {
    /**
     * The oldest stored event: its uuid stands for the device.
     */
    @Query("SELECT * FROM statistics_event ORDER BY id LIMIT 1")
    abstract fun getHeadEvents(): List<StatisticsEventBuilder>

    @Query("SELECT * FROM statistics_event ORDER BY id")
    abstract fun queryAll(): List<StatisticsEventBuilder>

    /**
     * The stored events by name, in the order they were stored.
     */
    open fun getGroupedEvents(): Map<String, List<StatisticsEventBuilder>> = queryAll().groupBy { it.eventName }

    @Insert
    abstract fun insert(event: StatisticsEventBuilder)

    @Delete
    abstract fun deleteEvents(events: List<StatisticsEventBuilder>)
}
