package utils

import java.util.Locale

object FormatUtils {

    /**
     * One decimal, e.g. 2.5 gives "2.5" and 3 gives "3.0".
     */
    @JvmStatic
    fun format(value: Float): String = String.format(Locale.US, "%.1f", value)
}
