package media

/**
 * Told once a video is prepared, with its width, height and rotation in degrees.
 */
interface ProgressListener {
    fun onVideoSize(width: Int, height: Int, rotation: Int)
}
