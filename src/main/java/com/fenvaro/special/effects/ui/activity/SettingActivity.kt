/*
 * Shows the settings screen: a list of click targets routed by view id to rating, sharing,
 * privacy, update check, feedback and the gift screen. It also controls a banner and two
 * VIP-dependent elements. The banner uses a shared preference counter that MainActivity resets to
 * 0, so the ad layout shows on every second visit. The activity itself is the AdsHelper VIP
 * callback, registered both for a one-time check and for ongoing changes.
 */
package com.fenvaro.special.effects.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.ads.AdsHelper
import app.binding.SettingBinding
import com.fenvaro.special.effects.R
import net.fenvaro.android.xmlparser.LaunchPrefs
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import network.NetworkUtils

/**
 * Acts as its own VipCallback, so onResult runs for the initial checkVip and for every observed
 * VIP change.
 */
class SettingActivity : AppCompatActivity(), AdsHelper.VipCallback {

    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate.
     */
    private val binding: SettingBinding by lazy {
        SettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * The free gift row is visible only for non-VIP users with a network connection, and hidden in
     * every other case.
     */
    override fun onResult(isVip: Boolean) {
        if (isVip) {
            binding.llTopFree.visibility = View.GONE
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            binding.llTopFree.visibility = View.VISIBLE
        } else {
            binding.llTopFree.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, because VIP state and the count can change in other screens.
        updateVipBadge()
    }

    private fun setupViews() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val bannerNumber = preferences.getInt(
            "show_banner_number", 0
        )
        // The counter alternates between 0 and 1. A visit that reads 0 hides the banner and stores
        // 1, and the next visit reads 1, shows the banner and stores 0.
        if (bannerNumber == 1) {
            binding.adLayout.show()
            preferences.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.hide()
            preferences.edit().putInt("show_banner_number", bannerNumber + 1)
                .apply()
        }
        val clickListener = View.OnClickListener { v -> handleClick(v) }
        binding.btnBack.setOnClickListener(clickListener)
        binding.llRateForUs.setOnClickListener(clickListener)
        binding.llShare.setOnClickListener(clickListener)
        binding.llPrivacy.setOnClickListener(clickListener)
        binding.llCheckForUpdate.setOnClickListener(clickListener)
        binding.llFeedback.setOnClickListener(clickListener)
        binding.llTopFree.setOnClickListener(clickListener)
        val adsHelper = AdsHelper
        adsHelper.checkVip(this, this)
        adsHelper.observeVipState(this, this)
    }

    private fun shareApp() {
        // The shared text is the store page URL built from this app's package name, sent as plain
        // text through a chooser.
        val downloadUrl = "https://play.google.com/store/apps/details?id=${packageName}"
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, downloadUrl)
            type = "text/plain"
        }
        val shareIntent =
            Intent.createChooser(sendIntent, resources.getString(com.fenvaro.videotoolui.R.string.fenvaro_share_with))

        startActivity(shareIntent)
    }

    private fun updateVipBadge() {
        val networkAvailable = NetworkUtils.isNetworkAvailable(this)
        // The badge shows the VIP count only when the network is available, the user is not VIP
        // and the count is above 0. For example, a count of 3 for a non-VIP user with a connection
        // shows "3", while a count of 0 hides the badge.
        val showGift = networkAvailable && !LaunchPrefs.isVip()
        binding.menuTvBadge.text = LaunchPrefs.getVipCount().toString()
        binding.menuTvBadge.visibility =
            if (showGift && LaunchPrefs.getVipCount() > 0) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Declared as an extension in the companion so it can call the activity's private
         * shareApp. Ids without a branch do nothing.
         */
        private fun SettingActivity.handleClick(view: View) {
            when (view.id) {
                R.id.btn_back -> finish()
                R.id.ll_rate_for_us -> LaunchPrefs.rateForUs(this)
                R.id.ll_share -> shareApp()
                R.id.ll_privacy -> PrivacyActivity.openPolicy(this, "https://privacy.example/policy")
                R.id.ll_check_for_update -> LaunchPrefs.checkForUpdate(this)
                R.id.ll_feedback -> FeedbackActivity.intentToFeedback(this, 2)
                R.id.ll_top_free -> startActivity(Intent(this, GiftWithGameActivity::class.java))
            }
        }
    }

}
