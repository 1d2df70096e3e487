package engine

import android.content.Context
import android.view.ViewGroup
import callback.NativeAdLoadCallback

/**
 * A source's native ad loader. closeRes is the close button's drawable, or 0 for none.
 */
interface NativeEngine {
    fun load(
        context: Context,
        id: Int,
        sourceId: Int,
        container: ViewGroup,
        scene: String,
        sampleInt: Int,
        closeRes: Int,
        callback: NativeAdLoadCallback,
    )

    fun destroy(tag: Int, container: ViewGroup)
}
