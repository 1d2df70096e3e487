package v3

import android.os.Environment
import ads.AdManagerProvider
import java.io.File

/**
 * Where the cutter saves: the host's ringtone folder, or Music/Cutter without a host.
 */
object EqStorage {
    @JvmStatic
    fun directory(): String = AdManagerProvider.getInstance().host?.getRingtoneDirectory()
        ?: File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Cutter").path
}
