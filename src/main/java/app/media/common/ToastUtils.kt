/*
 * Shows a string-resource Toast from any Context, lasting LENGTH_SHORT by default.
 */
package app.media.common

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Context 扩展，便于直接通过上下文展示 Toast。
 */
fun Context.showToast(
    @StringRes textRes: Int,
    duration: Int = Toast.LENGTH_SHORT
) {
    Toast.makeText(this, textRes, duration).show()
}
