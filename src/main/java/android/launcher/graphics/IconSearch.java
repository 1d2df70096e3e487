package android.launcher.graphics;

import android.content.Context;
import android.launcher.LauncherAppState;
import android.launcher.MyApplication;
import android.launcher.util.LogUtils;

/** How the launcher takes in a change to its look (icon shape, grids, background). */
public class IconSearch {
    /**
     * Runs on the launcher's worker looper after a look setting was saved: the icons are made
     * again and the home screen is built anew when it next comes to the front.
     */
    public static class OverrideApplyHandler implements Runnable {
        private final Context mContext;
        /** The setting's new value, "" when the change has no single value (the background). */
        private final String mValue;

        public OverrideApplyHandler(Context context, String value) {
            mContext = context.getApplicationContext();
            mValue = value;
        }

        @Override
        public void run() {
            LogUtils.log("IconSearch", "apply " + mValue);
            LauncherAppState.getInstance(mContext).getIconCache().clear();
            MyApplication.getInstance().setRestartApp(true);
        }
    }
}
