/*
 * Builds paths under the app's internal files directory for wallpaper effects and downloads, and
 * deletes a file or a directory. Effect codes map to fixed folders below filesDir/wallpaper.
 * Download paths are named by UrlHasher.hash of the URL. No directory is created here.
 */
package app.wallpaper

import android.content.Context
import app.log.AppLog
import hashing.UrlHasher
import java.io.File

object WallpaperFiles {

    fun getEffectDirectory(context: Context, effect: Int): String {
        // Code 10 gives the wallpaper root and 20, 30 and 40 give its subfolders; any other code,
        // such as 15, throws IllegalArgumentException.
        when(effect) {
            10 -> {
                return context.filesDir.path + "/wallpaper"
            }
            20 -> {
                return context.filesDir.path + "/wallpaper/general_video"
            }
            30 -> {
                return context.filesDir.path + "/wallpaper/parallax_3d"
            }
            40 -> {
                return context.filesDir.path + "/wallpaper/glasses_free_3d"
            }
        }
        throw IllegalArgumentException("effect is error !")
    }

    fun getDownloadPath(context: Context, url: String) : String {
        return "${context.filesDir.path}/wallpaper/download/${UrlHasher.hash(url)}"
    }

    /**
     * Removes only one level: a subfolder that still has content stays, and so does the folder
     * itself. The results of delete() are ignored, so true means only that no exception was
     * thrown.
     */
    fun deletePath(filePath: String) : Boolean {
        try {
            val file = File(filePath)
            AppLog.log("file.isDirectory=${file.isDirectory}")
            if (file.isDirectory) {
                val files = file.listFiles()
                files?.let {
                    for (item in files) {
                        if (item.exists()) {
                            item.delete()
                        }
                    }
                }
                file.delete()
            } else {
                if (file.exists()) {
                    file.delete()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

}
