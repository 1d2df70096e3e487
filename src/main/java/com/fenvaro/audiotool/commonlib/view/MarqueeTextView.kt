/*
 * Text view that claims focus at all times, so its marquee scrolling can run without the view
 * holding real focus.
 */
package com.fenvaro.audiotool.commonlib.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 自定义跑马灯TextView
 */
class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returns true whatever the real focus state is, so the focus check behind marquee scrolling
     * always passes.
     */
    override fun isFocused(): Boolean {
        return true
    }

}
