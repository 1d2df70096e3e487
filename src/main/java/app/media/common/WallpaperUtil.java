/*
 * Sets a static wallpaper from a file path or a resource id, and reports the outcome by broadcast.
 * applyWallpaper picks a route by device. On HUAWEI and MIUI devices with a path, it opens the
 * vendor's own wallpaper screen with a Uri. Otherwise, or when launching fails, it decodes the
 * image and sets it through WallpaperManager on a background thread. sendSelectedBroadcast carries
 * -2 when the image is handed to a vendor screen, -1 on failure, and the caller's position id on
 * success.
 */
package app.media.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import wallpaper.lib.core.utils.PrefUtils;

public abstract class WallpaperUtil {

    /**
     * Null or missing files are ignored, and the result of delete is not checked.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Returns the package name from the package manager, or null on any exception; callers build
     * the FileProvider authority from it.
     */
    public static synchronized String getAppPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Uri getWallpaperUri(Context context, String path, String authority) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    authority,
                    new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }

    /**
     * Returns true when a caught exception led to the background fallback, and also for an empty
     * path on MIUI; every other route, including a launched vendor screen, returns false.
     */
    public static boolean applyWallpaper(Activity context, String wallpaperUrl, int wallpaper, boolean isAsset, long positionId) {
        // Clears the video path that the library's video wallpaper and boot receiver keep, before
        // a static wallpaper is set.
        PrefUtils.put(context, "key_video_path", "");
        // Used to build the "<package>.fileprovider" authority.
        String packageName = getAppPackageName(context);

        WallpaperManager wpm = WallpaperManager.getInstance(context);

        // The HUAWEI check runs first, so a device matching both checks never takes the MIUI
        // route.
        if (SystemPropUtil.isHuawei()) {
            try {
                if (!TextUtils.isEmpty(wallpaperUrl)) {
                    // This branch parses wallpaperUrl as a Uri string, or as a file path when it
                    // has no scheme. The second branch treats it as a file path.
                    Uri uri = Uri.parse(wallpaperUrl);
                    if (uri.getScheme() == null) {
                        uri = getWallpaperUri(context, wallpaperUrl, packageName + ".fileprovider");
                    }

                    // An explicit gallery component is used; if it isn't installed, startActivity
                    // throws and the catch falls back to setWallpaperAsync.
                    ComponentName componentName = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.setComponent(componentName);
                    /**
                     * FLAG_GRANT_READ_URI_PERMISSION:
                     * 授权给Intent中包含的Uri临时读访问权限，
                     * 只有在Intent对象中有包含data（也就有对应的Uri）的情况下，
                     * 才有意义。
                     */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // -2 is broadcast before the vendor screen opens, because that screen's result
                    // never comes back to this code.
                    sendSelectedBroadcast(context, -2);

                    context.startActivity(intent);
                } else {
                    // With an empty path, the wallpaper id and isAsset decide what is set.
                    setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
                return true;
            }
        } else if (SystemPropUtil.isMiui()) {
            try {
                if (TextUtils.isEmpty(wallpaperUrl)) {
                    setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
                    return true;
                } else {

                    // Unlike the HUAWEI route, the string is always wrapped as a file, so it must
                    // be a file path here.
                    Uri uri = getWallpaperUri(context, wallpaperUrl, packageName + ".fileprovider");

                    ComponentName componentName = new ComponentName("com.android.thememanager",
                            "com.android.thememanager.activity.WallpaperDetailActivity");
                    Intent intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");

                    // Read permission is granted on every release here, while the HUAWEI route
                    // grants it only from API 24.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.setComponent(componentName);

                    sendSelectedBroadcast(context, -2);

                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                // Both catch clauses fall back in the same way and return true.
                e.printStackTrace();
                setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
                return true;
            }

        } else {
            try {
                // Only starting the thread can throw here, since the decoding runs on the new
                // thread; the catch then tries once more.
                setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
            } catch (Exception e) {
                e.printStackTrace();
                setWallpaperAsync(context, wallpaper, isAsset, wallpaperUrl, wpm, positionId);
                return true;
            }
        }
        return false;
    }

    /**
     * 图片设置壁纸
     * @param isAsset         是否使用资源 id 设置
     * @param wallpaper       壁纸的资源 id，-1 时不设置
     * @param wpm             系统api
     * @param wallpaperUrl    静态壁纸的路径
     * @param context         上下文
     * @param selectedPosition 成功时广播的位置
     */
    public static void setWallpaperImage(boolean isAsset, int wallpaper, WallpaperManager wpm, String wallpaperUrl,
                                         Context context, long selectedPosition) {
        // Runs on the worker thread. On failure it deletes the file at wallpaperUrl and broadcasts
        // -1; on success it broadcasts selectedPosition.
        try {
            if (isAsset) {
                // With isAsset set and id -1, nothing is set but success is still broadcast.
                if (wallpaper != -1) {
                    wpm.setResource(wallpaper);
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // ARGB_8888 keeps full colour at 4 bytes per pixel; decodeFile returns null for a
                // file it can't read or decode.
                Bitmap bitmap = BitmapFactory.decodeFile(wallpaperUrl, options);
                wpm.setBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (wallpaperUrl != null) {
                // The source file is deleted when setting fails.
                deleteFile(new File(wallpaperUrl));
            }
            sendSelectedBroadcast(context, -1);
            return;
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch, since a
            // full-size bitmap can exceed the heap.
            e.printStackTrace();
            System.gc();
            deleteFile(new File(wallpaperUrl));
            sendSelectedBroadcast(context, -1);
            return;
        }
        sendSelectedBroadcast(context, selectedPosition);
    }

    /**
     *  发送成功广播
     * @param context   Context
     * @param positionId   id
     */
    public static void sendSelectedBroadcast(Context context, long positionId) {
        // BroadcastActions builds the action string from the context; receivers read the long
        // extra "wallpaper_selected_position".
        Intent set_success = new Intent(BroadcastActions.getWallpaperSetUpSuccessAction(context));
        set_success.putExtra("wallpaper_selected_position", positionId);
        context.sendBroadcast(set_success);
    }

    public static void setWallpaperAsync(Context context, int wallpaper, boolean isAsset, String wallpaperUrl, WallpaperManager wpm, long positionId) {
        // Each call starts a new thread, and the caller returns at once; the result arrives only
        // through the broadcast.
        new Thread(() -> setWallpaperImage(isAsset, wallpaper, wpm, wallpaperUrl, context, positionId)).start();
    }
}
