/*
 * Passes tagged messages to the platform log: e at error level, log at debug.
 */
package android.launcher.util;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
