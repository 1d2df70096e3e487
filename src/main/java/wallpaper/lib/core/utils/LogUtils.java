package wallpaper.lib.core.utils;

import android.util.Log;

/**
 * The wallpaper library's debug log.
 */
public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
