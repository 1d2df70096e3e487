package engine

import android.content.Context
import android.view.ViewGroup
import callback.AdLoadCallback

/**
 * A source's banner loader. id names the placement (banner, secondary or interstitial banner) and
 * destroy(tag, container) releases the banner of that placement in the container.
 */
interface BannerEngine {
    fun load(
        context: Context,
        id: Int,
        sourceId: Int,
        container: ViewGroup,
        scene: String,
        sampleInt: Int,
        extra1: Int,
        extra2: Int,
        callback: AdLoadCallback,
    )

    fun destroy(tag: Int, container: ViewGroup)
}
