/*
 * Requests an anchored adaptive banner, marked in AdMob network extras as collapsible from the
 * bottom, and resolves keys from variants 4328, 4329 and 4327, which fall back to 4319, 4320 and
 * 4318. It is open so that CollapsibleRequestBannerAd can reuse its sizing and variants.
 */
package app.ads.banner

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

open class CollapsibleBannerAd : BannerAdController() {
    // region properties
    // data
    private val name = CollapsibleBannerAd::class.java.simpleName

    // endregion
    // region ads requests
    override fun resolvePrimaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4328)
    }

    override fun resolveSecondaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4329)
    }

    override fun resolveTertiaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4327)
    }

    override fun createAdRequest(): AdRequest {
        // Each call builds a new extras bundle and a new request.
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        return AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
    }

    override fun getAdSize(context: Context, adWidth: Int): AdSize {
        var resolvedWidth = adWidth
        // Int.MIN_VALUE means no width was given, so the display width is converted from pixels to
        // dp; for example, 1080 px at density 2.625 gives 411.
        if (resolvedWidth == Int.MIN_VALUE) {
            val metrics = context.resources.displayMetrics
            resolvedWidth = (metrics.widthPixels / metrics.density).toInt()
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, resolvedWidth)
    }

    override fun getAdLogTag(): String = name

    // endregion
}
