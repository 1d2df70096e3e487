package bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap files of the live wallpapers: save a picture to a path, load one back, scale one for a
 * texture.
 */
object BitmapSaver {
    /** Writes the bitmap as a JPEG to path, creating the folders; false when that fails. */
    fun save(bitmap: Bitmap, path: String): Boolean {
        return try {
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun loadBitmap(context: Context, path: String): Bitmap? = BitmapFactory.decodeFile(path)

    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? =
        Bitmap.createScaledBitmap(bitmap, width, height, true)
}
