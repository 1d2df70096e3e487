package com.fenvaro.velmezo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.fenvaro.velmezo.R

/**
 * The cutter's slider: a seek bar that marks key values (such as 100 % or no change) with a tick
 * and reports to an [OnProgressChangedListener].
 */
class CutterProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val keyProgresses = ArrayList<Int>()
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.cutter_text_color_off)
    }

    fun setKeyProgress(progress: Int) {
        keyProgresses.add(progress)
        invalidate()
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                listener.onProgressChanged(this@CutterProgressView, progress, fromUser)

            override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onStartTrackingTouch(this@CutterProgressView)

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch(this@CutterProgressView)
        })
    }

    override fun onDraw(canvas: Canvas) {
        val track = width - paddingLeft - paddingRight
        if (max > 0) {
            for (key in keyProgresses) {
                val x = paddingLeft + track * key.toFloat() / max
                canvas.drawCircle(x, height / 2f, resources.displayMetrics.density * 3, keyPaint)
            }
        }
        super.onDraw(canvas)
    }

    interface OnProgressChangedListener {
        fun onStartTrackingTouch(seekBar: CutterProgressView)

        fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean)

        fun onStopTrackingTouch(seekBar: CutterProgressView)
    }
}
