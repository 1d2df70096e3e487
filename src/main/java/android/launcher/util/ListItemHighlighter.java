package android.launcher.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list to one row and flashes that row, so a preference that a deep link named stands
 * out. A position of -1 (row not found) does nothing.
 */
public class ListItemHighlighter {
    private static final int HIGHLIGHT_COLOR = 0x553D7BF7;

    public ListItemHighlighter(ListView listView, int position) {
        if (position < 0) {
            return;
        }
        listView.setSelection(position);
        listView.post(() -> {
            View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
            if (row != null) {
                row.setBackgroundColor(HIGHLIGHT_COLOR);
                ObjectAnimator fade = ObjectAnimator.ofArgb(row, "backgroundColor",
                        HIGHLIGHT_COLOR, Color.TRANSPARENT);
                fade.setStartDelay(1000);
                fade.setDuration(500);
                fade.start();
            }
        });
    }
}
