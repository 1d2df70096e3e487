package wallpaper.lib.core.utils;

import app.media.common.WallpaperConstants;

/**
 * Where the wallpaper library keeps downloaded wallpapers: the app's download folders.
 */
public class StoragePaths {
    public static String imageDir = WallpaperConstants.DOWNLOAD_IMAGE_PATH;
    public static String videoDir = WallpaperConstants.DOWNLOAD_VIDEO_PATH;
}
