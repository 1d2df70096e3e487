package utils

import android.os.SystemClock
import android.view.View

object ClickUtils {
    private const val INTERVAL_MS = 500L
    private var lastView: View? = null
    private var lastClickTime = 0L

    /**
     * True for a second click on the same view within [INTERVAL_MS]; such clicks are dropped.
     */
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (view != null && view === lastView && now - lastClickTime < INTERVAL_MS) {
            return true
        }
        lastView = view
        lastClickTime = now
        return false
    }
}
