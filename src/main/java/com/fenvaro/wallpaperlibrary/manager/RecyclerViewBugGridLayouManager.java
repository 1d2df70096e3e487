/*
 * Wraps StaggeredGridLayoutManager so that an IndexOutOfBoundsException thrown inside three of its
 * overridden calls is printed and swallowed instead of propagated, while any other exception still
 * passes through. A1 and y1 return 0 when the exception is caught, Z0 simply returns, and N1 is
 * fixed to false.
 */
package com.fenvaro.wallpaperlibrary.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecycleView 动画时爆出引起fc崩溃问题解决：
 */

public class RecyclerViewBugGridLayouManager extends StaggeredGridLayoutManager {

    public RecyclerViewBugGridLayouManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Programmatic constructor; spanCount and orientation go straight to the superclass with no
     * checks here.
     */
    public RecyclerViewBugGridLayouManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean N1() {
        return false;
    }

    @Override
    public int A1(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        // Kept at 0 so that a caught exception reports no movement to the caller.
        int scroll = 0;
        try {
            scroll = super.A1(dx,recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scroll;
    }

    @Override
    public void Z0(RecyclerView.v recycler, RecyclerView.z state) {
        try {
            super.Z0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int y1(int dy, RecyclerView.v recycler, RecyclerView.z state) {
        int scroll = 0;
        try {
            scroll = super.y1(dy,recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scroll;
    }


}
