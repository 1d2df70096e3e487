/*
 * Makes the window draw edge to edge under transparent system bars; both setFullScreen overloads
 * go through applyUiFlags, passing the same flag for fullScreen and stableLayout.
 */
package app.util4

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.Window

object StatusBarUtil {

    @JvmStatic
    fun setFullScreen(activity: Activity, fullScreen: Boolean = true) {
        setFullScreen(activity.window, fullScreen)
    }

    @JvmStatic
    fun setFullScreen(window: Window, fullScreen: Boolean) {
        applyUiFlags(window, fullScreen, fullScreen)
    }

    @JvmStatic
    fun applyUiFlags(window: Window, fullScreen: Boolean, stableLayout: Boolean) {
        // 0x600: layout behind status and navigation bars; 0x2000 adds dark status bar icons
        val flags = if (!fullScreen) 0x00002600 else 0x00000600

        // 0x10: dark navigation bar icons
        val newFlags =
            flags or if (stableLayout) 0 else 0x00000010
        // Assignment replaces every earlier system UI flag rather than adding to them.
        window.decorView.systemUiVisibility = newFlags
        // Bar colours need Lollipop and the contrast switches need Q; turning enforcement off
        // stops the system adding a scrim behind the transparent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.also {
                it.statusBarColor = Color.TRANSPARENT
                it.navigationBarColor = Color.TRANSPARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.isNavigationBarContrastEnforced = false
                    it.isStatusBarContrastEnforced = false
                }
            }
        }
    }
}
