package ads.activity

import android.content.Context
import ads.revenue.AdRevenueTracker
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK for the ad module, and the revenue tracking of every ad it loads.
 */
object AdActivityHelper {
    fun initialize(context: Context) {
        MobileAds.initialize(context)
        AdRevenueTracker.initialize(context.applicationContext)
    }
}
