package ads.interstitial

import admanager.AdManagerFactory
import ads.BaseAdManager

/**
 * The interstitial engine of the ad module: the interstitial loader at AdsHelper's placement 100.
 */
class InterstitialEngineProvider private constructor() : BaseAdManager() {
    class Builder {
        fun build(): AdManagerFactory = InterstitialEngineProvider().apply {
            adLoaders()[100] = InterstitialAdLoader()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
