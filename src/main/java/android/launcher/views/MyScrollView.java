/*
 * Behaves as a plain ScrollView; with only the two-argument constructor it is built from layout
 * XML.
 */
package android.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The minus-one panel's scrolling content. */
public class MyScrollView extends ScrollView {
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
