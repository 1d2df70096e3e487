package helper

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object ListHelper {
    /** How many characters the number takes when printed, e.g. 0 gives 1, 120 gives 3. */
    @JvmStatic
    fun getSpanLength(value: Int): Int = value.toString().length

    /** Tints the drawable in place with the colour. */
    @JvmStatic
    fun tint(drawable: Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }
}
