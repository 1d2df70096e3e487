/*
 * Adds nothing to EditText. Its two-argument constructor is the one that layout inflation calls.
 */
package android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The folder name field. */
public class ExtendedEditText extends EditText {
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
