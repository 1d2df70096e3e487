/*
 * Grid layout manager that runs the normal StaggeredGridLayoutManager layout and scroll passes but
 * catches any IndexOutOfBoundsException they throw. It prints the trace and carries on, so that
 * exception never leaves the RecyclerView. It also turns off predictive item animations.
 */
package com.fenvaro.special.effects.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewBugGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Constructor with the XML-inflation signature; all attributes go unchanged to the superclass.
     */
    @SuppressLint("WrongConstant")
    public RecyclerViewBugGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If layout throws, this pass stays incomplete and the exception is only logged.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 捕获外部崩溃堆栈
            e.printStackTrace();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 捕获外部崩溃堆栈
            e.printStackTrace();
            // Reports that no pixels were scrolled when the scroll pass failed.
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Starts at 0 so that a failed vertical scroll reports no movement, as in the horizontal
        // case.
        int res = 0;
        try {
            res = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 捕获外部崩溃堆栈
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, item animations run without the extra pre-layout pass that predicts where
        // off-screen items will appear.
        return false;
    }

    public RecyclerViewBugGridLayoutManager( int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
