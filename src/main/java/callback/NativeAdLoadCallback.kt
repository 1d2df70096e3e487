/*
 * An ad load callback that is also told when native ads have loaded.
 */
package callback

interface NativeAdLoadCallback : AdLoadCallback {
    fun onNativeAdsLoaded()
}
