package com.fenvaro.timeline.rangeview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A timeline from minValue to maxValue holding a range (leftValue..rightValue, at least one step
 * long) and a seek value inside it. Values map linearly onto the width between the paddings.
 */
abstract class RangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface RangeDraggingChangeListener {
        fun onRangeDragging(
            draggingState: DraggingState?,
            maxValue: Float,
            minValue: Float,
            leftValue: Float,
            rightValue: Float,
            seekValue: Float,
            seekPosition: Float
        )
    }

    protected var minValue = 0f
    protected var maxValue = 1f
    protected var step = 0f
    protected var leftValue = 0f
    protected var rightValue = 1f
    protected var seekAt = 0f
    protected var listener: RangeDraggingChangeListener? = null

    fun setRangeDraggingChangeListener(listener: RangeDraggingChangeListener?) {
        this.listener = listener
    }

    /**
     * step is the shortest range the handles may leave.
     */
    fun setBounds(min: Float, max: Float, step: Float) {
        minValue = min
        maxValue = if (max > min) max else min + 1f
        this.step = step
        invalidate()
    }

    /**
     * With resetSeek the seek value goes to the range start; otherwise it is kept inside the range.
     */
    fun setRange(start: Long, end: Long, resetSeek: Boolean) {
        leftValue = start.toFloat().coerceIn(minValue, maxValue)
        rightValue = end.toFloat().coerceIn(leftValue, maxValue)
        seekAt = if (resetSeek) leftValue else seekAt.coerceIn(leftValue, rightValue)
        invalidate()
    }

    fun setSeekValue(value: Float) {
        seekAt = value.coerceIn(leftValue, rightValue)
        invalidate()
    }

    /**
     * The x position of value in this view.
     */
    fun valueToPosition(value: Float): Float =
        paddingLeft + (value - minValue) / (maxValue - minValue) * contentWidth()

    protected fun positionToValue(x: Float): Float =
        (minValue + (x - paddingLeft) / contentWidth() * (maxValue - minValue)).coerceIn(minValue, maxValue)

    private fun contentWidth(): Float = (width - paddingLeft - paddingRight).coerceAtLeast(1).toFloat()

    protected fun report(state: DraggingState) {
        listener?.onRangeDragging(
            state, maxValue, minValue, leftValue, rightValue, seekAt, valueToPosition(seekAt)
        )
    }
}
