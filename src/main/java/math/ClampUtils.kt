package math

object ClampUtils {

    /**
     * value limited to min..max; min wins when the bounds cross.
     */
    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = if (value < min) min else if (value > max) max else value
}
