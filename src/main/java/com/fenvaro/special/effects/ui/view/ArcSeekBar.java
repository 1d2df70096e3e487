/*
 * Draws a circular slider made of a background arc, a coloured progress arc and a round thumb at
 * the current progress. onMeasure fixes the centre and radius. drawThumb stores the thumb's centre
 * on every draw, and checkThumbTouch later hit-tests a press against that stored centre. A press
 * that lands on the thumb lets later moves drag the progress, and a single tap anywhere on the
 * ring jumps the progress to the tapped point through the GestureDetector. Every change, whether
 * from a drag, a tap, setProgress or the animator, passes through setProgressInternal, which
 * clamps the value, recomputes progressPercent, redraws and notifies the listener.
 */
package com.fenvaro.special.effects.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvaro.special.effects.R;

public class ArcSeekBar extends View {

    public float circleCenterX;
    public float circleCenterY;
    public Paint paint;
    public float radius;
    public float strokeWidth;
    public Paint.Cap strokeCap = Paint.Cap.ROUND;
    /**
     * Canvas angles run clockwise from the 3 o'clock position, so the default start of 270 is the
     * top of the circle.
     */
    public int startAngle = 270;
    public int sweepAngle = 360;
    public int normalColor = 0xffC8C8C8;
    public int progressColor = 0xff4FEAAC;
    public int[] gradientColors = {progressColor, 0xFFA8DD51, 0xFFE8D30F, 0xFFA8DD51, progressColor};
    public int max = 100;
    public int progress = 0;
    /**
     * Whole-number percentage of progress over max, from 0 to 100. updateProgress compares against
     * it to tell a real drag from a jump across the arc's start.
     */
    public int progressPercent;


    public ValueAnimator animator;
    public int duration = 500;
    public float thumbRadius;
    public float thumbCenterX;
    public float thumbCenterY;
    public int thumbColor = 0xffE8D30F;
    public float thumbStrokeWidth;
    public int thumbBorderColor = 0xffffffff;
    public OnChangeListener changeListener;
    /**
     * Set on press when the thumb was hit; only while it is true do move events change the
     * progress.
     */
    public boolean isTouchThumb = false;
    public GestureDetector gestureDetector;
    /**
     * Becomes true once onMeasure has the geometry; after that setProgressColor(int...) builds a
     * gradient at once instead of only storing the colours.
     */
    public boolean isUpdatedShader = false;
    /**
     * The inner circle of the thumb is drawn at thumbRadius minus 1.5 times this value; with the
     * defaults that is 8dp - 3dp = 5dp.
     */
    public float thumbRadiusEnlarges;
    /**
     * Extra touch slack in pixels, added both to the thumb's hit radius and to half the ring's
     * width.
     */
    public float allowableOffsets;

    /**
     * Relies on thumbCenterX and thumbCenterY from the last drawThumb. With the defaults, a press
     * counts if it lands within 8dp + 10dp = 18dp of the thumb's centre.
     */
    public final void checkThumbTouch(float x, float y) {
        isTouchThumb = distance(thumbCenterX, thumbCenterY, x, y) <= thumbRadius + allowableOffsets;
        if (changeListener != null) {
            changeListener.onTouchStart(isTouchThumb);
        }
        invalidate();
    }

    private DisplayMetrics getDisplayMetrics() {
        return this.getResources().getDisplayMetrics();
    }

    public final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * init and setMax only accept a positive max, which keeps this division defined.
     */
    private float getRatio() {
        return progress * 1.0f / max;
    }

    public float getAllowableOffsets() {
        return allowableOffsets;
    }

    public float getCircleCenterX() {
        return circleCenterX;
    }

