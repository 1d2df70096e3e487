/*
 * Picks an ad unit id for a native ad in three tiers and requests it, moving down a tier whenever
 * a tier's id is null or empty or its request fails. Subclasses supply the id lookups and
 * requestAd. Each failure lambda starts the next tier. Only the last tier ends the chain: it
 * removes the view from the pending set and reports to the caller's NativeAdLoadCallback.
 * Configuration and debug checks come from the Application when it implements AdsConfigProvider.
 */
package ads

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import callback.AdsConfigProvider
import callback.NativeAdLoadCallback

/**
 * clear is left empty here, so a subclass that keeps state must override it to release anything.
 */
internal abstract class BaseAdLoader : NativeAd2 {

    /**
     * Open so each subclass can log under its own name.
     */
    protected open val tag: String = BaseAdLoader::class.java.simpleName

    protected open val adViews: MutableMap<Any, Any> = mutableMapOf()
    /**
     * Private but reached only through getPendingGroups, so an override there changes which set
     * the final failure path cleans up.
     */
    private val pendingGroups: MutableSet<ViewGroup> = mutableSetOf()

    // Tries the scenario ad unit id first, then the resource one, then the fallback one.
    fun loadAd(
        context: Context,
        adPlaceholder: Int, nativeAdView: ViewGroup?, type: Int,
        scenario: String, adWidth: Int, adHeight: Int, nativeAdCallback: NativeAdLoadCallback?
    ) {
        // A null and an empty id are treated alike: both skip straight to the resource tier
        // without a request.
        val adUnitId = getScenarioAdUnitId(context, adPlaceholder)
        if (adUnitId.isNullOrEmpty()) {
            if (isDebugContext(context)) {
                getLoadingScenarioName()
            }
            loadAdByResource(context, adPlaceholder, nativeAdView, type, scenario, adWidth, adHeight, nativeAdCallback)
        } else {
            // The failure lambda drops the error message at this tier and passes on the type it
            // reports, so the next tier may request a different type than the caller asked for.
            requestAd(
                context, nativeAdView, adUnitId, type, scenario, adWidth, adHeight, nativeAdCallback
            ) { _, failedType ->
                if (isDebugContext(context)) {
                    getLoadingScenarioName()
                    getLoadingScenarioName()
                }
                loadAdByResource(
                    context, adPlaceholder, nativeAdView, failedType, scenario, adWidth, adHeight, nativeAdCallback
                )
            }
        }
    }

    override fun clear() {

    }

    /**
     * Open so a subclass can hand out its own map instead of adViews.
     */
    protected open fun getAdViewMap(): MutableMap<Any, Any> {
        return adViews
    }

    protected open fun getPendingGroups(): MutableSet<ViewGroup> {
        return pendingGroups
    }

    /**
     * Second tier. It is reached from loadAd only, either when there is no scenario id or when the
     * scenario request fails.
     */
    private fun loadAdByResource(
        context: Context,
        adPlaceholder: Int, nativeAdView: ViewGroup?, type: Int,
        scenario: String, adWidth: Int, adHeight: Int, nativeAdCallback: NativeAdLoadCallback?
    ) {
        val adUnitId = getAdUnitIdRes(context, adPlaceholder)
        if (adUnitId.isNullOrEmpty()) {
            if (isDebugContext(context)) {
                getLoadingScenarioName()
            }
            loadFallbackAd(context, adPlaceholder, nativeAdView, type, scenario, adWidth, adHeight, nativeAdCallback)
        } else {
            // As in loadAd, the type reported by a failed request is what the fallback tier
            // receives.
            requestAd(
                context, nativeAdView, adUnitId, type, scenario, adWidth, adHeight, nativeAdCallback
            ) { _, failedType ->
                if (isDebugContext(context)) {
                    getLoadingScenarioName()
                    getLoadingScenarioName()
                }
                loadFallbackAd(
                    context, adPlaceholder, nativeAdView, failedType, scenario, adWidth, adHeight, nativeAdCallback
                )
            }
        }
    }

    /**
     * Last tier. Both branches end the same way: the view leaves the pending set and the
     * callback's onAdsFailedToLoad runs once.
     */
    private fun loadFallbackAd(
        context: Context,
        adPlaceholder: Int, nativeAdView: ViewGroup?, type: Int,
        scenario: String, adWidth: Int, adHeight: Int, nativeAdCallback: NativeAdLoadCallback?
    ) {
        val adUnitId = getFallbackAdUnitId(context, adPlaceholder)
        if (adUnitId.isNullOrEmpty()) {
            if (isDebugContext(context)) {
                getLoadingScenarioName()
            }
            if (nativeAdView in getPendingGroups()) {
                getPendingGroups().remove(nativeAdView)
            }
            // With no fallback id there is no request error to forward, so a fixed message is
            // reported.
            nativeAdCallback?.onAdsFailedToLoad("AdUnitId is empty")
        } else {
            requestAd(
                context, nativeAdView, adUnitId, type, scenario, adWidth, adHeight, nativeAdCallback
            ) { errorMsg, _ ->
                if (isDebugContext(context)) {
                    getLoadingScenarioName()
                    getLoadingScenarioName()
                }
                if (nativeAdView in getPendingGroups()) {
                    getPendingGroups().remove(nativeAdView)
                }
                // The request's own error message reaches the caller. Messages from the two
                // earlier tiers are never reported.
                nativeAdCallback?.onAdsFailedToLoad(errorMsg)
            }
        }
    }

    /**
     * Implementations must call fail with a message and a type when a request fails. That call is
     * the only way the chain advances, so a request that never calls fail leaves the lower tiers
     * unused.
     */
    abstract fun requestAd(
        context: Context,
        adPlaceholder: ViewGroup?, adUnitId: String, type: Int,
        requestor: String?, adWidth: Int, adHeight: Int, nativeAdCallback: NativeAdLoadCallback?,
        fail: (errorMessage: String, type: Int) -> Unit
    )

    /**
     * Returns an empty key when the Application does not implement AdsConfigProvider.
     */
    protected open fun getAdsKey2(application: Application, type: Int, index: Int): String {
        return if (application is AdsConfigProvider) {
            application.getAdsKey(type, index)
        } else {
            ""
        }
    }

    /**
     * Defaults to true without an AdsConfigProvider, so ads stay enabled unless the provider says
     * otherwise.
     */
    protected open fun hasAds2(application: Application): Boolean {
        return if (application is AdsConfigProvider) {
            application.hasAds()
        } else {
            true
        }
    }

    /**
     * Defaults to false without an AdsConfigProvider.
     */
    protected open fun isDebugMode(application: Application): Boolean {
        return if (application is AdsConfigProvider) {
            application.isDebug
        } else {
            false
        }
    }

    /**
     * For each of these lookups, a null or empty result means "skip this tier".
     */
    abstract fun getAdUnitIdRes(context: Context, adPlaceholder: Int): String?

    abstract fun getScenarioAdUnitId(context: Context, adPlaceholder: Int): String?

    abstract fun getFallbackAdUnitId(context: Context, adPlaceholder: Int): String?

    abstract fun getLoadingScenarioName(): String

    /**
     * Uses the application context, so any Context from the same app gives the same answer. It
     * returns false if that context is not an Application.
     */
    protected fun isDebugContext(context: Context): Boolean {
        val application = context.applicationContext
        return if (application is Application) {
            isDebugMode(application)
        } else {
            false
        }
    }

}
