package app.ads.banner

import admanager.AdManagerFactory
import ads.BaseAdManager

/**
 * The banner engine of the ad module: a loader for each banner placement of AdsHelper. The main
 * banner is the anchored collapsible one; the banner in the exit dialog is 300x100 when space is
 * short and a medium rectangle otherwise.
 */
class BannerEngineProvider private constructor() : BaseAdManager() {
    class Builder {
        fun build(): AdManagerFactory = BannerEngineProvider().apply {
            adLoaders()[200] = CollapsibleBannerAd()
            adLoaders()[203] = Banner300x100Ad()
            adLoaders()[204] = MediumRectangleBannerAd()
            adLoaders()[205] = Banner300x250Ad()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
