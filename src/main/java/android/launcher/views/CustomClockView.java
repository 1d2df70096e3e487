/*
 * Draws an analog clock from a dial and three hand drawables and keeps it ticking on its own. A
 * main-looper handler runs WidgetClockProgress once a second; each run advances the stored time by
 * one second through onTimeChanged and redraws. onWindowFocusChanged is the start and stop switch
 * and is also called from attach, detach and clicks: with true it registers a minute-tick receiver
 * and resyncs from the system clock, with false it unregisters and cancels the pending tick. Each
 * minute tick binds TimeClockService, whose connection callback resyncs and unbinds. Clicks cycle
 * three drawable sets.
 */
package android.launcher.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.launcher.R;
import android.launcher.service.TimeClockService;
import android.launcher.util.DisplayUtil;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import compat.ThemeResources;

public class CustomClockView extends View {
    /**
     * mHour, mMinutes and mSecond hold whole-number time fields; mHour_1 and mMinutes_1 add the
     * fraction of the next smaller unit so the hour and minute hands sit between marks.
     */
    private float mHour, mMinutes, mSecond, mHour_1, mMinutes_1;
    private Drawable mDial, mHourHand, mMinuteHand, mSecondHand;
    private int mDialWidth, mDialHeight;
    /**
     * Set when the drawables or the size change and cleared by onDraw, which recomputes drawable
     * bounds only while it is set.
     */
    private boolean mChanged;
    /**
     * Index of the current drawable set, 0 to 2, advanced by clicks and assigned by
     * setColorDrawable(int).
     */
    private int position;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat hhFormat = new SimpleDateFormat("HH");
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat mmFormat = new SimpleDateFormat("mm");
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat ssFormat = new SimpleDateFormat("ss");
    private TimeClockServiceConnection mTimeClockServiceConnection;
    private Intent mTimeClockIntent;
    private IntentFilter mIntentFilter;

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each minute tick binds the time service; once connected, TimeClockServiceConnection
            // resyncs the time and unbinds, so every tick is one bind and one unbind.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK) && mTimeClockServiceConnection != null) {
                getContext().bindService(mTimeClockIntent, mTimeClockServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    };
    private CustomClockHandler mHandler;
    private WidgetClockProgress mProgress;

    public CustomClockView(Context context) {
        this(context, null);
    }

    public CustomClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomClockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only the dial, hour hand and minute hand can come from XML attributes; the second hand
        // always starts from the default drawable below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyAnalogClock, defStyleAttr, defStyleRes);
        mDial = a.getDrawable(R.styleable.MyAnalogClock_dial);
        mHourHand = a.getDrawable(R.styleable.MyAnalogClock_hand_hour);
        mMinuteHand = a.getDrawable(R.styleable.MyAnalogClock_hand_minute);
        a.recycle();

        if (mDial == null) {
            mDial = ThemeResources.getDrawable(context, R.drawable.ic_widget_bg_one);
        }
        if (mHourHand == null) {
            mHourHand = ThemeResources.getDrawable(context, R.drawable.ic_widget_hour_one);
        }
        if (mMinuteHand == null) {
            mMinuteHand = ThemeResources.getDrawable(context, R.drawable.ic_widget_min_one);
        }
        if (mSecondHand == null) {
            mSecondHand = ThemeResources.getDrawable(context, R.drawable.ic_widget_sec_one);
        }

        // These sizes are read only here, from the initial dial, and drive onMeasure.
        if (mDial != null) {
            mDialWidth = mDial.getIntrinsicWidth();
            mDialHeight = mDial.getIntrinsicHeight();
        }
        // "HH" yields 0 to 23, while onTimeChanged wraps to 0 only when counting reaches 12; an
        // hour above 11 still draws correctly because its angle just passes a full turn, e.g. 15.5
        // gives 465°, the same as 105°.
        mHour = Integer.parseInt(hhFormat.format(new Date(System.currentTimeMillis())));
        mMinutes = Integer.parseInt(mmFormat.format(new Date(System.currentTimeMillis())));
        mSecond = Integer.parseInt(ssFormat.format(new Date(System.currentTimeMillis())));

        // Bound to the main looper, so the tick runnable and its invalidate run on the UI thread.
        mHandler = new CustomClockHandler(this);
        mProgress = new WidgetClockProgress(this);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setTextSize(DisplayUtil.sp2px(context, 8.0f));

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        mTimeClockIntent = new Intent(getContext(), TimeClockService.class);
        mTimeClockServiceConnection = new TimeClockServiceConnection();

