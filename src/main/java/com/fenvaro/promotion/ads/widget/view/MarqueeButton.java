package com.fenvaro.promotion.ads.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A one-line button whose text scrolls when it is too long to fit. */
public class MarqueeButton extends AppCompatButton {
    public MarqueeButton(Context context) {
        this(context, null);
    }

    public MarqueeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // Marquee text runs only in a selected or focused view.
        setSelected(true);
    }
}
