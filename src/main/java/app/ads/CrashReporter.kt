/*
 * Sends exceptions to Firebase Crashlytics, but only while show is true.
 */
package app.ads

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CrashReporter {
    val enabled = true

    /**
     * Rechecked on every read from the platinum flag; if that lookup throws, the trace is printed
     * and reporting stays off.
     */
    val show: Boolean
        get() = try {
            enabled && !h4.SubscriptionManager.getInstance().isPlatinum
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    fun logException(t: Throwable) {
        if (show) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

}
