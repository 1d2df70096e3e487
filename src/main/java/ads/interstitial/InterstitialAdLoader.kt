/*
 * Holds at most one Google Mobile Ads interstitial. load reports success at once when an ad is
 * already held. Otherwise it starts a request through the base class's loadWithPrimaryKey, and
 * loadAd makes the SDK call and hands failures back through its callback. requestReward shows the
 * held ad and drops it, while clear drops it without showing.
 */
package ads.interstitial

import ads.BaseInterstitialAdLoader
import ads.revenue.AdCallbackRegistry
import android.app.Activity
import android.app.Application
import android.content.Context
import callback.AdFullScreenListener
import callback.AdLoadListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The module's interstitial: loaded through the placement's first, second and third ad unit, and
 * held until it shows once. Ads turned off for the app keep a held ad from showing.
 */
class InterstitialAdLoader : BaseInterstitialAdLoader() {
    private var interstitialAd: InterstitialAd? = null

    /**
     * An ad that is already held counts as loaded, so the listener hears success without a new
     * request.
     */
    override fun load(context: Context, adId: Int, listener: AdLoadListener<Unit>?) {
        if (interstitialAd != null) {
            listener?.onAdsLoaded(Unit)
            return
        }
        loadWithPrimaryKey(context, adId, listener)
    }

    /** The engine reads this as "an ad is held and can show". */
    override fun isLoading(): Boolean = interstitialAd != null

    /**
     * Returns false and shows nothing when no ad is held or ads are off. When ads are off, the
     * held ad is kept for a later call.
     */
    override fun requestReward(activity: Activity, tag: String, listener: AdFullScreenListener?): Boolean {
        val ad = interstitialAd ?: return false
        if (!hasAdsEnabled(activity.application)) {
            return false
        }
        // An interstitial shows once; the next one needs a new load.
        interstitialAd = null
        // Both dismissal and a failure to show end in onAdClosed, so the caller resumes the same
        // way in either case.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                listener?.onAdShown()
            }

            override fun onAdDismissedFullScreenContent() {
                listener?.onAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener?.onAdClosed()
            }
        })
        ad.show(activity)
        return true
    }

    override fun clear() {
        interstitialAd = null
    }

    /**
     * Gives an empty id when the application context is not an Application or resolveAdsKey yields
     * null.
     */
    private fun adUnitId(context: Context, index: Int, key: Int): String =
        (context.applicationContext as? Application)?.let { resolveAdsKey(it, index, key) } ?: ""

    override fun getPrimaryAdUnitId(context: Context, index: Int): String = adUnitId(context, index, 1)

    override fun getSecondaryAdUnitId(context: Context, index: Int): String = adUnitId(context, index, 2)

    override fun getTertiaryAdUnitId(context: Context, index: Int): String = adUnitId(context, index, 3)

    override fun getAdLogTag(): String = tag

    override fun loadAd(
        context: Context,
        adsKey: String,
        listener: AdLoadListener<Unit>?,
        callback: (String) -> Unit
    ) {
        InterstitialAd.load(context, adsKey, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The loading state is cleared here only on success. On failure, the error text
                // goes back to the base class through the callback.
                setLoading(false)
                interstitialAd = ad
                // Every registered interstitial action receives the new ad before the load
                // listener is told.
                AdCallbackRegistry.interstitialCallbacks.actions.forEach { it(ad) }
                listener?.onAdsLoaded(Unit)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback(error.toString())
            }
        })
    }
}
