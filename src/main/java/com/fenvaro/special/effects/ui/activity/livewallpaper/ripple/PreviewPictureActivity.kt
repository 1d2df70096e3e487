/*
 * Shows a full-screen preview of one wallpaper resource, described by intent extras, and lets the
 * user collect it, download it or set it as a live wallpaper. initView registers the wallpaper
 * result callback, reads the extras into singleBean, starts two database flows and picks a loader
 * by effect and type. Loaders feed the waterRipple view, either through the Glide previewTarget or
 * through download coroutines that call back into the show methods. The mutable fields bitmap,
 * picItem and videoPath are shared by the UI callbacks and IO coroutines, and the download,
 * collect and set-wallpaper paths all read them. For non-VIP users, set and download actions first
 * pass through checkVip and its callbacks.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.lib_ui.lib_ui.BaseActivity
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.dialog.LiveWallpaperSettingsDialog
import app.ads.AdsHelper
import app.media.common.AnalyticsTracker
import app.databinding.PreviewPictureBinding
import app.dialog.ConfirmDialog2
import entity.CollectEntity
import entity.PicItem
import bitmap.BitmapSaver
import app.log.AppLog
import app.model2.PicSingleBean
import network.NetworkUtils
import settings.RenderSettings
import app.util3.setDebouncedClickListener
import app.util3.showToast
import app.util.ServerSetting
import android.widget.Toast
import app.media.ActionRunner
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import com.fenvaro.special.effects.ui.dialog.DownloadDialog
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import kotlinx.coroutines.flow.FlowCollector
import app.wallpaper.LiveWallpaperHelper
import app.wallpaper.WallpaperFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * 图片预览界面
 */
class PreviewPictureActivity : BaseActivity<PreviewPictureBinding>(), LiveWallpaperHelper.ActivityResultCallback {

    /**
     * Built in initData from the intent extras, and read by almost every method, so it must be
     * assigned before any listener or loader runs.
     */
    lateinit var singleBean: PicSingleBean
    /**
     * Set only when Glide delivers the preview. It gates downloads for types 2 and 3 and the
     * effect 10/20 set path, and it is the image offered by the static-wallpaper fallback and the
     * download dialog.
     */
    var bitmap: Bitmap? = null

    /**
     * Mirrors the download-table row for singleBean.resource and is kept current by
     * BeanFlowCollector and saveRecord. While it is null, the show methods write a new record and
     * the save paths write the bitmap to disk.
     */
    var picItem: PicItem? = null
    /**
     * Local file handed to the live wallpaper through RenderSettings.saveVideoPath. It is set by
     * the loaders, by setWallpaper from picItem, or by SaveWallpaperLambda.
     */
    var videoPath: String? = null

    /**
     * Becomes true only through DownloadPermissionCallback. After that, set and download clicks
     * skip checkVip for the rest of this activity.
     */
    var isVipUser = false
    var isPictureDownloading = false
    var isVideoDownloading = false
    /**
     * Stays at -1 unless the caller passed a position, and onBackPressed returns a result only
     * when it is 0 or more.
     */
    private var position = -1

    /**
     * Allows one automatic reload per activity instance. A failure while offline does not use it
     * up.
     */
    private var shouldRetry = true

    /**
     * One Glide target shared by every loadPreviewImage call. With network, the first failure
     * reloads and the second shows the failure toast. Without network, each failure only shows the
     * retry toast.
     */
    private val previewTarget = object : CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            when {
                !NetworkUtils.isNetworkAvailable(this@PreviewPictureActivity) -> {
                    this@PreviewPictureActivity.showToast(getString(R.string.common_not_network_retry) )
                }

                shouldRetry -> {
                    shouldRetry = false
                    // Posting to the main looper queues the reload, so it starts after this
                    // failure callback has returned instead of from inside it.
                    postLoadPreview()
                }

                else -> {
                    this@PreviewPictureActivity.showToast(getString(R.string.common_picture_load_fail) )
                }
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The settings button appears only for effect 10. Other effects still show the
            // set-wallpaper layout.
            viewBinding.divLoadingLayout.visibility = View.GONE
            viewBinding.ivSettingBtn.visibility =
                if (singleBean.effect == 10) View.VISIBLE else View.GONE
            viewBinding.divSetLayout.visibility = View.VISIBLE
            // 开始执行涟漪效果
            bitmap = resource
            // The field keeps the resource Glide delivered, which is later saved or applied. The
            // view gets the result of Bitmap.createBitmap together with the effect code.
            viewBinding.waterRipple.setBitmap(Bitmap.createBitmap(resource), singleBean.effect)
        }