        // Cycle through the three clock styles on each click
        setOnClickListener(v -> {
            // Wraps after the last style: 0 → 1 → 2 → 0.
            position = position + 1;
            if (position >= 3) {
                position = 0;
            }
            setColorDrawable(position);
            // Marks bounds stale so onDraw sizes the new drawables, then
            // onWindowFocusChanged(true) resyncs the time and restarts the tick.
            mChanged = true;
            invalidate();
            onWindowFocusChanged(true);
        });
    }

    /**
     * Loads the set for 0, 1 or 2 and records the index; any other value is stored in position but
     * loads nothing. It does not invalidate, so callers redraw themselves, as the click listener
     * does.
     */
    public void setColorDrawable(int mPosition) {
        position = mPosition;
        switch (mPosition) {
            case 0:
                setColorDrawable("android.launcher.widget.WidgetClockOne");
                break;
            case 1:
                setColorDrawable("android.launcher.widget.WidgetClockTwo");
                break;
            case 2:
                setColorDrawable("android.launcher.widget.WidgetClockThree");
                break;
        }
    }

    /**
     * Maps each widget class-name string to its dial and hand drawables; an unmatched string
     * leaves the current drawables in place.
     */
    private void setColorDrawable(String flag) {
        switch (flag) {
            case "android.launcher.widget.WidgetClockOne":
                mDial = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_bg_one);
                mHourHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_hour_one);
                mMinuteHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_min_one);
                mSecondHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_sec_one);
                break;
            case "android.launcher.widget.WidgetClockTwo":
                mDial = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_bg_two);
                mHourHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_hour_two);
                mMinuteHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_min_two);
                mSecondHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_sec_two);
                break;
            case "android.launcher.widget.WidgetClockThree":
                mDial = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_bg_three);
                mHourHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_hour_three);
                mMinuteHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_min_three);
                mSecondHand = ThemeResources.getDrawable(getContext(), R.drawable.ic_widget_sec_three);
                break;
        }
    }

    /**
     * Advances one second with carries, then derives the fractional hand positions. Example:
     * 11:59:59 carries second 60 → 0, minute 60 → 0, hour 12 → 0; from 3:30:15 the tick gives
     * 3:30:16, so mMinutes_1 ≈ 30.27 and mHour_1 = 3.5.
     */
    private void onTimeChanged() {
        mSecond = mSecond + 1.0f;
        if (mSecond >= 60) {
            mSecond = 0;
            mMinutes += 1.0f;
            if (mMinutes >= 60) {
                mMinutes = 0.0f;
                mHour += 1.0f;
                if (mHour >= 12) {
                    mHour = 0.0f;
                }
            }
        }
        mMinutes_1 = mMinutes + mSecond / 60.0f;
        mHour_1 = mHour + mMinutes / 60.0f;
        mChanged = true;
    }

    /**
     * Resyncs the three fields from the system clock and schedules the next tick in one second;
     * removing mProgress first leaves a single tick pending however often this runs. mHour_1 and
     * mMinutes_1 catch up on the next tick.
     */
    private void updateTime() {
        mHour = Integer.parseInt(hhFormat.format(new Date(System.currentTimeMillis())));
        mMinutes = Integer.parseInt(mmFormat.format(new Date(System.currentTimeMillis())));
        mSecond = Integer.parseInt(ssFormat.format(new Date(System.currentTimeMillis())));
        if (mHandler != null) {
            mHandler.removeCallbacks(mProgress);
            mHandler.postDelayed(mProgress, 1000L);
        } else {
            // mHandler is nulled on detach, so a resync after that creates a fresh main-looper
            // handler.
            mHandler = new CustomClockHandler(this);
            mHandler.postDelayed(mProgress, 1000L);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the receiver and tick loop as soon as the view is attached, without waiting for a
        // real focus event.
        onWindowFocusChanged(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onWindowFocusChanged(false);
        if (mHandler != null) {
            // Dropping all callbacks and nulling the handler ends the tick chain, since
            // WidgetClockProgress reposts only through a non-null mHandler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean scaled = false;
        final boolean changed = mChanged;
        if (changed) {
            mChanged = false;
        }
        int availableWidth = getRight() - getLeft();
        int availableHeight = getBottom() - getTop();
        int x = availableWidth / 2;
        int y = availableHeight / 2;
        final Drawable dial = mDial;
        int w = dial.getIntrinsicWidth();
        int h = dial.getIntrinsicHeight();
        // A view smaller than the dial scales the whole canvas uniformly about the center by the
        // smaller ratio, e.g. 200×150 view and 300×300 dial give min(0.667, 0.5) = 0.5; the
        // matching restore runs at the end only when scaled is true.
        if (availableWidth < w || availableHeight < h) {
            scaled = true;
            float scale = Math.min((float) availableWidth / (float) w, (float) availableHeight / (float) h);
            canvas.save();
            canvas.scale(scale, scale, x, y);
        }
        if (changed) {
            // Bounds center the intrinsic size on (x, y); w / 2 is integer division, so an odd
            // size loses one pixel.
            dial.setBounds(x - (w / 2), y - (h / 2),
                    x + (w / 2), y + (h / 2));
        }
        dial.draw(canvas);

        canvas.save();
        // Each hand rotates about the center inside its own save/restore so rotations do not add
        // up; hour angle is mHour_1 / 12 × 360, so 3.5 gives 105°.
        canvas.rotate(mHour_1 / 12.0f * 360.0f, x, y);
        final Drawable hourHand = mHourHand;
        if (changed) {
            w = hourHand.getIntrinsicWidth();
            h = hourHand.getIntrinsicHeight();
            hourHand.setBounds(x - (w / 2), y - (h / 2),
                    x + (w / 2), y + (h / 2));
        }
        hourHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // Minute angle is mMinutes_1 / 60 × 360, so 30.25 gives 181.5°.
        canvas.rotate(mMinutes_1 / 60.0f * 360.0f, x, y);
        final Drawable minuteHand = mMinuteHand;
        if (changed) {
            w = minuteHand.getIntrinsicWidth();
            h = minuteHand.getIntrinsicHeight();
            minuteHand.setBounds(x - (w / 2), y - (h / 2),
                    x + (w / 2), y + (h / 2));
        }
        minuteHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // Whole seconds make the second hand jump 6° per tick; 15 gives 90°.
        canvas.rotate(mSecond / 60.0f * 360.0f, x, y);
        final Drawable secondHand = mSecondHand;
        if (changed) {
            w = secondHand.getIntrinsicWidth();
            h = secondHand.getIntrinsicHeight();
            secondHand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
        }
        secondHand.draw(canvas);
        canvas.restore();

        if (scaled) {
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An axis shrinks only when its spec bounds it below the dial size, and the smaller factor
        // is applied to both axes to keep the aspect ratio; a zero dial size never meets the
        // condition, so there is no division by zero.
        float scale = 1.0f;
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            if (widthSize < mDialWidth) {
                scale = (float) widthSize / (float) mDialWidth;
            }
        }
        float hScale = 1.0f;
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            if (heightSize < mDialHeight) {
                hScale = (float) heightSize / (float) mDialHeight;
            }
        }
        // Example: 400×400 dial, width at most 300, height 500 gives scale 0.75 and hScale 1.0, so
        // 300×300 is requested and then fitted to the specs by resolveSizeAndState.
        float finalScale = Math.min(scale, hScale);
        setMeasuredDimension(resolveSizeAndState((int) (mDialWidth * finalScale), widthMeasureSpec, 0),
                resolveSizeAndState((int) (mDialHeight * finalScale), heightMeasureSpec, 0));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mChanged = true;
    }

    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        super.onWindowFocusChanged(isFocus);
        if (isFocus) {
            // From API 33 the overload taking a flags argument is used; older versions register
            // without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(mIntentReceiver, mIntentFilter, 2);
            } else {
                getContext().registerReceiver(mIntentReceiver, mIntentFilter);
            }
            updateTime();
        } else {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, e.g. focus lost twice in a row; that case is caught and printed.
            try {
                if (mIntentReceiver != null) {
                    getContext().unregisterReceiver(mIntentReceiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mProgress);
            }
        }
    }

    /**
     * The view argument is not stored; the handler only posts to the main looper.
     */
    public static class CustomClockHandler extends Handler {
        public CustomClockHandler(CustomClockView view) {
            super(Looper.getMainLooper());
        }
    }

    /**
     * Holds the view through a WeakReference so a pending tick does not keep it reachable; once
     * the view is collected, run does nothing and the chain stops.
     */
    public static final class WidgetClockProgress implements Runnable {
        private final WeakReference weakReference;

        public WidgetClockProgress(CustomClockView mView) {
            weakReference = new WeakReference(mView);
        }

        @Override
        public void run() {
            CustomClockView mView = (CustomClockView) weakReference.get();
            if (mView != null) {
                mView.onTimeChanged();
                mView.invalidate();
                // Reposts itself one second later after removing any other pending copy, so one
                // tick stays in flight.
                if (mView.mHandler != null) {
                    mView.mHandler.removeCallbacks(mView.mProgress);
                    mView.mHandler.postDelayed(mView.mProgress, 1000L);
                }
            }
        }
    }

    public class TimeClockServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Resyncs from the system clock, then unbinds at once; the binder itself is not used.
            updateTime();
            if (mTimeClockServiceConnection != null) {
                getContext().unbindService(mTimeClockServiceConnection);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
