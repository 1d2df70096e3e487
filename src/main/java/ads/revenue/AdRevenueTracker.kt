/*
 * Attaches paid-event listeners to loaded ads of five formats and turns each reported value into
 * analytics events. initialize stores the context and, for each format, registers an action that
 * casts the loaded ad and sets a PaidEventListener on it. Each paid event is handled on the IO
 * dispatcher. It logs one impression-revenue event, then for USD values adds the micros to five
 * counters kept in shared preferences, logging and resetting a counter once it reaches its
 * threshold. initialize must run before the first paid event, because prefs reads the lateinit
 * context.
 */
package ads.revenue

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal object AdRevenueTracker {

    /**
     * Exposes the threshold in micros used by the first accumulator; there is no setter, so it
     * stays 10000, which is 0.01 in currency units.
     */
    val revenueMilestone
        get() = revenueMilestoneMicros

    private lateinit var context: Context
    /**
     * Lazy, so the preferences are opened on first use, after initialize has assigned context;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private val prefs by lazy { getAdPrefs() }
    private fun getAdPrefs(): SharedPreferences = context.getSharedPreferences("AdmobAdValueCollect", Context.MODE_PRIVATE)

    private var revenueMilestoneMicros:Int = 10000

    /**
     * Each call stores the context and appends one more action to each of the five lists; the
     * lambdas capture the context passed in here.
     */
    fun initialize(context: Context) {
        this.context = context
        AdCallbackRegistry.subscribeBanner { setupBannerAd(context, this) }
        AdCallbackRegistry.subscribeAppOpen { setupAppOpenAd(context, this) }
        AdCallbackRegistry.subscribeInterstitial { setupInterstitialAd(context, this) }
        AdCallbackRegistry.subscribeRewarded { setupRewardedAd(context, this) }
        AdCallbackRegistry.subscribeNative { setupNativeAd(context, this) }
    }

    internal fun setupNativeAd(
        context: Context,
        callbacks: AdCallbackRegistry.CallbackList
    ) {
        // The cast throws ClassCastException if an object of another type is handed to this list's
        // actions.
        callbacks.addAction { loadedAd -> trackNativeAd(context, loadedAd as NativeAd) }
    }

    fun trackNativeAd(context: Context, ad: NativeAd) {
        // Native ads pass null as the unit id, so AD_UNIT_NAME is logged as null for this format,
        // and the response info is read only when an event fires.
        ad.onPaidEventListener = PaidEventListener(context, "Native", null) {
            ad.responseInfo
        }
    }

    internal fun setupBannerAd(
        context: Context,
        callbacks: AdCallbackRegistry.CallbackList
    ) {
        callbacks.addAction { loadedAd -> trackBannerAd(context, loadedAd as AdView) }
    }

    fun trackBannerAd(context: Context, ad: AdView) {
        // The banner, app-open, interstitial and rewarded listeners all pass the ad's own unit id
        // and read its response info at event time.
        ad.onPaidEventListener =
            PaidEventListener(context, "Banner", ad.adUnitId) { ad.responseInfo }
    }

    internal fun setupAppOpenAd(
        context: Context,
        callbacks: AdCallbackRegistry.CallbackList
    ) {
        callbacks.addAction { loadedAd -> trackAppOpenAd(context, loadedAd as AppOpenAd) }
    }

    private fun trackAppOpenAd(context: Context, ad: AppOpenAd) {
        ad.onPaidEventListener =
            PaidEventListener(
                context, "AppOpen", ad.adUnitId
            ) { ad.responseInfo }
    }

    internal fun setupInterstitialAd(
        context: Context,
        callbacks: AdCallbackRegistry.CallbackList
    ) {
        callbacks.addAction { loadedAd -> trackInterstitialAd(context, loadedAd as InterstitialAd) }
    }

    private fun trackInterstitialAd(
        context: Context,
        ad: InterstitialAd
    ) {
        ad.onPaidEventListener = PaidEventListener(
            context, "Interstitial",
            ad.adUnitId
        ) { ad.responseInfo }
    }

    internal fun setupRewardedAd(
        context: Context,
        callbacks: AdCallbackRegistry.CallbackList
    ) {
        callbacks.addAction { loadedAd -> trackRewardedAd(context, loadedAd as RewardedAd) }
    }

    private fun trackRewardedAd(context: Context, ad: RewardedAd) {
        ad.onPaidEventListener = PaidEventListener(
            context,
            "Rewarded", ad.adUnitId
        ) { ad.responseInfo }
    }

    /**
     * Shared by every listener. Each paid event launches a coroutine here and switches it to
     * Dispatchers.IO, so the preference and analytics calls run off the calling thread.
     */
    private val scope = MainScope()


    /**
     * Carries the format label, the optional unit id and a supplier of response info; onPaidEvent
     * returns at once and does all its work in the launched coroutine.
     */
    class PaidEventListener(
        val context: Context,
        val adType: String,
        val adUnitId: String?,
        val responseInfo: () -> ResponseInfo?
    ) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            scope.launch(Dispatchers.IO) {

                val valueMicros = adValue.valueMicros
                val currencyCode = adValue.currencyCode
                // Converts micros to currency units, so 25000 micros becomes 0.025.
                val valueDouble = valueMicros / 1_000_000.0

                // Log user revenue related to this event
                val bundle = Bundle()
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, valueDouble)
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
                // PrecisionType values are integer constants, so the when maps the four known ones
                // to names and any other value to Invalid.
                bundle.putString(
                    "precisionType", when (adValue.precisionType) {
                        AdValue.PrecisionType.UNKNOWN -> "UNKNOWN"
                        AdValue.PrecisionType.ESTIMATED -> "ESTIMATED"
                        AdValue.PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
                        AdValue.PrecisionType.PRECISE -> "PRECISE"
                        else -> "Invalid"
                    }
                )
                // If the response info or its loaded adapter info is missing, the chain yields
                // null and AD_SOURCE is stored as null.
                val adSourceName = responseInfo()?.loadedAdapterResponseInfo?.adSourceName
                bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adSourceName)
                bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, adType)
                bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                // This impression event is logged for every currency; only the accumulators below
                // filter on USD.
                firebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle)

                // Locking on the tracker object makes each read-add-write of a counter atomic with
                // respect to other paid events handled at the same time on IO threads.
                synchronized(AdRevenueTracker) {
                    // Sum the revenue and store it
                    if (currencyCode != "USD") return@synchronized
                    val totalRevenueMicros = prefs.getLong("totalRevenueMicros", 0L) + valueMicros
                    // Example: a stored 7000 plus a 4000 payment gives 11000, which is not below
                    // 10000, so the counter is reset to 0 and 0.011 USD is logged; the 1000 above
                    // the threshold is not carried forward.
                    if (totalRevenueMicros < revenueMilestone) {
                        prefs.edit().putLong("totalRevenueMicros", totalRevenueMicros).apply()

                    } else {
                        prefs.edit().putLong("totalRevenueMicros", 0L).apply()
                        // The logged value is the whole accumulated sum, including the payment
                        // that crossed the threshold, not the threshold itself.
                        val totalRevenueDouble = totalRevenueMicros / 1_000_000.0
                        val bundleTotalRevenue = Bundle()
                        bundleTotalRevenue.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenueDouble)
                        bundleTotalRevenue.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        // Log total revenue now
                        firebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundleTotalRevenue)
                    }
                }


                // Same pattern with its own preference key and a fixed 10_000 threshold, so it
                // crosses at the same point as the block above but is counted separately.
                synchronized(AdRevenueTracker) {
                    // Sum the revenue and store it
                    if (currencyCode != "USD") return@synchronized
                    val revenue = prefs.getLong("Ads_Revenue_Per001", 0L) + valueMicros
                    if (revenue < 10_000) {
                        prefs.edit().putLong("Ads_Revenue_Per001", revenue).apply()

                    } else {
                        prefs.edit().putLong("Ads_Revenue_Per001", 0L).apply()
                        val totalRevenueDouble = revenue / 1_000_000.0
                        val bundleTotalRevenue = Bundle()
                        bundleTotalRevenue.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenueDouble)
                        bundleTotalRevenue.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        // Log total revenue now
                        firebaseAnalytics.logEvent("Ads_Revenue_Per001", bundleTotalRevenue)
                    }
                }

                // Threshold of 50_000 micros (0.05 USD); for example, a single 60000-micro payment
                // on an empty counter logs 0.06 and resets the counter to 0.
                synchronized(AdRevenueTracker) {
                    // Sum the revenue and store it
                    if (currencyCode != "USD") return@synchronized
                    val revenue = prefs.getLong("Ads_Revenue_Per005", 0L) + valueMicros
                    if (revenue < 50_000) {
                        prefs.edit().putLong("Ads_Revenue_Per005", revenue).apply()

                    } else {
                        prefs.edit().putLong("Ads_Revenue_Per005", 0L).apply()
                        val totalRevenueDouble = revenue / 1_000_000.0
                        val bundleTotalRevenue = Bundle()
                        bundleTotalRevenue.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenueDouble)
                        bundleTotalRevenue.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        // Log total revenue now
                        firebaseAnalytics.logEvent("Ads_Revenue_Per005", bundleTotalRevenue)
                    }
                }

                // Threshold of 100_000 micros (0.10 USD); as in the other fixed-threshold blocks,
                // the event name matches the preference key.
                synchronized(AdRevenueTracker) {
                    // Sum the revenue and store it
                    if (currencyCode != "USD") return@synchronized
                    val revenue = prefs.getLong("Ads_Revenue_Per010", 0L) + valueMicros
                    if (revenue < 100_000) {
                        prefs.edit().putLong("Ads_Revenue_Per010", revenue).apply()

                    } else {
                        prefs.edit().putLong("Ads_Revenue_Per010", 0L).apply()
                        val totalRevenueDouble = revenue / 1_000_000.0
                        val bundleTotalRevenue = Bundle()
                        bundleTotalRevenue.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenueDouble)
                        bundleTotalRevenue.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        // Log total revenue now
                        firebaseAnalytics.logEvent("Ads_Revenue_Per010", bundleTotalRevenue)
                    }
                }

                // Largest threshold, 500_000 micros (0.50 USD). apply() writes to disk
                // asynchronously, but SharedPreferences updates its in-memory values at once, so
                // the next read under the lock sees the new sum.
                synchronized(AdRevenueTracker) {
                    if (currencyCode != "USD") return@synchronized
                    val revenue = prefs.getLong("Ads_Revenue_Per050", 0L) + valueMicros
                    if (revenue < 500_000) {
                        prefs.edit().putLong("Ads_Revenue_Per050", revenue).apply()

                    } else {
                        prefs.edit().putLong("Ads_Revenue_Per050", 0L).apply()
                        val totalRevenueDouble = revenue / 1_000_000.0
                        val bundleTotalRevenue = Bundle()
                        bundleTotalRevenue.putDouble(FirebaseAnalytics.Param.VALUE, totalRevenueDouble)
                        bundleTotalRevenue.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        // Log total revenue now
                        firebaseAnalytics.logEvent("Ads_Revenue_Per050", bundleTotalRevenue)
                    }
                }

            }
        }
    }
}
