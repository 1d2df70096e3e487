package callback

import source.ModuleInstance

/**
 * Implemented by an application that serves ads: the ad sources in chain order, the activities an
 * app-open ad must not cover, and how often interstitials may show.
 */
interface AdsConfigProvider {
    fun adsSources(): List<ModuleInstance>

    fun excludeAppOpenAdsActivities(): List<Class<*>>

    fun interstitialAdsShowInterval(): Int

    val isDebug: Boolean
}
