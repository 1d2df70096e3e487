/*
 * Runs a live wallpaper whose engine draws through a GL ripple view onto the engine's own surface.
 * When the surface is created, the engine builds the view, hands it the surface, loads the
 * currently selected wallpaper from RenderSettings and starts an auto-rotation timer. Broadcasts
 * caught by an inner receiver trigger detachRipple, startRotation or updateWallpaperBitmap.
 * Rotation picks a random auto-switch entry from the download database, skipping paths already
 * shown, and passes it to the view according to its effect type. The played-path list is shared
 * between coroutines under a lock, and pendingRefresh limits rotation while the wallpaper is
 * hidden.
 */
package com.fenvaro.lib_pic_album.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.WallpaperColors
import android.os.Build
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import playlist.PlayedListUtil
import app.wallpaper.LiveWallpaperHelper
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.lib_video_ripple.utils.MediaTypeUtil
import com.fenvaro.lib_video_ripple.utils.MediaTypeUtil.Type
import com.fenvaro.lib_video_ripple.widget.VideoRippleGlSurfaceView
import app.log.AppLog
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import settings.RenderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import bitmap.BitmapSaver
import effects.EffectFileUtils

/**
 * 水纹壁纸服务基类
 */

abstract class WaterRippleWallPaperService : BaseWallpaperService() {

    companion object {}

    /**
     * Each call builds a fresh engine, so every engine (preview or live) owns its own timer,
     * receiver, view and played list.
     */
    override fun onCreateEngine(): Engine {
        return WallpaperEngine()
    }

