package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a named event, without parameters, to the app's analytics.
 */
object Analytics {

    @JvmStatic
    fun logEvent(context: Context, name: String) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null)
    }
}
