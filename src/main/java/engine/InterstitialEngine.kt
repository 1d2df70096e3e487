package engine

import android.app.Activity
import android.content.Context
import callback.AdFullScreenListener
import callback.AdLoadListener

/**
 * A source's interstitial loader; the app-promote ad is served through it under its own id.
 * show returns false when nothing was shown.
 */
interface InterstitialEngine {
    fun load(context: Context, id: Int, sourceId: Int, listener: AdLoadListener<Unit>)

    fun isReady(id: Int): Boolean

    fun hasLoaded(id: Int): Boolean

    fun show(activity: Activity, id: Int, scenario: String, listener: AdFullScreenListener?): Boolean
}
