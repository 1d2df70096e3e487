/*
 * Room database exposing the picture and collect DAOs through one eagerly built instance. Schemas
 * at version 1 or 2 are upgraded by chaining the migrations below.
 */
package com.fenvaro.lib_data.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.App
import app.dao.CollectDao
import app.dao.PicDao

// Its Room implementation is the hand-written AppDataBase_Impl (version 3, PicItem and CollectEntity), so Room's generator is not run on it.
abstract class AppDataBase : RoomDatabase() {
    abstract fun getDownloadPicDao(): PicDao
    abstract fun getCollectDao(): CollectDao

    companion object {
        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // NOT NULL on an added column needs the DEFAULT, which fills existing rows with 0.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE tb_download_pic ADD COLUMN autoSwitch INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        @JvmField
        val MIGRATION_2_3 = object : Migration(2, 3) {
            // Adds vip to both tables; a version-1 database runs MIGRATION_1_2 first, then this.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE tb_download_pic ADD COLUMN vip INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE tb_collect ADD COLUMN vip INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        /**
         * Built on the first use of the companion, so App.getApp() must already return the
         * application. The database file is named db_wallpaper.
         */
        private val sDataBase: AppDataBase = Room.databaseBuilder(
            App.getApp(),
            AppDataBase::class.java,
            "db_wallpaper"
        )
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
            .build()


        @JvmStatic
        fun getInstance(): AppDataBase {
            // Every call returns the same instance.
            return sDataBase
        }
    }


}
