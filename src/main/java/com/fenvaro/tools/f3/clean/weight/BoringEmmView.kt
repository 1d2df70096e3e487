/*
 * Draws a finish icon that is revealed from left to right, then four small dots that grow on each
 * redraw. runFinishAnimation resets the dots and starts a ValueAnimator whose values widen the
 * clip rectangle held in path, and onDraw clips to path before drawing anything. When the animator
 * ends, finished is set. From then on each onDraw posts finishRunnable 48 ms later, so the view
 * keeps redrawing and every Dot grows one step per frame.
 */
package com.fenvaro.tools.f3.clean.weight

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import lib.tools.clean.base.res.R
import lib.tools.clean.base.view.ext.dp
import lib.tools.clean.base.view.ext.maxSizeWith

class BoringEmmView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Icon centre in pixels; the icon bounds, dot positions and clip rectangle are all offsets
     * from it.
     */
    private val mx by lazy { 60.dp }
    private val my by lazy { 40.dp }

    private val finishIc by lazy {
        ContextCompat.getDrawable(context, R.drawable.clean_ic_finish)?.apply {
            // The bounds are 50dp by 36dp around (mx, my), so the clip's 0 to 50dp sweep covers
            // exactly the icon width.
            setBounds(mx - 25.dp, my - 18.dp, mx + 25.dp, my + 18.dp)
        }
    }

    private val finishDot by lazy {
        ContextCompat.getDrawable(context, R.drawable.clean_ic_finish_dot)
    }

    private val list by lazy {
        mutableListOf<Dot>()
    }


    /**
     * It only triggers a redraw; because onDraw posts it again while finished is true, this forms
     * the repeating frame loop.
     */
    private val finishRunnable = Runnable {
        invalidate()
    }

    private var finished = false

    /**
     * 播放完成图标的展开动画，结束后开始绘制逐渐变大的点
     */
    fun runFinishAnimation() {
        // Clearing first means a repeated call restarts the dots from their starting size instead
        // of adding more dots.
        list.clear()

        list.add(Dot(6.dp, 2.dp, mx - 20.dp, my - 18.dp))
        list.add(Dot(6.dp, 2.dp, mx - 6.dp, my - 16.dp))
        list.add(Dot(6.dp, 2.dp, mx + 6.dp, my - 23.dp))
        list.add(Dot(6.dp, 2.dp, mx + 20.dp, my + 12.dp))

        val anim: ValueAnimator = ValueAnimator.ofInt(0, 50.dp)
        anim.addUpdateListener { animation: ValueAnimator? ->
            val i = animation?.animatedValue as? Int ?: return@addUpdateListener
            //裁剪图像当前显示的区域 裁剪动画从0 到图标宽度
            path.reset()
            // The left edge matches the icon's left edge; with i = 25dp, the right half of the
            // icon is still clipped away.
            path.addRect((mx - 25.dp).toFloat(), 0f, (mx - 25.dp).toFloat() + i, height.toFloat(), Path.Direction.CW)
            invalidate()
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                finished = true
                // This drops any runnable still pending from an earlier run; since finished is now
                // true, the next onDraw posts a fresh one.
                removeCallbacks(finishRunnable)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.duration = 800
        anim.start()
        this.va = anim
    }

    /**
     * It stays empty until the first animation frame, so before runFinishAnimation the clip leaves
     * nothing visible.
     */
    val path = Path()

    var va: ValueAnimator? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        canvas.clipPath(path)
        finishIc?.draw(canvas)
        if (finished) {
            list.forEach {
                finishDot?.let { it1 -> it.draw(it1, canvas) }
            }
            // Posting from onDraw gives roughly one frame every 48 ms while finished is true, and
            // each frame grows every dot by step.
            postDelayed(finishRunnable, 48)
        }
    }


    /**
     * 每次绘制后尺寸加一，直到超过 max
     */
    class Dot(
        width: Int, height: Int,
        private val left: Int, private val top: Int,
        private var max: Int = width.maxSizeWith(height),
        private var pos: Int = height
    ) {
        private var step = 1

        fun draw(drawable: Drawable, canvas: Canvas) {
            // The bounds are a pos-by-pos square anchored at (left, top); pos starts at the height
            // argument, which is 2dp for the dots added above.
            drawable.setBounds(left, top, left + pos, pos + top)
            drawable.draw(canvas)
            // Growth stops once pos passes max, and after that the dot is redrawn at a fixed size.
            if (pos <= max)
                pos += step
        }
    }
}
