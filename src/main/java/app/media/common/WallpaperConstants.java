/*
 * Public storage paths for downloaded and saved wallpaper images and videos, built from the shared
 * Downloads and Pictures directories when the class loads, plus two HTTP status codes.
 */
package app.media.common;

import android.os.Environment;

public abstract class WallpaperConstants {
    public final static String DOWNLOAD_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/wallpaper/image";
    public final static String PICTURES_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/wallpaper/image";
    public final static String DOWNLOAD_VIDEO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/wallpaper/video";
    /**
     * Saved images go to the Pictures path, not the Downloads one.
     */
    public final static String SAVE_PATH_IMAGE = PICTURES_IMAGE_PATH;

    public static int SUCCESS_CODE = 200;
    public static int NOT_FOUND_CODE = 404;
}
