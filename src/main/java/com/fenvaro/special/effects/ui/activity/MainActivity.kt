/*
 * Hosts the main screen: a four-page ViewPager2 driven only by bottom-bar clicks, a toolbar menu
 * whose items change with the current page, ad and consent setup for non-VIP users, and the
 * permission flow that guards the media library. onCreate builds the pager from the saved page
 * index, and onCreateOptionsMenu later applies that same index to the menu. A media library
 * request checks permission first; if permission is missing, PermissionRequester drives the
 * request. Its outcomes come back through onRequestPermissionsResult and onActivityResult, and
 * they can open one of two PermissionDialog variants that either ask again or send the user to the
 * system app settings.
 */
package com.fenvaro.special.effects.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdsHelper
import app.binding.ActivityMainBinding
import app.media.ActionRunner
import media.MediaUtils
import app.media.PermissionRequester
import app.media.common.ActivityTransitions
import com.fenvaro.cutterbase.activity.PromotionMainActivity
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.livewallpaper.download.AutoBackgroundSettingActivity
import com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity
import com.fenvaro.special.effects.ui.activity.wallpapers.AutoWallpaperSettingActivity
import com.fenvaro.special.effects.ui.dialog.PermissionDialog
import adapter.MainPagerAdapter
import consent.ConsentInfoUpdateListener
import net.fenvaro.android.xmlparser.LaunchPrefs
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView
import network.NetworkUtils

class MainActivity : PromotionMainActivity<ActivityMainBinding>() {

    /**
     * Menu item handles are filled in onCreateOptionsMenu and stay null until then, so every use
     * goes through a null-safe call.
     */
    private var liveWallpaperItem: MenuItem? = null
    private var wallpaperItem: MenuItem? = null
    private var mediaLibraryItem: MenuItem? = null
    private var settingsItem: MenuItem? = null
    private var pagerAdapter: MainPagerAdapter? = null
    private val permissionActions = PermissionActions()
    private var giftItem: MenuItem? = null
    /**
     * giftItem and giftBadgeView are only assigned when the network was available at menu
     * creation; otherwise they stay null and onResume skips them.
     */
    private var giftBadgeView: GiftBadgeActionView? = null
    private lateinit var musicCutterPermissionUtil: PermissionRequester
    /**
     * Defaults to true and can be overridden by the MAIN_SHOW_EXIT_AD intent extra in onCreate.
     */
    private var showExitAd: Boolean = true

    /**
     * Callbacks used by checkMediaPermissionAndOpen once the storage permission request has
     * finished.
     */
    private inner class PermissionActions {
        /**
         * Runs after the permission is granted and opens the same MediaLibraryActivity as the
         * companion's openMediaLibrary, also wrapped in ActionRunner.
         */
        fun requestPermissionAndOpen() {
            ActionRunner.run(this@MainActivity) {
                openMediaLibraryAction(this@MainActivity)
            }
        }

        fun onDenied() {
            // Permission denied, no navigation
        }

        fun openMediaLibraryAction(activity: MainActivity) {
            activity.startActivity(Intent(activity, MediaLibraryActivity::class.java))
        }
    }

