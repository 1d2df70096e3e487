package pathutil

import java.io.File

object PathUtil {

    /**
     * base and name joined by one separator, e.g. "Music/CoMedia" and "AudioCutter" give
     * "Music/CoMedia/AudioCutter".
     */
    @JvmStatic
    fun appendFolder(base: String, name: String): String =
        if (base.endsWith(File.separator)) base + name else base + File.separator + name
}
