/*
 * Runs a live wallpaper that draws a static PNG, chosen by id, from the app's external wallpaper
 * directory, and can rotate among downloaded wallpapers on a timer. Each engine draws the current
 * wallpaper when its surface is created. It then listens for three in-app broadcasts that start
 * the timer, stop it, or reload the current image. Each timer tick picks a random downloaded id
 * other than the one current when switching began, stores it as current and draws it.
 */
package com.fenvaro.special.effects.service

import android.app.WallpaperColors
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.media.common.ExternalFilesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import settings.RenderSettings
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class MyWallpaperService : WallpaperService() {
    companion object {
        /**
         * Shared by all engines, but only non-preview engines set or clear it, so opening a
         * preview leaves it unchanged.
         */
        private var autoSwitching = false
        fun isAutoSwitching(): Boolean {
            return autoSwitching
        }

        fun setAutoSwitching(autoSwitching: Boolean) {
            this.autoSwitching = autoSwitching
        }
    }

    override fun onCreate() {
        super.onCreate()
        RenderSettings.initialize(application)
    }

    override fun onCreateEngine(): Engine {
        return MyWallpaperEngine()
    }

    override fun onDestroy() {
        super.onDestroy()
        "自动切换壁纸服务---destroy $this".logDebug()
    }

    inner class MyWallpaperEngine : Engine() {
        private var lastBitmap: Bitmap? = null
        /**
         * Each engine owns its own receiver, registered in onCreate and unregistered in onDestroy,
         * so preview and live engines both react to the broadcasts.
         */
        private var receiver = ServiceReceiver()
        private var timer = Timer()
        /**
         * Id that was current when auto switch started; -1 means switching is off, and a tick that
         * sees -1 cancels the timer.
         */
        private var cutterId = -1L
        private var wallpaperIds = ArrayList<Long>()
        private val paint = Paint()
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            if (!isPreview) {
                setAutoSwitching(true)
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("AUTO_SWITCH_WALLPAPER_BROADCAST_ACTION")
            intentFilter.addAction("CLOSE_SWITCH_WALLPAPER_BROADCAST_ACTION")
            intentFilter.addAction("UPDATE_STATIC_WALLPAPER_BROADCAST_ACTION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; on older
                // versions ContextCompat applies the same flag.
                this@MyWallpaperService.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                ContextCompat.registerReceiver(
                    this@MyWallpaperService,
                    receiver,
                    intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
            "registerReceiver--- $this".logDebug()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            val curId = RenderSettings.getCurrentWallpaperId()
            val curWallpaperName = "${ExternalFilesUtil.getExternalWallpaperDir(this@MyWallpaperService)}/$curId.png"
            loadWallpaper(curWallpaperName, false)
        }

        private fun drawBitmap(bitmap: Bitmap, noColor: Boolean) {
            val holder = surfaceHolder
            var canvas: Canvas? = null
            try {
                canvas = holder.lockCanvas()
                canvas?.let { c ->
                    val surfaceWidth = c.width
                    val surfaceHeight = c.height
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    var left = 0
                    var top = 0
                    var right = bitmapWidth
                    var bottom = bitmapHeight
                    // Center-crop the bitmap to the surface's aspect ratio
                    if (bitmapWidth.toFloat() / bitmapHeight > surfaceWidth.toFloat() / surfaceHeight) {
                        // Wider image, so left and right are cropped. For a 2000x1000 bitmap on a
                        // 1080x1920 surface, 1000*1080/1920 = 562 in integer math, so left =
                        // (2000-562)/2 = 719 and right = 1281.
                        left = (bitmapWidth - bitmapHeight * surfaceWidth / surfaceHeight) / 2
                        right = bitmapWidth - left
                    } else {
                        // Taller image, so top and bottom are cropped by the same rule with width
                        // and height swapped.
                        top = (bitmapHeight - bitmapWidth * surfaceHeight / surfaceWidth) / 2
                        bottom = bitmapHeight - top
                    }
                    c.drawBitmap(bitmap, Rect(left, top, right, bottom), Rect(0, 0, surfaceWidth, surfaceHeight), paint)
                    // lastBitmap keeps only images drawn by the live engine on 8.1 and later,
                    // which onComputeColors reads; noColor skips the colors notification.
                    if (!isPreview && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        lastBitmap = bitmap
                        if (!noColor) {
                            notifyColorsChanged()
                        }
                    }
                }
            } finally {
                // The canvas is posted even if drawing throws, because a locked canvas must be
                // released before the next lockCanvas.
                canvas?.let {
                    holder.unlockCanvasAndPost(it)
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.O_MR1)
        override fun onComputeColors(): WallpaperColors? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // Falls back to the default colors until a bitmap has been drawn.
                return if (lastBitmap != null) {
                    WallpaperColors.fromBitmap(lastBitmap!!)
                } else {
                    super.onComputeColors()
                }
            } else {
                return super.onComputeColors()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            stopAutoSwitch()
            this@MyWallpaperService.unregisterReceiver(receiver)
            if (!isPreview) {
                setAutoSwitching(false)
            }
        }

        private fun startAutoSwitch() {
            // The period is timeMin minutes in milliseconds; for example, 5 gives 300000 ms, and
            // the first switch waits one full period.
            val timeMin = RenderSettings.getAutoSwitchTime(1)
            "timeMin: $timeMin".logDebug()
            // Read once here and not updated by later switches, so each tick excludes only this
            // id.
            cutterId = RenderSettings.getCurrentWallpaperId()
            "开启壁纸切换: $cutterId".logDebug()
            // A cancelled Timer cannot schedule again, so the old one is cancelled and replaced;
            // this also drops the earlier schedule when the start broadcast repeats.
            timer.cancel()
            timer = Timer()
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    switchRandomWallpaper()
                }
            }, timeMin * 60 * 1000L, timeMin * 60 * 1000L)
        }

        private fun stopAutoSwitch() {
            timer.cancel()
            cutterId = -1
        }

        private fun loadCurrentWallpaper() {
            val curId = RenderSettings.getCurrentWallpaperId()
            val curWallpaperName = "${ExternalFilesUtil.getExternalWallpaperDir(this@MyWallpaperService)}/$curId.png"
            loadWallpaper(curWallpaperName, false)
            // Switching starts only when it is enabled and more than one wallpaper is downloaded.
            if (RenderSettings.isAutoSwitch()) {
                if (RenderSettings.getDownloadNumber() > 1) {
                    startAutoSwitch()
                }
            }
        }

        private fun loadWallpaper(wallpaperName: String, noColor: Boolean) {
            try {
                // Any exception from decoding or drawing is logged and swallowed rather than
                // passed to the caller.
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                val bitmap = BitmapFactory.decodeFile(wallpaperName, options)
                drawBitmap(bitmap, noColor)
            } catch (e: Exception) {
                "设置壁纸error：${e.message}".logDebug()
                e.printStackTrace()
            }
        }

        inner class ServiceReceiver : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                when (intent?.action) {
                    "AUTO_SWITCH_WALLPAPER_BROADCAST_ACTION" -> {
                        startAutoSwitch()
                    }

                    "CLOSE_SWITCH_WALLPAPER_BROADCAST_ACTION" -> {
                        stopAutoSwitch()
                    }

                    "UPDATE_STATIC_WALLPAPER_BROADCAST_ACTION" -> {
                        loadCurrentWallpaper()
                    }
                }
            }
        }

        private fun switchRandomWallpaper() {
            // The work runs on the IO dispatcher, so the timer thread only launches it and
            // returns.
            MainScope().launch(Dispatchers.IO) {
                "mCutterId: $cutterId".logDebug()
                if (cutterId == -1L) {
                    timer.cancel()
                    return@launch
                }
                if (wallpaperIds.isNotEmpty()) {
                    // The id list is rebuilt from settings on every tick, so newly downloaded or
                    // removed ids take effect at the next switch.
                    wallpaperIds.clear()
                }
                val switchIds = RenderSettings.getDownloadWallpaperId()
                if (!TextUtils.isEmpty(switchIds)) {
                    // Ids are comma-separated and empty pieces are skipped, so "3,,7," yields 3
                    // and 7.
                    val split = switchIds.split(",")
                    for (id in split) {
                        if (!TextUtils.isEmpty(id)) {
                            wallpaperIds.add(id.toLong())
                            "设置自动切换壁纸---id:$id".logDebug()
                        }
                    }
                    val filterList = mutableListOf<Long>()
                    for (id in wallpaperIds) {
                        if (cutterId != id) {
                            filterList.add(id)
                        }
                    }
                    // If every id equals cutterId, for example when only that one is downloaded,
                    // the tick does nothing.
                    if (filterList.isEmpty()) {
                        return@launch
                    }
                    val random = Random()
                    val index = random.nextInt(filterList.size)
                    val size = filterList.size
                    "size：$size-----randomIndex: $index".logDebug()
                    // With ids 3, 7 and 9 and cutterId 3, filterList is [7, 9], so index 0 or 1
                    // picks 7 or 9.
                    val wallpaperId = filterList[index]
                    val path = "${ExternalFilesUtil.getExternalWallpaperDir(this@MyWallpaperService)}/$wallpaperId.png"
                    "壁纸路径：$path".logDebug()
                    // The current id is stored before drawing, so a later surface creation or
                    // reload broadcast shows the same image.
                    RenderSettings.setCurrentWallpaperId(wallpaperId)
                    // With noColor set to true, the bitmap is still kept for onComputeColors, but
                    // no color change is announced.
                    loadWallpaper(path, true)
                }
            }
        }
    }
}
