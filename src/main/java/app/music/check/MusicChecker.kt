package app.music.check

import java.io.File

object MusicChecker {
    /** Whether the file name exists in the folder path. */
    @JvmStatic
    fun exists(path: String, name: String): Boolean = File(path, name).exists()
}
