package utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.util.TypedValue
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import java.io.File
import java.util.Locale

/**
 * Helpers of the audio cutter: sizes, its time labels, the name field of its dialogs and renaming
 * a saved file.
 */
object CutterUtils {

    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun sp2px(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    /** Milliseconds as minutes, seconds and tenths: 83456 gives "01:23.4". */
    fun formatTime(time: Int): String =
        String.format(Locale.ENGLISH, "%02d:%02d.%d", time / 60000, time / 1000 % 60, time / 100 % 10)

    /** False for characters a file name can't hold and for emoji and other surrogate pairs. */
    fun isSupportedText(text: String): Boolean =
        text.none { it in "\\/:*?\"<>|" || it.isISOControl() || it.isSurrogate() }

    fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        editText.post {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideKeyboard(editText: EditText) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** Shows or hides a clear icon at the end of the field; a tap on it empties the field. */
    @SuppressLint("ClickableViewAccessibility")
    fun setClearIcon(editText: EditText, iconRes: Int, show: Boolean) {
        val icon = if (show) ContextCompat.getDrawable(editText.context, iconRes) else null
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        editText.setOnTouchListener { v, event ->
            val end = (v as EditText).compoundDrawablesRelative[2]
            if (end != null && event.action == MotionEvent.ACTION_UP &&
                event.x >= v.width - v.paddingEnd - end.bounds.width()
            ) {
                v.text.clear()
                true
            } else false
        }
    }

    /** Renames the file, then its MediaStore row; false when the file could not be renamed. */
    fun renameMedia(context: Context, id: Long, oldPath: String, newPath: String, title: String, displayName: String): Boolean {
        if (!File(oldPath).renameTo(File(newPath))) return false
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, newPath)
            put(MediaStore.MediaColumns.TITLE, title)
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        }
        context.contentResolver.update(
            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), values, null, null
        )
        return true
    }
}
