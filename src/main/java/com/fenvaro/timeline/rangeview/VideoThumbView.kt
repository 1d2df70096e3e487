/*
 * Shows a non-scrolling grid of thumbnails as a RecyclerView clipped to a rounded rectangle. The
 * corner radius and the column count are read once, in the constructor, from the RangeView
 * styleable attributes.
 */
package com.fenvaro.timeline.rangeview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.timeline.R

class VideoThumbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var imageCorner = 2f
    private var spanCount = 6
    init {
        // The defaults 2f and 6 stay in place when an attribute is absent. The outline provider
        // keeps the radius it gets here, so later changes to imageCorner do not reach it.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RangeView, defStyleAttr, -1)
        imageCorner = array.getDimension(R.styleable.RangeView_rImageCorner, imageCorner)
        outlineProvider = RoundOutlineProvider(imageCorner)
        clipToOutline = true
        setHasFixedSize(true)
        spanCount = array.getInt(R.styleable.RangeView_rSpanCount, spanCount)
        layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        array.recycle()
    }




    class RoundOutlineProvider(val radius:Float):ViewOutlineProvider(){

        override fun getOutline(view: View, outline: Outline) {
            // Rounds the view's full current bounds, so the clip follows any resize of the view.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

}
