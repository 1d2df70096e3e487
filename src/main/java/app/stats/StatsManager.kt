/*
 * Records statistics events into a local database on a three-thread pool, through a process-wide
 * instance created once with the application context.
 */
package app.stats

import android.content.Context
import android.text.TextUtils

import com.fenvaro.promotion.statistics.db.StatisticsDatabase

import entity.StatisticsEventBuilder

import java.util.concurrent.Executors

/**
 * 事件上报
 */
class StatsManager private constructor(context: Context) {
    private val executor = Executors.newFixedThreadPool(3)

    private val statisticsDatabase: StatisticsDatabase by lazy {
        StatisticsDatabase.getInstance(appContext)
    }

    private val appContext: Context = context

    /**
     * 上报事件
     */
    fun logEvent(eventName: String) {
        executor.execute {
            // The uuid of the first stored event, if there is one, is copied to each new event;
            // with no rows or an empty uuid, the builder's own value is kept.
            val uuid = statisticsDatabase.statisticsEventDao().queryAll().getOrNull(0)?.uuid.orEmpty()
            val event = StatisticsEventBuilder(eventName = eventName)
            if (!TextUtils.isEmpty(uuid)) {
                event.uuid = uuid
            }
            statisticsDatabase.statisticsEventDao().insert(event)
        }
    }

    companion object {
        @Volatile
        private var instance: StatsManager? = null

        @JvmStatic
        fun getInstance(context: Context): StatsManager = instance ?: synchronized(this) {
            instance ?: StatsManager(context.applicationContext).also { instance = it }
        }
    }
}
