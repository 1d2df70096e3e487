package ads.nativead

import admanager.AdManagerFactory
import ads.BaseAdManager

/**
 * The native engine of the ad module: the native loader at AdsHelper's placement 302.
 */
class NativeEngineProvider private constructor() : BaseAdManager() {
    class Builder {
        fun build(): AdManagerFactory = NativeEngineProvider().apply {
            adLoaders()[302] = NativeAdLoader()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
