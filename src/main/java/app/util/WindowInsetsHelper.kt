/*
 * Watches the decor view's window insets and tells the listener whether the bottom inset matches
 * the navigation bar height. That height is read once, when the listener is installed.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowInsets

object WindowInsetsHelper {

    fun setInsetsListener(activity: Activity?, listener: View.OnSystemUiVisibilityChangeListener?) {
        if (activity == null) {
            return
        }
        // The height is captured here once, so every later insets pass compares against this
        // value.
        val navBarHeight = getNavigationBarHeight(activity)
        activity.window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
            dispatchInsets(navBarHeight, listener, view, windowInsets)
        }
    }

    private fun getNavigationBarHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    private fun dispatchInsets(navBarHeight: Int, listener: View.OnSystemUiVisibilityChangeListener?, view: View, windowInsets: WindowInsets): WindowInsets {
        var result = windowInsets
        val bottom= windowInsets.systemWindowInsetBottom
        var up = 0
        // With a 126-pixel bar, a bottom inset of 126 sends 1 and an inset of 0 sends 0, while a
        // larger inset such as 800 sends nothing.
        if (bottom == navBarHeight) {
            up=1
        }
        if (listener != null && bottom <= navBarHeight) {
            listener.onSystemUiVisibilityChange(up)
        }
        // The insets are returned as received, not consumed.
        return result
    }
}
