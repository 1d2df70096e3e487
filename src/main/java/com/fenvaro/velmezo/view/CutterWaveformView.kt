package com.fenvaro.velmezo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.fenvaro.velmezo.R
import kotlin.math.max
import kotlin.math.roundToInt
import utils.CutterUtils

/**
 * Draws a bar waveform with a selectable start–end range and a playhead, and turns touches into
 * range and seek changes reported through WaveformListener. Positions share one unit with duration
 * and map linearly onto the width between the paddings.
 */
class CutterWaveformView : CutterTextureView {

    // 波形路径
    private val waveformPath = Path()
    /**
     * Its color is set once in the constructor, and its stroke width is reset to barWidth on each
     * draw.
     */
    private val linePaint = Paint()
    /**
     * Shared by the full waveform background and the dimmed selection overlay, so its color is set
     * again before each use.
     */
    private val backgroundPaint = Paint()

    /**
     * Shared by both handle lines and the playhead, so stroke width and color are set before each
     * use.
     */
    private val handlePaint = Paint()
    private val textPaint = TextPaint()

    /**
     * Band kept clear above and below the waveform area; the top band holds the playhead time text
     * and the bottom band holds the triangle handles.
     */
    private val edgeMargin: Float = CutterUtils.dp2px(context, 20f)
    private val thinLineWidth: Float = CutterUtils.dp2px(context, 1f)
    private val handleStrokeWidth: Float = CutterUtils.dp2px(context, 2f)
    private val dotRadius = CutterUtils.dp2px(context, 3f)

    /**
     * May be null; triangle drawing and triangle hit-testing are then both skipped.
     */
    private val triangleDrawable = ContextCompat.getDrawable(context, R.drawable.cutter_ic_triangle)

    /**
     * Covers the whole view once onLayout runs.
     */
    private val gestureRect = Rect()

    /**
     * Fraction of the bar row that the current data fills. For example, with barCount 50, 100 data
     * points and progress 0.5, bar i reads index 4i and the loop stops at bar 25.
     */
    private var progress = 0f
    private var waveData: List<Number>? = null // 归一化波形数据
    /**
     * Index of the next bar to append; bars below it are already in waveformPath, so each draw
     * only adds new bars.
     */
    private var drawnCount = 0 // 数据已绘制数

    /** 当前的播放时间位置 */
    private var currentPosition = 0

    /** 整个时长 */
    var duration = 0
        private set

    /** 开始时间 */
    var startPosition = 0
        private set

    /** 结束时间 */
    var endPosition = 0
        private set

    /** 是否正在播放 */
    private var playing = false

    /** 最小剪辑时长 */
    private var minDuration = 5_000

    /** 是否是裁剪模式（保留中间，头尾丢弃） */
    private var trimMode = true

    /**
     * Placeholder values, recomputed in onSizeChanged from the view width.
     */
    private var barCount = 50
    private var barWidth = thinLineWidth * 2f

    // 当前正在拖动
    private var dragging = false

    // none: -1, seek: 0, left: 1, right: 2
    private var pressType = -1

    // 是否在开始位置之前拖动（裁剪模式中无用）
    private var draggingStart = false

    /**
     * Receives drag, range and seek events; it may be null, and each call is then skipped.
     */
    private var listener: WaveformListener? = null

