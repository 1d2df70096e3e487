package util

/**
 * A tempo offset in percent as a speed factor: -50 gives 0.5, 0 gives 1 and 100 gives 2.
 */
fun Float.toTempo(): Float = 1f + this / 100f
