/*
 * Shows a swipeable pager of wallpapers for the category passed in the intent, and lets the user
 * favorite, apply or add to auto-switch the wallpaper on screen. The view model's flows feed it:
 * the main list is sorted per category and handed to the adapter, while the download list's ids
 * and count go into RenderSettings. Apply and auto-switch first pass an unlock step, which may be
 * an interstitial or dialog. They then use the cached "<id>.png" under cachePath, or start a
 * download whose PlayerListener callbacks finish the job, with isApplyAfterDownload choosing the
 * ending. Every handler indexes wallpapers with selectedPosition, so that index has to point into
 * the list before any button is used.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers

import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdsHelper
import app.ads.CrashReporter
import app.binding.WallpaperDetailBinding
import app.download.DownloadRequest
import app.media.ActionRunner
import app.media.common.BroadcastActions
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.media.common.ExternalFilesUtil
import app.media.common.MemoryUtil
import app.media.common.WallpaperUtil
import app.player3.PlayerListener
import settings.RenderSettings
import app.ringtone.player.WallpaperDownloadViewModel
import app.util3.showToast
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.imageload.WallpaperDownloadManager
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import com.fenvaro.special.effects.service.MyWallpaperService
import com.fenvaro.special.effects.ui.dialog.DownloadDialog
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import wallpaper.WallpaperAdapter
import wallpaper.lib.core.utils.PrefUtils
import java.io.File

/**
 * Implements PlayerListener so that WallpaperDownloadManager, once this activity is registered in
 * onResume, can report progress, failure and completion for the downloads started here.
 */
class WallPaperSetAsActivity : AppCompatActivity(), PlayerListener {
    /**
     * Lazy, so the layout is inflated on first access; onCreate touches it in setContentView, and
     * the receiver and all view code then share that same inflated tree.
     */
    private val binding: WallpaperDetailBinding by lazy {
        WallpaperDetailBinding.inflate(layoutInflater)
    }

    /**
     * Built with the application-aware factory; supplies wallpaperFlow, downloadFlow and
     * updateWallpaper, which all the save paths below go through.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }

    /**
     * Set from the "category" extra in initData, which runs before loadWallpapers reads it.
     */
    private lateinit var category: OnlineWallpaperCategory

    /**
     * Folder where downloads are stored as "<id>.png"; passed to the download manager and checked
     * before anything is applied or added.
     */
    private lateinit var cachePath: String

    /**
     * Each flag lets an empty emission through only after a non-empty one has been seen, so an
     * initial empty list is ignored but a later emptying is handled.
     */
    private var isListLoaded = false
    private var isDownloadListLoaded = false

    private var downloadWallpaperId: String? = null//壁纸id列表,逗号分隔
    private var downloadNumber:Int = 0//壁纸数量
    private var isUnlocked: Boolean = false
    /**
     * Written just before each download starts. Because both download paths share this single
     * flag, the most recent start decides the ending for whichever download finishes.
     */
    private var isApplyAfterDownload: Boolean = true
    /**
     * Absolute path of the cached file chosen in applyCachedWallpaper; setWallpaper hands it to
     * WallpaperUtil.applyWallpaper when the live wallpaper picker cannot be opened.
     */
    private var selectedPath = ""

    private var wallpapers = ArrayList<OnlineWallpaperUiState>()
    /**
     * Index of the page on screen; starts from the intent extra (-1 when absent) and then follows
     * the pager callback.
     */
    private var selectedPosition = -1
    /**
     * Id of the wallpaper most recently sent to the download manager, written at each download
     * start.
     */
    private var downloadingId: Long = -1L

    private lateinit var adapter: WallpaperAdapter
    /**
     * Makes the first loaded emission sync the favorite button even outside the FAVORITE category;
     * cleared after that one sync.
     */
    private var needsFavoriteRefresh = true

    /**
     * Only the first list whose size differs jumps the pager to the requested position, so later
     * list updates do not pull the user back.
     */
    private var shouldScrollToPosition = true

