/*
 * Keeps one Room database of RingtoneEntity rows, stored in online_ringtones.db, and exposes its
 * RingtoneDao. getInstance builds it on the first call and returns the same object after that,
 * using a volatile field that is checked again under a lock.
 */
package com.fenvaro.special.effects.data.ringtone.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ringtone.RingtoneDao
import ringtone.data.RingtoneEntity

@Database(entities = [RingtoneEntity::class], version = 1)
abstract class RingtoneDatabase : RoomDatabase() {
    /**
     * @return RingtoneDao
     */
    abstract fun getRingtoneDao(): RingtoneDao

    companion object {
        @Volatile
        private var INSTANCE: RingtoneDatabase? = null

        /**
         * Initialize Ringtone DataBase
         *
         * @param context context
         * @return RingtoneDatabase
         */
        fun getInstance(context: Context): RingtoneDatabase {
            var database = INSTANCE
            if (database == null) {
                synchronized(this) {
                    // Checking again inside the lock stops two threads that both saw null from
                    // building two databases.
                    database = INSTANCE
                        ?: Room.databaseBuilder(context, RingtoneDatabase::class.java, "online_ringtones.db")
                            .build()
                    INSTANCE = database
                }
            }
            return database!!
        }
    }
}
