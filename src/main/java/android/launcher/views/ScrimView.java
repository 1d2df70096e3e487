package android.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The shade over the workspace while the app drawer is open. */
public class ScrimView extends View {
    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
