package statusbar

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

object StatusBarHelper {

    /**
     * Paints the status and navigation bars with the colour; light gives dark bar icons for a
     * light colour.
     */
    @JvmStatic
    fun setStyle(activity: Activity, light: Boolean, @ColorRes colorRes: Int) {
        val window = activity.window
        val color = ContextCompat.getColor(activity, colorRes)
        window.statusBarColor = color
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
