/*
 * Converts between pixels and sp using the display's scaledDensity, rounding to the nearest whole
 * number by adding 0.5 before truncating.
 */
package app.util4

import android.content.Context

object DensityUtil {
    @JvmStatic
    fun pxToSp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }
    @JvmStatic
    fun spToPx(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }
}
