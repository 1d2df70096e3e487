package callback

import source.ModuleInstance

/**
 * Implemented by an application that serves ads: the ad sources in chain order, the activities an
 * app-open ad must not cover, and how often interstitials may show. Its loaders ask it for the ad
 * unit id of a placement's key (empty when there is none) and whether ads are on at all.
 */
interface AdsConfigProvider {
    fun adsSources(): List<ModuleInstance>

    fun excludeAppOpenAdsActivities(): List<Class<*>>

    fun interstitialAdsShowInterval(): Int

    val isDebug: Boolean

    fun getAdsKey(type: Int, index: Int): String

    fun hasAds(): Boolean
}
