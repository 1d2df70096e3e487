/*
 * Draws the page dots in a centred row, and redraws whenever the count or the active page changes.
 */
package android.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** One dot per page, the current one filled. */
public class PageIndicatorDots extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mActive;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp, in pixels.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setMarkersCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setActiveMarker(int active) {
        mActive = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = mRadius * 4;
        // Centres the row. With 5 dots at density 1 the gap is 12 px and the row spans 48 px, so
        // the first dot sits 24 px left of the middle.
        float x = (getWidth() - gap * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            // An active index outside 0..count-1 leaves every dot dimmed.
            mPaint.setColor(i == mActive ? Color.WHITE : Color.argb(110, 255, 255, 255));
            canvas.drawCircle(x + i * gap, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
