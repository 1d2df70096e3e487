package wrappers

import com.google.android.gms.ads.AdView
import controller.AdController

/**
 * A banner shown in a container: releasing it destroys its AdView.
 */
class AdViewWrapper(private val adView: AdView) : AdController {
    fun getAd(): AdView = adView

    override fun release() = adView.destroy()
}
