/*
 * Holds one action list per ad format. Each subscribe function runs a configuration block against
 * the matching list, and callers append actions that receive the loaded ad as Any.
 */
package ads.revenue

internal object AdCallbackRegistry {
    internal val nativeCallbacks = CallbackList()
    internal val bannerCallbacks = CallbackList()
    internal val appOpenCallbacks = CallbackList()
    internal val interstitialCallbacks = CallbackList()
    internal val rewardedCallbacks = CallbackList()

    fun subscribeAppOpen(cbs: CallbackList.() -> Unit) {
        appOpenCallbacks.cbs()
    }

    fun subscribeBanner(cbs: CallbackList.() -> Unit) {
        bannerCallbacks.cbs()
    }

    fun subscribeInterstitial(cbs: CallbackList.() -> Unit) {
        interstitialCallbacks.cbs()
    }

    fun subscribeNative(cbs: CallbackList.() -> Unit) {
        nativeCallbacks.cbs()
    }

    fun subscribeRewarded(cbs: CallbackList.() -> Unit) {
        rewardedCallbacks.cbs()
    }

    class CallbackList {
        /**
         * Actions are only ever appended, so each addAction call, including a repeat of the same
         * lambda, leaves one more entry in the list.
         */
        val actions = arrayListOf<(Any) -> Unit>()
        fun addAction(action: (Any) -> Unit) {
            actions.add(action)
        }

    }
}
