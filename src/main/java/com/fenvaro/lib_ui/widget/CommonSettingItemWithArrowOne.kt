/*
 * Setting row built on FrameLayout that inflates its layout into itself. It sets the title from
 * the `title` XML attribute and exposes setters for the subtitle text.
 */
package com.fenvaro.lib_ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.SettingArrowItemBinding
import com.fenvaro.lib_pic_album.R

class CommonSettingItemWithArrowOne(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    lateinit var viewBinding: SettingArrowItemBinding
    var mTextResId = 0

    init {
        viewBinding = SettingArrowItemBinding.inflate(LayoutInflater.from(context), this, true)


        if (null != attrs) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CommonSettingItemWithArrowOne)
            // Returns 0 when the attribute is missing, and the check below then leaves the title
            // unchanged.
            mTextResId = typedArray.getResourceId(R.styleable.CommonSettingItemWithArrowOne_title, 0)
            typedArray.recycle()
        }

        if (mTextResId != 0) {
            viewBinding.titleText.setText(mTextResId)
        }

    }

    fun setValueContent(value: String?) {
        viewBinding.subtitleText.text = value
    }

    /**
     * TextView.setText(Int) treats the value as a string resource id, so the number itself is
     * never shown.
     */
    fun setValueContent(value: Int) {
        viewBinding.subtitleText.setText(value)
    }

}
