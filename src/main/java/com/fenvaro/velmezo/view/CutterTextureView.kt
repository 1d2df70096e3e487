package com.fenvaro.velmezo.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view that a subclass paints in drawWaveform. requestRender asks for a frame; when
 * drawWaveform reports that its picture changed after it was drawn, one more frame shows it.
 */
abstract class CutterTextureView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    private var redrawn = false

    fun requestRender() {
        postInvalidate()
    }

    /** Paints one frame; true when what it painted changed while painting. */
    abstract fun drawWaveform(canvas: Canvas?): Boolean

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The second frame of a change ends the chain, so a picture that stays "changed" is not
        // redrawn for ever.
        redrawn = if (drawWaveform(canvas) && !redrawn) {
            invalidate()
            true
        } else false
    }
}
