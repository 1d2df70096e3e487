/*
 * Loads native ads for each container with the Google Mobile Ads AdLoader. load marks the
 * container as pending and passes it to the base class's loadAd, which comes back through
 * requestAd with a unit id. The pending set and the ad map from the base class tie the flow
 * together. The set marks containers still waiting for an ad, and the map holds each delivered
 * NativeAd until release removes and destroys it.
 */
package ads.nativead

import ads.BaseAdLoader
import ads.revenue.AdCallbackRegistry
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import callback.NativeAdLoadCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The module's native ad for a container: loaded through the placement's first, second and third
 * ad unit, and held for the container until it is released. With ads turned off for the app it
 * reports a load with no ad, as a banner does.
 */
internal class NativeAdLoader : BaseAdLoader() {
    override fun load(
        context: Context,
        adId: Int,
        container: ViewGroup,
        adUnitId: String,
        templateId: Int,
        failCount: Int,
        listener: NativeAdLoadCallback?,
    ) {
        val application = context.applicationContext
        // Only an Application context can be checked; any other context lets the load go ahead.
        if (application is Application && !hasAds2(application)) {
            listener?.onAdsLoaded(null)
            return
        }
        // The container must be pending before the request starts, because requestAd keeps an ad
        // only for a container it can take out of this set.
        getPendingGroups().add(container)
        // Passes the container's current size, which is 0 by 0 before layout.
        loadAd(context, adId, container, templateId, adUnitId, container.width, container.height, listener)
    }

    /**
     * Removing the pending mark means an ad still in flight is destroyed when it arrives. An ad
     * already held is destroyed on the next line.
     */
    override fun release(container: ViewGroup) {
        getPendingGroups().remove(container)
        (getAdViewMap().remove(container) as? NativeAd)?.destroy()
    }

    override fun requestAd(
        context: Context,
        adPlaceholder: ViewGroup?,
        adUnitId: String,
        type: Int,
        requestor: String?,
        adWidth: Int,
        adHeight: Int,
        nativeAdCallback: NativeAdLoadCallback?,
        fail: (errorMessage: String, type: Int) -> Unit
    ) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                // A container released while the ad loaded gets none.
                if (adPlaceholder == null || !getPendingGroups().remove(adPlaceholder)) {
                    ad.destroy()
                } else {
                    getAdViewMap()[adPlaceholder] = ad
                    AdCallbackRegistry.nativeCallbacks.actions.forEach { it(ad) }
                    nativeAdCallback?.onNativeAdsLoaded()
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The error text and this request's type go back through fail, and the
                    // container stays pending.
                    fail(error.toString(), type)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Gives an empty id when the application context is not an Application or getAdsKey2 yields
     * null.
     */
    private fun adUnitId(context: Context, index: Int, key: Int): String =
        (context.applicationContext as? Application)?.let { getAdsKey2(it, index, key) } ?: ""

    override fun getScenarioAdUnitId(context: Context, adPlaceholder: Int): String = adUnitId(context, adPlaceholder, 1)

    override fun getAdUnitIdRes(context: Context, adPlaceholder: Int): String = adUnitId(context, adPlaceholder, 2)

    override fun getFallbackAdUnitId(context: Context, adPlaceholder: Int): String = adUnitId(context, adPlaceholder, 3)

    override fun getLoadingScenarioName(): String = tag
}
