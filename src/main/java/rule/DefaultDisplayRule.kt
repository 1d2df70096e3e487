package rule

/**
 * The rule when the application gives none. Every ad may load and an app-open ad may show on each
 * resume; a ready interstitial is preferred, and otherwise the app-promote dialog is offered in
 * every interstitialShowInterval-th session. It keeps no record of shown ads.
 */
class DefaultDisplayRule(private val interstitialShowInterval: Int) : DisplayRule {
    override fun isBannerAllowed(appOpenCount: Int) = true

    override fun isNativeAllowed(appOpenCount: Int) = true

    override fun isInterstitialAllowed(appOpenCount: Int) = true

    override fun isAppOpenAllowed(appOpenCount: Int) = true

    override fun isAppOpenOnResumeAllowed() = true

    override fun preferInterstitial(interstitialReady: Boolean) = interstitialReady

    override fun shouldShowPromote(appOpenCount: Int, promoteReady: Boolean) =
        promoteReady && (interstitialShowInterval <= 1 || appOpenCount % interstitialShowInterval == 0)

    override fun recordShown() = Unit
}
