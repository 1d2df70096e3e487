/*
 * Keeps one Room database per process, created on the first getInstance call, whose single DAO
 * reads and writes the StatisticsEventBuilder rows.
 */
package com.fenvaro.promotion.statistics.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import entity.StatisticsEventBuilder

/**
 * The statistics events stored until StatisticsEventWorker2 uploads them.
 */
@Database(entities = [StatisticsEventBuilder::class], version = 1)
abstract class StatisticsDatabase : RoomDatabase() {
    abstract fun statisticsEventDao(): StatisticsEventDao

    companion object {
        @Volatile
        private var instance: StatisticsDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): StatisticsDatabase = instance ?: synchronized(this) {
            // The second null check inside the lock makes two threads that both saw null build
            // only one database; the application context keeps no activity alive.
            instance ?: Room.databaseBuilder(context.applicationContext, StatisticsDatabase::class.java, "statistics.db")
                .build().also { instance = it }
        }
    }
}
