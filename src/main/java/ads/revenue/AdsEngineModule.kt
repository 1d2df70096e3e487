/*
 * Builds the ads module instance. The constructor is private, so instances come from
 * EngineBuilder.build, which registers the banner, interstitial, promo and native engines in slots
 * 0 to 3. Slot 4 is answered by a single app-open engine held in the companion.
 */
package ads.revenue

import android.content.Context
import com.google.android.gms.ads.AdActivity
import ads.activity.AdActivityHelper
import ads.appopen.AppOpenRegistry
import ads.base.ModuleBase
import ads.interstitial.InterstitialEngineProvider
import ads.nativead.NativeEngineProvider
import ads.promo.PromoEngine
import admanager.AdManagerFactory
import app.ads.banner.BannerEngineProvider
import engine.AppOpenEngine
import source.ModuleInstance

class AdsEngineModule private constructor() : ModuleBase() {
    override fun moduleId(): Int = 4628

    override fun initialize(context: Context) = AdActivityHelper.initialize(context)

    // Slot 4 is served by the app-open engine
    override fun getEngine(i: Int): AdManagerFactory? = if (i == 4) engine else super.getEngine(i)

    override fun adActivities() = arrayListOf(
        AdActivity::class.java
    )

    fun registerEngines() {
        engines().apply {
            put(0,BannerEngineProvider.newBuilder().build())
            put(1,InterstitialEngineProvider.newBuilder().build())
            put(2,PromoEngine.newBuilder().build())
            put(3,NativeEngineProvider.newBuilder().build())
        }
    }


    class EngineBuilder {
        fun build(): ModuleInstance = AdsEngineModule().also { it.registerEngines() }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = EngineBuilder()

        @JvmField
        val engine = AppOpenRegistry.createFactory().create() as AppOpenEngine
    }

}
