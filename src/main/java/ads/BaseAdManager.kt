/*
 * Keeps a map of ad loaders by integer id and routes every engine call to the loader under that
 * id, cast to the kind the call needs. A missing loader, or one of another kind, makes the cast
 * yield null. Load calls then report a "No ad for <id>" failure, boolean queries answer false, and
 * show or release calls do nothing. Callers register loaders by writing into the map returned by
 * adLoaders.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import callback.AdErrorListener
import callback.AdFullScreenListener
import callback.AdLoadCallback
import callback.AdLoadListener
import callback.AdShowListener
import callback.NativeAdLoadCallback
import engine.AppOpenEngine
import engine.BannerEngine
import engine.InterstitialEngine
import engine.NativeEngine

/**
 * An ad module's engine: its loaders are keyed by the placement id that AdsHelper passes (500
 * app-open; 200, 203, 204 and 205 banners; 100 interstitial; 302 native), and each engine call
 * goes to the loader of that id.
 * An id without a loader of the asked kind has no ad, and its load fails at once.
 */
abstract class BaseAdManager : AdPlaceholder, AppOpenEngine, BannerEngine, InterstitialEngine, NativeEngine {
    protected open val tag: String = BaseAdManager::class.java.simpleName

    /**
     * Insertion order is kept, so clear visits loaders in the order they were added.
     */
    private val loaders = LinkedHashMap<Int, Clearable>()

    /**
     * Hands out the live map itself, not a copy, so entries put here are what every engine call
     * looks up.
     */
    fun adLoaders(): MutableMap<Int, Clearable> = loaders

    /**
     * The safe cast gives null both when no loader is under id and when the loader is of another
     * type.
     */
    private fun appOpen(id: Int) = loaders[id] as? InterstitialAd2

    private fun banner(id: Int) = loaders[id] as? BannerAd

    private fun interstitial(id: Int) = loaders[id] as? RewardedAd2

    private fun native(id: Int) = loaders[id] as? NativeAd2

    override fun load(context: Context, id: Int, sourceId: Int, listener: AdShowListener) {
        // If id has no InterstitialAd2, the listener is failed at once, e.g. "No ad for 500".
        // sourceId is not used.
        appOpen(id)?.load(context, id, listener) ?: listener.onAdsFailedToLoad("No ad for $id")
    }

    /**
     * Comparing with true turns a missing loader into false.
     */
    override fun isReady(context: Context, id: Int): Boolean = appOpen(id)?.canShow(context) == true

    /**
     * True if the id's loader answers loaded, through either the InterstitialAd2 or the
     * RewardedAd2 view of it.
     */
    override fun hasLoaded(id: Int): Boolean = appOpen(id)?.isLoaded() == true || interstitial(id)?.isLoaded() == true

    override fun isShowing(id: Int): Boolean = appOpen(id)?.isDismissed() == true

    override fun isGroupShowable(id: Int): Boolean = appOpen(id)?.isLoading() == true

    /**
     * With no loader the listener is never called, so the caller gets no signal.
     */
    override fun showInGroup(activity: Activity, id: Int, container: ViewGroup?, listener: AdErrorListener) {
        appOpen(id)?.show(activity, container, listener)
    }

    override fun load(
        context: Context,
        id: Int,
        sourceId: Int,
        container: ViewGroup,
        scene: String,
        sampleInt: Int,
        extra1: Int,
        extra2: Int,
        callback: AdLoadCallback,
    ) {
        // extra1 and extra2 reach the banner loader unchanged. The elvis fails the callback when
        // no BannerAd is under id.
        banner(id)?.load(context, id, container, scene, sampleInt, extra1, extra2, callback)
            ?: callback.onAdsFailedToLoad("No ad for $id")
    }

    /**
     * Both release calls are tried with the same id. Only whichever kind is registered under it
     * acts.
     */
    override fun destroy(tag: Int, container: ViewGroup) {
        banner(tag)?.release(container)
        native(tag)?.release(container)
    }

    override fun load(context: Context, id: Int, sourceId: Int, listener: AdLoadListener<Unit>) {
        interstitial(id)?.load(context, id, listener) ?: listener.onAdsFailedToLoad("No ad for $id")
    }

    /** An interstitial loader's isLoading tells whether it holds an ad that can show. */
    override fun isReady(id: Int): Boolean = interstitial(id)?.isLoading() == true

    /**
     * False when no RewardedAd2 is registered or requestReward does not return true.
     */
    override fun show(activity: Activity, id: Int, scenario: String, listener: AdFullScreenListener?): Boolean =
        interstitial(id)?.requestReward(activity, scenario, listener) == true

    override fun load(
        context: Context,
        id: Int,
        sourceId: Int,
        container: ViewGroup,
        scene: String,
        sampleInt: Int,
        closeRes: Int,
        callback: NativeAdLoadCallback,
    ) {
        native(id)?.load(context, id, container, scene, sampleInt, closeRes, callback)
            ?: callback.onAdsFailedToLoad("No ad for $id")
    }

    /**
     * Clears every registered loader but leaves them in the map.
     */
    override fun clear() {
        loaders.values.forEach(Clearable::clear)
    }
}
