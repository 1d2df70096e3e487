/*
 * A ViewPager whose swipe paging can be switched on and off at run time through setScroll, and
 * which starts with paging enabled.
 */
package com.fenvaro.wallpaperlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 *viewpager时候使用设置是否可以滑动
 */

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled, this returns false here and in onTouchEvent, so the pager
        // neither claims nor consumes the gesture and no page turn starts.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setScroll(boolean enabled) {
        scrollEnabled = enabled;
    }
}
