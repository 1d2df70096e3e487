/*
 * Checks whether this app's first live wallpaper service is the current wallpaper, starts the
 * system picker for one of the app's two live wallpaper services or sets a still bitmap,
 * broadcasts update requests, and pushes render settings into GL views. The picker launcher is
 * shared state. registerResultCallback must run before applyLiveWallpaper, which otherwise
 * launches nothing yet still returns true. unregisterLauncher releases the launcher. Both
 * broadcasts use one action and differ only in the boolean extra they carry.
 */
package app.wallpaper

import android.app.Activity
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.ads.CrashReporter
import com.fenvaro.lib_pic_album.services.LiveWallPaperService1
import com.fenvaro.lib_pic_album.services.LiveWallPaperService2
import com.fenvaro.lib_video_ripple.parallax3d.Parallax3dGlSurfaceView
import com.fenvaro.lib_video_ripple.widget.VideoRippleGlSurfaceView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import settings.RenderSettings
import wallpaper.lib.core.utils.PrefUtils

object LiveWallpaperHelper {

    /**
     * A null context gives false. With no live wallpaper reported, the service's own running flag
     * decides. Otherwise the result is true only for this app's LiveWallPaperService1, so
     * LiveWallPaperService2 or another app's wallpaper gives false.
     */
    fun isService1Active(context: Context?): Boolean {
        context?.let {
            val wallpaperManager = it.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
            val wallpaperInfo: WallpaperInfo? = wallpaperManager.wallpaperInfo
            if (wallpaperInfo == null) {
                return LiveWallPaperService1.isRunning()
            } else if (wallpaperInfo.packageName == it.packageName &&
                wallpaperInfo.serviceName == LiveWallPaperService1::class.java.canonicalName
            ) {
                return true
            }
        }
        return false
    }
    /**
     * Being a plain negation, this is also true when this app's LiveWallPaperService2 is active.
     */
    fun isOtherWallpaperActive(context: Context): Boolean= !isService1Active(context)

    /**
     * 发送自动切换壁纸广播
     */
    fun sendAutoBackchangeBroadcast(context: Context) {
        // Receivers tell the two broadcasts apart only by which extra key is present.
        val intent = Intent("fenvaro.action.update.wallpaper")
        intent.putExtra("intent_data_auto_backchange", true)
        context.sendBroadcast(intent)
    }

    /**
     * 发送切换参数的广播
     */
    fun sendConfigChangeBroadcast(context: Context) {
        val intent = Intent("fenvaro.action.update.wallpaper")
        intent.putExtra("intent_data_config_change", true)
        context.sendBroadcast(intent)
    }

    /**
     * Holds the launcher from the latest registerResultCallback call; each call overwrites it.
     */
    @JvmField
    var launcher: ActivityResultLauncher<Intent>? = null
    interface ActivityResultCallback {
        fun onActivityResult(result: ActivityResult)
    }
    /**
     * AndroidX requires this to run before the activity reaches STARTED. The picker's result is
     * forwarded unchanged to the callback.
     */
    fun registerResultCallback(activity: AppCompatActivity, callback: ActivityResultCallback) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            callback.onActivityResult(result)
        }
    }

    /**
     * 设置壁纸
     */
    fun setWallpaperBitmap(context: Context, bitmap: Bitmap) {
        // The still wallpaper replaces the library's video wallpaper, as in applyWallpaper.
        PrefUtils.put(context, "key_video_path", "")
        // Failures from setBitmap, such as IOException, reach the caller, unlike
        // applyLiveWallpaper, which catches them.
        WallpaperManager.getInstance(context).setBitmap(bitmap)
    }

    /**
     * 设置动态壁纸
     * @param packageName 包名称
     * @param width 壁纸宽
     * @param height 壁纸高
     */
    fun applyLiveWallpaper(activity: Activity, packageName: String, width: Int, height: Int, select: Boolean): Boolean {
        try {
            val serviceName = if (select) {
                LiveWallPaperService1::class.java.name
            } else {
                LiveWallPaperService2::class.java.name
            }
            // The component uses the given packageName, not the activity's own, so the caller must
            // pass the package that declares the services.
            val weather = ComponentName(packageName, serviceName)
            val intend = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intend.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, weather)
            intend.putExtras(Bundle())
            launcher?.launch(intend)
            // True means the picker launch was attempted; the user's choice arrives later through
            // the registered callback.
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            CrashReporter.logException(e)
            return false
        }
    }

    fun unregisterLauncher() {
        // The launcher field keeps its value, so call registerResultCallback again before the next
        // applyLiveWallpaper.
        launcher?.unregister()
    }

    fun startParallaxUpdate(parallax3dView: Parallax3dGlSurfaceView) {
        // Each call makes a new MainScope and runs once on the main thread, applying the factors
        // as they are at that moment.
        MainScope().launch(Dispatchers.Main) {
            val horizon = RenderSettings.horizontalFactor
            val vertical = RenderSettings.verticalFactor
            parallax3dView.setHorizonAndVertical(horizon, vertical)
        }
    }

    fun startRippleUpdate(waterRippleGLView: VideoRippleGlSurfaceView) {
        MainScope().launch(Dispatchers.Main) {
            val isRef = RenderSettings.isRippleMoveTouch
            // Speed and size, both read with argument 2, go to configure in that order with the
            // touch flag; the parallax factors follow through updateConfig.
            val width = RenderSettings.getRippleSpeed(2)
            val height = RenderSettings.getRippleSize(2)
            waterRippleGLView.configure(width, height, isRef)
            val horizon = RenderSettings.horizontalFactor
            val vertical = RenderSettings.verticalFactor
            waterRippleGLView.updateConfig(horizon, vertical)
        }
    }

}
