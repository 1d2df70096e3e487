package ads.promo

import admanager.AdManagerFactory
import ads.BaseAdManager

/**
 * The app-promote engine of the ad module. The module has no app-promote loader, so it holds none
 * and has no ad to give.
 */
class PromoEngine private constructor() : BaseAdManager() {
    class Builder {
        fun build(): AdManagerFactory = PromoEngine()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
