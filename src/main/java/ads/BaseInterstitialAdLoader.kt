/*
 * Loads a full-screen ad by trying a primary, a secondary and a tertiary ad unit key in that fixed
 * order, with subclasses supplying the keys and the load itself. An empty key skips to the next
 * tier, and a failed load, reported through the lambda passed to loadAd, does the same. A single
 * loading flag is set when a chain starts at the primary tier and is cleared here only when the
 * chain ends in failure. isLoaded reports that flag. The Application helpers read their settings
 * from AdsConfigProvider when the app implements it.
 */
package ads

import callback.AdLoadListener
import callback.AdsConfigProvider
import android.app.Application
import android.content.Context
import android.text.TextUtils

abstract class BaseInterstitialAdLoader : RewardedAd2 {

    val tag = BaseInterstitialAdLoader::class.java.simpleName

    private var loading = false

    fun loadWithPrimaryKey(
        context: Context,
        adIndex: Int,
        listener: AdLoadListener<Unit>?
    ) {
        // Set before any key lookup. Entering directly at loadWithSecondaryKey or
        // loadWithTertiaryKey leaves the flag as it was.
        loading = true
        val fpAdsKey = getPrimaryAdUnitId(context, adIndex)
        if (TextUtils.isEmpty(fpAdsKey)) {
            loadWithSecondaryKey(context, adIndex, listener)
        } else {
            // The lambda is the failure path of loadAd. Its error text is dropped and the
            // secondary key is tried.
            loadAd(context, fpAdsKey, listener) {
                onPrimaryKeyFetched(context, adIndex, listener, it)
            }
        }
    }

    private fun onPrimaryKeyFetched(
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
        val spAdsKey = getSecondaryAdUnitId(context, adIndex)
        if (TextUtils.isEmpty(spAdsKey)) {
            loadWithTertiaryKey(context, adIndex, listener)
        } else {
            loadAd(context, spAdsKey, listener) {
                onSecondaryKeyFetched(context, adIndex, listener, it)
            }
        }
    }

    private fun onSecondaryKeyFetched(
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
        val tpAdsKey = getTertiaryAdUnitId(context, adIndex)
        // Out of keys, so the flag is cleared and a fixed message is reported. Example: if all
        // three ids are empty, the listener gets "AdUnitId is empty" without any call to loadAd.
        if (TextUtils.isEmpty(tpAdsKey)) {
            loading = false
            listener?.onAdsFailedToLoad("AdUnitId is empty")
        } else {
            loadAd(context, tpAdsKey, listener) {
                onTertiaryKeyFetched(context, listener, it)
            }
        }
    }

    /**
     * Reports the error of the last tier. Errors from earlier tiers never reach the listener.
     */
    private fun onTertiaryKeyFetched(
        context: Context,
        listener: AdLoadListener<Unit>?,
        error: String
    ) {
        loading = false
        listener?.onAdsFailedToLoad(error)
    }


    /**
     * The chain in this class clears the flag only on failure, so any other reset goes through
     * here.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    abstract fun getPrimaryAdUnitId(context: Context, index: Int): String
    abstract fun getSecondaryAdUnitId(context: Context, index: Int): String
    abstract fun getTertiaryAdUnitId(context: Context, index: Int): String
    abstract fun getAdLogTag(): String
    /**
     * Subclass hook. The chain moves to the next key only when callback is invoked with an error.
     */
    abstract fun loadAd(
        context: Context,
        adsKey: String,
        listener: AdLoadListener<Unit>?,
        callback: (String) -> Unit
    )

    /**
     * Returns an empty string when the application is not an AdsConfigProvider. An empty key is
     * what the tier checks treat as an unused tier.
     */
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
     * Returns the loading flag: true from the start of a primary-tier chain until a final failure
     * or setLoading(false).
     */
    open override fun isLoaded() = loading
}
