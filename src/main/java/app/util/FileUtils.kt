/*
 * Helpers on a path string that copy or delete the file it names, plus a toast shortcut that
 * resolves a string resource.
 */
package app.util

import android.content.Context
import android.widget.Toast
import java.io.File

inline fun String.copyFile(targetPath: String):Boolean{
    // An empty target is rejected before any file is touched.
    if (targetPath.isEmpty()) {
        return false
    }
    val inputFile: File = File(this)
    val outputFile: File = File(targetPath)
    if (inputFile.exists()) {
        // overwrite is true, so an existing target file is replaced.
        inputFile.copyTo(outputFile, true)
        return true
    }
    return false
}

inline fun String.deleteFile():Boolean{
    val badFile = File(this)
    return if (badFile.exists()) {
        badFile.delete()
        true
    } else {
        false
    }
}

/**
 * The context parameter defaults to the receiver's application context, and stringRes is resolved
 * through it.
 */
inline fun Context.showToast(context: Context = this.applicationContext, stringRes:Int, duration : Int = Toast.LENGTH_SHORT){
    Toast.makeText(context,context.getString(stringRes),duration).show()
}
