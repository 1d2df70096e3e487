package media

/**
 * Told once a video is prepared, with its width, height and rotation in degrees.
 */
interface ProgressListener {
    fun onProgress(position: Int, duration: Int, buffered: Int)
}
