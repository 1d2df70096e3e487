/*
 * Routes the app's ad and VIP requests through one companion object: each ad call gets its manager
 * from AdsManager.createInstance on the activity's application and first asks VipManager whether
 * the user is VIP. Banners, interstitials and rewarded ads are requested only for non-VIP users,
 * and the full-screen methods report back through a Boolean callback. Observers collect
 * VipManager's vipState flow on a background dispatcher and switch to the main thread before
 * touching views or callbacks, skipping emissions once the activity is finishing or destroyed.
 * Several methods are plain aliases that forward to checkVip, observeVipState or releaseAds.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fenvaro.promotion.ads.helper.AdsHelper as AdsManager
import fenvaro.iab.lib.vip.VipManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callback.AdFullScreenListener
import callback.AdLoadCallback
import zd.BannerLifecycle

/**
 * Never instantiated in the code here; callers reach everything through the companion, and the
 * nested interfaces carry results back.
 */
abstract class AdsHelper {

    companion object AdsActions {

        /** The same helper under the name that some screens call it by. */
        val helper: AdsActions
            get() = this

        /** The activity's own scope where it has one, so a collector ends when the activity is destroyed. */
        private fun scopeOf(activity: Activity): CoroutineScope =
            (activity as? ComponentActivity)?.lifecycleScope ?: CoroutineScope(Dispatchers.Default)

        /**
         * Reports VipManager's current flag when a context is given and false when it is null; the
         * context is not otherwise read, and the callback runs on the caller's thread.
         */
        fun checkVip(context: Context?, callback: VipCallback?) {
            if (context != null) {
                val isVip = VipManager.getInstance().isVip()
                callback?.onResult(isVip)
                return
            }
            callback?.onResult(false)
        }

        /**
         * Destroys, rather than shows, the banner held in container: isMain picks the secondary
         * banner, matching the banner loadBannerAd shows for the same flag, and loadBannerAd calls
         * this once the user turns VIP.
         */
        fun showBanner(activity: Activity?, container: ViewGroup?, isMain: Boolean) {
            if (activity == null || container == null) return
            if (isMain) {
                AdsManager.createInstance(activity.application).destroySecondaryBannerAd(container)
            } else {
                AdsManager.createInstance(activity.application).destroyBannerAd(container)
            }
        }

        // 观察VIP状态变化
        fun observeVipState(activity: Activity?, callback: VipCallback?) {
            activity ?: return
            val vip = VipManager.getInstance()
            // Every emission of vipState is forwarded, later changes included, so the callback can
            // fire many times until the scope ends.
            scopeOf(activity).launch(Dispatchers.Default) {
                vip.vipState().collect { isVip ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        withContext(Dispatchers.Main) {
                            try {
                                callback?.onResult(isVip)
                            } catch (e: Exception) {
                                ("observeVipState " + e.message)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Releases no ad object; it only tells the manager to skip the next app-open ad, which is
         * why the leave-the-app aliases below forward here.
         */
        fun releaseAds(activity: Activity?) {
            activity ?: return
            AdsManager.createInstance(activity.application).skipNextAppOpen()
        }

        fun loadBannerAd(
            activity: Activity?,
            container: ViewGroup?,
            isMain: Boolean = true,
            callback: AdLoadCallback? = null,
        ) {
            activity ?: return
            container ?: return
            val vip = VipManager.getInstance()
            // This VIP check is a one-time snapshot: a VIP user gets no banner request, yet the
            // collector below still runs to keep the container's visibility in step.
            if (!vip.isVip()) {
                if (isMain) {
                    AdsManager.createInstance(activity.application)
                        .showSecondaryBannerAd(activity, container, listener = callback)
                    // Only the main (secondary) banner is bound through BannerLifecycle, and only
                    // when the activity exposes a lifecycle.
                    if (activity is ComponentActivity) {
                        BannerLifecycle.bind(activity.lifecycle, container)
                    }
                } else {
                    AdsManager.createInstance(activity.application)
                        .showBannerAd(activity, container, listener = callback)
                }
            }
            scopeOf(activity).launch(Dispatchers.Default) {
                vip.vipState().collect { isVip ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        withContext(Dispatchers.Main) {
                            try {
                                // Example: with isMain true and the user buying VIP, the flow
                                // emits true, the container is hidden and destroySecondaryBannerAd
                                // removes the banner; a false emission only makes the container
                                // visible and requests nothing.
                                if (isVip) {
                                    container.visibility = View.GONE
                                    showBanner(activity, container, isMain)
                                } else {
                                    container.visibility = View.VISIBLE
                                }

                            } catch (e: Exception) {
                                ("showBannerAds " + e.message)
                            }
                        }
                    }
                }
            }
        }

        /** 显示插屏广告 **/
        @JvmStatic
        fun showInterstitialAd(activity: Activity?, callback: AdResultCallback? = null) {
            // Outcomes: false for a VIP user or when showAppPromote returns false, true only from
            // the listener's onAdClosed; the null-activity case is handled after this block.
            if (activity != null) {
                if (!VipManager.getInstance().isVip()) {
                    val ads = AdsManager.createInstance(activity.application)
                    val listener = object : AdFullScreenListener {
                        override fun onAdShown() {

                        }

                        override fun onAdClosed() {
                            callback?.onResult(true)
                        }
                    }
                    if (!ads.showAppPromote(
                            activity,
                            "",
                            true,
                            listener
                        )
                    ) {
                        callback?.onResult(false)
                    }
                } else {
                    callback?.onResult(false)
                }
            }
            if (activity == null) {
                callback?.onResult(false)
            }
        }

        /** 显示激励广告 **/
        @JvmStatic
        fun showRewardedAd(activity: Activity?, callback: AdResultCallback? = null) {
            // Same outcome rules as showInterstitialAd, but the ad is requested through
            // tryShowInterstitial, and true again arrives only from onAdClosed.
            if (activity != null) {
                if (!VipManager.getInstance().isVip()) {
                    val ads = AdsManager.createInstance(activity.application)
                    val listener = object : AdFullScreenListener {
                        override fun onAdShown() {

                        }

                        override fun onAdClosed() {
                            callback?.onResult(true)
                        }
                    }
                    if (!ads.tryShowInterstitial(
                            activity,
                            "",
                            true,
                            listener
                        )
                    ) {
                        callback?.onResult(false)
                    }
                } else {
                    callback?.onResult(false)
                }
            }
            if (activity == null) {
                callback?.onResult(false)
            }
        }

        /**
         * Shows an interstitial if one is ready, then reports the VIP state, so the caller either
         * runs its action (VIP) or offers the unlock.
         */
        fun showInterstitial(activity: Activity?, callback: VipCallback) {
            // The ad's result is ignored: whether it closed, was refused or was skipped for VIP,
            // checkVip then reports the VIP flag, which is false for a null activity.
            showInterstitialAd(activity, object : AdResultCallback {
                override fun onResult(result: Boolean) {
                    checkVip(activity, callback)
                }
            })
        }

        /**
         * Same behaviour as checkVip; registerVipListener below likewise just forwards to
         * observeVipState.
         */
        fun queryVipState(context: Context?, callback: VipCallback?) = checkVip(context, callback)

        fun registerVipListener(activity: Activity?, callback: VipCallback?) =
            observeVipState(activity, callback)

        // The screens call these right before they leave for a system screen (settings, the
        // wallpaper picker); like releaseAds, each skips the app-open ad on the way back.
        fun markLeavingApp(activity: Activity?) = releaseAds(activity)

        fun onPermissionSettings(activity: Activity?) = releaseAds(activity)

        fun prepareSettingsOpen(activity: Activity?) = releaseAds(activity)

        fun preload(activity: Activity?) = releaseAds(activity)

    }


    /**
     * Receives a VIP flag, once from checkVip or on every vipState emission from observeVipState.
     */
    interface VipCallback {
        fun onResult(result: Boolean)
    }

    /** VipCallback under the method name that some screens implement. */
    interface VipResultCallBack : VipCallback {
        fun onVipCallBack(isVip: Boolean)

        /**
         * Implementers override only onVipCallBack; this default onResult forwards to it.
         */
        override fun onResult(result: Boolean) = onVipCallBack(result)
    }

    /**
     * true means a full-screen ad was shown and then closed; false is sent whenever the show is
     * skipped or refused.
     */
    interface AdResultCallback {
        fun onResult(result: Boolean)
    }

}