    /**
     * Holds all per-engine state; rippleView stays null until onSurfaceCreated, and every method
     * that touches it uses safe calls.
     */
    inner class WallpaperEngine : Engine() {
        inner class LocalGlRipplView(context: Context, attrs: AttributeSet? = null) :
            VideoRippleGlSurfaceView(context, attrs) {
            /**
             * Returns the engine's wallpaper surface holder instead of the view's own, so the GL
             * view renders into the wallpaper surface.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }
        }

        inner class UpdateBrocastReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                AppLog.info("UpdateBrocastReceiver")
                // Missing extras count as false, and the flags are checked in priority order: with
                // both configChange and autoChange true, only detachRipple runs; with neither set,
                // the current wallpaper is reloaded.
                val configChange = intent?.getBooleanExtra("intent_data_config_change", false) ?: false
                val autoChange = intent?.getBooleanExtra("intent_data_auto_backchange", false) ?: false
                "Service-Change configChange = $configChange autoChange = $autoChange"
                if (configChange) detachRipple()
                else if (autoChange) startRotation()
                else updateWallpaperBitmap()
            }
        }

        private var rippleView: LocalGlRipplView? = null
        /**
         * Set after a rotation tick loads while the wallpaper is hidden, so later hidden ticks
         * skip loading; onVisibilityChanged clears it.
         */
        private var pendingRefresh = false
        /**
         * Registered in onCreate and unregistered in onDestroy.
         */
        private var updateReceiver: UpdateBrocastReceiver = UpdateBrocastReceiver()
        /**
         * Paths already shown by this engine; read and written from IO and main coroutines, so
         * every access locks on the list itself.
         */
        private var playedList: ArrayList<String> = ArrayList()
        /**
         * Replaced rather than reused on each reschedule, because a cancelled java.util.Timer
         * cannot accept new tasks.
         */
        private var rotationTimer: Timer = Timer()
        /**
         * Index into the filtered candidate list of the last random pick, not into the full
         * wallpaper list.
         */
        private var currentIndex: Int = 0

        private fun createRippleView() {
            rippleView = LocalGlRipplView(this@WaterRippleWallPaperService)
        }

        /**
         * When auto-change is off, only cancels the timer; the cancelled Timer stays in place
         * until a later call reschedules. The stored interval is multiplied by 60 000, so a value
         * of 5 gives 300 000 ms.
         */
        fun startRotation() {
            try {
                if (!RenderSettings.isAutoChangeEnabled()) {
                    rotationTimer.cancel()
                    return
                }
                val interval = RenderSettings.getAutoChangeTime(1)
                scheduleRotation(interval * 60 * 1000L)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * The first run waits the shorter of the interval and one minute, then repeats at the
         * interval: 300 000 ms gives a first load at 60 s and then every 5 minutes, while 30 000
         * ms starts at 30 s. The task runs on the Timer's own thread.
         */
        private fun scheduleRotation(intervalMillis: Long) {
            rotationTimer.cancel()
            rotationTimer = Timer()
            rotationTimer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // While visible every tick loads; while hidden only the first tick loads and
                    // later ones return until visibility changes.
                    if (isVisible) {
                        loadNextWallpaper()
                    } else {
                        if (pendingRefresh) return
                        loadNextWallpaper()
                        pendingRefresh = true
                    }
                }
            }, minOf(intervalMillis, 60_000L), intervalMillis)
        }

        /**
         * Works on the IO dispatcher in a new MainScope each call. Preview engines never rotate,
         * and fewer than two auto-switch entries leaves the wallpaper unchanged.
         */
        private fun loadNextWallpaper() {
            MainScope().launch(Dispatchers.IO) {
                try {
                    if (isPreview) return@launch
                    val appDatabase = DaoProvider.instance
                    val allWallpapers = appDatabase.downloadPicDao.all
                        .filter { it.autoSwitch == 1 }
                    if (allWallpapers.size < 2) return@launch

                    val wallpaperPathArr = allWallpapers.map { it.localPath }.toMutableList()
                    val effectTypeArr = allWallpapers.map { it.effect }.toMutableList()

                    // 将当前壁纸也加入候选列表中
                    val currentPath = RenderSettings.getCurrentPath(isEnabled())
                    val currentEffectType = RenderSettings.getEffectType(isEnabled())
                    // Inserting at the front of both lists keeps paths and effect types aligned by
                    // index, which the indexOf lookup below depends on.
                    if (!wallpaperPathArr.contains(currentPath)) {
                        wallpaperPathArr.add(0, currentPath)
                        effectTypeArr.add(0, currentEffectType)
                    }

                    // Excludes paths already played; once every path has been played the history
                    // is cleared and the full list is used again. Example: paths A, B, C with A
                    // and B played gives [C]; with all three played the list resets to [A, B, C].
                    val candidates = synchronized(playedList) {
                        val filteredList = wallpaperPathArr.filterNot { playedList.contains(it) }
                        filteredList.ifEmpty {
                            playedList.clear()
                            wallpaperPathArr
                        }
                    }

                    // Picks uniformly from 0 to candidates.size - 1; candidates is never empty
                    // here because the list holds at least two entries.
                    currentIndex = Random().nextInt(candidates.size)
                    "randomIndex = ${currentIndex}"

                    val path = candidates[currentIndex]
                    if (path.isEmpty()) return@launch

                    // Looks the type up by position in the full list, since candidates may be
                    // filtered. Example: paths [cur, A, B] with types [t, 10, 30] and pick B gives
                    // index 2 and type 30. A missing path yields 0, which matches no branch, so
                    // nothing loads.
                    val effectsType = wallpaperPathArr.indexOf(path).let { idx ->
                        if (idx >= 0) effectTypeArr[idx] else 0
                    }

                    AppLog.debug("path=${path}_effectsType=${effectsType}")

                    // Each branch hands the path's data to the view and only then records the path
                    // as played; media types outside the listed ones record nothing.
                    when (effectsType) {
                        10, 20 -> {
                            when (MediaTypeUtil.getMediaType(this@WaterRippleWallPaperService, path)) {
                                Type.VIDEO_NET, Type.VIDEO_URI -> {
                                    rippleView?.setEffect(path, effectsType)
                                    synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                                }

                                Type.IMAGE_NET, Type.IMAGE_URI -> {
                                    val bitmap = BitmapSaver.loadBitmap(asContext(), path)
                                    bitmap?.let { rippleView?.setBitmap(it, effectsType) }
                                    synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                                }

                                else -> Unit
                            }
                        }

                        30 -> {
                            // Type 30 derives a list of source paths from the file at path, then a
                            // scale factor for each.
                            val parsedPaths = EffectFileUtils.getSrcPaths(path)
                            val parsedFactors = EffectFileUtils.getScales(parsedPaths)
                            rippleView?.setPathAndFactors(parsedPaths!!, parsedFactors!!)
                            synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                        }

                        40 -> {
                            // Type 40 reads a metadata file; parseMeta fills four parallel output
                            // lists, and only the first flag of the last list is passed on.
                            val content = EffectFileUtils.readMeta(path)
                            if (content != null) {
                                val imagePaths = ArrayList<String>()
                                val thumbnailPaths = ArrayList<String>()
                                val durations = ArrayList<Float>()
                                val cousins = ArrayList<Boolean>()
                                EffectFileUtils.parseMeta(content, imagePaths, thumbnailPaths, durations, cousins)
                                rippleView?.setImages(
                                    imagePaths.toTypedArray(),
                                    thumbnailPaths.toTypedArray(),
                                    durations.toTypedArray(),
                                    cousins[0]
                                )
                                synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Shows the wallpaper currently chosen in RenderSettings rather than a random pick, on the
         * main dispatcher. It returns before the surface has created the view, and it records the
         * path so rotation will not pick it again until the history resets.
         */
        fun updateWallpaperBitmap() {
            AppLog.debug("updateReleaseOrPreviewBitmap")
            if (rippleView == null) return
            MainScope().launch {
                val path = RenderSettings.getCurrentPath(isEnabled())
                val effectsType = RenderSettings.getEffectType(isEnabled())

                if (!isPreview()) {
                    AppLog.verbose("Path=${path}")
                }
                if (path.isEmpty()) return@launch
                when (effectsType) {
                    10, 20 -> {
                        when (MediaTypeUtil.getMediaType(this@WaterRippleWallPaperService, path)) {
                            Type.IMAGE_NET, Type.IMAGE_URI -> {
                                val bitmap = BitmapSaver.loadBitmap(asContext(), path)
                                bitmap?.let { rippleView?.setBitmap(it, effectsType) }
                                synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                            }

                            Type.VIDEO_NET, Type.VIDEO_URI -> {
                                rippleView?.setEffect(path, effectsType)
                                synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                            }

                            else -> Unit
                        }
                    }

                    30 -> {
                        val parsedPaths = EffectFileUtils.getSrcPaths(path)
                        val parsedFactors = EffectFileUtils.getScales(parsedPaths)
                        rippleView?.setPathAndFactors(parsedPaths!!, parsedFactors!!)
                        synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                    }

                    40 -> {
                        val content = EffectFileUtils.readMeta(path)
                        if (content != null) {
                            val imagePaths = ArrayList<String>()
                            val thumbnailPaths = ArrayList<String>()
                            val durations = ArrayList<Float>()
                            val cousins = ArrayList<Boolean>()
                            EffectFileUtils.parseMeta(content, imagePaths, thumbnailPaths, durations, cousins)
                            // Returns without changing images when the metadata produced no flags,
                            // since the first flag is read next.
                            if (cousins.isEmpty()) return@launch
                            rippleView?.setImages(
                                imagePaths.toTypedArray(),
                                thumbnailPaths.toTypedArray(),
                                durations.toTypedArray(),
                                cousins[0]
                            )
                            synchronized(playedList) { PlayedListUtil.record(playedList, path) }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing until the view exists; runs on surface creation and on a config-change
         * broadcast.
         */
        fun detachRipple() {
            rippleView?.let { LiveWallpaperHelper.startRippleUpdate(it) }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // 系统壁纸预览不设置为生效壁纸
            if (!isPreview) {
                // Only a non-preview engine marks the wallpaper enabled, matching the isEnabled()
                // value passed to RenderSettings.
                setEnabled(true)
            }
            val filter = IntentFilter("fenvaro.action.update.wallpaper")
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED)
            // Android 13 and later take an explicit export flag when registering; older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(updateReceiver, filter, Context.RECEIVER_EXPORTED)
            } else
                registerReceiver(updateReceiver, filter)
        }

        override fun onDestroy() {
            super.onDestroy()
            if (!isPreview) {
                AppLog.info("onDestroy")
            }
            // Cancelling first stops further rotation loads from being started during teardown.
            rotationTimer.cancel()

            try {
                // Caught because unregisterReceiver throws when the receiver is not registered.
                unregisterReceiver(updateReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (rippleView != null) {
                // 停止所有动画
                rippleView?.stopRipples()
            }
            // 系统壁纸预览不设置为生效壁纸
            if (!isPreview) {
                setEnabled(false)
            }
        }

        // 监听壁纸滑动，将偏移量传给波纹视图
        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset
            )
            // xOffset 始终置于（0-1）之间
            if (xOffsetStep > 0.7) {
                rippleView?.setOffset(0.5f)
            } else {
                rippleView?.setOffset(xOffset)
            }
        }

        override fun onComputeColors(): WallpaperColors? {
            return super.onComputeColors()
        }

        override fun onSurfaceChanged(
            surfaceHolder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(surfaceHolder, format, width, height)
            // Forwarded only when a holder is present, to the view built in onSurfaceCreated.
            surfaceHolder?.let {
                rippleView?.surfaceChanged(surfaceHolder, format, width, height)
            }
        }

        override fun onSurfaceCreated(surfaceHolder: SurfaceHolder?) {
            super.onSurfaceCreated(surfaceHolder)
            // Order matters: the view must exist before it gets the surface, and
            // updateWallpaperBitmap returns early without it. A new view replaces the previous one
            // on every surface creation.
            createRippleView()
            surfaceHolder?.let {
                rippleView?.surfaceCreated(it)
            }
            detachRipple()
            updateWallpaperBitmap()

            startRotation()
        }

        override fun onSurfaceDestroyed(surfaceHolder: SurfaceHolder?) {
            super.onSurfaceDestroyed(surfaceHolder)
            // The view stays referenced after this and is replaced on the next onSurfaceCreated.
            surfaceHolder?.let { rippleView?.surfaceDestroyed(it) }
        }

        override fun onTouchEvent(event: MotionEvent?) {
            // Touches go straight to the view without calling super.
            rippleView?.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            // Maps visibility to VISIBLE or GONE, and clearing pendingRefresh lets the next hidden
            // rotation tick load once more.
            rippleView?.dispatchWindowVisibilityChanged(
                if (visible) View.VISIBLE else View.GONE
            )
            pendingRefresh = false
        }
    }

    /**
     * Gives engine and coroutine code a plain Context for BitmapSaver, where this would otherwise
     * mean the enclosing engine or scope.
     */
    private fun asContext(): Context {
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // Service onCreate runs before any engine is created, so RenderSettings is ready before
        // engines read it.
        RenderSettings.initialize(getApplication())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
