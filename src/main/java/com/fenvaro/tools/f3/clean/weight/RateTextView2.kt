/*
 * Draws a ring chart made of a full background circle, one coloured arc per segment, and the
 * animated percentage as text near the centre. setSegments turns the raw values into percentages
 * of total, picks a colour by position, sorts the segments by size and animates progress from 0 to
 * the overall percent. Each animation frame requests a redraw. onDraw scales every segment arc by
 * progress / percent, so all arcs grow together from the top of the ring.
 */
package com.fenvaro.tools.f3.clean.weight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import lib.tools.clean.base.res.R
import lib.tools.clean.base.view.ext.dp

class RateTextView2(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val textPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.blue_2)
            textSize = 14.dp.toFloat()
        }
    }
    private val bgPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.white_2)
            isAntiAlias = true
            strokeWidth = 5.dp.toFloat()
            style = Paint.Style.STROKE
        }
    }
    private val emmPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 5.dp.toFloat()
            style = Paint.Style.STROKE
        }
    }

    private val rectF: RectF by lazy {
        // It is built lazily on first use, so it takes width and height at that moment, inset 8px
        // from each edge.
        RectF(8f, 8f, width - 8f, height - 8f)
    }

    private var progress = 0
    private var percent = 0
    private var valueAnimator: ValueAnimator? = null


    /**
     * @list : first 百分比
     * second eo颜色编码
     * third 当前百分比数值
     */
    private val segments = mutableListOf<Triple<Float, Int, Float>>()

    /**
     * 按 total 计算各分段的百分比，并以动画显示总百分比
     */
    fun setSegments(all: Long, total: Long, vararg other: Long) {
        segments.clear()
        var o = 0f
        // acc counts segments from 0 and selects the colour; a seventh segment and any after it
        // share the fallback colour.
        other.foldIndexed(0) { _, acc, cur ->
            val value = (cur.toFloat() / total) * 100
            o += value
            val eo = when (acc) {
                0 -> Color.parseColor("#05C091")
                1 -> Color.parseColor("#FF4588")
                2 -> Color.parseColor("#4184F6")
                3 -> Color.parseColor("#F5685F")
                4 -> Color.parseColor("#A071E6")
                5 -> Color.parseColor("#829EFC")
                else -> Color.parseColor("#82AeFC")
            }
            segments.add(Triple(value, eo, value))
            acc + 1
        }
        if (segments.size > 1) {
            // The sort is ascending, so the smallest share is drawn first, starting from the top
            // of the ring.
            segments.sortBy { it.third }
        }
        // Example: all = 60 and total = 120 give a percent of 50. When all or total is 0, or no
        // segment was passed, the sum of the segment shares is used instead.
        percent = if (all == 0L || total == 0L || segments.isEmpty()) {
            o.toInt()
        } else {
            ((all.toFloat() / total) * 100).toInt()
        }

        // Cancelling the previous animator stops it from writing stale progress values while the
        // new one runs.
        valueAnimator?.cancel()

        val anim: ValueAnimator = ValueAnimator.ofInt(0, percent)
        anim.addUpdateListener {
            progress = it?.animatedValue as Int
            postInvalidate()
        }
        anim.duration = 800
        anim.start()
        valueAnimator = anim
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        canvas.drawArc(rectF, 0f, 359f, false, bgPaint)
        // 270 degrees is the top of the circle, because Canvas measures arc angles clockwise from
        // the 3 o'clock position.
        var angle = 270f
        segments.forEach {
            // 18 / 5 gives 3.6 degrees per percent. Example: first = 25 with progress = percent =
            // 50 gives 25 * 50 / 50 * 3.6 = 90 degrees, and halfway through, at progress 25, it
            // gives 45.
            var value = (it.first * progress / percent * 18 / 5).toInt().toFloat()
            canvas.drawArc(rectF, angle, value, false, emmPaint.apply {
                color = it.second
            })
            // The next arc starts half a degree back, so neighbouring arcs overlap and leave no
            // gap.
            if (value > 0.5f) {
                value -= 0.5f
            }
            angle += value
        }
        // txtX and txtY shift the text left by 10dp and down by 5dp from the centre.
        canvas.drawText("$progress%", width / 2f - txtX,
            height / 2f + txtY, textPaint
        )
    }


    private val txtX by lazy { 10.dp }
    private val txtY by lazy { txtX / 2 }


}
