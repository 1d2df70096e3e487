/*
 * Reads screen metrics and Android system resources to report navigation bar height and screen
 * width and to convert dp to pixels.
 */
package app.util

import android.content.Context

object DisplayUtils {
    fun getNavBarHeight(context: Context): Int {
        var navigationbarHeight = 0
        // getIdentifier returns 0 when the platform lacks this flag, so such devices report a
        // height of 0.
        val rid = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // The height is read only when the config resource exists and is set to true.
        if (rid != 0 && context.resources.getBoolean(rid)) {
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            navigationbarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return navigationbarHeight
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (dp * density + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels
    }
}
