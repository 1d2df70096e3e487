/*
 * Supplies the SDK's standard medium rectangle banner. It uses the same variants 4322, 4323 and
 * 4321 as FluidBannerAd, so both look up the same keys and share the 4318 fallback.
 */
package app.ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class MediumRectangleBannerAd : BannerAdController() {
    //region properties
    //data
    private val name = MediumRectangleBannerAd::class.java.simpleName

    //endregion
    //region ads requests
    override fun resolvePrimaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4322)
    }

    override fun resolveSecondaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4323)
    }

    override fun resolveTertiaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4321)
    }

    /**
     * This is a fixed 300 by 250 size, and adWidth is ignored.
     */
    override fun getAdSize(context: Context, adWidth: Int): AdSize {
        return AdSize.MEDIUM_RECTANGLE
    }

    override fun getAdLogTag(): String = name

    //endregion
}
