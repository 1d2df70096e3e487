/*
 * Supplies a fixed 300 by 250 banner to the shared BannerAdController flow. It resolves keys from
 * variants 4325, 4326 and 4324, the same ones Banner300x100Ad uses, with 4318 as the fallback.
 */
package app.ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class Banner300x250Ad : BannerAdController() {
    //region properties
    //data
    private val name = Banner300x250Ad::class.java.simpleName

    //endregion
    //region ads requests
    override fun resolvePrimaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4325)
    }

    override fun resolveSecondaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4326)
    }

    override fun resolveTertiaryAd(context: Context, adView: View, tabIndex: Int): Pair<String, View> {
        return prepareAdView(context, adView, tabIndex, 4324)
    }

    /**
     * adWidth is ignored, so every request gets the same fixed size.
     */
    public override fun getAdSize(context: Context, adWidth: Int): AdSize {
        return AdSize(300, 250)
    }

    override fun getAdLogTag(): String = name

    //endregion
}
