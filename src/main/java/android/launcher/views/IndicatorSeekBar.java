/*
 * Turns the platform seek bar callbacks into the indicator listener's, adding to each progress
 * change the thumb's x computed from current width, padding and max; tracking start and stop pass
 * through unchanged.
 */
package android.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that also tells where its thumb stands (x in pixels from its left edge), so a label
 * can follow the thumb.
 */
public class IndicatorSeekBar extends SeekBar {
    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The platform keeps one listener, so this replaces any set before; fromUser is not passed on.
     */
    public void setOnSeekBarChangeListener(final OnIndicatorSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Track width excludes both paddings; before layout the width is 0.
                int track = getWidth() - getPaddingLeft() - getPaddingRight();
                // Max is floored at 1 to avoid dividing by zero; width 300, paddings 10, max 100,
                // progress 50 gives 10 + 280*50/100 = 150.
                float thumbX = getPaddingLeft() + track * progress / (float) Math.max(getMax(), 1);
                listener.onProgressChanged(seekBar, progress, thumbX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
