package android.launcher.setting.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern lock: the finger joins dots, and on release the listener gets the pattern as the
 * dots' numbers in order (0 top left .. 8 bottom right, e.g. "0125"). Each dot sits in the middle
 * of its third of the view.
 */
public class GestureLockViewGroup extends FrameLayout {
    public interface OnGestureListener {
        void onGestureFinished(String pattern);
    }

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    private OnGestureListener mListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mLinePaint.setColor(0xFF3D7BF7);
        mLinePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    /** Takes the drawn pattern off the view. */
    public void clear() {
        mSelected.clear();
        invalidate();
    }

    private float centerX(int dot) {
        return (dot % 3 + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int dot) {
        return (dot / 3 + 0.5f) * getHeight() / 3f;
    }

    /** The dot under the finger, within a third of a cell from its centre; -1 for none. */
    private int dotAt(float x, float y) {
        float reach = Math.min(getWidth(), getHeight()) / 9f;
        for (int dot = 0; dot < 9; dot++) {
            if (Math.abs(x - centerX(dot)) < reach && Math.abs(y - centerY(dot)) < reach) {
                return dot;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSelected.clear();
                // fall through: the first dot may be under the finger already
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(mTouchX, mTouchY);
                if (dot >= 0 && !mSelected.contains(dot)) {
                    mSelected.add(dot);
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (int d : mSelected) {
                    pattern.append(d);
                }
                mSelected.clear();
                if (mListener != null && pattern.length() > 0) {
                    mListener.onGestureFinished(pattern.toString());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 18f;
        for (int dot = 0; dot < 9; dot++) {
            mDotPaint.setColor(mSelected.contains(dot) ? 0xFF3D7BF7 : Color.GRAY);
            canvas.drawCircle(centerX(dot), centerY(dot), radius, mDotPaint);
        }
        for (int i = 0; i < mSelected.size(); i++) {
            int from = mSelected.get(i);
            float toX = i + 1 < mSelected.size() ? centerX(mSelected.get(i + 1)) : mTouchX;
            float toY = i + 1 < mSelected.size() ? centerY(mSelected.get(i + 1)) : mTouchY;
            canvas.drawLine(centerX(from), centerY(from), toX, toY, mLinePaint);
        }
    }
}
