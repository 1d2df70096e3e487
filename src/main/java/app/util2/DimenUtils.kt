/*
 * Converts a size value to pixels for layout use. The values -4 and -3 become -1, -2 becomes an
 * icon size chosen from the screen height, and any other value is treated as dp.
 */
package app.util2

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * dp 值转像素值
 */
object DimenUtils {
    fun toPixelSize(context: Context, size:Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return when (size) {
            -4, -3 -> {// 撑满容器
                -1
            }
            -2 -> {//按屏幕高度自适应
                (displayMetrics.density * getIconSizeForScreen(displayMetrics)).toInt()
            }
            else -> {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    size.toFloat(),displayMetrics).toInt()
            }
        }
    }

    private fun getIconSizeForScreen(displayMetrics: DisplayMetrics): Int {
        // Example: 2400 px tall at density 3 is 800 dp, which selects 90 dp, and toPixelSize turns
        // that into 270 px.
        val screenHeightDp:Int = (displayMetrics.heightPixels/displayMetrics.density).toInt()
        return when{
            screenHeightDp > 720 -> 90
            screenHeightDp <= 400 -> 32
            else -> 50
        }
    }
}
