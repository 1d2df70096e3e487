package media

/**
 * A decoded frame: its presentation time in microseconds.
 */
class VideoFrame(val timeUs: Long)
