/*
 * Static display and network helpers: dp-to-pixel conversion with a lazily cached screen density,
 * screen width lookup, rewriting a url's w= parameter to a third of the screen width, and a check
 * that an active network is available.
 */
package app.media.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

public abstract class DisplayUtil2 {

    /**
     * Cached density, 0 until the first getDensity call reads it from the display metrics.
     */
    public static float density;

    /**
     * @param dpValue dp
     * @return px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);

    }

    public static float getDensity(Context context) {
        // Any value below 0.01 counts as not yet loaded.
        if (density < 0.01) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static String adjustWidthParam(Context context, String url) {
        if (url.contains("w=")) {
            // Takes "w=" plus the next four characters, so at least six characters must follow the
            // match or substring throws; for "x?w=90&h=1" the slice "w=90&h" is cut at "&" to
            // "w=90", and every occurrence of it becomes "w=360" on a 1080-pixel-wide screen.
            String w = url.substring(url.indexOf("w="), url.indexOf("w=") + 6);
            if (w.contains("&")) {
                url = url.replace(w.substring(0, w.indexOf("&")), "w=" + getScreenWidth(context) / 3);
            } else {
                url = url.replace(w, "w=" + getScreenWidth(context) / 3);
            }
        }
        return url;
    }


    /**
     * Returns whether the network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        ConnectivityManager connectivity =
                (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivity) {
            return false;
        } else {
            // getActiveNetworkInfo returns null when no network is active, which gives false.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (null != info && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

}
