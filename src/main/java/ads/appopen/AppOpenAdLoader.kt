/*
 * Loads, caches and shows one app-open ad, using helpers from a base loader for loading, ready and
 * ads-enabled state. A successful loadAd records the load time and stores the ad through
 * setAdAndNotify, which also fires the registered app-open callbacks. canShow accepts the stored
 * ad only while ads are enabled and the ad is under four hours old. show marks the loader ready
 * and displays the ad. Its full-screen callback clears the ad and the ready flag when the ad is
 * dismissed or fails to show.
 */
package ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ads.BaseRewardedAdLoader
import ads.revenue.AdCallbackRegistry
import callback.AdErrorListener
import callback.AdLoadListener
import callback.AdShowListener
import java.util.Date

class AppOpenAdLoader : BaseRewardedAdLoader() {

    /**
     * Null until a load succeeds, and null again after the shown ad closes or fails to show.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Wall-clock millis of the last successful load; while it is 0, isAdFresh treats the ad as
     * stale.
     */
    var loadTimeMillis: Long = 0L
    private val tag2: String = AppOpenAdLoader::class.java.simpleName

    /**
     * AppOpenRegistry uses this value as the loader's key in the adLoaders map.
     */
    fun getPriority(): Int = 500

    /**
     * Registry callbacks run only for a non-null ad, so clearing the ad after display notifies
     * nobody.
     */
    private fun setAdAndNotify(ad: AppOpenAd?) {
        appOpenAd = ad
        if (ad != null) {
            AdCallbackRegistry.appOpenCallbacks.actions.forEach { callback ->
                callback(ad)
            }
        }
    }

    /**
     * The comparison is strict: with hours = 4 the limit is 14,400,000 ms, so an ad loaded 3 h 59
     * m ago is fresh and one loaded exactly 4 h ago is not.
     */
    private fun isAdFresh(hours: Int): Boolean {
        val dateDifference: Long = Date().time - loadTimeMillis
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < (numMilliSecondsPerHour * hours)
    }

    override fun load(
        context: Context,
        id: Int,
        listener: AdShowListener?,
    ) {
        // Skips a network load while a usable, fresh ad is already cached.
        if (canShow(context)) {
            return
        }
        loadWithPrimaryKey(context, id, listener)
    }

    override fun isLoading(): Boolean = true

    override fun show(
        activity: Activity,
        container: ViewGroup?,
        listener: AdErrorListener?,
    ) {
        // The ready flag is set just before display, so this stops a second show while an ad is
        // still on screen.
        if (isAdReady()) {
            return
        }

        if (!canShow(activity)) {
            return
        }

        appOpenAd?.apply {
            setReady(true)
            show(activity)
            setFullScreenContentCallback(
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        // Dropping the used ad makes canShow false until the next load.
                        setAdAndNotify(null)
                        setReady(false)
                        listener?.onAdClosed()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        setAdAndNotify(null)
                        setReady(false)
                        listener?.onError(adError.toString())
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        listener?.onAdShown()
                    }
                },
            )
        }
    }

    override fun canShow(context: Context): Boolean {
        val content = context.applicationContext
        // A context whose application context is not an Application skips the ads-enabled check
        // and is judged on the cached ad alone.
        if (content is Application && !hasAdsEnabled(content)) {
            return false
        }
        return appOpenAd != null && isAdFresh(4)
    }

    private fun resolveAdUnitId(
        context: Context,
        id: Int,
        key: Int,
    ): String =
        if (context.applicationContext is Application) {
            resolveAdsKey(context.applicationContext as Application, id, key)
        } else {
            ""
        }

    override fun getPrimaryAdUnitId(
        context: Context,
        id: Int,
    ): String = resolveAdUnitId(context, id, 8320)

    override fun getSecondaryAdUnitId(
        context: Context,
        id: Int,
    ): String = resolveAdUnitId(context, id, 8319)

    override fun getTertiaryAdUnitId(
        context: Context,
        id: Int,
    ): String = resolveAdUnitId(context, id, 8318)

    override fun getAdLogTag(): String = tag2

    override fun loadAd(
        context: Context,
        adUnitId: String,
        listener: AdLoadListener<Unit>?,
        failedBlock: (String) -> Unit,
    ) {
        AppOpenAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    if (isDebugContext(context)) {
                        getAdLogTag()
                    }
                    setLoading(false)
                    // The timestamp is set before setAdAndNotify so the callbacks and later
                    // canShow checks see the new ad as fresh.
                    loadTimeMillis = Date().time
                    setAdAndNotify(appOpenAd)
                    listener?.onAdsLoaded(Unit)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    failedBlock(error.toString())
                }
            },
        )
    }
}
