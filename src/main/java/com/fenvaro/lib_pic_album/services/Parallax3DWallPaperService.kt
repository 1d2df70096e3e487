/*
 * Runs a live wallpaper that draws a 3D parallax GL view inside each engine and changes the
 * picture it shows by path. When the surface is created, the engine builds the view, starts the
 * parallax, loads the stored wallpaper path and, if auto-change is on, starts a timer that picks a
 * random downloaded picture not yet shown. A broadcast receiver registered in onCreate reacts to
 * update intents: it restarts the parallax, reschedules the timer or reloads the current picture.
 * The timer thread, coroutines and engine callbacks all share usedWallpapers and isRefreshPending.
 * onDestroy cancels the timer, unregisters the receiver and resets the view.
 */
package com.fenvaro.lib_pic_album.services

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.lib_video_ripple.parallax3d.Parallax3dGlSurfaceView
import settings.RenderSettings
import playlist.PlayedListUtil
import app.wallpaper.LiveWallpaperHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.PicItem
import effects.EffectFileUtils
import timber.log.Timber
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class Parallax3DWallPaperService : WallpaperService() {

    companion object {
        /**
         * Shared by every engine of this service; preview engines never change it.
         */
        private var running = false
    }

    fun setRunning(isRun: Boolean) {
        running = isRun
    }

    override fun onCreateEngine(): Engine {
        return WallpaperEngine()
    }

    inner class WallpaperEngine : Engine() {

        /**
         * Stays null unless onSurfaceCreated finds a stored wallpaper path; every use goes through
         * ?., so without a view those calls are skipped.
         */
        private var mGLRipplView: LocalGlRipplView? = null

        /**
         * Set after one change made while hidden, so a hidden wallpaper changes at most once until
         * onVisibilityChanged clears the flag.
         */
        private var isRefreshPending: Boolean = false //记录3D刷新是否程序挂起

        /**
         * A var because a cancelled Timer rejects new tasks, so rescheduling needs a fresh
         * instance.
         */
        private var mRefreshTimer = Timer()
        private val mUpdateReceiver = UpdateBrocastReceiver()

        // 已经使用的壁纸
        private var usedWallpapers: ArrayList<String>

        //自动换壁纸定时
        private fun changeWallpaperTimer(period: Long) {
            // Cancels the old schedule first so only one timer ever drives changes.
            mRefreshTimer.cancel()
            mRefreshTimer = Timer()
            mRefreshTimer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread. When visible, every tick changes the picture; when
                    // hidden, only the first tick does.
                    if (isVisible) {
                        loadRandomWallpaper()

                    } else if (!isRefreshPending) {
                        loadRandomWallpaper()
                        isRefreshPending = true
                    }
                }
            }, minOf(period, 60000L), period)
        }


        // 设置切换壁纸的定时器轮换机制
        fun startRefreshTimer() {
            try {
                if (RenderSettings.isAutoChangeEnabled()) {
                    val intervalMinutes: Int = RenderSettings.getAutoChangeTime(1)
                    // For example, 5 minutes gives 5 * 60 * 1000 = 300 000 ms.
                    val period: Long = intervalMinutes * 60 * 1000L
                    changeWallpaperTimer(period)
                } else {
                    // Cancels without replacing; a later enable goes through changeWallpaperTimer,
                    // which makes a new Timer.
                    mRefreshTimer.cancel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        //定时加载随机一张
        private fun loadRandomWallpaper() {
            // Runs the database query on Dispatchers.Default, off the main thread.
            MainScope().launch {
                try {
                    // Preview engines never rotate pictures.
                    if (isPreview) return@launch
                    val allPicList: List<PicItem> = withContext(Dispatchers.Default) {
                        DaoProvider.instance.downloadPicDao.all.filter { item: PicItem -> item.autoSwitch == 1 }
                    }
                    // Only items with status 1 count as candidates, and fewer than two leaves the
                    // picture unchanged.
                    if (allPicList.size >= 2) {
                        val list = allPicList.map { item -> item.localPath }.toMutableList()
                        val curr = RenderSettings.getCurrentPath(true)
                        // The current path joins the candidates at the front, so it can be marked
                        // used and skipped.
                        if (curr != null && !list.contains(curr)) {
                            list.add(0, curr)
                        }
                        val surplus: ArrayList<String> =
                            list.filterNot { item: String -> usedWallpapers.contains(item) }
                                .toCollection(ArrayList())
                        // Example: with list [A,B,C] and used [A,B], surplus is [C]; with used
                        // [A,B,C], surplus is empty, used is cleared and the pick comes from all
                        // three.
                        if (surplus.isEmpty()) {
                            usedWallpapers.clear()
                        }
                        val newlist =
                            if (surplus.isNotEmpty()) {
                                surplus
                            } else {
                                list
                            }
                        // Index in the range 0 until newlist.size.
                        val randomIndex = Random().nextInt(newlist.size)
                        Timber.d("randomIndex = $randomIndex")
                        val path = newlist[randomIndex]
                        if (path.isNotEmpty()) {
                            val mobileFactors = EffectFileUtils.getSrcPaths(path)
                            val mobileFactor = EffectFileUtils.getScales(mobileFactors)
                            // The view is updated from values derived from the path string by
                            // MobileFactorParser.
                            mGLRipplView?.setMobileFactors(mobileFactors, mobileFactor)
                            PlayedListUtil.record(usedWallpapers, path)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        /** 更新当前背景图 */
        fun loadCurrentWallpaper() {
            if (!isPreview) Timber.d("updateBitmap $this")
            // Nothing to update before createRippleView has built the view.
            if (mGLRipplView == null) return

            // MainScope uses the main dispatcher, where loadRandomWallpaper also touches
            // usedWallpapers.
            MainScope().launch {
                val path = RenderSettings.getCurrentPath(true) ?: ""
                Timber.d("Path=$path")
                // A missing or empty path leaves the view unchanged.
                if (path.isNotEmpty()) {
                    val mobileFactors = EffectFileUtils.getSrcPaths(path)
                    val mobileFactor = EffectFileUtils.getScales(mobileFactors)
                    mGLRipplView?.setMobileFactors(mobileFactors, mobileFactor)
                    PlayedListUtil.record(usedWallpapers, path)
                }
            }
        }

        inner class UpdateBrocastReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Missing intents or extras read as false. A config change wins over auto-change,
                // and anything else, including ACTION_MEDIA_MOUNTED, reloads the current picture.
                val configChange = intent?.getBooleanExtra("intent_data_config_change", false) ?: false
                val autoChange = intent?.getBooleanExtra("intent_data_auto_backchange", false) ?: false
                Timber.d( "Service-Change configChange = $configChange autoChange = $autoChange")
                if (configChange) {
                    updateParallax()
                } else if (autoChange) {
                    startRefreshTimer()
                } else {
                    loadCurrentWallpaper()
                }
            }
        }

        fun createRippleView() {
            // 默认创建 一份
            val path = RenderSettings.getCurrentPath(true) ?: ""
            // With no stored path, mGLRipplView keeps its previous value; with a path, each call
            // replaces any earlier view.
            if (path.isNotEmpty()) {
                val sf = LocalGlRipplView(this@Parallax3DWallPaperService)
                mGLRipplView = sf
            }

        }

        //重置渲染开始视差效果
        fun updateParallax() {
            mGLRipplView?.let { LiveWallpaperHelper.startParallaxUpdate(it) }
        }

        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            // Preview engines leave the shared running flag alone.
            if (!isPreview) setRunning(true)
            val intentFilter = IntentFilter("fenvaro.action.update.wallpaper")
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED)
            // From Android 13 the flagged overload is used; RECEIVER_EXPORTED lets broadcasts from
            // other apps reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mUpdateReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(mUpdateReceiver, intentFilter)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            mRefreshTimer.cancel()
            // unregisterReceiver throws if the receiver is not registered, so a failure is only
            // logged.
            try {
                this@Parallax3DWallPaperService.unregisterReceiver(mUpdateReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mGLRipplView?.reset()
            if (!isPreview) setRunning(false)
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // The view has no window of its own, so the engine forwards surface callbacks to it by
            // hand.
            holder?.let { mGLRipplView?.surfaceChanged(it, format, width, height) }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // The order matters: the view must exist before it is told of the surface, and the
            // parallax and picture need the view; the timer starts last.
            createRippleView()
            holder?.let { mGLRipplView?.surfaceCreated(it) }
            updateParallax()
            loadCurrentWallpaper()
            startRefreshTimer()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            holder?.let { mGLRipplView?.surfaceDestroyed(it) }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Timber.d("onVisibilityChanged_visible: $visible")
            val visibility = if (visible) View.VISIBLE else View.GONE
            mGLRipplView?.dispatchWindowVisibilityChanged(visibility)
            // Any visibility change re-allows one change while hidden.
            isRefreshPending = false
        }


        inner class LocalGlRipplView : Parallax3dGlSurfaceView {
            constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

            /**
             * Returns the engine's surfaceHolder, so the GL view renders into the wallpaper
             * surface.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }
        }

        init {
            // Runs after the property initializers above and gives every engine its own empty
            // list.
            usedWallpapers = arrayListOf()
        }
    }
}
