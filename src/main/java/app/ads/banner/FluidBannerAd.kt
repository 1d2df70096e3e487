/*
 * Supplies a banner with FULL_WIDTH width and a fixed height of 250. Its keys come from variants
 * 4322, 4323 and 4321 through prepareAdView, with 4318 as the fallback when a key is empty.
 */
package app.ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class FluidBannerAd : BannerAdController() {
    //region properties
    //data
    private val name = FluidBannerAd::class.java.simpleName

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
     * adWidth is ignored; FULL_WIDTH leaves the width to the SDK while the height stays fixed.
     */
    override fun getAdSize(context: Context, adWidth: Int): AdSize {
        return AdSize(AdSize.FULL_WIDTH, 250)
    }

    override fun getAdLogTag(): String = name

    //endregion
}
