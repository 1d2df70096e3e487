package com.fenvaro.audiotool.commonlib.utils

import android.widget.TextView
import androidx.appcompat.widget.Toolbar

object ToolbarUtils {

    /**
     * The toolbar creates its title view only once a title is set, so this finds the child text
     * view that shows the current title, or null when there is none.
     */
    @JvmStatic
    fun getTitleView(toolbar: Toolbar): TextView? {
        val title = toolbar.title ?: return null
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && child.text == title) return child
        }
        return null
    }
}
