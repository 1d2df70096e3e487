/*
 * Wraps ScrollView with one flag that turns its scrolling on or off. While isTouch is false, the
 * view neither intercepts nor consumes touch events, so children and parents handle them instead.
 */
package com.fenvaro.special.effects.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Starts true, so the view behaves as a normal ScrollView until setIsTouch(false) is called.
     */
    public boolean isTouch = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ScrollView 触摸拦截
     * 当 isTouch 为 false 时，不拦截触摸事件。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the touch is never stolen from the children for a scroll.
        return isTouch ? super.onInterceptTouchEvent(ev) : false;
    }

    /**
     * ScrollView 触摸事件处理
     * 当 isTouch 为 false 时，不处理触摸事件。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isTouch) {
            return super.onTouchEvent(ev);
        } else {
            // The event is not consumed, so it returns to the parent.
            return false;
        }
    }

    /**
     * ScrollView 触摸启用设置
     * 通过 isTouch 标志控制 ScrollView 是否响应触摸事件。
     */
    public void setIsTouch(boolean isTouch) {
        // The change is read on the next touch event; a gesture already in progress is not reset.
        this.isTouch = isTouch;
    }

}
