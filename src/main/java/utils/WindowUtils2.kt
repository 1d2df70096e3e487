package utils

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

object WindowUtils2 {

    /**
     * The tool dialogs sit at the bottom of the screen, full width.
     */
    @JvmStatic
    fun applyWindowStyle(dialog: Dialog, window: Window?) {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, attributes.height)
        }
    }
}
