/*
 * Wraps a ViewPager2 and decides, during a drag, whether the enclosing parent may take over the
 * touch stream. The container never intercepts events itself: onInterceptTouchEvent only records
 * the down point, toggles the parent's disallow-intercept flag and returns the RelativeLayout
 * result. On each move the handler for the pager's orientation keeps the gesture in the pager
 * unless it runs past the first or last page or goes across the pager's axis. Up and cancel
 * release the parent again.
 */
package com.fenvaro.videotoolbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 *
 * @ClassName:      ViewPager2Container
 *
 */
class ViewPager2Container @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    // Set in onFinishInflate; the touch code dereferences it with !!, so it must be found before
    // the first touch arrives.
    private var viewPager2: ViewPager2? = null

    /**
    是否允许父容器拦截事件。
     */
    @JvmField
    var interceptEnabled = true
    // The down point is kept between events so each move can measure its distance and direction
    // from the start of the gesture.
    var downX = 0
    var downY = 0

    // Only direct children are scanned and the first ViewPager2 found is used; inflating without
    // one throws.
    override fun onFinishInflate() {
        super.onFinishInflate()
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (view is ViewPager2) {
                viewPager2 = view
                // 拿到ViewPager2后，中断循环。
                break
            }
        }
        if (viewPager2 == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With user input off, or an adapter of at most one page, nothing is recorded and the
        // parent's flag is left as it was.
        if (!viewPager2!!.isUserInputEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        if (viewPager2?.adapter != null && viewPager2!!.adapter!!.itemCount <= 1) {
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            // When interceptEnabled is false the parent is barred from intercepting at once; when
            // it is true the parent stays free until a move decides.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                //先按照默认逻辑，告诉父容器不要干扰
                parent.requestDisallowInterceptTouchEvent(!interceptEnabled)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x.toInt()
                val moveY = event.y.toInt()
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                //根据方向判断谁该拦截事件
                if (viewPager2!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    handleVerticalMove(moveY, disX, disY)
                } else if (viewPager2!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    handleHorizontalMove(moveX, disX, disY)
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    // Example: a drag from y 100 to y 160 with disX 10 on page 0 is a downward vertical drag, so
    // the parent may take it, while the same drag on a middle page stays in the pager. Equal
    // distances change nothing.
    fun handleVerticalMove(moveY: Int, disX: Int, disY: Int) {
        val adapter = viewPager2?.adapter ?: return
        val currentPosition = viewPager2!!.currentItem
        val count = adapter.itemCount
        if (disY > disX) {
            //如果是第一个页面且向下滑动，交给父容器处理
            if (currentPosition == 0 && moveY - downY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            //如果是最后一个页面且向上滑动，交给父容器处理
            else if (currentPosition == count - 1 && moveY - downY < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                //其余情况一律不做滑动干扰
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disX > disY) {
            // A mostly horizontal drag crosses a vertical pager's axis, so the parent may handle
            // it.
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    // Mirrors the vertical case on the x axis: dragging right on the first page or left on the
    // last page frees the parent.
    fun handleHorizontalMove(moveX: Int, disX: Int, disY: Int) {
        val adapter = viewPager2?.adapter ?: return
        if (disX > disY) {
            val currentPosition = viewPager2!!.currentItem
            val count = adapter.itemCount
            if (currentPosition == 0 && moveX - downX > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentPosition == count - 1 && moveX - downX < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                //其余情况一律不做滑动干扰
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disY > disX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
