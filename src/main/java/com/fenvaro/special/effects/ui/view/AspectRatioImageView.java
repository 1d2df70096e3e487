/*
 * Keeps an image view's height at a fixed multiple of its measured width. After the normal measure
 * pass, onMeasure replaces the height with |width × ratio|; a ratio of -1 leaves the normal
 * measurement untouched.
 */
package com.fenvaro.special.effects.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public final String tag = "AspectRatioImageView";
    /**
     * Multiplier from width to height; -1 disables the resizing.
     */
    public double ratio = -1;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // 设置宽度高度比例
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 特殊值不处理
        if (ratio == -1){
            return;
        }

        // 动态设置高度
        int realWidth = getMeasuredWidth();
        // For example, a width of 400 with a ratio of 0.75 gives a height of 300. The absolute
        // value keeps the height positive for negative ratios other than -1.
        int realHeight = Math.abs((int) (realWidth * ratio));
        // 如果相等，则不重新设置
        if (realHeight == getMeasuredHeight()){
            return;
        }

        setMeasuredDimension(realWidth, realHeight);
    }
}