        // Left empty, so clearing the target does not reset the bitmap field.
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    override fun createViewBinding(): PreviewPictureBinding {
        return PreviewPictureBinding.inflate(layoutInflater)
    }

    override fun initWindow() {
        fitsSystemWindows()
    }

    override fun initView() {
        // Registered before any wallpaper launch so that onActivityResult receives the chooser
        // result. onDestroy unregisters it.
        LiveWallpaperHelper.registerResultCallback(this, this)
        viewBinding.loadingProgress.indeterminateDrawable.setColorFilter(
            PorterDuffColorFilter(
                Color.WHITE,
                PorterDuff.Mode.MULTIPLY
            )
        )
        // System-bar insets become top padding on the title bar and bottom padding on the spacer
        // view. The insets are returned unchanged so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root){ v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            viewBinding.divTitleLayout.setPadding(0,statusBarInsets.top,0,0)
            viewBinding.bottomEmptyView.setPadding(0,0,0,statusBarInsets.bottom)
            insets
        }

        // The stored counter alternates the banner flag. A count of 0 shows the banner with false
        // and stores 1. On the next open, 1 shows it with true and stores 0, so every second open
        // passes true.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val showBannerNumber = prefs.getInt("show_banner_number", 0)
        if (showBannerNumber == 1) {
            AdsHelper.showBanner(this, viewBinding.smallBanner, true)
            prefs.edit().putInt("show_banner_number", 0).apply()
        } else {
            AdsHelper.showBanner(this, viewBinding.smallBanner, false)
            prefs.edit().putInt("show_banner_number", showBannerNumber + 1).apply()
        }

