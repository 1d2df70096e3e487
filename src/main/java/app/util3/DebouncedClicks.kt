/*
 * Wraps a click listener so that clicks within 400 ms of the last accepted click are dropped.
 */
package app.util3

import android.view.View
import kotlin.math.abs

/**
 * 避免快速点击
 */
private const val quickClicksDuration = 400L
fun View.setDebouncedClickListener(listener: View.OnClickListener) {
    // Captured by the lambda, so each call keeps its own timer.
    var lastClickTime = 0L

    setOnClickListener { view ->
        // 1. 获取当前时间
        val currentTime = System.currentTimeMillis()

        // 2. 计算与上一次点击的时间差
        val diff = abs(currentTime - lastClickTime)
        // A click at 1300 after one accepted at 1000 gives 300 and is ignored.
        if (diff > quickClicksDuration) {
            // 3. 超过防抖时间，执行传入的逻辑并更新最后点击时间
            listener.onClick(view)
            lastClickTime = System.currentTimeMillis()
        }
    }
}