    public float getCircleCenterY() {
        return circleCenterY;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public float getRadius() {
        return radius;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public float getThumbCenterX() {
        return thumbCenterX;
    }

    public float getThumbCenterY() {
        return thumbCenterY;
    }

    public float getThumbRadius() {
        return thumbRadius;
    }

    public float getThumbRadiusEnlarges() {
        return thumbRadiusEnlarges;
    }

    public interface OnChangeListener {
        void onProgressChanged(float progress, float max, boolean fromUser);

        void onTouchStart(boolean touched);

        void onTouchEnd(boolean touched);

        void onSingleTap();
    }

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 将角度值转换为进度
     */
    public final int angleToProgress(float angle) {
        // Scales linearly over the sweep. For example, with max 100 and sweep 360, an angle of 90
        // gives round(25.0) = 25. Angles past the sweep give values above max, which
        // setProgressInternal clamps.
        return Math.round(max * 1.0f / sweepAngle * angle);
    }

    /**
     * 1 maps to BUTT and 2 to SQUARE; every other value, including the default 3 passed by init,
     * maps to ROUND.
     */
    public final Paint.Cap toPaintCap(int i) {
        if (i == 1) {
            return Paint.Cap.BUTT;
        }
        if (i != 2) {
            return Paint.Cap.ROUND;
        }
        return Paint.Cap.SQUARE;
    }

    /**
     * atan2 with the y axis pointing down yields clockwise degrees from 3 o'clock. Subtracting
     * startAngle and wrapping until the result is non-negative gives the angle past the arc's
     * start. For example, with a start of 270, a touch straight to the right gives 0 - 270 = -270,
     * which wraps to 90.
     */
    public final float angleAt(float x, float y) {
        double targetRadians = Math.atan2(y - circleCenterY, x - circleCenterX);
        float angle = (float) (targetRadians * 180 / Math.PI) - startAngle;
        while (angle < 0) {
            angle = angle + 360;
        }
        return angle;
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
        DisplayMetrics dm = getDisplayMetrics();

        // The defaults are converted from dp to pixels before the attributes are read, so any
        // attribute that is present overrides them.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        thumbRadius = thumbStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        allowableOffsets = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        thumbRadiusEnlarges = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        // Only the attributes actually set are visited; all others keep the defaults above.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ArcSeekBar_arcStrokeWidth) {
                strokeWidth = typedArray.getDimension(attr, strokeWidth);
            } else if (attr == R.styleable.ArcSeekBar_arcStrokeCap) {
                strokeCap = toPaintCap(typedArray.getInt(attr, 3));
            } else if (attr == R.styleable.ArcSeekBar_arcNormalColor) {
                normalColor = typedArray.getColor(attr, normalColor);
            } else if (attr == R.styleable.ArcSeekBar_arcProgressColor) {
                progressColor = typedArray.getColor(attr, progressColor);
                isShader = false;
            } else if (attr == R.styleable.ArcSeekBar_arcStartAngle) {
                startAngle = typedArray.getInt(attr, startAngle);
            } else if (attr == R.styleable.ArcSeekBar_arcSweepAngle) {
                sweepAngle = typedArray.getInt(attr, sweepAngle);
            } else if (attr == R.styleable.ArcSeekBar_arcMax) {
                // A zero or negative max is ignored, keeping the default of 100.
                int tempMax = typedArray.getInt(attr, max);
                if (tempMax > 0) {
                    max = tempMax;
                }
            } else if (attr == R.styleable.ArcSeekBar_arcProgress) {
                progress = typedArray.getInt(attr, progress);
            } else if (attr == R.styleable.ArcSeekBar_arcDuration) {
                duration = typedArray.getInt(attr, duration);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbStrokeWidth) {
                thumbStrokeWidth = typedArray.getDimension(attr, thumbStrokeWidth);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbColor) {
                thumbColor = typedArray.getColor(attr, thumbColor);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbRadius) {
                thumbRadius = typedArray.getDimension(attr, thumbRadius);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbRadiusEnlarges) {
                thumbRadiusEnlarges = typedArray.getDimension(attr, thumbRadiusEnlarges);
            } else if (attr == R.styleable.ArcSeekBar_arcAllowableOffsets) {
                allowableOffsets = typedArray.getDimension(attr, allowableOffsets);
            }
        }

        typedArray.recycle();

        // Computed after the loop because progress and max can arrive in any order. The progress
        // from the attributes is not clamped here.
        progressPercent = (int) (100f * progress / max);

        paint = new Paint();

        // A tap passes true for isSetProgress, so it skips the jump filter in updateProgress that
        // applies to drags.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isTouchOnArc(e.getX(), e.getY())) {
                    updateProgress(e.getX(), e.getY(), true);
                    if (changeListener != null) {
                        changeListener.onSingleTap();
                    }
                    return true;
                } else {
                    return super.onSingleTapUp(e);
                }
            }
        });
    }


    /**
     * Accepts a point inside a ring of half-width strokeWidth / 2 + allowableOffsets around the
     * radius, then checks the angle for partial arcs.
     */
    public final boolean isTouchOnArc(float x, float y) {
        float distance = distance(circleCenterX, circleCenterY, x, y);
        distance = Math.abs(distance - radius);
        float maxTouchDis = strokeWidth / 2 + allowableOffsets;
        if (distance <= maxTouchDis) {
            if (sweepAngle < 360) {
                float touchAngle = angleAt(x, y);
                // Converts the relative angle back to an absolute Canvas angle in the range 0 to
                // 360.
                touchAngle = (touchAngle + startAngle) % 360;
                // Handles arcs that cross 0 degrees. For example, a start of 270 with a sweep of
                // 180 ends at 450 % 360 = 90, so angles of 270 or more, or of 90 or less, are
                // accepted.
                if (startAngle + sweepAngle > 360) {
                    return touchAngle >= startAngle || touchAngle <= (startAngle + sweepAngle) % 360;
                } else {
                    return touchAngle >= startAngle && touchAngle <= (startAngle + sweepAngle);
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes through setProgress, so animated steps reach the listener with fromUser set to false.
     */
    public final void onAnimatedProgress(ValueAnimator valueAnimator) {
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        setProgress(animatedValue);
    }

    /**
     * 绘制背景圆弧。
     *
     * @param canvas the canvas
     */
    public final void drawArc(Canvas canvas) {
        // The shared Paint is reset on every pass because drawThumb changes its settings.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setStrokeCap(strokeCap);

        //绘制背景圆弧
        float left = circleCenterX - radius;
        float top = circleCenterY - radius;
        RectF rect = new RectF(left, top, left + radius * 2, top + radius * 2);

        // A normalColor of 0 skips the background arc entirely.
        if (normalColor != 0) {
            paint.setColor(normalColor);
            canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
        }

        //绘制有色圆弧
        paint.setStrokeWidth(strokeWidth + 2);
        // The progress arc is drawn 2 pixels wider than the background so that it fully covers the
        // background's edges.
        paint.setColor(progressColor);
        if (isShader) {
            paint.setShader(shader);
        }
        float ratio = getRatio();
        // At zero progress only the background is drawn. Otherwise, for example, a sweep of 360
        // with a ratio of 0.25 gives a 90-degree arc.
        if (ratio != 0) {
            float currentAngel = sweepAngle * ratio;
            canvas.drawArc(rect, startAngle, currentAngel, false, paint);
        }
    }

    /**
     * 在圆弧上绘制滑块<br>
     * 先调用{@link #drawArc(Canvas)}
     *
     * @param canvas the canvas
     */
    public final void drawThumb(Canvas canvas) {
        // Must run after layout has set the centre and radius. It also refreshes the thumb centre
        // that checkThumbTouch reads.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thumbStrokeWidth);
        paint.setColor(thumbBorderColor);
        // The absolute angle of the thumb. With a start of 270 and a ratio of 0, the thumb sits at
        // (centre x, centre y - radius), the top of the circle.
        float angle = startAngle + sweepAngle * getRatio();
        thumbCenterX = (float) (circleCenterX + radius * Math.cos(Math.toRadians(angle)));
        thumbCenterY = (float) (circleCenterY + radius * Math.sin(Math.toRadians(angle)));
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, paint);
        paint.setColor(thumbColor);
        // The inner circle uses the same stroke style and width as the border, only with a smaller
        // radius.
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius - thumbRadiusEnlarges * 1.5f, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The arc is drawn before the thumb so that the thumb appears on top.
        super.onDraw(canvas);
        drawArc(canvas);
        drawThumb(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 200dp for each side, limited by the measure specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getDisplayMetrics());
        int width = measureSize(widthMeasureSpec, defaultSize);
        int height = measureSize(heightMeasureSpec, defaultSize);

        circleCenterX = (width + getPaddingLeft() - getPaddingRight()) / 2f;
        circleCenterY = (height + getPaddingTop() - getPaddingBottom()) / 2f;
        // Subtracts the larger padding sum and the wider of the two strokes, halves the result,
        // then subtracts the thumb radius so that the thumb stays inside the view. For example, a
        // width of 600 with no padding, a 36 px stroke and a 24 px thumb gives (600 - 36) / 2 - 24
        // = 258.
        radius = ((Math.min(width, height) - Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom())
                - Math.max(strokeWidth, thumbStrokeWidth)) / 2f) - thumbRadius;
        shader = new SweepGradient(circleCenterX, circleCenterY, gradientColors, null);
        isUpdatedShader = true;
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps the default at that size, and UNSPECIFIED keeps
     * the default.
     */
    public final int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                defaultSize = size;
                break;
            case MeasureSpec.AT_MOST:
                defaultSize = Math.min(defaultSize, size);
                break;
        }
        return defaultSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the whole gesture flowing to this view. Each event
        // is also passed to the GestureDetector so taps are recognised.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkThumbTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (changeListener != null) {
                    changeListener.onTouchEnd(isTouchThumb);
                }
                // Cleared after the listener has been told whether the thumb was being held.
                isTouchThumb = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchThumb) {
                    updateProgress(event.getX(), event.getY(), false);
                }
                gestureDetector.onTouchEvent(event);

                return true;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }


    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * A tap passes true and is applied as is. A drag passes false, and the jump filter then
     * applies to it.
     */
    public final void updateProgress(float x, float y, boolean isSetProgress) {
        float angle = angleAt(x, y);
        int progress = angleToProgress(angle);

        if (!isSetProgress) {
            int progress_percent = (int) (100f * progress / max);
            int diff = Math.abs(progress_percent - progressPercent);
            // Crossing the start point is pinned rather than wrapped. A drag from 5% to 95% sets
            // 0, and one from 95% to 3% sets max. Any other jump of more than 30 points, such as
            // 40% to 80%, is ignored.
            if (progressPercent < 10 && progress_percent > 90) {
                progress = 0;
            } else if (progressPercent > 90 && progress_percent < 10) {
                progress = max;
            } else if (diff > 30) {
                return;
            }
        }

        setProgressInternal(progress, true);
    }

    /**
     * 设置进度添加监听回调
     *
     * @param progress
     * @param fromUser
     */
    public final void setProgressInternal(int progress, boolean fromUser) {
        // For example, with max 100, a progress of 104 from an angle just past the sweep is stored
        // as 100, and a negative progress is stored as 0.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        progressPercent = (int) (100f * this.progress / max);
        invalidate();
        if (changeListener != null) {
            changeListener.onProgressChanged(this.progress, max, fromUser);
        }
    }

    public void animateProgress(int oldProgress, int newProgress, int duration) {
        animateProgressWithListener(oldProgress, newProgress, duration, null);
    }

    public void animateProgressWithListener(int oldProgress, int newProgress, int duration, Animator.AnimatorListener listener) {
        // progress is set directly to oldProgress, without a redraw or a callback, so that the
        // first animated frame starts from there.
        this.duration = duration;
        this.progress = oldProgress;
        // Any running animator is cancelled and its update listeners are removed before it is
        // replaced.
        if (animator != null) {
            cancelAnimation();
            animator = null;
        }
        animator = ValueAnimator.ofInt(oldProgress, newProgress);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onAnimatedProgress);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }


    /**
     * Runs the progress from {@code from} to {@code to} over {@code duration} ms; the set-as
     * screens count the arc down over the time left to play.
     */
    public void startProgress(int from, int to, int duration) {
        animateProgress(from, to, duration);
    }

    /** Stops the running progress where it is. */
    public void pauseProgress() {
        cancelAnimation();
    }

    public void setAllowableOffsets(float allowableOffsets) {
        this.allowableOffsets = allowableOffsets;
    }

    public void setMax(int max) {
        // A zero or negative max is ignored.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setProgressColor(int progressColor) {
        // A single colour clears isShader.
        isShader = false;
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * 设置圆弧渐变色
     *
     * @param colors 至少需要2种颜色
     */
    public void setProgressColor(int... colors) {
        // Before measurement the colours are only stored, and onMeasure builds its gradient from
        // gradientColors.
        if (isUpdatedShader) {
            this.gradientColors = colors;
            setShader(new SweepGradient(circleCenterX, circleCenterY, colors, null));
        } else {
            this.gradientColors = colors;
            this.isShader = true;
        }
    }

    public void setProgressColorResource(int id) {
        setProgressColor(getResources().getColor(id));
    }

    public void setShader(Shader shader) {
        isShader = true;
        this.shader = shader;
        invalidate();
    }

    public void setThumbRadiusEnlarges(float thumbRadiusEnlarges) {
        this.thumbRadiusEnlarges = thumbRadiusEnlarges;
    }

    /**
     * Starts as true and is cleared by a single progress colour; setShader and
     * setProgressColor(int...) set it again.
     */
    public boolean isShader = true;
    public Shader shader;
}
