package android.launcher.views;

import android.content.Context;
import android.graphics.Color;
import android.launcher.BubbleTextView;
import android.util.AttributeSet;

/** An icon whose label has a shadow, so that it reads on any wallpaper. */
public class DoubleShadowBubbleTextView extends BubbleTextView {
    public DoubleShadowBubbleTextView(Context context) {
        this(context, null);
    }

    public DoubleShadowBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setShadowLayer(2 * density, 0, density, Color.argb(160, 0, 0, 0));
    }
}