    /**
     * Registered in onCreate and unregistered in onDestroy; handles connectivity changes and the
     * wallpaper set-up result broadcast.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                checkNetworkAndToast()
            } else if (action == BroadcastActions.getWallpaperSetUpSuccessAction(
                    this@WallPaperSetAsActivity
                )
            ) {
                // The result is read as a long under the same key the intent uses for the start
                // position. A positive value shows success, exactly -1 shows failure, and 0 or any
                // other negative value shows no toast.
                val longExtra = intent!!.getLongExtra("wallpaper_selected_position", -1)
                if (longExtra > 0) {
                    if (context != null) {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.set_wallpaper_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (longExtra == -1L) {
                    if (context != null) {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.set_wallpaper_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // The overlay is hidden on any result, because the set-up attempt is over either
                // way.
                if (binding.divLoadingLayout.visibility == View.VISIBLE) {
                    binding.divLoadingLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun hideLoading() {
        if (binding.divLoadingLayout.visibility == View.VISIBLE) {
            binding.divLoadingLayout.visibility = View.GONE
        }
    }

    private fun initViews() {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // 初始化广告
        val showAd = defaultSharedPreferences.getInt("show_banner_number", 0)
        // The stored counter alternates ad styles. A stored 0 shows the default ad and saves 1; a
        // stored 1 shows the alternate ad and saves 0. Openings therefore go default, alternate,
        // default, and so on.
        if (showAd == 1) {
            binding.adLayout.showAlternateAd()
            defaultSharedPreferences.edit {
                putInt("show_banner_number", 0)
            }
        } else {
            binding.adLayout.showDefaultAd()
            defaultSharedPreferences.edit {
                putInt("show_banner_number", showAd + 1)
            }
        }

        // The adapter starts with the current list object; loadWallpapers later gives it each new
        // list through setData.
        adapter = WallpaperAdapter(this, wallpapers)
        binding.viewPager.adapter = adapter
        // Each page change moves selectedPosition, syncs the favorite button and drops any unlock,
        // so an unlock covers only the page where it was earned.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedPosition = position
                refreshFavoriteState()
                if (isUnlocked) {
                    isUnlocked = false
                }
            }
        })

        //点击事件
        val onClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.btn_back -> onBackPressed()
                R.id.btn_favorite -> onFavoriteClick()
            }
        }

        binding.btnBack.setOnClickListener(onClickListener)
        binding.btnFavorite.setOnClickListener(onClickListener)
        // btnDownload goes to the auto-switch path and btnSetWallpaper to the apply path; both
        // pass the unlock check first.
        binding.btnDownload.setOnClickListener { onAutoSwitchClick() }
        binding.btnSetWallpaper.setOnClickListener { onApplyClick() }

        // 初始化滑动提示
        if (defaultSharedPreferences.getBoolean("show_swipe_left_tip", true)) {
            binding.llSwipeLeftTip.visibility = View.VISIBLE
            binding.llSwipeLeftTip.setOnClickListener {
                binding.llSwipeLeftTip.visibility = View.GONE
            }
            defaultSharedPreferences.edit {
                putBoolean("show_swipe_left_tip", false)
            }
        }
    }

    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(BroadcastActions.getWallpaperSetUpSuccessAction(this))
        // From Android 13 on, a runtime receiver has to be registered with an export flag; older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
    }

    private fun checkNetworkAndToast() {
        if (!DisplayUtil2.isNetworkAvailable(this)) {
            // The network toast is also gated by ClickUtil.isRapidClick(3000), so a burst of
            // connectivity broadcasts does not stack toasts.
            if (!ClickUtil.isRapidClick(3000)) {
                Toast.makeText(this, getString(R.string.not_network), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The VIP result arrives through the interstitial call's callback. A VIP user goes straight to
     * onPurchaseCallback. Anyone else gets a DownloadDialog built with the current wallpaper's
     * url, offering the billing screen or the ActionRunner path. Only a successful ActionRunner
     * sets isUnlocked and runs the pending action.
     */
    private fun showVipDialog(isAutoSwitch: Boolean, onPurchaseCallback: () -> Unit) {
        AdsHelper.helper.showInterstitial(
            this@WallPaperSetAsActivity, object : AdsHelper.VipCallback {
                override fun onResult(isVip: Boolean) {
                    if (isVip) {
                        onPurchaseCallback()
                    } else {
                        DownloadDialog(
                            this@WallPaperSetAsActivity,
                            false,
                            isAutoSwitch,
                            wallpapers[selectedPosition].url,
                            null,
                            object : DownloadDialog.Listener {
                                override fun onVipClick() {
                                    // Only opens the billing screen; the pending apply or add is
                                    // not run from here.
                                    KuxunVipBillingActivity.Builder(this@WallPaperSetAsActivity)
                                        .setBackgroundRes(R.drawable.bg_vip)
                                        .start()
                                }

                                override fun onDownloadClick() {
                                    // Without a network connection only a toast shows, and nothing
                                    // is unlocked.
                                    if (DisplayUtil2.isNetworkAvailable(this@WallPaperSetAsActivity)) {
                                        ActionRunner.run(
                                            this@WallPaperSetAsActivity,
                                            object : ActionRunner.Listener {
                                                override fun onSuccess() {
                                                    isUnlocked = true
                                                    onPurchaseCallback()
                                                }
                                            })
                                    } else {
                                        Toast.makeText(
                                            this@WallPaperSetAsActivity,
                                            getString(R.string.not_network),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }).show()
                    }
                }
            })
    }

    private fun initData() {
        // If the extra is missing or has another type, the cast throws here, before any view is
        // set up.
        category = intent.getSerializableExtra("category") as OnlineWallpaperCategory
        // Defaults to -1; loadWallpapers scrolls only when this index is below the new list size.
        selectedPosition =
            intent.getIntExtra("wallpaper_selected_position", -1)
        cachePath = ExternalFilesUtil.getExternalWallpaperDir(this)
        loadWallpapers()
    }

    private fun loadWallpapers() {
        viewModel.setCategory(category)

        // flowWithLifecycle collects only while the activity is at least STARTED. The first list
        // therefore arrives after onCreate has returned and initViews has created the adapter, and
        // collection pauses on stop. collectLatest cancels an unfinished block when a newer list
        // arrives.
        lifecycleScope.launch {
            viewModel.wallpaperFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { data ->
                    if (data.isNotEmpty() || isListLoaded) {
                        isListLoaded = true
                        // Sort order by category: FAVORITE by favoriteTimesTemp, Download by
                        // recentTimesTemp and AUTOSWITCH by autoSwitchTimeTemp, each newest first;
                        // any other category sorts by id ascending. compareValues ranks null
                        // lowest, so with o2 compared to o1, null times go last. For example,
                        // times 100, null and 300 sort as 300, 100, null.
                        val newWallpaperList = when (category) {
                            OnlineWallpaperCategory.FAVORITE -> {
                                ArrayList(data.sortedWith { o1, o2 ->
                                    compareValues(
                                        o2.favoriteTimesTemp,
                                        o1.favoriteTimesTemp
                                    )
                                })
                            }

                            OnlineWallpaperCategory.Download -> {
                                ArrayList(data.sortedWith { o1, o2 ->
                                    compareValues(
                                        o2.recentTimesTemp,
                                        o1.recentTimesTemp
                                    )
                                })
                            }

                            OnlineWallpaperCategory.AUTOSWITCH -> {
                                ArrayList(data.sortedWith { o1, o2 ->
                                    compareValues(
                                        o2.autoSwitchTimeTemp,
                                        o1.autoSwitchTimeTemp
                                    )
                                })
                            }

                            else -> {
                                ArrayList(data.sortedWith { o1, o2 ->
                                    compareValues(
                                        o1.id,
                                        o2.id
                                    )
                                })
                            }
                        }
                        // The adapter is replaced only when the size changes. A same-size list,
                        // for example one where only a time changed, leaves the old objects and
                        // order on screen.
                        if (wallpapers.size != newWallpaperList.size) {
                            wallpapers = newWallpaperList
                            adapter.setData(wallpapers)

                            // Runs at most once, on the first size change where the requested
                            // index is below the new size.
                            if (shouldScrollToPosition && selectedPosition < wallpapers.size) {
                                shouldScrollToPosition = false
                                binding.viewPager.setCurrentItem(selectedPosition, false)
                            }
                        }

                        // In FAVORITE, every non-empty emission resyncs the button, because
                        // toggling a favorite there changes the list. Elsewhere only the first
                        // loaded emission does.
                        if ((category == OnlineWallpaperCategory.FAVORITE && data.isNotEmpty()) || needsFavoriteRefresh) {
                            needsFavoriteRefresh = false
                            refreshFavoriteState()
                        }
                    }
                    // Favorites and downloads close the screen once their list becomes empty after
                    // having loaded, for example when the last favorite is removed.
                    if (category == OnlineWallpaperCategory.FAVORITE || category == OnlineWallpaperCategory.Download) {
                        if (data.isEmpty() && isListLoaded) {
                            finish()
                        }
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.downloadFlow()
                .flowWithLifecycle(lifecycle)
                .collectLatest { data ->
                    if (data.isNotEmpty() || isDownloadListLoaded) {
                        isDownloadListLoaded = true
                        // The download list is sorted by autoSwitchTimeTemp, newest first, with
                        // null times last.
                        val newWallpaperList = ArrayList(data.sortedWith { o1, o2 ->
                            compareValues(o2.autoSwitchTimeTemp, o1.autoSwitchTimeTemp)
                        })
                        downloadNumber = newWallpaperList.size
                        // Ids are joined with a trailing comma: ids 9 then 5 give "9,5," and a
                        // downloadNumber of 2.
                        val stringBuffer = StringBuffer()
                        newWallpaperList.forEach {
                            stringBuffer.append(it.id).append(",")
                        }
                        downloadWallpaperId = stringBuffer.toString()
                        downloadWallpaperId?.let {
                            RenderSettings.setDownloadWallpaperId(it)
                        }
                        // onActivityResult reads this count and broadcasts an auto-switch only
                        // when it is above 1.
                        RenderSettings.setDownloadNumber(downloadNumber)
                        "mDownloadWallpaperId: $downloadWallpaperId---mDownloadNumber: $downloadNumber"
                    }
                }
        }
    }

    private fun onFavoriteClick() {
        // Toggles the wallpaper on screen. Favoriting stamps the current time and unfavoriting
        // sets the time to null. The object is changed in place, all three times are saved through
        // updateWallpaper, and the button is set directly rather than waiting for the flow.
        val wallpaper = wallpapers[selectedPosition]
        val isFavorite = wallpaper.isFavorite
        val newFavoriteState = !isFavorite

        wallpaper.favoriteTimesTemp = if (newFavoriteState) {
            System.currentTimeMillis()
        } else {
            null
        }

        viewModel.updateWallpaper(
            wallpaper.id,
            wallpaper.favoriteTimesTemp,
            wallpaper.recentTimesTemp,
            wallpaper.autoSwitchTimeTemp
        )
        binding.btnFavorite.isSelected = newFavoriteState

        Toast.makeText(
            this,
            if (newFavoriteState) getString(R.string.add_to_favorite_success) else getString(R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onAutoSwitchClick() {
        // An unlocked page goes straight to auto-switch; otherwise the dialog path runs with the
        // auto-switch variant.
        if (isUnlocked) {
            onSetWallpaper(false)
        } else {
            showVipDialog(true) { onSetWallpaper(false) }
        }
    }

    private fun onApplyClick() {
        if (isUnlocked) {
            onSetWallpaper(true)
        } else {
            showVipDialog(false) { onSetWallpaper(true) }
        }
    }

    /**
     * true applies the wallpaper; false adds it to auto-switch.
     */
    private fun onSetWallpaper(isApply: Boolean) {
        if (isApply) {
            applyCachedWallpaper()
        } else {
            setAutoSwitch()
        }
    }

    private fun showLoading() {
        // Acts only while the overlay is hidden, so repeated calls do not reset the tip text.
        if (binding.divLoadingLayout.visibility == View.GONE) {
            binding.tvDownloadTips.text = getString(R.string.loading)
            binding.divLoadingLayout.visibility = View.VISIBLE
        }
    }

    private fun refreshFavoriteState() {
        // Requires selectedPosition to be a valid index; the page callback and the flow collector
        // both call this.
        val wallpaper = wallpapers[selectedPosition]
        binding.btnFavorite.isSelected = wallpaper.isFavorite
    }

    /**
     * Saves the id as current and sends a broadcast limited to this package, so the app's own
     * components can redraw the static wallpaper. setWallpaper uses this when the app's service is
     * already active.
     */
    private fun updateStaticWallpaper() {
        val wallpaperUiState = wallpapers[selectedPosition]
        RenderSettings.setCurrentWallpaperId(wallpaperUiState.id)
        val broadcast = Intent("UPDATE_STATIC_WALLPAPER_BROADCAST_ACTION").setPackage(packageName)
        sendBroadcast(broadcast)
    }

    /**
     *  设置自动切换
     */
    private fun setAutoSwitch() {
        // Proceeds only when MemoryUtil reports memory as available and above 50; otherwise a
        // memory toast shows.
        if (MemoryUtil.isAvailable() && MemoryUtil.getAvailableMemory() > 50L) {
            val wallpaper = wallpapers[selectedPosition]
            // Needs both the cache check and isDownload. A readable, non-empty "<id>.png" is
            // stamped with the current autoSwitchTimeTemp and saved. In every other case the file
            // is downloaded first, and onDownloadFinished does the stamping.
            if (wallpaper.isHasCacheFile(cachePath) && wallpaper.isDownload) {
                val path = wallpaper.id.toString() + ".png"
                val cacheDir = File(cachePath)
                val cacheFile = File(cacheDir, path)
                if (wallpaper.progress != 0) {
                    wallpaper.progress = 0
                }
                if (cacheFile.exists() && cacheFile.length() > 0L && cacheFile.canRead()) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.added_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    wallpaper.autoSwitchTimeTemp = System.currentTimeMillis()
                    viewModel.updateWallpaper(
                        wallpaper.id,
                        wallpaper.favoriteTimesTemp,
                        wallpaper.recentTimesTemp,
                        wallpaper.autoSwitchTimeTemp
                    )
                } else {
                    downloadForAutoSwitch()
                }
            } else {
                downloadForAutoSwitch()
            }
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.memory_enough_tip),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 设置缓存的壁纸
     */
    private fun applyCachedWallpaper() {
        val wallpaper = wallpapers[selectedPosition]
        // A cache hit needs isHasCacheFile plus a file that exists, is non-empty and is readable.
        // Anything else falls to downloadAndApply, whose completion calls back into this method
        // through onDownloadFinished.
        if (wallpaper.isHasCacheFile(cachePath)) {
            val fileName = wallpaper.id.toString() + ".png"
            val cacheDir = File(cachePath)
            val cacheFile = File(cacheDir, fileName)
            if (wallpaper.progress != 0) {
                wallpaper.progress = 0
            }
            if (cacheFile.exists() && cacheFile.length() > 0L && cacheFile.canRead()) {
                val path: String = cacheFile.path
                "开始设置壁纸---path:$path"
                selectedPath = cacheFile.absolutePath
                setWallpaper()
            } else {
                downloadAndApply()
            }
        } else {
            downloadAndApply()
        }
    }

    /**
     * 设置In-App壁纸前下载
     */
    private fun downloadAndApply() {
        if (MemoryUtil.isAvailable() && MemoryUtil.getAvailableMemory() > 50L) {
            if (DisplayUtil2.isNetworkAvailable(this)) {
                val wallpaper = wallpapers[selectedPosition]
                // isDownloading blocks a second download of the same wallpaper. It is cleared in
                // onDownloadFailed or onDownloadFinished.
                if (!wallpaper.isDownloading) {
                    // Read by onDownloadFinished: true applies the wallpaper after the download,
                    // false adds it to auto-switch.
                    isApplyAfterDownload = true
                    showLoading()
                    wallpaper.isDownloading = true
                    downloadingId = wallpaper.id
                    val fileName = wallpaper.id.toString()
                    val downloadRequest = DownloadRequest()
                    downloadRequest.setName(fileName)
                    downloadRequest.setUrl(wallpaper.url)
                    // The running state is set to false before each start, as in onResume; onPause
                    // sets it to true.
                    WallpaperDownloadManager.setRunningState(false)
                    val startDownload = WallpaperDownloadManager.startDownload(
                        downloadRequest, this@WallPaperSetAsActivity, true, cachePath
                    )
                    // A null result only shows a toast, and nothing is observed for this request.
                    if (startDownload == null) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.file_bg_downloading),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Observed with this activity as the lifecycle owner. Each update copies the
                    // value under progressKey into the wallpaper, keeping the old progress when
                    // the key is absent.
                    startDownload?.observe(this@WallPaperSetAsActivity) { info ->
                        if (info != null) {
                            val newWallpaper = wallpaper
                            newWallpaper.progress =
                                info.progress.getInt(
                                    WallpaperDownloadManager.progressKey,
                                    newWallpaper.progress
                                )
                        }
                    }
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.exo_download_downloading),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                if (!ClickUtil.isRapidClick(3000)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.not_network),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.memory_enough_tip),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same flow as downloadAndApply, except that isApplyAfterDownload is set to false, so
     * completion adds the wallpaper to auto-switch instead of applying it.
     */
    private fun downloadForAutoSwitch() {
        if (DisplayUtil2.isNetworkAvailable(this)) {
            val wallpaper = wallpapers[selectedPosition]
            if (!wallpaper.isDownloading) {
                isApplyAfterDownload = false
                showLoading()
                wallpaper.isDownloading = true
                downloadingId = wallpaper.id
                val fileName = wallpaper.id.toString()
                val downloadRequest = DownloadRequest()
                downloadRequest.setName(fileName)
                downloadRequest.setUrl(wallpaper.url)
                WallpaperDownloadManager.setRunningState(false)
                val startDownload = WallpaperDownloadManager.startDownload(
                    downloadRequest, this@WallPaperSetAsActivity, true, cachePath
                )
                if (startDownload == null) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.file_bg_downloading),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                startDownload?.observe(this) { info ->
                    if (info != null) {
                        val newWallpaper = wallpaper
                        newWallpaper.progress = info.progress.getInt(
                            WallpaperDownloadManager.progressKey, newWallpaper.progress
                        )
                    }
                }
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.exo_download_downloading),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (!ClickUtil.isRapidClick(3000)) {
                Toast.makeText(this, resources.getString(R.string.not_network), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * When this app's service is already active, only the current id is updated through the
     * broadcast. Otherwise the id is saved, an ad is preloaded and the system live wallpaper
     * picker is opened for MyWallpaperService. Only if the picker cannot start does WallpaperUtil
     * apply selectedPath directly.
     */
    private fun setWallpaper() {
        if (isWallpaperServiceActive(this)) {
            updateStaticWallpaper()
            runOnUiThread { showToast(getString(R.string.wallpaper_set_wallpaper_success)) }
        } else {
            val wallpaperUiState = wallpapers[selectedPosition]
            RenderSettings.setCurrentWallpaperId(wallpaperUiState.id)
            AdsHelper.helper.preload(this@WallPaperSetAsActivity)
            val packageName = packageName
            val serviceClassFullName = MyWallpaperService::class.java.name
            if (!startLiveWallpaperPicker(
                    this@WallPaperSetAsActivity,
                    packageName, serviceClassFullName, LIVE_WALLPAPER_REQUEST_CODE
                )
            ) {
                WallpaperUtil.applyWallpaper(
                    this@WallPaperSetAsActivity, selectedPath, -1, false, wallpaperUiState.id
                )
                runOnUiThread {
                    showToast(getString(R.string.wallpaper_set_wallpaper_success))
                }
            }
        }
    }

    /**
     * Returns true when the active live wallpaper is this package's MyWallpaperService. With no
     * live wallpaper set, the answer comes from MyWallpaperService.isAutoSwitching(). Another
     * app's live wallpaper, or a null context, gives false.
     */
    private fun isWallpaperServiceActive(context: Context?): Boolean {
        if (context != null) {
            val wallpaperManager =
                context.getSystemService(WALLPAPER_SERVICE) as WallpaperManager
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            if (wallpaperInfo == null) {
                return MyWallpaperService.isAutoSwitching()
            }
            if (wallpaperInfo.packageName == context.packageName && wallpaperInfo.serviceName == MyWallpaperService::class.java.canonicalName) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the system's change-live-wallpaper screen with the given service preselected. Returns
     * true once the activity is started. Returns false, after logging to CrashReporter, if
     * anything throws, such as when no activity handles the action.
     */
    private fun startLiveWallpaperPicker(
        activity: Activity, packageName: String, serviceClassFullName: String, requestCode: Int
    ): Boolean {
        try {
            val componentName = ComponentName(packageName, serviceClassFullName)
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
            val bundle = Bundle()
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
            return true
        } catch (t: Throwable) {
            "t: ${t.message}"
            t.printStackTrace()
            CrashReporter.logException(t)
            return false
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        private const val LIVE_WALLPAPER_REQUEST_CODE = 1321
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge mode and the bar appearance are set before super.onCreate. Light appearance
        // is turned off, so bar icons draw light.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(this.window, this.window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(this.window, this.window.decorView).isAppearanceLightNavigationBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The receiver is registered first. initData then reads the intent and launches the
        // collectors, and initViews builds the adapter, which is ready before the collectors first
        // emit.
        registerConnectivityReceiver()
        initData()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerConnectivityReceiver in onCreate.
        unregisterReceiver(receiver)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which sets the state back to false and registers this activity so
        // that download callbacks reach it.
        WallpaperDownloadManager.setRunningState(true)
    }

    override fun onResume() {
        super.onResume()
        WallpaperDownloadManager.setRunningState(false)
        WallpaperDownloadManager.registerDownloader(this)
    }

    override fun onProgress(progress: Int, fileName: String?) {
        // Posted to the UI thread because wallpapers and selectedPosition are also changed by UI
        // code. Progress is applied only to the wallpaper on screen, when the file name contains
        // its id text and that wallpaper is downloading.
        runOnUiThread {
            val wallpaperUiState = wallpapers[selectedPosition]
            val str = wallpaperUiState.id.toString()
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName!!.indexOf(str) != -1 && wallpaperUiState.isDownloading) {
                    wallpaperUiState.progress = progress
                }
            }
        }
    }

    /**
     * name is the download name, which the start paths set to the wallpaper id as text, so it is
     * parsed back to match the wallpaper. isDownloading is cleared so a retry is allowed, then the
     * overlay is hidden and a toast shown on the main dispatcher.
     */
    override fun onDownloadFailed(name: String?) {
        if (name != null) {
            val wallpaper = wallpapers.find { it.id == name.toLong() }
            wallpaper?.apply { isDownloading = false }
        }
        CoroutineScope(Dispatchers.Main).launch {
            hideLoading()
            Toast.makeText(this@WallPaperSetAsActivity, this@WallPaperSetAsActivity.resources.getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The wallpaper is found by the id carried in name. isApplyAfterDownload then picks the
     * ending: apply it, or add it to auto-switch.
     */
    override fun onDownloadFinished(name: String?) {
        if (name != null) {
            val wallpaper = wallpapers.find { it.id == name.toLong() }
            wallpaper?.apply {
                isDownloading = false
                if (isApplyAfterDownload) {
                    runOnUiThread { hideLoading() }
                    // Stamps recentTimesTemp and saves it through the view model before applying.
                    recentTimesTemp = System.currentTimeMillis()
                    viewModel.updateWallpaper(
                        this.id, favoriteTimesTemp, recentTimesTemp, autoSwitchTimeTemp
                    )
                    val downloadedId = this.id
                    runOnUiThread {
                        // The index is looked up again on the UI thread because the flow may have
                        // replaced the list during the download. selectedPosition briefly points
                        // at the downloaded wallpaper so applyCachedWallpaper acts on it even if
                        // the user has swiped away, and is then restored. For example, a download
                        // started on page 3 while page 5 is shown applies page 3 and returns to 5.
                        val downloadedIndex = wallpapers.indexOfFirst { it.id == downloadedId }
                        if (downloadedIndex >= 0) {
                            val shownPosition = selectedPosition
                            selectedPosition = downloadedIndex
                            applyCachedWallpaper()
                            selectedPosition = shownPosition
                        }
                    }
                } else {
                    // The auto-switch ending stamps both the recent time and the auto-switch time
                    // before saving.
                    recentTimesTemp = System.currentTimeMillis()
                    autoSwitchTimeTemp = System.currentTimeMillis()
                    viewModel.updateWallpaper(
                        this.id, favoriteTimesTemp, recentTimesTemp, autoSwitchTimeTemp
                    )
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(
                            this@WallPaperSetAsActivity,
                            resources.getString(R.string.added_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LIVE_WALLPAPER_REQUEST_CODE) {
            // Only an OK result from the picker counts as success; cancelling shows nothing.
            if (resultCode == RESULT_OK) {
                // The still wallpaper replaces the library's video wallpaper, as in applyWallpaper.
                PrefUtils.put(this, "key_video_path", "")
                showToast(getString(R.string.wallpaper_set_wallpaper_success))
                // Asks the app's own components to start switching, but only when auto-switch is
                // on and more than one wallpaper is downloaded; a count of 1 sends nothing.
                if(RenderSettings.isAutoSwitch() && RenderSettings.getDownloadNumber() > 1){
                    val broadcast = Intent("AUTO_SWITCH_WALLPAPER_BROADCAST_ACTION").setPackage(packageName)
                    sendBroadcast(broadcast)
                }
            }
        }
    }
}
