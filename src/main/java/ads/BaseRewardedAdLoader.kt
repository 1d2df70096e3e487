/*
 * Uses the same three-tier key fallback as the interstitial loader. However, the primary entry
 * point returns at once while a chain is running, so overlapping calls there are dropped without
 * notice. loading is set at the start of a chain and cleared only by a final failure or by
 * setLoading. ready changes only through setReady and is reported by both isDismissed and
 * isAdReady. isLoaded reports loading, and clear does nothing at this level.
 */
package ads

import callback.AdLoadListener
import callback.AdsConfigProvider
import android.app.Application
import android.content.Context
import android.text.TextUtils

abstract class BaseRewardedAdLoader : InterstitialAd2 {

    val tag = BaseRewardedAdLoader::class.java.simpleName

    private var loading = false

    private var ready = false

    fun loadWithPrimaryKey(
        context: Context,
        adIndex: Int,
        listener: AdLoadListener<Unit>?
    ) {
        // Re-entry guard. While loading is true the call is ignored and the listener is not told.
        // Later calls stay blocked until setLoading(false) or a final failure.
        if (loading) {
            return
        }
        loading = true
        val primaryAdsKey = getPrimaryAdUnitId(context, adIndex)
        if (TextUtils.isEmpty(primaryAdsKey)) {
            loadWithSecondaryKey(context, adIndex, listener)
        } else {
            loadAd(context, primaryAdsKey, listener) {
                onPrimaryKeyLoaded(context, adIndex, listener, it)
            }
        }
    }

    /**
     * Runs on load failure, as the lambda given to loadAd. The error is dropped and the secondary
     * tier is tried.
     */
    private fun onPrimaryKeyLoaded(
        context: Context,
        adIndex: Int,
        listener: AdLoadListener<Unit>?,
        loadError: String
    ) {
        loadWithSecondaryKey(context, adIndex, listener)
    }

    fun loadWithSecondaryKey(
        context: Context,
        adIndex: Int,
        listener: AdLoadListener<Unit>?
    ) {
        // Not guarded by loading, so calling this directly skips the re-entry check and leaves the
        // flag unchanged.
        val secondaryAdsKey = getSecondaryAdUnitId(context, adIndex)
        if (TextUtils.isEmpty(secondaryAdsKey)) {
            loadWithTertiaryKey(context, adIndex, listener)
        } else {
            loadAd(context, secondaryAdsKey, listener) {
                onSecondaryKeyLoaded(context, adIndex, listener, it)
            }
        }
    }

    private fun onSecondaryKeyLoaded(
        context: Context,
        adIndex: Int,
        listener: AdLoadListener<Unit>?,
        loadError: String
    ) {
        loadWithTertiaryKey(context, adIndex, listener)
    }

    fun loadWithTertiaryKey(
        context: Context,
        adIndex: Int,
        listener: AdLoadListener<Unit>?
    ) {
        val tertiaryAdsKey = getTertiaryAdUnitId(context, adIndex)
        // All keys are empty, so the chain ends. loading is cleared so the next primary call is
        // not blocked, then the failure is reported.
        if (TextUtils.isEmpty(tertiaryAdsKey)) {
            loading = false
            listener?.onAdsFailedToLoad("AdUnitId is empty")
        } else {
            loadAd(context, tertiaryAdsKey, listener) {
                onTertiaryKeyLoaded(context, listener, it)
            }
        }
    }

    /**
     * Final failure: resets loading and passes the last tier's error to the listener.
     */
    private fun onTertiaryKeyLoaded(
        context: Context,
        listener: AdLoadListener<Unit>?,
        error: String
    ) {
        loading = false
        listener?.onAdsFailedToLoad(error)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * The only writer of ready. This class never resets it, so it keeps its last set value.
     */
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    abstract fun getPrimaryAdUnitId(context: Context, index: Int): String
    abstract fun getSecondaryAdUnitId(context: Context, index: Int): String
    abstract fun getTertiaryAdUnitId(context: Context, index: Int): String
    abstract fun getAdLogTag(): String
    abstract fun loadAd(
        context: Context,
        adsKey: String,
        listener: AdLoadListener<Unit>?,
        callback: (String) -> Unit
    )

    open fun resolveAdsKey(application: Application, keyIndex: Int, index: Int): String {
        if (application is AdsConfigProvider) {
            return application.getAdsKey(keyIndex, index)
        }
        return ""
    }

    open fun hasAdsEnabled(application: Application): Boolean {
        if (application is AdsConfigProvider) {
            return application.hasAds()
        }
        return true
    }

    open fun isDebugApplication(application: Application): Boolean {
        if (application is AdsConfigProvider) {
            return application.isDebug
        }
        return false
    }

    fun isDebugContext(context: Context): Boolean {
        val application = context.applicationContext
        if (application is Application) {
            return isDebugApplication(application)
        }
        return false
    }

    /**
     * Reports loading, not ready.
     */
    open override fun isLoaded(): Boolean {
        return loading
    }

    open override fun clear() {
    }

    /**
     * Returns the ready flag, the same value as isAdReady.
     */
    open override fun isDismissed(): Boolean {
        return ready
    }

    fun isAdReady(): Boolean {
        return ready
    }
}
