package util

import utils.FormatUtils
import kotlin.math.roundToInt

object TextFormats {

    /**
     * Seconds with one decimal, e.g. "1.5s".
     */
    @JvmStatic
    fun formatFade(seconds: Float): String = FormatUtils.format(seconds) + "s"

    /**
     * A volume factor as percent, e.g. 1.25 gives "125%".
     */
    @JvmStatic
    fun formatVolume(volume: Float): String = "${(volume * 100).roundToInt()}%"
}
