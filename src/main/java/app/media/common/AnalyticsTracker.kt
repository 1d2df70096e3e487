/*
 * Sends named Firebase Analytics events that carry a URL; initialize must run before either log
 * method.
 */
package app.media.common

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsTracker {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    @JvmStatic
    fun initialize(context: Context) {
        // Until this runs, logDownload and logOpen throw UninitializedPropertyAccessException,
        // because the lateinit field is still unset.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    @JvmStatic
    fun logDownload(url: String) {
        val bundle = Bundle().apply {
            // Both events carry the same single "url" parameter and differ only in event name.
            putString("url", url)
        }
        firebaseAnalytics.logEvent("download", bundle)
    }

    @JvmStatic
    fun logOpen(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        firebaseAnalytics.logEvent("open", bundle)
    }
}
