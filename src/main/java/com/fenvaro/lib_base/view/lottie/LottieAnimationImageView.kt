/*
 * Lottie view that loads an animation by asset name and loops it, tints every layer with one
 * colour, and keeps drawing errors from propagating.
 */
package com.fenvaro.lib_base.view.lottie

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.util.AttributeSet
import bean.JsonAnimBean
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

class LottieAnimationImageView: LottieAnimationView {
    constructor(context: Context) : super(context){

    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    fun getJsonAnimBean(): JsonAnimBean? {
        return null
    }

    fun setJsonAnimBean(bean: JsonAnimBean) {

    }

    fun setJsonAnimBean(jsonName: String) {
        imageAssetsFolder = ""
        setAnimation(jsonName)
        // Loops forever once started and renders with hardware acceleration.
        repeatCount = LottieDrawable.INFINITE
        setRenderMode(RenderMode.HARDWARE)

    }

    /**
     * Any Throwable from drawing, such as a failure inside the composition, is printed and
     * swallowed rather than crashing the draw pass.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun setComposition(composition: LottieComposition) {
        super.setComposition(composition)
    }


    fun setImageColor(color: Int) {
        val colorFilter = SimpleColorFilter(color)
        // The "**" key path matches every content in the composition, so the single
        // SimpleColorFilter applies to all layers.
        val keyPath = KeyPath("**")
        val callback = LottieValueCallback<ColorFilter>(colorFilter)
        addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
    }

}