        // initData must run before bindListeners, because the click handlers read singleBean, and
        // initData throws when the resource extra is empty.
        initData()
        bindListeners()
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        // Collect and download use the debounced listener, which guards them against repeated
        // taps. Back, settings and set-wallpaper react to every tap.
        viewBinding.ivBackBtn.setOnClickListener { onBackPressed() }
        viewBinding.ivSettingBtn.setOnClickListener { onSettingClick() }
        viewBinding.btnSetWallpaper.setOnClickListener { onSetWallpaperClick() }
        viewBinding.ivCollect.setDebouncedClickListener { onCollectClick() }
        viewBinding.ivDownload.setDebouncedClickListener { onDownloadClick() }
    }

    /**
     * 点击了设置
     */
    private fun onSettingClick() {
        // Effect 10 opens the settings dialog and refreshes the ripple when settings are applied.
        // Effect 30 toggles the parallax panel. Every other effect ignores the tap.
        when (singleBean.effect) {
            10 -> {
                val dialog = LiveWallpaperSettingsDialog(this) {
                    // 执行设置
                    refreshRipple()
                }
                dialog.show()
            }

            30 -> {
                viewBinding.run {
                    if(clParallax3dSetting.visibility == View.VISIBLE){
                        clParallax3dSetting.visibility = View.GONE
                    }else{
                        clParallax3dSetting.visibility = View.VISIBLE
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * 重新刷新水波纹
     */
    private fun refreshRipple() {
        LiveWallpaperHelper.startRippleUpdate(viewBinding.waterRipple)
    }

    /**
     * 点击了设置壁纸
     */
    private fun onSetWallpaperClick() {
        // The set-wallpaper path passes false as the auto-switch flag, while the download path
        // passes true.
        if (isVipUser) {
            setWallpaper()
        }else{
            checkVip(false){ setWallpaper() }
        }
    }

    /**
     * 点击了收藏
     */
    private fun onCollectClick() {
        toggleCollect()
    }

    /**
     * 点击了下载
     */
    private fun onDownloadClick() {
        if (isVipUser) {
            downloadCurrent()
        } else {
            checkVip(true) { downloadCurrent() }
        }
    }

    /**
     * check VIP 会员
     */
    private fun checkVip(isAutoSwitch: Boolean, onPurchaseCallback: () -> Unit) {
        // The interstitial's VIP callback decides what happens next. The flag is forwarded as
        // DownloadDialog's isAds argument.
        AdsHelper.showInterstitial(this,
            DownloadCheckCallback(
                onPurchaseCallback,
                isAutoSwitch
            )
        )
    }

    private fun initData() {
        // These keys match the ones written by start. Missing strings become empty, missing ints
        // become 0, except the effect, which defaults to 10.
        singleBean = PicSingleBean(
            intent.getStringExtra("KEY_RESOURCE") ?: "",
            intent.getStringExtra(
                "KEY_RESOURCE2"
            ) ?: "",
            intent.getIntExtra("KEY_TYPE", 0),
            intent.getIntExtra(
                "KEY_RESOURCE_DEFAULT", 0
            ),
            effect = intent.getIntExtra("KEY_EFFECT", 10),
            vip = intent.getBooleanExtra("KEY_VIP", false)
        )
        position = intent.getIntExtra("KEY_POSITION", -1)
        // A missing or empty KEY_RESOURCE throws here, inside initView, so callers must always
        // supply it.
        if (singleBean.resource.isEmpty()) throw IllegalArgumentException("Pic Resource is Empty")
        viewBinding.imgVip.visibility = if (singleBean.vip) View.VISIBLE else View.GONE

        // 下载表
        lifecycleScope.launch(Dispatchers.IO) {
            // Both flows are collected on IO for as long as lifecycleScope lives, so later inserts
            // or deletes for this URL update picItem and the collect icon without further calls.
            DaoProvider.instance
                .downloadPicDao
                .observeByUrl(singleBean.resource)
                .collect(BeanFlowCollector())
        }
        // 收藏表
        lifecycleScope.launch(Dispatchers.IO) {
            DaoProvider.instance
                .collectDao
                .observeByUrl(singleBean.resource)
                .collect(StateFlowCollector())
        }

        // Effects 10 and 20 use loadByType for types 4 and 5 and Glide for other types. Effect 30
        // downloads a video and effect 40 downloads an image. Any other effect loads nothing, so
        // the loading layout stays visible.
        when (singleBean.effect) {
            10, 20 -> {
                when (singleBean.type) {
                    4, 5 -> loadByType()
                    else -> loadPreviewImage()
                }
            }

            30 -> {
                loadVideo()
            }

            40 -> {
                loadImage()
            }

            else -> {

            }
        }

    }

    /**
     * 加载图片
     */
    fun loadImage(retry: Boolean = true) {
        viewBinding.tvProgress.visibility = View.VISIBLE
        val url = singleBean.resource2
        // The download runs on IO against resource2 and reports back through the activity, which
        // is passed in along with the retry flag.
        lifecycleScope.launch(Dispatchers.IO) { downloadPictureCoroutine(url, this@PreviewPictureActivity, retry) }
    }

    /**
     * 加载视频
     */
    fun loadVideo(retry: Boolean = true) {
        viewBinding.tvProgress.visibility = View.VISIBLE
        val url = singleBean.resource2
        lifecycleScope.launch(Dispatchers.IO) { downloadVideoCoroutine(url, this@PreviewPictureActivity,retry) }
    }

    /**
     * 加载类型
     */
    fun loadByType(isRetry: Boolean = true) {
        // Type 4 downloads resource2 on IO. Type 5 treats resource2 as an already local album
        // path: it is applied to the view at once, with no download and no saveRecord call. Other
        // types do nothing here.
        when (singleBean.type) {
            4 -> {
                viewBinding.tvProgress.visibility = View.VISIBLE
                val url = singleBean.resource2
                lifecycleScope.launch(Dispatchers.IO) { VideoDownloadCoroutine(url, this@PreviewPictureActivity, isRetry)() }
            }
            5 -> { // 相册
                viewBinding.divLoadingLayout.visibility = View.GONE
                viewBinding.tvProgress.visibility = View.GONE
                viewBinding.ivSettingBtn.visibility = if (singleBean.effect == 10) View.VISIBLE else View.GONE
                viewBinding.divSetLayout.visibility = View.VISIBLE
                // 使用单 视频进行涟漪效果
                val path = singleBean.resource2
                videoPath = path
                viewBinding.waterRipple.setEffect(path,singleBean.effect)
            }
        }
    }

    /**
     * 加载预览图片，本地文件存在时优先使用本地文件
     */
    private fun loadPreviewImage() {
        // Uses the local copy when the file at localPath exists, otherwise the server URL built
        // from imageUrl. Any throwable while checking the file falls back to the remote load. The
        // finishing and destroyed guard covers the remote loads, which can be reached from the
        // posted retry.
        val imageUrl = singleBean.imageUrl
        val localPath = singleBean.localPath
        try {
            val file = File(localPath)
            if (file.exists()) {
                Glide.with(this)
                    .asBitmap()
                    .load(localPath)
                    .into(previewTarget)
            } else {
                if (!this.isFinishing && !this.isDestroyed) {
                    Glide.with(this)
                        .asBitmap()
                        .load(ServerSetting.url(imageUrl))
                        .into(previewTarget)
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            if (!this.isFinishing && !this.isDestroyed) {
                Glide.with(this)
                    .asBitmap()
                    .load(ServerSetting.url(imageUrl))
                    .into(previewTarget)
            }
        }
    }

    /**
     * 在主线程重新加载预览图片
     */
    private fun postLoadPreview(){
        // A new main-looper Handler for each call. Only one retry is ever posted because
        // shouldRetry is cleared first.
        Handler(Looper.getMainLooper()).post{
            loadPreviewImage()
        }
    }

    /**
     * 显示加载中
     */
    private fun showLoading(@StringRes tips: Int = R.string.common_loading) {
        // Shows the shared loading layout with the given text, which defaults to the common
        // loading string.
        viewBinding.divLoadingLayout.visibility = View.VISIBLE
        viewBinding.tvDownloadTips.setText(tips)
    }

    /**
     * 隐藏加载中
     */
    fun hideLoading() {
        viewBinding.divLoadingLayout.visibility = View.GONE
    }

    /**
     * 设置滑块
     */
    fun setupSliders() {
        // 初始化：读取当前生效的系数
        val initH = RenderSettings.horizontalFactor
        val initV = RenderSettings.verticalFactor
        viewBinding.run {
            tvHorizontalValue.text = initH.toString()
            tvVerticalValue.text = initV.toString()
            sbHorizontal.progress = (initH * 10).toInt()
            sbVertical.progress = (initV * 10).toInt()
            // 设置进度条颜色
            (sbHorizontal.progressDrawable as LayerDrawable).run {
                getDrawable(1).setColorFilter(
                    ContextCompat.getColor(this@PreviewPictureActivity,R.color.colorAccent),
                    PorterDuff.Mode.SRC
                )
                getDrawable(0).setColorFilter(
                    ContextCompat.getColor(this@PreviewPictureActivity,R.color.colorAccent_press),
                    PorterDuff.Mode.SRC
                )
                sbHorizontal.invalidate()
            }
            (sbVertical.progressDrawable as LayerDrawable).run {
                getDrawable(1).setColorFilter(
                    ContextCompat.getColor(this@PreviewPictureActivity,R.color.colorAccent),
                    PorterDuff.Mode.SRC
                )
                getDrawable(0).setColorFilter(
                    ContextCompat.getColor(this@PreviewPictureActivity,R.color.colorAccent_press),
                    PorterDuff.Mode.SRC
                )
                sbVertical.invalidate()
            }
            // 滑动条监听
            sbHorizontal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // While dragging, the preview is updated live, but nothing is stored until the
                    // finger lifts.
                    val value = progress / 10f
                    viewBinding.tvHorizontalValue.text = value.toString()
                    // 手滑动的时候
                    viewBinding.waterRipple.updateConfig(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // On release, the value is persisted in RenderSettings and the config-change
                // broadcast is sent, so the factor is stored once per drag rather than on every
                // step.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // 手指抬起的时候保存配置
                    seekBar?.apply {
                        RenderSettings.horizontalFactor = progress / 10f
                        LiveWallpaperHelper.sendConfigChangeBroadcast(this@PreviewPictureActivity)
                    }
                }
            })

            sbVertical.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val value = progress / 10f
                    viewBinding.tvVerticalValue.text = value.toString()
                    // The new vertical factor goes in the second argument, with null passed for
                    // the first.
                    viewBinding.waterRipple.updateConfig(null, value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // 手指抬起的时候保存配置
                    seekBar?.apply {
                        RenderSettings.verticalFactor = progress / 10f
                        LiveWallpaperHelper.sendConfigChangeBroadcast(this@PreviewPictureActivity)
                    }
                }
            })
        }
    }

    /**
     * 下载当前壁纸
     */
    private fun downloadCurrent() {
        // Runs on the main thread and switches to IO only for file and database work. Under
        // effects 10 and 20, types other than 2, 3, 4 and 5 fall through without any action or
        // toast.
        lifecycleScope.launch {
            when (singleBean.effect) {
                10, 20 -> {
                    when (singleBean.type) {
                        2, 3 -> {
                            if (bitmap == null) return@launch
                            // The loading layout appears only when there is no download record
                            // yet, because only then does the bitmap get written to disk.
                            if (picItem == null) showLoading()
                            // The BooleanRef starts true and is shared with SaveWallpaperLambda,
                            // which sets it to false when the bitmap save fails. The
                            // existing-record path therefore reports success.
                            val success = Ref.BooleanRef()
                            success.element = true
                            withContext(Dispatchers.IO) { SaveWallpaperLambda(success).invoke() }
                            hideLoading()
                            if (success.element) {
                                this@PreviewPictureActivity.showToast(getString(R.string.added_successfully))
                            } else {
                                withContext(Dispatchers.Main) { AddFailedToastLambda().invoke() }
                            }
                        }

                        4, 5 -> {
                            // saveRecord runs only when videoPath is set, but the success toast
                            // below is shown in both cases.
                            if (!TextUtils.isEmpty(videoPath)) {
                                withContext(Dispatchers.IO) { ApplyWallpaperLambda().invoke() }
                            }
                            this@PreviewPictureActivity.showToast(getString(R.string.added_successfully))
                        }
                    }
                }

                30, 40 -> {
                    // Same rule as types 4 and 5: the record is written only when a video path
                    // exists, and the toast follows regardless.
                    if (!TextUtils.isEmpty(videoPath)) {
                        withContext(Dispatchers.IO) { RefreshWallpaperLambda().invoke() }
                    }
                    this@PreviewPictureActivity.showToast(getString(R.string.added_successfully))
                }
            }
        }
    }

    /**
     * 收藏/取消收藏
     */
    private fun toggleCollect() {
        // Runs entirely on IO and reads the current row first, so each tap flips the stored state.
        // The icon itself is updated by StateFlowCollector when the table changes, not here.
        lifecycleScope.launch(Dispatchers.IO) {
            val collectDao = DaoProvider.instance.collectDao
            // 获取收藏
            val collect = collectDao.getByUrl(singleBean.resource)
            if(collect == null){
                // The vip flag is stored as 1 or 0, and the current time is the collect timestamp.
                val collectEntity = CollectEntity(singleBean.resource, singleBean.type, singleBean.effect, System.currentTimeMillis(), singleBean.vip.let { if (it) 1 else 0 })
                collectDao.insert(collectEntity)
                if(singleBean.type == 3)
                    // For type 3 the bitmap is saved only when it has already loaded.
                    bitmap?.let { BitmapSaver.save(it, singleBean.localPath) }
                withContext(Dispatchers.Main){ ShowCollectedToastCoroutine(this@PreviewPictureActivity)() }
            }else{
                collectDao.delete(collect)
                // For type 3, the file at localPath is removed only when no download record
                // exists, so a downloaded copy survives un-collecting.
                if(picItem == null){
                    if(singleBean.type == 3)
                        WallpaperFiles.deletePath(singleBean.localPath)
                }
            }
        }
    }

    /**
     * 设置壁纸
     */
    private fun setWallpaper() {
        // For effects 10 and 20, types 4 and 5 launch at once with the loader's videoPath. Other
        // types need the bitmap: an existing download record supplies the path, otherwise the
        // bitmap is saved first. Effects 30 and 40 need videoPath, and other effects do nothing.
        lifecycleScope.launch {
            when(singleBean.effect){
                10,20 -> {
                    when (singleBean.type) {
                        4, 5 -> {
                            startLiveWallpaper()
                            return@launch
                        }
                    }
                    if (bitmap == null) return@launch
                    if (picItem != null) {
                        videoPath = picItem!!.localPath
                        startLiveWallpaper()
                        return@launch
                    }
                    val success = Ref.BooleanRef()
                    showLoading()
                    // SaveBitmapCoroutine is given the shared BooleanRef, and the wallpaper is
                    // launched only if it leaves the flag true.
                    withContext(Dispatchers.IO){ SaveBitmapCoroutine(this@PreviewPictureActivity, success)() }
                    hideLoading()
                    if (success.element) {
                        startLiveWallpaper()
                    } else {
                        localContext.showToast(getString(R.string.wallpaper_set_wallpaper_fail))
                    }
                }
                30,40 -> {
                    if (TextUtils.isEmpty(videoPath)) return@launch
                    // 直接设置壁纸
                    startLiveWallpaper()
                }
            }
        }
    }

    fun startLiveWallpaper() {
        // The effect and video path are saved into the slot chosen by isService1Active, and this
        // must happen before applyLiveWallpaper launches the service.
        val isService1 = LiveWallpaperHelper.isService1Active(this)
        AppLog.info("isService1=$isService1")
        RenderSettings.saveEffect(singleBean.effect, isService1)
        RenderSettings.saveVideoPath(videoPath, isService1)

        AdsHelper.releaseAds(this)
        // A false return shows a toast and then the dialog that offers a static wallpaper instead.
        if (!LiveWallpaperHelper.applyLiveWallpaper(this,
                this.packageName,
                1000,
                singleBean.effect,
                isService1)) {
            localContext.showToast(getString(R.string.wallpaper_set_unstart_system_preview_activity))
            showSetFailDialog()
        }
    }

    /**
     * 设置失败
     */

    private fun showSetFailDialog() {
        // The dialog's texts and colours are set before the callback. Only the confirm button does
        // anything.
        val dialog = ConfirmDialog2(this)
        dialog.setTexts(R.string.wallpaper_set_wallpaper_fail, R.string.wallpaper_set_statics_wallpaper_when_fail)
        dialog.setColors(-65536, -1)
        dialog.setCallback(object : ConfirmDialog2.ConfirmCallback {
            override fun onConfirm() {
                // The bitmap is copied into a local value so the null and recycled checks and the
                // IO launch all use the same object. A missing or recycled bitmap makes confirm do
                // nothing.
                val current = bitmap
                if (current != null) {
                    if (current.isRecycled) return
                    lifecycleScope.launch(Dispatchers.IO){ ApplyBitmapCoroutine(this@PreviewPictureActivity, current)() }
                }
            }

            override fun onCancel() {}
        })
        dialog.show()
    }


    /**
     * 显示视频预览
     */
    suspend fun showVideoPreview(
        videoPath: String,
        anchorPaths: Array<String>,
        effectType: Array<String>,
        effectIndex: Array<Float>,
        fillScreen: Boolean
    ) {
        // Callers run it from background coroutines. View changes switch to Main, and saveRecord
        // runs afterwards on the caller's dispatcher.
        withContext(Dispatchers.Main){
            viewBinding.run {
                divLoadingLayout.visibility = View.GONE
                tvProgress.visibility = View.GONE
                divSetLayout.visibility = View.VISIBLE
                // 开始执行涟漪效果
                waterRipple.setImages(anchorPaths, effectType, effectIndex, fillScreen)
            }
            this@PreviewPictureActivity.videoPath = videoPath
        }
        if(picItem == null)
            // videoPath was assigned inside the Main block above, so it is non-null here. A record
            // is written only when none exists yet.
            saveRecord(this.videoPath!!)
    }

    /**
     * 显示效果预览
     */
    suspend fun showEffectPreview(
        videoPath: String,
        anchorPaths: Array<String>,
        effectIndices: FloatArray
    ) {
        // Unlike the other show methods, this one always reveals the settings button and fills the
        // sliders from the stored factors.
        withContext(Dispatchers.Main){
            viewBinding.run {
                divLoadingLayout.visibility = View.GONE
                tvProgress.visibility = View.GONE
                ivSettingBtn.visibility = View.VISIBLE
                divSetLayout.visibility = View.VISIBLE
                // 开始执行涟漪效果
                waterRipple.setPathAndFactors(anchorPaths, effectIndices)
            }
            this@PreviewPictureActivity.videoPath = videoPath
            setupSliders()
        }
        if(picItem == null)
            saveRecord(this.videoPath!!)
    }

    /**
     * 显示下载的视频
     */
    suspend fun showDownloadedVideo(videoFile: File) {
        // The absolute path is both given to the ripple view and stored as videoPath for later set
        // and download actions.
        withContext(Dispatchers.Main){
            viewBinding.run {
                divLoadingLayout.visibility = View.GONE
                tvProgress.visibility = View.GONE
                ivSettingBtn.visibility = if (singleBean.effect == 10) View.VISIBLE else View.GONE
                divSetLayout.visibility = View.VISIBLE
                // 开始执行涟漪效果
                waterRipple.setEffect(videoFile.absolutePath, singleBean.effect)
            }
            videoPath = videoFile.absolutePath
        }
        if(picItem == null)
            saveRecord(videoPath!!)
    }

    /**
     * 保存下载记录
     */
    fun saveRecord(filePath: String, autoSwitch: Int = 0) {
        // When there is no record, a new row is inserted. autoSwitch becomes the larger of the
        // argument and any stored row's value, so stored 1 with argument 0 keeps 1. When a record
        // exists, its fields are copied with a new time, and the argument replaces autoSwitch.
        AppLog.debug("filePath=$filePath")
        val createTime = System.currentTimeMillis()
        if (picItem == null) {
            val vip = if(singleBean.vip) 1 else 0
            // A stored row that the download table's flow has not delivered yet keeps its auto-change flag.
            val stored = DaoProvider.instance.downloadPicDao.getByUrl(singleBean.resource)
            // The stored row is read directly because the flow may not have delivered it to
            // picItem yet.
            val item = PicItem(singleBean.resource, filePath, singleBean.type, singleBean.effect, createTime, maxOf(autoSwitch, stored?.autoSwitch ?: 0), vip)
            DaoProvider.instance.downloadPicDao.insert(item)
            picItem = item
        } else {
            val item = PicItem(picItem!!.resource, picItem!!.localPath, picItem!!.type, picItem!!.effect, createTime, autoSwitch, picItem!!.vip)
            DaoProvider.instance.downloadPicDao.update(item)
            // Assigning picItem here means later calls in this activity take the update branch
            // even before the flow emits.
            picItem = item
        }
    }

    /**
     * Only RESULT_OK produces a toast; other result codes are ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            localContext.showToast(getString(R.string.wallpaper_set_wallpaper_success))
        }
    }

    override fun onBackPressed() {
        // A result carrying the position is set only when the caller supplied one.
        // finishAfterTransition lets any shared-element transition play on exit.
        if (position >= 0) {
            val intent = Intent()
            intent.putExtra("KEY_POSITION", position)
            setResult(2001, intent)
        }
        finishAfterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveWallpaperHelper.unregisterLauncher()
        viewBinding.smallBanner.removeAllViews()
        // A separate Default-dispatcher scope is used because lifecycleScope is already cancelled
        // at this point. Exceptions from stopRipples are logged and not rethrown.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                viewBinding.waterRipple.stopRipples()
            } catch (e: Exception) {
                AppLog.error(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the ripple restarts after the activity
        // returns from the wallpaper chooser or a dialog.
        LiveWallpaperHelper.startRippleUpdate(viewBinding.waterRipple)
    }

    /**
     * Logs the download and records it with autoSwitch 1, which saveRecord keeps as 1 for a new
     * row.
     */
    inner class ApplyWallpaperLambda() {
        suspend fun invoke() {
            // videoPath must be set before this runs; a null throws.
            AnalyticsTracker.logDownload(videoPath!!)
            saveRecord(videoPath!!, 1)
        }
    }

    /**
     * With an existing record, its localPath is reused and the caller's flag stays true. Otherwise
     * the bitmap is written to singleBean.localPath and the flag takes the save result.
     */
    inner class SaveWallpaperLambda(private val saved: Ref.BooleanRef) {
        suspend fun invoke() {
            picItem?.let {
                videoPath = it.localPath
            } ?: run {
                videoPath = singleBean.localPath
                // Requires bitmap and videoPath to be non-null, or this throws. A false result
                // skips saveRecord.
                saved.element = BitmapSaver.save(bitmap!!, videoPath!!)
            }
            if (saved.element) {
                saveRecord(videoPath!!, 1)
            }
            AnalyticsTracker.logDownload(videoPath!!)
        }
    }

    /**
     * Shows the add-failed toast. The caller runs it on Main.
     */
    inner class AddFailedToastLambda() {
        suspend fun invoke() {
            showToast(getString(R.string.added_failed))
        }
    }

    inner class RefreshWallpaperLambda() {
        suspend fun invoke() {
            AnalyticsTracker.logDownload(videoPath!!)
            saveRecord(videoPath!!, 1)
        }
    }

    /**
     * Every emission replaces picItem, including null when the row is deleted. It runs on the IO
     * collector without switching threads.
     */
    inner class BeanFlowCollector() : FlowCollector<PicItem?> {
        override suspend fun emit(value: PicItem?) {
            collectBean(value)
        }

        suspend fun collectBean(value: PicItem?) {
            picItem = value
        }
    }

    /**
     * Emissions arrive on IO, so the icon update switches to Main first.
     */
    inner class StateFlowCollector() : FlowCollector<CollectEntity?> {
        override suspend fun emit(value: CollectEntity?) {
            collectState(value)
        }

        suspend fun collectState(value: CollectEntity?) {
            withContext(Dispatchers.Main) {
                SelectionUpdateLambda(value).invoke()
            }
        }
    }

    inner class SelectionUpdateLambda(private val item: CollectEntity?) {
        suspend fun invoke() {
            // The icon is selected exactly when a collect row exists for this URL.
            viewBinding.ivCollect.isSelected = item != null
        }
    }

    /**
     * Runs the callback when allowed; otherwise offers VIP or the download dialog.
     */
    inner class DownloadCheckCallback(
        private val callback: () -> Unit,
        private val isAds: Boolean
    ) : AdsHelper.VipCallback {
        /**
         * A true result runs the pending action directly. Otherwise, VIP resources open the
         * billing screen, and free ones open the download dialog, which gets the resized URL, the
         * current bitmap and the same action.
         */
        override fun onResult(result: Boolean) {
            if (result) {
                callback.invoke()
            } else {
                if (singleBean.vip) {
                    KuxunVipBillingActivity.Builder(this@PreviewPictureActivity)
                        .setBanner(R.drawable.bg_vip).show()
                } else {
                    DownloadDialog(
                        this@PreviewPictureActivity,
                        true,
                        isAds,
                        singleBean.resizedUrl,
                        bitmap,
                        DownloadDialogListener(callback)
                    ).show()
                }
            }
        }
    }

    inner class DownloadDialogListener(
        private val callback: () -> Unit
    ) : DownloadDialog.Listener {
        /**
         * With network, ActionRunner decides whether DownloadPermissionCallback runs. Without
         * network, a retry toast shows, except for taps that ClickUtil reports as rapid within
         * 3000 ms.
         */
        override fun onDownloadClick() {
            if (DisplayUtil2.isNetworkAvailable(this@PreviewPictureActivity)) {
                ActionRunner.run(this@PreviewPictureActivity, DownloadPermissionCallback(callback))
            } else {
                if (!ClickUtil.isRapidClick(3000L)) {
                    Toast.makeText(
                        this@PreviewPictureActivity,
                        resources.getString(R.string.common_not_network_retry),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        override fun onVipClick() {
            KuxunVipBillingActivity.Builder(this@PreviewPictureActivity)
                .setBanner(R.drawable.bg_vip).show()
        }
    }

    inner class DownloadPermissionCallback(
        private val callback: () -> Unit
    ) : ActionRunner.Callback {
        /**
         * Marks the user as VIP for the rest of this activity before running the pending action,
         * so later clicks skip checkVip.
         */
        override fun onRun() {
            isVipUser = true
            callback.invoke()
        }
    }

    inner class ProgressTextLambda(
        private val progress: Int
    ) {
        /**
         * Formats the percentage as text, so 42 is shown as "42%".
         */
        suspend fun invoke() {
            viewBinding.tvProgress.text =
                "${progress}%"
        }
    }

    companion object {
        /**
         * Writes the same extra keys that initData reads. Type 4 logs the open with resource2,
         * other types with resource. The request code 1001 and the interstitial follow the launch.
         */
        fun start(context: Activity, singleBean: PicSingleBean,position: Int = -1) {
            AnalyticsTracker.initialize(context)
            val intent = Intent(context, PreviewPictureActivity::class.java)
            intent.putExtra("KEY_RESOURCE", singleBean.resource)
            intent.putExtra("KEY_RESOURCE2", singleBean.resource2)
            intent.putExtra("KEY_RESOURCE_DEFAULT", singleBean.resIdDefault)
            intent.putExtra("KEY_TYPE", singleBean.type)
            intent.putExtra("KEY_EFFECT", singleBean.effect)
            intent.putExtra("KEY_VIP", singleBean.vip)
            intent.putExtra("KEY_POSITION", position)

            if(singleBean.type == 4){
                AnalyticsTracker.logOpen(singleBean.resource2)
            }else{
                AnalyticsTracker.logOpen(singleBean.resource)
            }

            context.startActivityForResult(intent, 1001)
            AdsHelper.showInterstitialAd(context)
        }
    }

}
