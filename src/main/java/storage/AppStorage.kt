package storage

import android.provider.Settings
import v3.EqStorage

/**
 * Where the app keeps its audio: the folder the cutter saves cropped ringtones in (the one the
 * cutter host names), and the default ringtone a contact falls back to.
 */
object AppStorage {

    fun getSaveDir(): String = EqStorage.directory()

    fun getDefaultRingtone(): String = Settings.System.DEFAULT_RINGTONE_URI.toString()
}
