package com.fenvaro.videotoolui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvaro.audiotool.commonlib.utils.DurationFormatter

/**
 * A time with a minus and a plus button that step it by [STEP_MS] inside the bounds. Only the
 * buttons report a change to the listener; setPosition does not.
 */
class CTimeStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface PositionListener {
        fun onPositionChanged(positionMs: Long)
    }

    private val minusButton = stepButton("-") { step(-STEP_MS) }
    private val timeText = TextView(context).apply { gravity = Gravity.CENTER }
    private val plusButton = stepButton("+") { step(STEP_MS) }
    private var listener: PositionListener? = null
    private var position = 0L
    private var minPosition = 0L
    private var maxPosition = Long.MAX_VALUE

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(minusButton)
        addView(timeText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plusButton)
        showPosition()
    }

    fun setListener(listener: PositionListener?) {
        this.listener = listener
    }

    /**
     * The text changes at once, whatever animate says.
     */
    fun setPosition(positionMs: Long, animate: Boolean) {
        position = positionMs
        showPosition()
    }

    fun setPositionBounds(minMs: Long, maxMs: Long) {
        minPosition = minMs
        maxPosition = maxMs
        showPosition()
    }

    private fun step(deltaMs: Long) {
        val next = (position + deltaMs).coerceIn(minPosition, maxOf(minPosition, maxPosition))
        if (next == position) return
        position = next
        showPosition()
        listener?.onPositionChanged(position)
    }

    private fun showPosition() {
        timeText.text = DurationFormatter.formatDuration(position, true)
        minusButton.isEnabled = position > minPosition
        plusButton.isEnabled = position < maxPosition
    }

    private fun stepButton(label: String, onClick: () -> Unit) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        val size = (40 * resources.displayMetrics.density).toInt()
        layoutParams = LayoutParams(size, size)
        setOnClickListener { onClick() }
    }

    companion object {
        const val STEP_MS = 100L
    }
}
