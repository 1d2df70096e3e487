/*
 * Reports how a load ended: the loaded result or an error message.
 */
package callback

interface AdLoadListener<T> {
    fun onAdsLoaded(result: T)

    fun onAdsFailedToLoad(errorMsg: String)
}
