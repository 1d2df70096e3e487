package app.media

import android.app.Activity
import app.ads.AdsHelper

/**
 * Runs a screen's action behind an ad. The plain forms show an interstitial if one is ready and
 * run the action when it closes; the Listener and Callback forms are the "unlock for free" path,
 * which shows the rewarded ad and then grants. When no ad shows (none loaded, a VIP user, no
 * activity), the ad's result arrives at once, so the action still runs.
 */
object ActionRunner {

    interface Listener {
        fun onGranted() {}

        fun onSuccess() {}
    }

    interface Callback {
        fun onRun()
    }

    fun run(activity: Activity?, action: () -> Unit) {
        AdsHelper.showInterstitialAd(activity, object : AdsHelper.AdResultCallback {
            override fun onResult(result: Boolean) {
                action()
            }
        })
    }

    fun run(activity: Activity?, listener: Listener) {
        AdsHelper.showRewardedAd(activity, object : AdsHelper.AdResultCallback {
            override fun onResult(result: Boolean) {
                listener.onGranted()
                listener.onSuccess()
            }
        })
    }

    fun run(activity: Activity?, callback: Callback) {
        AdsHelper.showRewardedAd(activity, object : AdsHelper.AdResultCallback {
            override fun onResult(result: Boolean) {
                callback.onRun()
            }
        })
    }

    fun runWithAd(activity: Activity?, action: () -> Unit) = run(activity, action)

    fun runAfterAd(activity: Activity?, action: () -> Unit) = run(activity, action)

    fun runAction(activity: Activity?, action: () -> Unit) = run(activity, action)

    fun execute(activity: Activity?, action: () -> Unit) = run(activity, action)
}
