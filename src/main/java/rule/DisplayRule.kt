package rule

/**
 * Decides which ads may load and show. appOpenCount is the number of sessions so far; a rule is
 * rebuilt for each new session.
 */
interface DisplayRule {
    fun isBannerAllowed(appOpenCount: Int): Boolean

    fun isNativeAllowed(appOpenCount: Int): Boolean

    fun isInterstitialAllowed(appOpenCount: Int): Boolean

    fun isAppOpenAllowed(appOpenCount: Int): Boolean

    fun isAppOpenOnResumeAllowed(): Boolean

    fun preferInterstitial(interstitialReady: Boolean): Boolean

    fun shouldShowPromote(appOpenCount: Int, promoteReady: Boolean): Boolean

    fun recordShown()
}
