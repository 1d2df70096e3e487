package media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object MediaUtils {
    /**
     * True when the audio-library permission is held: READ_MEDIA_AUDIO from API 33,
     * READ_EXTERNAL_STORAGE from 30, WRITE_EXTERNAL_STORAGE below (the same set that
     * PermissionRequester asks for).
     */
    @JvmStatic
    fun hasMediaPermission(context: Context): Boolean {
        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_AUDIO
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Manifest.permission.READ_EXTERNAL_STORAGE
            else -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
