/*
 * Lays out a CellLayout's children on an equal grid. Each measure pass divides this view's size by
 * the parent's column and row counts, then sizes every child exactly to its cells. setupLp turns
 * cell coordinates and spans into pixel position and size, using the cell size from the last
 * measure, so layout relies on a measure having run first.
 */
package android.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The children of a {@link CellLayout}, each laid out on the cells of its layout params. */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private final CellLayout mCellLayout;
    /**
     * Zero until the first measure.
     */
    private int mCellWidth;
    private int mCellHeight;

    public ShortcutAndWidgetContainer(Context context, CellLayout cellLayout) {
        super(context);
        mCellLayout = cellLayout;
    }

    /** The child covering the cell, or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Spans are half-open: cellX 1 with cellHSpan 2 covers columns 1 and 2, not 3.
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan
                    && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    void setupLp(CellLayout.LayoutParams lp) {
        // With 270-pixel cells, cellX 2 and cellHSpan 2 give x 540 and width 540.
        lp.x = lp.cellX * mCellWidth;
        lp.y = lp.cellY * mCellHeight;
        lp.width = lp.cellHSpan * mCellWidth;
        lp.height = lp.cellVSpan * mCellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: 1079 pixels over 5 columns gives 215-pixel cells
        // and leaves 4 pixels unused.
        mCellWidth = width / mCellLayout.getCountX();
        mCellHeight = height / mCellLayout.getCountY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            setupLp(lp);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            setupLp(lp);
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }
}
