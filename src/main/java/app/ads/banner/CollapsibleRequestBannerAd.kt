/*
 * Keeps the adaptive sizing and variants of CollapsibleBannerAd but adds a random
 * collapsible_request_id to each request alongside the bottom collapsible extra.
 */
package app.ads.banner

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.util.UUID

class CollapsibleRequestBannerAd : CollapsibleBannerAd() {
    //region properties
    //data
    private val name = CollapsibleRequestBannerAd::class.java.simpleName

    //endregion
    //region ads requests
    public override fun createAdRequest(): AdRequest {
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        // A new UUID is drawn on every createAdRequest call, so each request carries its own id.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString())
        return AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
    }

    override fun getAdLogTag(): String = name
}
