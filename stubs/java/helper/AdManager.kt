/*
 * Stand-in for the music screens' ad manager (no ad SDK here): the banner loads nothing, showAd
 * shows nothing and completes at once, and the theme colour is the app's accent.
 */
package helper

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import android.view.ViewGroup
import listener.OnCompleteListener

object AdManager {
    @JvmStatic
    fun loadBanner(activity: Activity, adLayout: ViewGroup) {
    }

    @JvmStatic
    fun destroyBanner(activity: Activity, adLayout: ViewGroup) {
    }

    /** No ad to show: the flow goes on at once. */
    @JvmStatic
    fun showAd(activity: Activity, listener: OnCompleteListener) {
        listener.onComplete()
    }

    @JvmStatic
    fun themeColor(context: Context): Int = ContextCompat.getColor(context, launcher.desktop.R.color.colorAccent)
}
