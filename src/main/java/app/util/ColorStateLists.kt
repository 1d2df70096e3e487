package app.util

import android.content.res.ColorStateList

/**
 * A colour list for a checkable button: checkedColor when checked, normalColor otherwise.
 */
fun createColorStateList(normalColor: Int, checkedColor: Int): ColorStateList =
    ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(checkedColor, normalColor),
    )
