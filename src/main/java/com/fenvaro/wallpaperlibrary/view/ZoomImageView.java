/*
 * An ImageView that fits its drawable into the view on the first layout. The user can then
 * pinch-zoom between that fit scale and 4x, double-tap through 2x, 4x and back to the fit scale,
 * and drag the image on any axis where it is larger than the view. Every change is posted onto one
 * Matrix and then applied with setImageMatrix, and getScale reads the zoom back from it. The touch
 * listener feeds the double-tap and scale detectors, tracks the centroid of all pointers for
 * dragging, and reports a tap when a finger lifts close to where it went down. Double-tap zoom is
 * animated by a Runnable that reposts itself every 16 ms.
 */
package com.fenvaro.wallpaperlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ZoomImageView extends ImageView
        implements android.view.ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private GestureDetector gestureDetector;

    private ZoomListener zoomListener;

    /**
     * Minimum distance, in pixels, a touch must move before it counts as a drag.
     */
    private int touchSlop;

    private float lastTouchX;

    private float lastTouchY;

    /**
     * Pointer count from the previous event; a change resets the drag anchor.
     */
    private int lastPointerCount;

    private boolean dragging;

    /**
     * True while a ZoomAnimator is running; double taps are ignored until it finishes.
     */
    private boolean animating;

    /**
     * Set by the first layout to the fit scale; it is the lower bound for pinching and the double
     * tap's return target.
     */
    private float minScale = 1.0f;

    private static final float maxScale = 4.0f;

    private boolean needsInitialFit = true;

    /**
     * Reused buffer for reading the matrix, so getScale allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    private ScaleGestureDetector scaleDetector = null;

    private final Matrix imageMatrix = new Matrix();

    // In responding to touch events, we want to know whether we allow
    // vertical drag across the edge of the image.
    private boolean allowVerticalDrag = true;

    // In responding to touch events, we want to know whether we allow
    // horizontal drag across the edge of the image.
    private boolean allowHorizontalDrag = true;

    //存储Down时刻的触点坐标
    private float downX = 0;
    private float downY = 0;

    public interface ZoomListener {
        public void onTap();
    }

    public void setZoomImageViewListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }


    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to control how the drawable is drawn.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (animating) {
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Double taps cycle the zoom: below 2 goes to 2, from 2 up to below 4 goes to 4,
                // otherwise back to minScale. With a fit scale of 0.5, successive taps go 0.5, 2,
                // 4, 0.5.
                if (getScale() < 2.0f) {
                    postDelayed(new ZoomAnimator(2.0f, x, y), 16);
                    animating = true;
                } else if(getScale() >=2.0f && getScale() < 4.0f ){
                    postDelayed(new ZoomAnimator(4.0f, x, y), 16);
                    animating = true;
                } else {
                    postDelayed(new ZoomAnimator(minScale, x, y), 16);
                    animating = true;
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while attached and removed on detach, so the view
        // tree observer does not keep a reference to a detached view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (needsInitialFit) {
            Drawable d = getDrawable();
            // The flag stays set here, so the fit is retried on a later layout once a drawable is
            // present.
            if (d == null)
                return;

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int imgWidth = d.getIntrinsicWidth();
            int imgHeight = d.getIntrinsicHeight();

            // The scale stays 1 when the image fits in both directions, so small images are never
            // enlarged. For a 1080x1920 view, a 2160x1000 image is too wide only, giving 0.5.
            float scale = 1.0f;
            if (imgWidth > viewWidth && imgHeight <= viewHeight) {
                scale = 1.0f * viewWidth / imgWidth;
            }
            if (imgHeight > viewHeight && imgWidth <= viewWidth) {
                scale = 1.0f * viewHeight / imgHeight;
            }
            if (imgWidth > viewWidth && imgHeight > viewHeight) {
                scale = Math.min(
                        1.0f * viewWidth / imgWidth,
                        1.0f * viewHeight / imgHeight
                );
            }
            minScale = scale;
            // Centres the image, then scales it about the view centre. For a 1080-wide view and a
            // 2160-wide image: translate by -540, then scale 0.5 about 540, which puts the left
            // edge at 0.
            imageMatrix.postTranslate((viewWidth - imgWidth) / 2, (viewHeight - imgHeight) / 2);
            imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(imageMatrix);
            needsInitialFit = false;
        }
    }

    // get the scale factor.
    public final float getScale() {
        // Every postScale in this class uses the same factor on both axes, so the X scale stands
        // for the whole zoom.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        Drawable d = getDrawable();
        if (d == null)
            return true;
        // Scales only when zooming in below the maximum or out above the minimum, and trims the
        // factor so the result lands exactly on the bound. At scale 3.8, a factor of 1.1 would
        // give 4.18, so the factor becomes 4 / 3.8, about 1.053.
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            clampToView();
            setImageMatrix(imageMatrix);


        }
        // Returning true makes the detector measure the next factor from this event, so each
        // factor is a small step relative to the last.
        return true;
    }

    /**
     * On each axis, an image at least as large as the view has any gap at its edges closed, and a
     * smaller image is centred. With a view width of 1080 and an image from 100 to 700: dx = 540 -
     * 700 + 300 = 140, moving it to 240 to 840.
     */
    private void clampToView() {
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() >= width) {
            if (rect.left > 0) {
                dx = -rect.left;
            }
            if (rect.right < width) {
                dx = width - rect.right;
            }
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                dy = -rect.top;
            }
            if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
        }
        if (rect.width() < width) {
            dx = (width * 0.5f) - rect.right;
            dx = dx + (rect.width() * 0.5f);
        }
        if (rect.height() < height) {
            dy = (height * 0.5f) - rect.bottom;
            dy = dy + (rect.height() * 0.5f);
        }
        imageMatrix.postTranslate(dx, dy);
    }

    // Pulls the image back to the view edges along the axes that may be dragged.
    private void clampToEdges() {
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        // Unlike clampToView there is no centring. Only axes the drag allowed are corrected, which
        // keeps a narrow image where clampToView centred it.
        if (rect.top > 0 && allowVerticalDrag) {
            dy = -rect.top;
        }
        if (rect.bottom < height && allowVerticalDrag) {
            dy = height - rect.bottom;
        }
        if (rect.left > 0 && allowHorizontalDrag) {
            dx = -rect.left;
        }
        // Edge of the image is within the right edge the visible region.
        if (rect.right < width && allowHorizontalDrag) {
            dx = width - rect.right;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * Maps the drawable bounds through the matrix into view coordinates. Without a drawable the
     * rect is empty, so its width and height are 0.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }
        return rect;
    }

    private boolean isPastTouchSlop(float touchDistanceX, float touchDistanceY) {
        // Straight-line distance; moves of 6 and 8 pixels give 10, compared with the slop.
        return Math.sqrt(touchDistanceX * touchDistanceX + touchDistanceY * touchDistanceY) >= touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A detected double tap ends handling here, so that event is not also used for scaling or
        // dragging.
        if (gestureDetector.onTouchEvent(event)) {
            // return true if double tap detected
            return true;
        }

        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        // Averaging all pointers gives the centroid, so during a pinch the image also pans with
        // the fingers' midpoint.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        x /= pointerCount;
        y /= pointerCount;
        // When a finger lands or lifts, the centroid jumps; re-anchoring here keeps that jump from
        // being applied as a drag.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastTouchX = x;
            lastTouchY = y;
        }

        lastPointerCount = pointerCount;
        RectF rect = getMatrixRectF();
        // getAction keeps the pointer index bits, so secondary-pointer down and up events match
        // none of these cases; the count check above handles them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the image overflows the view, the parent is asked not to intercept, so the
                // gesture pans the image instead of being taken by, for example, an enclosing
                // pager.
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    // Disallow parents to intercept touch event when the image
                    // is drawn beyond the visible region.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                if (!dragging) {
                    dragging = isPastTouchSlop(dx, dy);
                }
                if (dragging && getDrawable() != null) {
                    allowHorizontalDrag = true;
                    allowVerticalDrag = true;
                    // On an axis where the image is smaller than the view, the drag is dropped and
                    // clampToEdges leaves that axis alone.
                    if (rect.width() < getWidth()) {
                        allowHorizontalDrag = false;
                        dx = 0;
                    }
                    if (rect.height() < getHeight()) {
                        allowVerticalDrag = false;
                        dy = 0;
                    }
                    imageMatrix.postTranslate(dx, dy);
                    clampToEdges();
                    setImageMatrix(imageMatrix);
                }
                // Until the slop is passed, the distance counts from where the touch began.
                if (dragging) {
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                // Compares the first pointer's lift position with its down position; a move of
                // under 5 raw pixels on both axes counts as a tap.
                float xDiff = Math.abs(event.getX() - downX);
                float yDiff = Math.abs(event.getY() - downY);
                //当手指移动距离非常小时，即单击事件
                if (xDiff < 5 && yDiff < 5) {
                    if (zoomListener != null) {
                        zoomListener.onTap();
                    }
                }
                lastPointerCount = 0;
                break;
        }
        // Always consuming keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Multiplies the scale by 1.07 or 0.93 each frame until it reaches or passes the target, then
     * corrects exactly onto it. From 1.0 to 2.0, 1.07^10 is about 1.967 and 1.07^11 about 2.105,
     * so eleven steps run, then a factor of about 0.950 lands on 2.0.
     */
    private class ZoomAnimator implements Runnable {
        private float targetScale;
        private float focusX;
        private float focusY;
        private float scaleStep;

        public ZoomAnimator(float target, float x, float y) {
            targetScale = target;
            focusX = x;
            focusY = y;
            // The direction is fixed once, from the scale at creation. When the scale already
            // equals the target, 0.93 is chosen: one step shrinks it, and the final correction
            // scales it straight back.
            if (getScale() < target) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            clampToView();
            setImageMatrix(imageMatrix);
            float scale = getScale();

            // Continue only while the target has not been reached in the chosen direction. The
            // step that crosses it falls through to the exact correction below.
            if ((scaleStep > 1.0f && scale < targetScale) ||
                    (scaleStep < 1.0f && targetScale < scale)) {
                postDelayed(this, 16);
            } else {
                float deltaScale = targetScale / scale;
                imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
                clampToView();
                setImageMatrix(imageMatrix);
                // Clearing the flag lets double taps start a new zoom.
                animating = false;
            }
        }

    }
}