    /**
     * Colors and text size are read from resources once here.
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        linePaint.setColor(ContextCompat.getColor(context, R.color.cutter_waveform_line))
        textPaint.textSize = CutterUtils.sp2px(context, 10f)
        textPaint.setColor(ContextCompat.getColor(context, R.color.cutter_text_color))
    }
    /**
     * Called only from ACTION_DOWN; it starts a drag, so later MOVE events are applied through
     * setTouchX.
     */
    private fun setPressType(type: Int) {
        dragging = true
        pressType = type
        listener?.onDragStart(type)
    }
    /**
     * Converts x to a position clamped to 0..duration, then applies it according to pressType.
     */
    private fun setTouchX(x: Float) {
        val position = Math.min(Math.max(xToPosition(x), 0), duration)
        when (pressType) {
            0 -> {
                // In trim mode the playhead stays inside the kept range.
                if (trimMode) {
                    var seekTo = position
                    if (seekTo < startPosition) {
                        seekTo = startPosition
                    }
                    if (seekTo > endPosition) {
                        seekTo = endPosition
                    }
                    currentPosition = seekTo
                } else {
                    // Outside trim mode the playhead stays outside the range, on the side where
                    // the drag began. For example, with start 10000, end 20000 and a drag begun
                    // before the start, a touch at 15000 becomes 10000.
                    var seekTo = position
                    if (draggingStart) {
                        if (seekTo > startPosition) {
                            seekTo = startPosition
                        }
                    } else {
                        if (seekTo < endPosition) {
                            seekTo = endPosition
                        }
                    }
                    currentPosition = seekTo
                }
                requestRender()
            }

            1 -> {
                // Passing true lets a start handle drag push the end forward to keep minDuration.
                updateStart(position, true)
            }

            2 -> {
                updateEnd(position, true)
            }
        }
    }
    /**
     * Paints the background, the waveform path, the selection, the handles and the playhead, then
     * appends any new bars to waveformPath. Returns true only when the bar loop ran.
     */
    override fun drawWaveform(canvas: Canvas?): Boolean {
        // 绘制波形背景
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.cutter_waveform_background))
        canvas?.drawRect(0f, edgeMargin, width.toFloat(), height - edgeMargin, backgroundPaint)
        // 绘制波形
        linePaint.setStrokeWidth(barWidth)
        canvas?.drawPath(waveformPath, linePaint)

        // 绘制选区背景
        if (duration > 0) {
            val xStart = positionToX(startPosition)
            val xEnd = positionToX(endPosition)


            backgroundPaint.setColor(Color.parseColor("#80000000"))
            // Trim mode dims the discarded head and tail; the other mode dims the selected middle.
            if (trimMode) {
                // 裁剪模式下，plot 左侧绘制左侧背景，plot 右侧绘制右侧背景
                canvas?.drawRect(0f, edgeMargin, xStart, height - edgeMargin, backgroundPaint)
                canvas?.drawRect(xEnd, edgeMargin, width.toFloat(), height - edgeMargin, backgroundPaint)
            } else {
                canvas?.drawRect(xStart, edgeMargin, xEnd, height - edgeMargin, backgroundPaint)
            }

            // 绘制头部
            handlePaint.setStrokeWidth(handleStrokeWidth)
            handlePaint.setColor(ContextCompat.getColor(context, R.color.cutterAccent))
            // The line runs dotRadius past the waveform area so it meets the triangle below.
            canvas?.drawLine(xStart, edgeMargin, xStart, height - edgeMargin + dotRadius, handlePaint)
            triangleDrawable?.run {
                // The triangle is centered on the handle x, with its top edge on the bottom of the
                // waveform area.
                setBounds(
                    xStart.minus(intrinsicWidth * 0.5f).roundToInt(), (height - edgeMargin).roundToInt(),
                    xStart.plus(intrinsicWidth * 0.5f).roundToInt(), (height - edgeMargin + intrinsicHeight).roundToInt()
                )
                setTint(ContextCompat.getColor(context, R.color.cutterAccent))
                if (canvas != null) {
                    draw(canvas)
                }
            }

            // 绘制尾部
            handlePaint.setColor(ContextCompat.getColor(context, R.color.cutterAccent))
            canvas?.drawLine(xEnd, edgeMargin, xEnd, height - edgeMargin + dotRadius, handlePaint)
            triangleDrawable?.run {
                setBounds(
                    xEnd.minus(intrinsicWidth * 0.5f).roundToInt(), (height - edgeMargin).roundToInt(),
                    xEnd.plus(intrinsicWidth * 0.5f).roundToInt(), (height - edgeMargin + intrinsicHeight).roundToInt()
                )
                setTint(ContextCompat.getColor(context, R.color.cutterAccent))
                if (canvas != null) {
                    draw(canvas)
                }
            }

            // 绘制滑动线，只在播放或拖动滑动线的时候才显示
            if (playing || dragging && pressType == 0) {
                handlePaint.setStrokeWidth(thinLineWidth)
                handlePaint.setColor(ContextCompat.getColor(context, R.color.cutter_text_color))
                val xCurrent = positionToX(currentPosition)
                canvas?.drawLine(xCurrent, edgeMargin, xCurrent, height - edgeMargin, handlePaint)
                // Dots mark the top and bottom ends of the playhead.
                canvas?.drawCircle(xCurrent, edgeMargin + dotRadius / 2, dotRadius, handlePaint)
                canvas?.drawCircle(xCurrent, height - edgeMargin - dotRadius / 2, dotRadius, handlePaint)

                val text = CutterUtils.formatTime(currentPosition)
                val textWidth = textPaint.measureText(text)
                // The text is centered on the playhead, with its baseline just above the top dot,
                // inside the top band.
                canvas?.drawText(text, xCurrent - textWidth * 0.5f, edgeMargin - dotRadius, textPaint)
            }
        }

        // 绘制波形数据
        val size = waveData ?: return false
        if (barCount > 0 && progress > 0f) {
            var i = drawnCount
            while (i < barCount) {
                // Spreads the first progress fraction of the bars over the whole list. For
                // example, bar 10 of 50 with 200 points and progress 1 reads index 40.
                val dataIndex = 1f * i / barCount * size.size / progress
                if (dataIndex.toInt() >= size.size) {
                    break
                }
                // 获取波形数据并标准化波形长度
                val barHeight = getBarHeight(size[dataIndex.toInt()].toInt())
                // 增加波形到路径
                val left = paddingStart + 2 * barWidth * i
                // The bar is centered vertically and spans 2 * barHeight.
                waveformPath.addRect(
                    left, height * 0.5f - barHeight, left + barWidth,
                    height * 0.5f + barHeight, Path.Direction.CW
                )
                ++i
                // Updated on every step so the next call resumes after the last appended bar.
                drawnCount = i
            }
            return true
        }
        return false
    }

    /**
     * Returns a half-height. For example, with height 200 and edgeMargin 40, full height is (100 -
     * 40) * 0.8 = 48, so 50 gives 24. Results stay between barWidth / 2 and 60.
     */
    fun getBarHeight(tempData: Int): Float {
        // 根据当前绘制画布的高度来动态调整柱状图的高度范围
        val maxBarHeight = (height * 0.5f - edgeMargin) * 0.8f
        // 将临时数据高度转换为实际绘制高度
        val calculatedHeight = (maxBarHeight * tempData / 100)
        // 确保高度值不会过小也不会超出画布高度
        return Math.min((height * 0.5f - edgeMargin), Math.max(barWidth * 0.5f, calculatedHeight))
    }

    /**
     * For example, with width 1000, no padding and duration 60000, position 15000 maps to x 250. A
     * zero duration maps every position to 0.
     */
    fun positionToX(position: Int): Float {
        return if (duration > 0) {
            paddingStart + (width - paddingStart - paddingEnd) * 1f * position / duration
        } else {
            0f
        }
    }

    /**
     * Keeps waveformPath and drawnCount, so bars already added stay and only bars from drawnCount
     * onward read the new list.
     */
    fun setWaveformData(progress: Float, data: List<Number>) {
        this.progress = progress
        waveData = data
        requestRender()
    }

    /**
     * Values are stored as given without checks or listener calls, and the playhead moves back to
     * 0.
     */
    fun setRange(duration: Int, minDuration: Int, startPosition: Int, endPosition: Int) {
        this.duration = duration
        this.minDuration = minDuration
        this.startPosition = startPosition
        this.endPosition = endPosition
        currentPosition = 0
        requestRender()
    }

    /**
     * With changeStart, an end below minDuration becomes minDuration, and the start is pulled back
     * to keep the gap. For example, with minDuration 5000 and start 8000, end 10000 moves the
     * start to 5000. Without changeStart, the end is clamped between start + minDuration and
     * duration.
     */
    fun updateEnd(position: Int, changeStart: Boolean = false) {
        if (changeStart) {
            endPosition = if (position >= minDuration) Math.min(position, duration) else minDuration
            listener?.onEndChanged(endPosition)
            if (startPosition > endPosition - minDuration) {
                startPosition = endPosition - minDuration
                listener?.onStartChanged(startPosition)
            }
        } else {
            endPosition = Math.min(Math.max(position, startPosition + minDuration), duration)
            listener?.onEndChanged(endPosition)
        }
        requestRender()
    }

    /**
     * Mirror of updateEnd. With changeEnd, the start is clamped to 0..duration - minDuration and
     * the end is pushed out. For example, with duration 30000, minDuration 5000 and end 12000,
     * start 9000 moves the end to 14000.
     */
    fun updateStart(position: Int, changeEnd: Boolean = false) {
        if (changeEnd) {
            startPosition = if (position > duration - minDuration) duration - minDuration else max(position, 0)
            listener?.onStartChanged(startPosition)
            if (endPosition < startPosition + minDuration) {
                endPosition = startPosition + minDuration
                listener?.onEndChanged(endPosition)
            }
        } else {
            // Without changeEnd the end stays fixed, and the start is clamped to at most end -
            // minDuration and at least 0.
            startPosition = Math.max(Math.min(position, endPosition - minDuration), 0)
            listener?.onStartChanged(startPosition)
        }
        requestRender()
    }

    /**
     * On Android Q and newer, the whole view is excluded from system edge gestures so drags near
     * the screen edge reach the handles.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            gestureRect.set(0, 0, width, height)
            setSystemGestureExclusionRects(listOf(gestureRect))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fits pairs of bar plus gap using the previous barWidth, then widens bars so n bars and n
        // - 1 gaps fill the width exactly. For example, width 300 with barWidth 4 gives 38 bars of
        // width 300 / 75 = 4.
        barCount = (((w - paddingStart - paddingEnd) / barWidth + 1) * 0.5f).toInt()
        barWidth = 1f * (w - paddingStart - paddingEnd) / (barCount * 2 - 1)
        // The path is rebuilt from the first bar only when there is data to draw.
        waveData?.let {
            if (it.size > 0) {
                // 尺寸变化后重新生成波形路径
                waveformPath.reset()
                drawnCount = 0
                requestRender()
            }
        }
    }

    /**
     * Without a range every touch is ignored; otherwise the whole gesture is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 保证有数据才处理点击逻辑
        if (duration <= 0) return false

        val xStart = positionToX(startPosition)
        val xEnd = positionToX(endPosition)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parent containers from taking over the drag; this is released on UP or
                // CANCEL.
                parent.requestDisallowInterceptTouchEvent(true)
                if (trimMode) {
                    // Inside the waveform band, touches between the handles move the playhead, and
                    // touches at or outside a handle move that handle.
                    if (event.y > edgeMargin && event.y < height - edgeMargin) {
                        when {
                            event.x > xStart && event.x < xEnd -> setPressType(0)
                            event.x <= xStart -> setPressType(1)
                            event.x >= xEnd -> setPressType(2)
                        }
                    } else {
                        // Outside the band, only the triangle areas below it pick a handle;
                        // touches above the band start no drag.
                        triangleDrawable?.run {
                            if (event.y >= height - edgeMargin && event.y <= height - edgeMargin + intrinsicHeight) {
                                if (event.x >= xStart - intrinsicWidth * 0.5f && event.x <= xStart + intrinsicWidth * 0.5f) {
                                    setPressType(1)
                                } else if (event.x >= xEnd - intrinsicWidth * 0.5f && event.x <= xEnd + intrinsicWidth * 0.5f) {
                                    setPressType(2)
                                }
                            }
                        }
                    }
                } else {
                    // Outside trim mode, touches inside the selection start no drag; touches on
                    // either side move the playhead on that side.
                    if (event.y > edgeMargin && event.y < height - edgeMargin) {
                       if (event.x < xStart) {
                            setPressType(0)
                            draggingStart = true
                        } else if (event.x > xEnd) {
                            setPressType(0)
                            draggingStart = false
                        }
                    } else {
                        triangleDrawable?.run {
                            if (event.y >= height - edgeMargin && event.y <= height - edgeMargin + intrinsicHeight) {
                                if (event.x >= xStart - intrinsicWidth * 0.5f && event.x <= xStart + intrinsicWidth * 0.5f) {
                                    setPressType(1)
                                } else if (event.x >= xEnd - intrinsicWidth * 0.5f && event.x <= xEnd + intrinsicWidth * 0.5f) {
                                    setPressType(2)
                                }
                            }
                        }
                    }
                }
                // Applies the down point at once, so a handle jumps to the finger before any MOVE
                // event.
                if (dragging) {
                    setTouchX(event.x)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    setTouchX(event.x)
                }
            }

            // Reports a seek for the drag, then clears drag state and redraws so the playhead
            // hides when not playing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dispatchSeek(pressType)
                }
                dragging = false
                pressType = -1
                requestRender()
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    /**
     * Picks the seek target for a finished drag. In trim mode, the end handle seeks to minDuration
     * before the end. Otherwise, the start handle seeks minDuration before the start, floored at
     * 0.
     */
    fun dispatchSeek(type: Int) {
        if (trimMode) {
            when (type) {
                1 -> listener?.onSeek(startPosition)
                0 -> listener?.onSeek(currentPosition)
                2 -> listener?.onSeek(endPosition - minDuration)
            }
        } else {
            when (type) {
                0 -> listener?.onSeek(currentPosition)
                1 -> listener?.onSeek(max(startPosition - minDuration, 0))
                2 -> listener?.onSeek(endPosition)
            }
        }
    }

    /**
     * Inverse of positionToX, rounded. Results can fall outside 0..duration, which setTouchX
     * clamps.
     */
    fun xToPosition(x: Float): Int {
        return if (duration > 0 && (width - paddingStart - paddingEnd) > 0) {
            Math.round((x - paddingStart) * duration / (width - paddingStart - paddingEnd))
        } else {
            0
        }
    }

    /**
     * Stored without clamping; it only shows while playing or during a playhead drag.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        requestRender()
    }

    fun setOnWaveformListener(listener: WaveformListener?) {
        this.listener = listener
    }

    /**
     * Changes both the shading and how touches are hit-tested.
     */
    fun setTrim(isTrim: Boolean) {
        this.trimMode = isTrim
        requestRender()
    }

    fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
        requestRender()
    }

    companion object

    /**
     * onDragStart receives the pressType (0 playhead, 1 start, 2 end); onSeek fires once per
     * finished drag.
     */
    interface WaveformListener {
        fun onDragStart(type: Int)
        fun onEndChanged(pos: Int)
        fun onStartChanged(pos: Int)
        fun onSeek(pos: Int)
    }
}
