/*
 * Counts app opens and logs Firebase Analytics milestone events for them. The lifecycle callbacks
 * keep a count of live activities and a configuration-change flag in this object. When a fresh
 * open is detected, both trackers run on an IO coroutine and read and write the "music_share_date"
 * preferences. Open-count events fire at the 3rd, 5th, 10th and 20th open. Open-day events fire
 * when the stored first-open date is 2, 3 or 7 calendar days back, and each is logged once.
 */
package net.fenvaro.android.collect

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ActivityOpenTracker {
    /**
     * Number of activities created and not yet destroyed.
     */
    private var activityCount = 0
    /**
     * True when the last destroyed activity was being recreated for a configuration change.
     */
    private var configChanging = false

    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = ActivityTracker()

    fun recordOpenDay(context: Context) {
        trackOpenDay(context)
    }

    fun recordOpenTime(context: Context) {
        trackOpenTime(context)
    }

    private fun trackOpenDay(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            val sp = context.getSharedPreferences("music_share_date", Context.MODE_PRIVATE)
            // A stored 0 means no first open has been saved yet, so this call saves the current
            // time.
            var fstOpenTime = sp.getLong("Collect.fstOpenTime", 0)
            if (fstOpenTime == 0L) {
                fstOpenTime = System.currentTimeMillis()
                sp.edit().apply {
                    putLong("Collect.fstOpenTime", fstOpenTime)
                    apply()
                }
            }
            // Only the day strings are compared, not elapsed time, so an open late in the evening
            // followed by a launch just after midnight two days later still yields OpenDay2.
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            val startTime = format.format(Date(fstOpenTime))
            var time = System.currentTimeMillis()
            // Only exact matches count, so a launch on day 4, 5 or 8 logs nothing.
            val eventName = when (startTime) {
                format.format(Date(time - TimeUnit.DAYS.toMillis(2))) -> "OpenDay2"
                format.format(Date(time - TimeUnit.DAYS.toMillis(3))) -> "OpenDay3"
                format.format(Date(time - TimeUnit.DAYS.toMillis(7))) -> "OpenDay7"
                else -> null
            }
            // The per-event flag keeps each day event logged at most once.
            if (null != eventName && !sp.getBoolean("Collect.collectOpenDay.$eventName",
                    false)
            ) {
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
                sp.edit().apply {
                    putBoolean("Collect.collectOpenDay.$eventName", true)
                    apply()
                }
            }
        }
    }

    private fun trackOpenTime(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            val sp = context.getSharedPreferences("music_share_date", Context.MODE_PRIVATE)
            // The stored count grows by one per tracked open, so a stored 2 becomes 3 and logs
            // OpenTime3, and counts past 20 log nothing.
            val openTime = sp.getInt("Collect.openTime", 0) + 1
            val eventName = when (openTime) {
                3 -> "OpenTime3"
                5 -> "OpenTime5"
                10 -> "OpenTime10"
                20 -> "OpenTime20"
                else -> null
            }

            if (null != eventName) {
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
            }
            // The new count is saved whether or not an event was logged.
            sp.edit().apply {
                putInt("Collect.openTime", openTime)
                apply()
            }
        }
    }


    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Records an open only when no activity is alive, so the first activity created after
            // all are destroyed, other than by a configuration change, counts as a new open.
            if (activityCount == 0 && !configChanging) {
                recordOpenTime(activity.applicationContext)
                recordOpenDay(activity.applicationContext)
            }
            // Cleared so that a later open after all activities close is counted.
            configChanging = false
            activityCount++
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityCount--
            configChanging = activity.isChangingConfigurations
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
}
