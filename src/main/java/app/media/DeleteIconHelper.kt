package app.media

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

/**
 * The clear icon at the end of a search field: shown while the field has text; a tap on it
 * empties the field.
 */
object DeleteIconHelper {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun updateIcon(editText: EditText, iconRes: Int, show: Boolean) {
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (show) iconRes else 0, 0)
        editText.setOnTouchListener { v, event ->
            val icon = editText.compoundDrawablesRelative[2]
            if (icon != null && event.action == MotionEvent.ACTION_UP &&
                event.x >= v.width - v.paddingEnd - icon.intrinsicWidth
            ) {
                editText.setText("")
                true
            } else {
                false
            }
        }
    }
}
