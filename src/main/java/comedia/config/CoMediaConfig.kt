/*
 * Holds fixed media settings that are built once, when the object is first used: file extensions,
 * thumbnail size, folder names and storage permissions chosen by Android version checks. The init
 * block runs after the field declarations above it, so it can assign every val. It also builds the
 * DCIM, Music and Movies paths from FOLDER_NAME, which must be set first. The cache helpers look
 * up a named subfolder through FileNames and fall back to the app cache path.
 */
package comedia.config

import android.content.Context
import android.os.Environment
import com.fenvaro.audiotool.commonlib.utils.AndroidVersionChecks
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.FileNames
import nativelib.NativeLibLoader
import java.io.File

object CoMediaConfig {
    val ENABLED: Boolean
    val VIDEO_EXTENSIONS: List<String>

    /**
     * Forces the lazy AUDIO_EXTENSIONS list, which is built on first read and then reused.
     */
    val audioExtensions: List<String>
        get() = AUDIO_EXTENSIONS.value
    val AUDIO_EXTENSIONS: Lazy<List<String>>
    val IMAGE_EXTENSIONS: Lazy<List<String>>
    val thumbSize: Int
    val FOLDER_NAME: String
    val customStoragePath: String?

    val musicFolder: String
        get() = MUSIC_FOLDER
    val customCachePath: String?

    fun getCacheDir(context: Context): String {
        // When FileNames yields no folder, the app cache path is returned instead of null.
        val folder = FileNames.getCacheFolder(context, "CoMediaCache")
        return if (folder != null) {
            folder.absolutePath;
        } else {
            FileNames.getAppCacheDirPath(context);
        }
    }

    fun getExternalStoragePath(): String = Environment.getExternalStorageDirectory().absolutePath
    val IMAGE_PERMISSIONS: Array<String>
    val isEnabled: Boolean
        get() = ENABLED
    val audioPermissions: Array<String>
        get() = AUDIO_PERMISSIONS
    val DCIM_FOLDER: String
    val MUSIC_FOLDER: String
    val MOVIES_FOLDER: String

    fun getThumbCacheDir(context: Context): String {
        val folder = FileNames.getCacheFolder(context, "CoThumbCache")
        return if (folder != null) {
            folder.absolutePath;
        } else {
            FileNames.getAppCacheDirPath(context);
        }
    }

    private var customExtensions: List<String>? = null

    /**
     * Returns VIDEO_EXTENSIONS while customExtensions is null.
     */
    val videoExtensionsOrDefault: List<String>
        get() = customExtensions ?: VIDEO_EXTENSIONS

    fun clearCache(context: Context) {
        val file =
            File(
                FileNames.getAppCacheDirPath(
                    context,
                ),
                "CoMediaCache",
            )
        // Any Exception from the delete is logged and swallowed, so callers do not see it.
        try {
            FileNames.deleteFolder(file)
            AppLog.debug("Config", " deleteFolder success")
        } catch (e: Exception) {
            AppLog.error("Config", " Exception ", e)
        }
    }

    private val AUDIO_PERMISSIONS: Array<String>

    init {
        NativeLibLoader.load()

        ENABLED = true
        VIDEO_EXTENSIONS = listOf("mp4", "avi", "3gp", "mov", "flv", "m4v", "mkv")
        AUDIO_EXTENSIONS = lazy { listOf("mp3", "aac", "wav", "ogg") }
        IMAGE_EXTENSIONS = lazy { listOf("gif") }
        // isAtLeast(28) picks 480 on API level 28 and up, and 320 below it.
        thumbSize = if (AndroidVersionChecks.isAtLeast(28)) 480 else 320
        NativeLibLoader.load()

        FOLDER_NAME = "CoMedia"
        NativeLibLoader.load()

        customStoragePath = null
        NativeLibLoader.load()

        customCachePath = null
        // The granular media check comes first, so it wins over the scoped-storage branch when
        // both hold; the last branch asks for write as well as read access.
        IMAGE_PERMISSIONS =
            if (AndroidVersionChecks.hasGranularMediaPermissions()) {
                arrayOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO",
                )
            } else if (AndroidVersionChecks.hasScopedStorage()) {
                arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            } else {
                arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                )
            }
        AUDIO_PERMISSIONS =
            if (AndroidVersionChecks.hasGranularMediaPermissions()) {
                arrayOf("android.permission.READ_MEDIA_AUDIO")
            } else if (AndroidVersionChecks.hasScopedStorage()) {
                arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            } else {
                arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                )
            }
        // With FOLDER_NAME set to CoMedia this gives DCIM/CoMedia; these lines rely on FOLDER_NAME
        // being assigned above them.
        DCIM_FOLDER = "DCIM/$FOLDER_NAME"
        MUSIC_FOLDER = "Music/$FOLDER_NAME"
        MOVIES_FOLDER = "Movies/$FOLDER_NAME"
    }
}
