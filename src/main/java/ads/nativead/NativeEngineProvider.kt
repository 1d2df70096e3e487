package ads.nativead

import admanager.AdManagerFactory
import ads.BaseAdManager

/**
 * The native engine of the ad module. The module has no native loader, so it holds none
 * and has no ad to give.
 */
class NativeEngineProvider private constructor() : BaseAdManager() {
    class Builder {
        fun build(): AdManagerFactory = NativeEngineProvider()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
