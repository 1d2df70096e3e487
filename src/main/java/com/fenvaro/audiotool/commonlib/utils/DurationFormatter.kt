package com.fenvaro.audiotool.commonlib.utils

/**
 * Singleton utility to format durations in milliseconds to a "mm:ss" or "hh:mm:ss" string format.
 */
object DurationFormatter {

    /**
     * Formats the given duration in milliseconds to a string in the format "mm:ss" or "hh:mm:ss".
     *
     * @param milliseconds The duration in milliseconds to format.
     * @param showDecimal  If true, the formatted string will include a '"' followed by the tenths of a second.
     * @return A formatted string representing the duration.
     */
    @JvmStatic
    fun formatDuration(milliseconds: Long, showDecimal: Boolean): String {
        // Round down to the nearest tenth of a second
        val roundedMilliseconds = truncateToHundredths(milliseconds)

        val millisPerSecond = 1000
        val millisPerMinute = 60 * millisPerSecond
        val millisPerHour = 60 * millisPerMinute

        // Example: 3725450 is truncated to 3725400, which gives 1 h, 2 min, 5 s and a decimal part
        // of 400, formatted as 01:02:05"4.
        val hours = roundedMilliseconds / millisPerHour
        val minutes = (roundedMilliseconds - (hours * millisPerHour)) / millisPerMinute
        val seconds =
            (roundedMilliseconds - (hours * millisPerHour) - (minutes * millisPerMinute)) / millisPerSecond

        val builder = StringBuilder()

        // Hours are omitted when zero, so durations under an hour use mm:ss. Hours of 100 or more
        // are printed in full.
        if (hours > 0) {
            if (hours < 10) builder.append('0')  // Add leading zero for single-digit hours
            builder.append(hours)
            builder.append(':')
        }

        // Append minutes, ensuring two-digit format
        if (minutes < 10) builder.append('0')  // Leading zero for single-digit minutes
        builder.append(minutes)

        builder.append(':')

        // Append seconds, ensuring two-digit format
        if (seconds < 10) builder.append('0')  // Leading zero for single-digit seconds
        builder.append(seconds)

        // Optionally append the decimal part (tenths of a second)
        if (showDecimal) {
            builder.append('"')
            val decimalPart = roundedMilliseconds - (hours * millisPerHour) -
                    (minutes * millisPerMinute) - (seconds * millisPerSecond)
            // decimalPart is a multiple of 100 between 0 and 900, so this appends exactly one
            // digit.
            builder.append(decimalPart / 100)
        }

        return builder.toString()
    }

    /**
     * The duration cut to whole tenths of a second, the precision the editor shows and compares.
     */
    val Long.formatted: Long
        get() = truncateToHundredths(this)

    /**
     * Same as [formatDuration] on this duration.
     */
    fun Long.toDurationString(showDecimal: Boolean): String = formatDuration(this, showDecimal)

    /**
     * Truncates the given duration to a multiple of 100 milliseconds.
     *
     * @param milliseconds The duration in milliseconds.
     * @return The duration rounded down to the nearest tenth of a second (100 milliseconds).
     */
    private fun truncateToHundredths(milliseconds: Long): Long {
        // Integer division drops the remainder, e.g. 1999 becomes 1900.
        return (milliseconds / 100) * 100
    }
}
