/*
 * An AppCompatImageView subclass that holds a table mapping file-type keys to a badge color and an
 * upper-case label, along with lazily built paints and reusable rectangles for a background shape
 * and its text. The text paint's size is fixed the first time the paint is read, based on the
 * view's width at that moment.
 */
package com.fenvaro.tools.f3.base.weight

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import tools.suite.core.modules.base.utils.DisplayUtils

class HintImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    companion object {
        /**
         * Keys mix case ("pdf" and "zip" beside "HTML"), so a lookup must match that exact case,
         * while every label is upper case.
         */
        private val pair = mapOf(
            "pdf" to Pair(Color.parseColor("#E52B68"), "PDF"),
            "HTML" to Pair(Color.parseColor("#3EABD8"), "HTML"),
            "XML" to Pair(Color.parseColor("#D87545"), "XML"),
            "TXT" to Pair(Color.parseColor("#F59C29"), "TXT"),
            "MP3" to Pair(Color.parseColor("#ED558F"), "MP3"),
            "zip" to Pair(Color.parseColor("#CC7C47"), "ZIP"))
    }

    private val bgPaint: Paint by lazy { Paint().apply { style = Paint.Style.FILL_AND_STROKE } }
    val bgR = RectF()
    val textR = Rect()
    private val textPaint: Paint by lazy {
        Paint().apply {
            // 设置画笔风格
            style = Paint.Style.FILL_AND_STROKE
            color = Color.WHITE
            isFakeBoldText = true
            // This runs once, on first access: a width under 28dp gives 9dp text and anything else
            // gives 14dp. A width of 0 before layout counts as narrow, and later resizes keep the
            // first size.
            textSize = DisplayUtils.dpToPx(if (isNarrow()) 9f else 14f)
        }
    }

    fun setCircle(circle: Boolean) {
        // Does nothing.
    }

    private fun isNarrow(): Boolean = width < DisplayUtils.dpToPx(28f)

    var text: Pair<Int, String>? = null
}
