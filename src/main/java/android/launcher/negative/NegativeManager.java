/*
 * Shows a NegativeView as a sub-panel window over an activity and takes it down again.
 * createNegative first removes any window still shown, then builds the view and its layout
 * parameters, links the view back to this manager and adds it through the activity's
 * WindowManager. Whether the view field is set is the shown-or-not state that isShowBoostWindow
 * reports; removeBoostWindow clears it along with the static layout parameters, so the next
 * createNegative rebuilds them.
 */
package android.launcher.negative;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class NegativeManager {

    private NegativeView mNegativeView;
    private WindowManager mWindowManager;
    /**
     * Static, so shared by every manager; built in createNegative when absent and dropped on
     * removal.
     */
    private static WindowManager.LayoutParams mNegativeViewParams;

    public void createNegative(Activity activity) {
        // Removing first means a repeat call replaces the old window instead of adding a second
        // one.
        removeBoostWindow(activity);
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mNegativeView == null) {
            mNegativeView = new NegativeView(activity);
            if (mNegativeViewParams == null) {
                mNegativeViewParams = new WindowManager.LayoutParams();
                mNegativeViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
                mNegativeViewParams.format = PixelFormat.RGBA_8888;
                mNegativeViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // These flags keep key focus with the activity, let touches outside the window
                // reach windows behind it, and let the window extend past the screen bounds.
                mNegativeViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                mNegativeViewParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mNegativeViewParams.height =WindowManager.LayoutParams.MATCH_PARENT;
            }
            mNegativeView.setLayoutParams(mNegativeViewParams);
            // The view passes this manager on to its close animation.
            mNegativeView.setNegativeManager(this);
            // Failures from addView are swallowed, and mNegativeView is cleared when it fails.
            try {
                mWindowManager.addView(mNegativeView, mNegativeViewParams);
            } catch (Exception ex) {
                mNegativeView = null;
            }
        }
    }

    public NegativeView getView() {
        return mNegativeView;
    }

    public boolean isShowBoostWindow() {
        return (mNegativeView != null);
    }

    public void removeBoostWindow(Context context) {
        if (mNegativeView != null && context != null) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            // removeViewImmediate detaches synchronously, so the window is gone before the fields
            // are cleared.
            mWindowManager.removeViewImmediate(mNegativeView);
            mNegativeView = null;
            mNegativeViewParams = null;
        }
    }
}
