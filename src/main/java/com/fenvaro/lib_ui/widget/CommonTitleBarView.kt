/*
 * Title bar view that inflates its layout into itself. It reads title, end image and back image
 * resources from XML attributes, and its back icon finishes the screen through the host activity.
 * The end icon is exposed so callers can attach their own image or click handling.
 */
package com.fenvaro.lib_ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.databinding.TitleBarBinding
import com.fenvaro.lib_pic_album.R

class CommonTitleBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var titleResId = 0
    private lateinit var viewBinding: TitleBarBinding
    /**
     * Stored as a property because initViews cannot see the constructor parameter. It is declared
     * above the init block so it is already set when initViews runs.
     */
    val attrs = attrs
    init {
        initViews()
    }

    fun setupBackListener() {
        viewBinding.backIcon.setOnClickListener {
            goBack(this)
        }
    }

    private fun initViews() {
        viewBinding = TitleBarBinding.inflate(LayoutInflater.from(context), this, true)

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBarView)
            titleResId = typedArray.getResourceId(R.styleable.CommonTitleBarView_title, 0)
            val endImg = typedArray.getResourceId(R.styleable.CommonTitleBarView_end_img, 0)
            val backImg = typedArray.getResourceId(R.styleable.CommonTitleBarView_back_img, 0)
            // Each image is replaced only when its attribute was given; otherwise the layout's
            // default stays.
            if (endImg > 0) {
                viewBinding.ivEnd.setImageResource(endImg)
            }
            if (backImg!=0){
                viewBinding.backIcon.setImageResource(backImg)
            }
            typedArray.recycle()
        }


        if (titleResId != 0) {
            viewBinding.barTitle.setText(titleResId)
        }


        // Attached on every construction, so the back icon works without any call from outside.
        setupBackListener()
    }


    val endImage: AppCompatImageView
        get() = viewBinding.ivEnd

    companion object {
        fun goBack(view: View) {
            (view.context as Activity).onBackPressed()
        }

    }
}