    /**
     * When showExitAd is true, back goes to the base class handling; when it is false, the
     * activity finishes at once, still through the overridden finish so the exit transition plays.
     */
    override fun onBackPressed() {
        if (showExitAd)
            super.onBackPressed()
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge and the bar appearance are set before super.onCreate. The false flags ask
        // for light icons on both system bars.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        // Restores the page index saved by onSaveInstanceState, or falls back to the live
        // wallpaper page (0) on a fresh start. This runs after super.onCreate because it reads
        // viewBinding.
        setupViewPager(
            savedInstanceState?.getInt(KEY_MAIN_CURRENT_ITEM, PAGE_LIVE_WALLPAPER)
                ?: PAGE_LIVE_WALLPAPER
        )
        val intent = intent
        // Read after the pager is set up. A missing extra keeps the current value (true).
        showExitAd = intent?.getBooleanExtra(MAIN_SHOW_EXIT_AD, showExitAd) ?: showExitAd
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    /**
     * Wires up the toolbar as the action bar, creates the permission requester before any menu or
     * permission callback can use it, applies the insets, and starts ads and the bottom bar.
     */
    override fun setupContent() {
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        musicCutterPermissionUtil = PermissionRequester(this)
        // The left, right and bottom system bar insets become root padding, while the top inset
        // becomes the toolbar's top margin instead. The insets are returned unconsumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            viewBinding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBars.top
            }
            windowInsets
        }
        initAds()
        setupBottomClicks()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that every exit path, including the home button and back
        // with showExitAd false, uses the same exit animation.
        ActivityTransitions.applyExitTransition(this)
    }

    /**
     * If media permission is already held, it opens the library straight away. Otherwise it asks
     * for storage permission, and only the granted path goes on to navigate.
     */
    fun checkMediaPermissionAndOpen() {
        if (MediaUtils.hasMediaPermission(this)) {
            ActionRunner.run(this) {
                openMediaLibrary(this@MainActivity)
            }
        } else {
            musicCutterPermissionUtil.requestStoragePermission(
                onGranted = {
                    permissionActions.requestPermissionAndOpen()
                },
                onDenied = {
                    permissionActions.onDenied()
                }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the requester, including the return from the app settings screen
        // that openAppSettings starts with the same requestCode.
        musicCutterPermissionUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)

        // The gift item is only looked up and shown when the network is available, and then only
        // for non-VIP users. Its action view is cast to GiftBadgeActionView so that onResume can
        // refresh it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            giftItem = menu.findItem(R.id.ml_menu_gift)
            giftItem?.setVisible(!LaunchPrefs.isVip())
            giftBadgeView = MenuItemCompat.getActionView(giftItem) as GiftBadgeActionView
        }
        liveWallpaperItem = menu.findItem(R.id.menu_live_auto_switch)
        wallpaperItem = menu.findItem(R.id.menu_online_auto_switch)
        mediaLibraryItem = menu.findItem(R.id.menu_media_library)
        settingsItem = menu.findItem(R.id.menu_settings)
        // Applies the current page's visibility rules now that the items exist. This matters after
        // a restore, because the pager was positioned before the menu was created.
        updateMenuVisibility(viewBinding.viewPager.currentItem)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each branch only starts navigation; every item still falls through to the base class
     * handling on the last line.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
        } else if (itemId == R.id.menu_live_auto_switch) {
            startActivity(
                Intent(
                    this@MainActivity,
                    AutoBackgroundSettingActivity::class.java
                )
            )
        } else if (itemId == R.id.menu_online_auto_switch) {
            startActivity(
                Intent(
                    this@MainActivity,
                    AutoWallpaperSettingActivity::class.java
                )
            )
        } else if (itemId == R.id.menu_media_library) {
            checkMediaPermissionAndOpen()
        } else if (itemId == R.id.menu_settings) {
            ActionRunner.run(this) {
                openSettings(this@MainActivity)
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission results are first passed to every attached fragment, then to the requester.
        // The requester is given two handlers: one shows the rationale dialog that leads to app
        // settings, and the other shows the dialog that asks for the permissions again.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        musicCutterPermissionUtil.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            { deniedPermission, requestCode -> showDeniedPermissionSettings(deniedPermission, requestCode) },
            { deniedPermission2, requestCode -> requestDeniedPermissions2(deniedPermission2, requestCode) }
        )
    }

    override fun onResume() {
        super.onResume()
        // VIP state can change while the user is away from this screen (for example in the gift
        // screen), so the gift item and its badge are refreshed each time the activity resumes.
        giftItem?.setVisible(!LaunchPrefs.isVip())
        giftBadgeView?.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_MAIN_CURRENT_ITEM, viewBinding.viewPager.currentItem)
    }

    private fun initAds() {
        // Resets the counter that SettingActivity uses to show its banner on every second visit,
        // so a new main session starts from 0.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(
            "show_banner_number", 0
        ).apply()
        val adsHelper = AdsHelper
        // For non-VIP users only, this loads the tool app list and requests a consent update. The
        // ad layout is shown only when the consent update succeeds.
        adsHelper.checkVip(this, object : AdsHelper.VipCallback {
            override fun onResult(isVip: Boolean) {
                if (!isVip) {
                    loadToolAppList()
                    LaunchPrefs.requestConsentInfoUpdate(this@MainActivity, ConsentCallback(this@MainActivity))
                }
            }
        })
        // Writes every VIP state change reported by AdsHelper to LaunchPrefs, where the gift item
        // and SettingActivity read it.
        adsHelper.observeVipState(this, object : AdsHelper.VipCallback {
            override fun onResult(isVip: Boolean) {
                LaunchPrefs.updateVipState(this@MainActivity, isVip)
            }
        })
    }

    /**
     * One shared listener maps each bottom tab to its page index. It calls updateMenuVisibility
     * itself, because the pager's page callback only updates the bottom bar.
     */
    private fun setupBottomClicks() {
        val listener = View.OnClickListener { view ->
            when (view.id) {
                R.id.main_ll_bottom_live_wallpaper -> {
                    viewBinding.viewPager.setCurrentItem(PAGE_LIVE_WALLPAPER, false)
                    updateMenuVisibility(PAGE_LIVE_WALLPAPER)
                }
                R.id.main_ll_bottom_wallpaper -> {
                    viewBinding.viewPager.setCurrentItem(PAGE_WALLPAPER, false)
                    updateMenuVisibility(PAGE_WALLPAPER)
                }

                R.id.main_ll_bottom_ringtone -> {
                    viewBinding.viewPager.setCurrentItem(PAGE_RINGTONE, false)
                    updateMenuVisibility(PAGE_RINGTONE)
                }

                R.id.main_ll_bottom_my -> {
                    viewBinding.viewPager.setCurrentItem(PAGE_MY, false)
                    updateMenuVisibility(PAGE_MY)
                }
            }
        }
        viewBinding.mainLlBottomRingtone.setOnClickListener(listener)
        viewBinding.mainLlBottomWallpaper.setOnClickListener(listener)
        viewBinding.mainLlBottomLiveWallpaper.setOnClickListener(listener)
        viewBinding.mainLlBottomMy.setOnClickListener(listener)
    }

    /**
     * Failure is ignored, so the ad layout stays as it is when the consent update fails.
     */
    private inner class ConsentCallback(private val activity: MainActivity) :
        ConsentInfoUpdateListener {

        override fun onConsentInfoUpdateSuccess() {
            activity.viewBinding.adLayout.show()
        }

        override fun onConsentInfoUpdateFailure(msg: String) {
        }
    }

    private fun setupViewPager(selectItem: Int) {
        pagerAdapter = MainPagerAdapter(this, this)
        viewBinding.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the bottom bar or a restored index. An
        // offscreen limit of 3 keeps all four pages alive next to the current one.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.viewPager.offscreenPageLimit = 3
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Marks the selected tab icon and shows only that tab's tip indicator. INVISIBLE keeps
            // the space of the hidden indicators so the bar layout does not shift.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.mainIvBottomLiveWallpaper.isSelected = position == PAGE_LIVE_WALLPAPER
                viewBinding.mainIvBottomWallpaper.isSelected = position == PAGE_WALLPAPER
                viewBinding.mainIvBottomRingtone.isSelected = position == PAGE_RINGTONE
                viewBinding.mainIvBottomMy.isSelected = position == PAGE_MY
                viewBinding.ivNavBottomTipLiveWallpaper.visibility =
                    if (position == PAGE_LIVE_WALLPAPER) View.VISIBLE else View.INVISIBLE
                viewBinding.ivNavBottomTipWallpaper.visibility =
                    if (position == PAGE_WALLPAPER) View.VISIBLE else View.INVISIBLE
                viewBinding.ivNavBottomTipRingtone.visibility =
                    if (position == PAGE_RINGTONE) View.VISIBLE else View.INVISIBLE
                viewBinding.ivNavBottomTipMy.visibility =
                    if (position == PAGE_MY) View.VISIBLE else View.INVISIBLE
            }
        })
        viewBinding.viewPager.setCurrentItem(selectItem, false)
    }

    /**
     * Each auto-switch or library item is visible only on its own page. For example, position 2
     * shows only the media library item and sets the title to titles()[2]. The settings item is
     * left as the menu defines it.
     */
    private fun updateMenuVisibility(position: Int) {
        liveWallpaperItem?.let {
            it.isVisible = position == PAGE_LIVE_WALLPAPER
        }
        wallpaperItem?.let {
            it.isVisible = position == PAGE_WALLPAPER
        }
        mediaLibraryItem?.let {
            it.isVisible = position == PAGE_RINGTONE
        }
        viewBinding.toolbar.title =
            MainPagerAdapter.titles()[position]
    }



    /**
     * The dialog's choice leads to a new system permission request for the denied list. Its result
     * comes back to onRequestPermissionsResult.
     */
    private fun showPermissionRequestDialog(
        deniedPermission: List<String?>,
        requestCode: Int
    ) {
        PermissionDialog(
            this, 2, false
        ) { which ->
            requestDeniedPermissions(
                this@MainActivity,
                deniedPermission,
                requestCode,
                which
            )
        }.show()
    }

    /**
     * The dialog's choice opens the system app settings page. The result returns through
     * onActivityResult to the requester.
     */
    private fun showPermissionRationaleDialog(
        deniedPermission: List<String?>,
        requestCode: Int
    ) {
        PermissionDialog(
            this, 2, true
        ) { which ->
            openAppSettings(
                this@MainActivity,
                requestCode,
                which
            )
        }.show()
    }

    companion object {
        /**
         * Bundle key for the current page index, written in onSaveInstanceState and read in
         * onCreate.
         */
        private const val KEY_MAIN_CURRENT_ITEM = "key_main_current_item"
        private const val MAIN_SHOW_EXIT_AD = "is_show_exit_ad"
        /**
         * Page indices shared by the pager, the bottom bar, the menu visibility rules and the
         * saved state. They also index MainPagerAdapter.titles().
         */
        private const val PAGE_LIVE_WALLPAPER = 0
        private const val PAGE_WALLPAPER = 1
        private const val PAGE_RINGTONE = 2
        private const val PAGE_MY = 3

        private fun MainActivity.showDeniedPermissionSettings(
            deniedPermission: List<String?>,
            requestCode: Int
        ) {
            showPermissionRationaleDialog(deniedPermission, requestCode)
        }

        private fun MainActivity.requestDeniedPermissions2(
            deniedPermission2: List<String?>, requestCode: Int
        ) {
            showPermissionRequestDialog(deniedPermission2, requestCode)
        }

        private fun openMediaLibrary(activity: MainActivity) {
            activity.startActivity(
                Intent(
                    activity,
                    MediaLibraryActivity::class.java
                )
            )
        }

        private fun requestDeniedPermissions(
            activity: MainActivity,
            deniedPermission: List<String?>,
            requestCode: Int,
            which: Int
        ) {
            // Uses the platform Activity.requestPermissions, which needs API 23 or later.
            activity.requestPermissions(
                deniedPermission.toTypedArray(),
                requestCode
            )
        }

        private fun openAppSettings(activity: MainActivity, requestCode: Int, which: Int) {
            // Ads are released before leaving for the system settings screen, which is opened for
            // this app's package.
            AdsHelper.releaseAds(activity)
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + activity.packageName)
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, requestCode)
        }

        private fun openSettings(activity: MainActivity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }



}
