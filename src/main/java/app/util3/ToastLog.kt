package app.util3

import android.content.Context
import android.widget.Toast

//debug

fun logMessage(
    tag: String = "wp_tag_debug",
    message: String
) {
    // Logging is disabled; this is a no-op.
}

//通用
fun Context.showToast(msg: String) {
    // A toast failure is only printed, never passed to the caller.
    try {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
}
