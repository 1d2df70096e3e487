/*
 * Setting row that pairs a title with a switch, inflated into this FrameLayout. The title comes
 * from the `title` XML attribute. The switch's checked state and its track and thumb colors are
 * set only through the public methods, which callers use in response to the row's own clicks.
 */
package com.fenvaro.lib_ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.databinding.SettingSwitchItemBinding
import app.util3.applySwitchTints
import com.fenvaro.lib_pic_album.R

class CommonSettingItemWithSwitch(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var viewBinding: SettingSwitchItemBinding
    var mTextResId = 0

    init {
        viewBinding = SettingSwitchItemBinding.inflate(LayoutInflater.from(context), this, true)

        if (null != attrs) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CommonSettingItemWithSwitch)
            mTextResId =
                typedArray.getResourceId(R.styleable.CommonSettingItemWithSwitch_title, 0)
            typedArray.recycle()
        }

        if (mTextResId != 0) {
            viewBinding.titleText.setText(mTextResId)
        }

        // The switch does not handle taps itself, so a click on it does not change its state.
        // Callers must reflect state changes through setSwitchButton.
        viewBinding.switchBar.isClickable = false
    }

    fun setSwitchColors(
        @ColorInt colorTrackOn : Int,
        @ColorInt colorTrackOff : Int,
        @ColorInt colorThumbOn : Int,
        @ColorInt colorThumbOff : Int,

        ) {
        // Passes the four colors on in the same order: track on, track off, thumb on, thumb off.
        viewBinding.switchBar.applySwitchTints(colorTrackOn,colorTrackOff,colorThumbOn,colorThumbOff)
    }

    fun setSwitchColorsFromRes(
        @ColorRes colorTrackOn : Int,
        @ColorRes colorTrackOff : Int,
        @ColorRes colorThumbOn : Int,
        @ColorRes colorThumbOff : Int,

        ) {
        // Turns each color resource id into a color int in the same order, then hands them to
        // setSwitchColors.
        setSwitchColors(resources.getColor(colorTrackOn),resources.getColor(colorTrackOff),resources.getColor(colorThumbOn),resources.getColor(colorThumbOff))
    }

    /**
     * Only sets the checked state; the row's click handling is left to the caller.
     */
    fun setSwitchButton(isOpen: Boolean) {
        viewBinding.switchBar.isChecked = isOpen
    }
}
