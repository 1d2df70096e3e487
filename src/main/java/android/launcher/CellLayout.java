package android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid page: its icons, folders and widgets sit in {@link ShortcutAndWidgetContainer} at cells
 * given by their {@link LayoutParams}. Used for the workspace pages, the hotseat and folder pages.
 */
public class CellLayout extends ViewGroup {
    private int mCountX = 4;
    private int mCountY = 6;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context, this);
        addView(mShortcutsAndWidgets);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Adds the view at the cells of its layout params; false when they lie outside the grid. */
    public boolean addViewToCellLayout(View child, LayoutParams lp) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX
                || lp.cellY + lp.cellVSpan > mCountY) {
            return false;
        }
        mShortcutsAndWidgets.addView(child, lp);
        return true;
    }

    /** The view covering the cell, or null. */
    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    public boolean isEmptySpace(int x, int y) {
        return getChildAt(x, y) == null;
    }

    @Override
    public void removeView(View view) {
        mShortcutsAndWidgets.removeView(view);
    }

    /** How many items (icons, folders, widgets) the page holds. */
    public int getAppSize() {
        return mShortcutsAndWidgets.getChildCount();
    }

    public int getEmptySpaceCount() {
        int count = 0;
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (isEmptySpace(x, y)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first free cell in reading order as {x, y}; {0, 0} when the page is full. */
    public int[] getMinEmptySpaceCellXY() {
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (isEmptySpace(x, y)) {
                    return new int[]{x, y};
                }
            }
        }
        return new int[]{0, 0};
    }

    /**
     * Moves a child of this page to another cell, sliding it there over duration ms. With
     * permanent, its item takes the new cell too. False when the view is not on this page.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration,
                                          int delay, boolean permanent, boolean adjustOccupied) {
        if (child.getParent() != mShortcutsAndWidgets) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int oldX = child.getLeft();
        int oldY = child.getTop();
        lp.cellX = cellX;
        lp.cellY = cellY;
        if (permanent && child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = cellX;
            info.cellY = cellY;
        }
        mShortcutsAndWidgets.setupLp(lp);
        child.setTranslationX(oldX - lp.x);
        child.setTranslationY(oldY - lp.y);
        child.animate().translationX(0).translationY(0).setDuration(duration).setStartDelay(delay).start();
        mShortcutsAndWidgets.requestLayout();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }

    /** Where a child sits: its first cell and how many cells it spans. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** Its place in pixels, worked out from the cell size at layout. */
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
