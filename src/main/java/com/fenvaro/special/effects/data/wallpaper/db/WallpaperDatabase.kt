/*
 * Keeps one Room database of WallpaperEntity rows, stored in online_wallpaper.db at schema version
 * 2, and exposes its WallpaperDao. getInstance builds it once with double-checked locking on a
 * volatile field, and registers the step from version 1 so older files can be opened.
 */
package com.fenvaro.special.effects.data.wallpaper.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.wallpaper.db.WallpaperDao
import app.wallpaper.db.WallpaperEntity

@Database(entities = [WallpaperEntity::class], version = 2)
abstract class WallpaperDatabase : RoomDatabase() {
    /**
     * @return WallpaperDao
     */
    abstract fun getWallpaperDao(): WallpaperDao

    companion object {
        @Volatile
        private var INSTANCE: WallpaperDatabase? = null

        /**
         * Initialize Wallpaper DataBase
         *
         * @param context context
         * @return WallpaperDatabase
         */
        fun getInstance(context: Context): WallpaperDatabase {
            var database = INSTANCE
            if (database == null) {
                synchronized(this) {
                    database = INSTANCE ?:
                        Room.databaseBuilder(context, WallpaperDatabase::class.java, "online_wallpaper.db")
                            .addMigrations(MIGRATION_1_2)
                            .build()
                    INSTANCE = database
                }
            }
            return database!!
        }

        /**
         * Without this migration, Room would refuse to open a file that is still at version 1.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get NULL in the new autoSwitchTime column, since no default is
                // given.
                database.execSQL("ALTER TABLE online_wallpaper ADD COLUMN autoSwitchTime INTEGER")
            }
        }
    }
}
