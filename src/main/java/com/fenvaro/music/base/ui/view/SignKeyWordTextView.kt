/*
 * Shows text with one keyword colored. Every setText call stores the plain text. When a sign text
 * is set, it shows a span-colored copy built by buildHighlightedText instead. The sign text and
 * its color come from XML attributes or the two setters, and each setter re-applies the stored
 * text so the highlight updates at once.
 */
package com.fenvaro.music.base.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.fenvaro.music.base.ui.R
import java.util.Locale
import java.util.regex.Pattern

/**
 *
 * @ClassName SignKeyWordTextView
 * @Description 特殊标记字符
 */
class SignKeyWordTextView : AppCompatTextView {
    //标注文字
    private var signText: String? = null

    //标注文字的颜色
    private var signTextColor = 0
    /**
     * Last plain text passed to setText, kept so the setters can rebuild the highlight from text
     * without spans.
     */
    private var sourceText: String = text?.toString() ?: ""

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        loadAttributes(attrs)
        text = sourceText
    }

    fun loadAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SignKeyWordTextView)
        signText = typedArray.getString(R.styleable.SignKeyWordTextView_signText)
        // Falls back to the view's current default text color when the attribute is absent.
        signTextColor = typedArray.getColor(
            R.styleable.SignKeyWordTextView_signTextColor,
            textColors.defaultColor
        )
        typedArray.recycle()
    }

    fun buildHighlightedText(): SpannableStringBuilder {
        if (TextUtils.isEmpty(sourceText)) {
            return SpannableStringBuilder("")
        }
        if (TextUtils.isEmpty(signText)) {
            return SpannableStringBuilder(sourceText)
        }
        val textBuilder = SpannableStringBuilder(sourceText)
        val colorSpan = ForegroundColorSpan(signTextColor)
        // The whole sign text is searched for as literal text, ignoring case
        val pattern = Pattern.compile(Pattern.quote(signText!!.lowercase(Locale.ROOT)))
        val matcher = pattern.matcher(sourceText.lowercase(Locale.ROOT))
        // Example: source "Hello" and sign "lo" match at 3, so the
        // span 3..5 colors "lo". Only the first match is colored. A span that would run past the
        // end of the text throws, the exception is printed, and the text stays uncolored.
        if (matcher.find()) {
            try {
                textBuilder.setSpan(
                    colorSpan,
                    matcher.start(),
                    matcher.start() + signText!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return textBuilder
    }

    fun setSignText(signText: String?) {
        this.signText = signText
        text = sourceText
    }

    fun setSignTextColor(signTextColor: Int) {
        this.signTextColor = signTextColor
        text = sourceText
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        this.sourceText = text?.toString() ?: ""
        if (signText.isNullOrEmpty()) {
            super.setText(text,type)
        }else {
            super.setText(buildHighlightedText(), type)
        }

    }
}
