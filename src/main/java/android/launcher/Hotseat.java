package android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The row of icons under the pages; they stay on every page. */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.layout);
    }

    public CellLayout getLayout() {
        return mContent;
    }
}
