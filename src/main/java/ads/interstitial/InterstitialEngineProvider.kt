package ads.interstitial

import admanager.AdManagerFactory
import ads.BaseAdManager

/**
 * The interstitial engine of the ad module. The module has no interstitial loader, so it holds none
 * and has no ad to give.
 */
class InterstitialEngineProvider private constructor() : BaseAdManager() {
    class Builder {
        fun build(): AdManagerFactory = InterstitialEngineProvider()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
