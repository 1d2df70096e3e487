package android.launcher.pageindicators;

import android.content.Context;
import android.util.AttributeSet;

/** The dots over the hotseat that show the workspace page. */
public class WorkspacePageIndicator extends PageIndicatorDots {
    public WorkspacePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
