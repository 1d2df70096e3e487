/*
 * Tints a SwitchCompat's track and thumb with two-state color lists, built either from color ints
 * or from color resource ids that are resolved first and then passed on.
 */
package app.util3

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat

/**
 * 为 SwitchCompat 应用 ColorStateList 颜色。
 *
 * 说明：
 * 1. 将 checked（开启态）对应的颜色放到数组第一个值中；
 * 2. 将 unchecked（关闭态）对应的颜色放到数组第二个值中。
 */
fun SwitchCompat.applySwitchTints(
    @ColorInt checkedTrackColor: Int,
    @ColorInt uncheckedTrackColor: Int,
    @ColorInt checkedThumbColor: Int,
    @ColorInt uncheckedThumbColor: Int
) {
    // track（轨道）
    val trackStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(checkedTrackColor, uncheckedTrackColor)
    )
    // The empty state set matches every state, so it must follow state_checked, because
    // ColorStateList uses the first entry that matches.
    setTrackTintList(trackStateList)

    // thumb（滑块）
    val thumbStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(checkedThumbColor, uncheckedThumbColor)
    )
    // The thumb uses the same checked-first layout as the track.
    setThumbTintList(thumbStateList)
}

/**
 * 传入资源 id 的便捷版本（内部调用 getColor 转换）。
 */
fun SwitchCompat.applySwitchTintsFromColors(
    @ColorRes checkedTrackColorRes: Int,
    @ColorRes uncheckedTrackColorRes: Int,
    @ColorRes checkedThumbColorRes: Int,
    @ColorRes uncheckedThumbColorRes: Int
) {
    // Resolves each id through the view's resources, then hands the colors to applySwitchTints.
    applySwitchTints(
        resources.getColor(checkedTrackColorRes),
        resources.getColor(uncheckedTrackColorRes),
        resources.getColor(checkedThumbColorRes),
        resources.getColor(uncheckedThumbColorRes)
    )
}
