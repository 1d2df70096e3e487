/*
 * Draws a rounded download button whose darker fill grows from the left with a progress value from
 * 0 to 100, with centred text showing the label and, once progress is above zero, the percentage.
 * The constructor reads the colours, starting progress and text size from XML attributes.
 * onMeasure fixes the drawing width and height that onDraw then uses. Touches tint the background
 * and call the listener on release. setProgress and setText change the drawn text and request a
 * redraw.
 */
package com.fenvaro.wallpaperlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.wallpaperlibrary.R;
import app.util.DisplayUtils;

public class DownloadProgress extends View {

    private int textColor = Color.WHITE;

    /**
     * Drawing width in pixels; onMeasure replaces it with the exact spec size, or keeps the
     * current value when the width is not exact.
     */
    private int progressWidth = 400;

    /**
     * Drawing height in pixels, first set from a dimension resource in the constructor and then
     * replaced in onMeasure like the width.
     */
    private int progressHeight = 100;

    private Paint textPaint;

    private Paint paint;

    /**
     * Base label; displayText is what onDraw paints, the label plus any percentage suffix.
     */
    private String text;

    private PorterDuffXfermode xfermode;

    private int progress;

    private int bgColor;

    private int proColor;

    private int cornerRadius = 50;

    private int textSize = 10;

    private DownloadListener listener;

    private String displayText;

    public String getText() {
        return displayText;
    }

    public interface DownloadListener {
        void onClick();
    }

    public void setDownloadProgressListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated with attributes: with null attrs the constructor returns
        // before the paints are created, and onDraw depends on them.
        if (attrs == null) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadProgress);
        progress = typedArray.getInteger(R.styleable.DownloadProgress_progress, 0);
        bgColor = typedArray.getColor(R.styleable.DownloadProgress_bgcolor, Color.GRAY);
        proColor = typedArray.getColor(R.styleable.DownloadProgress_procolor, Color.CYAN);
        textSize = typedArray.getDimensionPixelSize(R.styleable.DownloadProgress_textSize, textSize);
        // The height comes from a dimension resource, not from an XML attribute.
        progressHeight = getResources().getDimensionPixelOffset(R.dimen.download_progress_height);

        typedArray.recycle();

        displayText = getResources().getString(R.string.ua_notification_button_download);
        text = displayText;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        cornerRadius = DisplayUtils.INSTANCE.dpToPx(context, 25);
        // SRC_IN makes the progress fill appear only where the rounded background was already
        // drawn in the layer, so the fill keeps the button's rounded outline.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    }

    /**
     * Only an EXACTLY spec yields a size; AT_MOST and UNSPECIFIED give 0, which onMeasure replaces
     * with the current drawing size. For example, wrap_content under a 1080 px parent gives
     * AT_MOST 1080, which resolves to 0 and keeps the width at 400.
     */
    private int resolveSpecSize(int specMode, int specSize) {
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                return 0;

            case MeasureSpec.EXACTLY:
                return specSize;

        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer gives SRC_IN only the background to blend with, not whatever lies
        // behind the view. restoreToCount then composites the layer before the text is drawn on
        // top.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        paint.setColor(bgColor);
        RectF rectF1 = new RectF();
        rectF1.set(0, 0, progressWidth, progressHeight);
        canvas.drawRoundRect(rectF1, cornerRadius,
                cornerRadius, paint);
        paint.setXfermode(xfermode);
        paint.setColor(proColor);
        RectF rectF = new RectF();
        // The fill's right edge is proportional to progress; with a width of 400 and progress 40
        // it ends at 160.
        rectF.set(0, 0, progressWidth * (progress / 100f), progressHeight);
        canvas.drawRoundRect(rectF, cornerRadius,
                cornerRadius, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(count);
        float textwidth = textPaint.measureText(displayText);

        // Centres the text horizontally; a width of 400 and a text width of 100 give x = 150.
        // Integer division is used, and adding a third of the text size to half the height moves
        // the baseline roughly to the vertical middle.
        canvas.drawText(displayText, progressWidth / 2 - textwidth / 2, progressHeight / 2 + textSize / 3, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthSize = resolveSpecSize(widthMode, widthSize);
        widthSize = widthSize == 0 ? progressWidth : widthSize;
        heightSize = resolveSpecSize(heightMode, heightSize);
        heightSize = heightSize == 0 ? progressHeight : heightSize;

        // Storing the measured size makes later non-exact measure passes keep this size instead of
        // returning to the defaults.
        progressWidth = widthSize;
        progressHeight = heightSize;

        setMeasuredDimension(progressWidth, progressHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pressed and released colours come from colour resources. After the first
                // touch, the background is the blue resource whatever bgcolor was set in XML.
                bgColor = getResources().getColor(R.color.blue_click);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                bgColor = getResources().getColor(R.color.blue);
                // The listener fires on every ACTION_UP, whether or not the finger is still inside
                // the view.
                if (listener != null) {
                    listener.onClick();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                bgColor = getResources().getColor(R.color.blue);
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Values outside 0 to 100 are ignored with no redraw. Progress 0 is stored but leaves the text
     * unchanged. With the label "Download", progress 40 shows "Download: 40%". postInvalidate lets
     * this be called from a background thread.
     */
    public void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        } else {
            this.progress = progress;
        }
        if (progress > 0) {
            displayText = text + ": " + progress + "%";
        }

        postInvalidate();
    }

    /**
     * Replaces both the base label and the drawn text, so any percentage disappears until the next
     * positive setProgress.
     */
    public void setText(String text) {
        this.text = text;
        this.displayText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

}
