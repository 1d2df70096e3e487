/*
 * Returns the path of the app's external "Wallpaper" files directory, or null when it can't be
 * obtained.
 */
package app.media.common;

import android.content.Context;

/**
 * Wallpaper directory in the app's external files storage
 */
public abstract class ExternalFilesUtil {

    public static String getExternalWallpaperDir(Context context) {

        String path = null;
        try {
            // getExternalFilesDir can return null when storage is unavailable; the resulting
            // exception is caught and null is returned.
            path = context.getExternalFilesDir("Wallpaper").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

}
