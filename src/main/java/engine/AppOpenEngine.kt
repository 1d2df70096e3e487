package engine

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import callback.AdErrorListener
import callback.AdShowListener

/**
 * A source's app-open loader. isGroupShowable tells whether the ad can show inside the current
 * activity; otherwise AdsHelper opens AppOpenAdsActivity for it.
 */
interface AppOpenEngine {
    fun load(context: Context, id: Int, sourceId: Int, listener: AdShowListener)

    fun isReady(context: Context, id: Int): Boolean

    fun hasLoaded(id: Int): Boolean

    fun isShowing(id: Int): Boolean

    fun isGroupShowable(id: Int): Boolean

    fun showInGroup(activity: Activity, id: Int, container: ViewGroup?, listener: AdErrorListener)
}
