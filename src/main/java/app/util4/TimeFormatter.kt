/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package app.util4

object TimeFormatter {

    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        // Whole seconds, truncated: 3725000 ms gives 3725 s, so h=1, m=2, s=5 and the result is
        // "01:02:05".
        val duration: Long = durationMs / 1000
        val h = (duration / 3600)
        val m = (duration % 3600) / 60
        val s = duration % 60
        // Under an hour, 59999 ms gives "00:59".
        return if (h != 0L) {
            try {
                String.format("%02d:%02d:%02d", h, m, s)
            } catch (e: OutOfMemoryError) {
                "00:00:00"
            }
        } else {
            try {
                String.format("%02d:%02d", m, s)
            } catch (e: OutOfMemoryError) {
                "00:00"
            }
        }
    }

    /** The same for the Int durations of MediaPlayer and the ringtone lists. */
    @JvmStatic
    fun formatDuration(durationMs: Int): String = formatDuration(durationMs.toLong())

}
