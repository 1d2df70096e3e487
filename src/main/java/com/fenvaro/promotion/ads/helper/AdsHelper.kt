/*
 * Coordinates banner, interstitial, native and app-open ads across an ordered list of ad sources
 * supplied by the Application, and gates requests on consent and a DisplayRule. Each load walks
 * the sources with one shared ListIterator: a source's failure callback starts the next source,
 * and the caller's listener hears a success, a DisplayRule refusal, or the last source's failure.
 * Showing uses the first source whose engine is ready or accepts the show, except
 * showAppOpenAdInGroup, which offers the show to each source up to the one with LAST_SOURCE_ID.
 * Process lifecycle events restore the persisted session counter and trigger the app-open ad on
 * foreground, while an activity callback tracks the started activity it is shown over. Sources are
 * initialized by initWebView, which the consent methods call once ads may be requested.
 */
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import callback.AdErrorListener
import callback.AdFullScreenListener
import callback.AdLoadCallback
import callback.AdLoadListener
import callback.AdShowListener
import callback.AdsConfigProvider
import callback.NativeAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentInfoUpdateListener
import config.IAdsHelperConfig
import controller.AdController
import engine.AppOpenEngine
import engine.BannerEngine
import engine.InterstitialEngine
import engine.NativeEngine
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.lifecycle.ActivityCallbacksAdapter
import lifecycle.AdsLiveData
import app.lifecycle.LazyHolder
import rule.DefaultDisplayRule
import rule.DisplayRule
import source.ModuleInstance
import startup.ManualInitProvider
import app.util2.AppHelper
import app.util2.DimenUtils
import app.util2.LocaleChecker
import util.StatusBarUtils

/**
 * Private constructor: instances come from the companion's getInstance or createInstance through
 * LazyHolder. It implements LifecycleEventObserver so init can register it on the process
 * lifecycle.
 */
class AdsHelper private constructor(private val application: Application) : LifecycleEventObserver {

    /**
     * Persists appOpenCount under the key app_open_time; read on process ON_CREATE and written by
     * resetForNewSession.
     */
    private val prefs: SharedPreferences =
        application.getSharedPreferences("ads_helper_config", Context.MODE_PRIVATE)
    /**
     * Ordered fallback chain: index order is the order in which loads try sources and shows look
     * for a ready engine. It is filled only in init, so it stays empty when the Application is not
     * an AdsConfigProvider, and the load chains then have no source to try.
     */
    private val adsSources: MutableList<ModuleInstance> = mutableListOf()
    /**
     * Matched with Class.isInstance in showAppOpenOnResume, so subclasses of a listed activity are
     * excluded too.
     */
    private val excludedActivities: MutableList<Class<*>> = mutableListOf()
    private val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(application)
    /**
     * Latches the first consent success so notifyConsentReady calls its listener once per session;
     * resetForNewSession clears it.
     */
    private val consentGranted = AtomicBoolean(false)
    private var adsEnabled = true
    /**
     * Has no replay or buffer, so an emit with no active collector is dropped; it is fed alongside
     * mutableLoading when an app-open ad is shown or closed.
     */
    private val loadingState = MutableSharedFlow<Boolean>()
    private val loadingSharedFlow: SharedFlow<Boolean> = loadingState

    /**
     * Set to true when showAppOpenAdInGroup reports an app-open ad shown, and to false after it
     * closes.
     */
    private val mutableLoading: MutableLiveData<Boolean> = AdsLiveData()

    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Set by loadAppOpenAd and cleared only by resetForNewSession; while true, each
     * showAppOpenOnResume reloads the app-open ad first.
     */
    private var isAdShowing = false
    private var skipNextShow = false
    /**
     * One-shot flag: consumed by the next showAppOpenOnResume, which then returns without showing.
     */
    private var skipNextAppOpen = false
    /**
     * Weak, so a stopped activity can still be collected; holds the last started activity, which
     * is where showAppOpenOnResume shows the ad.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Container created by loadAdaptiveBanner for its banner-style ad; it is replaced on each call
     * and cleared by releaseInterstitialAd.
     */
    var bannerContainer: FrameLayout? = null
        private set
    private var interstitialAd: AdController? = null
    private var nativeContainer: FrameLayout? = null
    private var nativeAd: AdController? = null

    /**
     * Session counter passed to every DisplayRule check; incremented by resetForNewSession and
     * restored from prefs on process creation.
     */
    private var appOpenCount = 0
    private var webViewReady = false
    private var consentRequested = false
    /**
     * Assigned in both init branches, defaulting to 4 without an AdsConfigProvider; used to build
     * DefaultDisplayRule.
     */
    private val interstitialShowInterval: Int

    /**
     * Re-fetched from IAdsHelperConfig, or recreated as DefaultDisplayRule, by resetForNewSession
     * at each new session.
     */
    var displayRule: DisplayRule
        private set

    init {
        if (application is AdsConfigProvider) {
            adsSources.clear()
            interstitialShowInterval = application.interstitialAdsShowInterval()
            val preferPrioritySource = LocaleChecker.isRussianLocale()
            val sources = application.adsSources()
            excludedActivities.clear()
            // Excluded here so showAppOpenOnResume does not show an app-open ad over the activity
            // that hosts one.
            excludedActivities.add(AppOpenAdsActivity::class.java)
            // Only the priority source changes position. Example: sources A, P, B, where P has
            // PRIORITY_SOURCE_ID and LocaleChecker.isRussianLocale() is true, become P, A, B. The
            // excluded activities of every source are collected either way.
            for (source in sources) {
                // The priority source is moved to the front of the chain when preferred
                if (source.id() == PRIORITY_SOURCE_ID && preferPrioritySource) {
                    adsSources.add(0, source)
                } else {
                    adsSources.add(source)
                }
                excludedActivities.addAll(source.excludedActivities())
            }
            excludedActivities.addAll(application.excludeAppOpenAdsActivities())
        } else {
            interstitialShowInterval = 4
        }
        displayRule = if (application is IAdsHelperConfig) {
            application.adsDisplayRule()
        } else {
            DefaultDisplayRule(interstitialShowInterval)
        }
        // Tracks the started activity, but not while an app-open ad is showing, so the ad's own
        // screen does not replace the activity the ad was shown over.
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                if (!isAppOpenAdShowing) {
                    activityRef?.clear()
                    activityRef = WeakReference(activity)
                }
            }
        })
        // Adding the observer replays events up to the current process state, so ON_CREATE, and
        // ON_START if already in the foreground, can arrive during this call. It comes last so
        // displayRule and the sources are already set.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Every load chain except the app-open one checks this first, as do loadAppOpenAd and
     * tryShowAppOpen. For an app without the STORE_WITHOUT_CONSENT store and outside
     * AppHelper.isChinaLocale, the answer is the consent SDK's canRequestAds().
     */
    fun canShowAds(): Boolean {
        val app = application
        // Stores without consent handling and excluded locales may always request ads
        return if ((app !is ManualInitProvider || app.store() != STORE_WITHOUT_CONSENT) &&
            !AppHelper.isChinaLocale(application)
        ) {
            consentInfo.canRequestAds()
        } else {
            true
        }
    }

    fun showBanner(context: Context, viewGroup: ViewGroup) {
        showBannerAd(context, viewGroup)
    }

    /**
     * Loads the banner into the container, as showBanner does; destroyBannerAd releases it.
     */
    fun loadingSharedFlow(activity: Activity, container: ViewGroup) {
        showBannerAd(activity, container)
    }

    /**
     * Loads the BANNER_ID slot into viewGroup by trying sources in order; listener receives the
     * final load result and the addToViewGroup query.
     */
    fun showBannerAd(
        context: Context,
        viewGroup: ViewGroup,
        scenario: String = "",
        sampleInt: Int = -1,
        listener: AdLoadCallback? = null,
    ) {
        if (adsSources.isEmpty()) return
        loadBannerChain(context, adsSources.listIterator(), viewGroup, BANNER_ID, scenario, sampleInt, listener = listener)
    }

    /**
     * Same chain as showBannerAd for the SECOND_BANNER_ID slot, so two banners can coexist and be
     * destroyed separately.
     */
    fun showSecondaryBannerAd(
        context: Context,
        viewGroup: ViewGroup,
        scenario: String = "",
        sampleInt: Int = -1,
        listener: AdLoadCallback? = null,
    ) {
        if (adsSources.isEmpty()) return
        loadBannerChain(context, adsSources.listIterator(), viewGroup, SECOND_BANNER_ID, scenario, sampleInt, listener = listener)
    }

    fun skipNextAppOpen() {
        skipNextAppOpen = true
    }

    fun setSkipNextShow(skip: Boolean) {
        skipNextShow = skip
    }

    fun showAppOpenAd(activity: Activity) {
        tryShowAppOpen(activity)
    }

    /**
     * Recursive fallback: each call takes the next source from the shared iterator, and the
     * wrapper callback re-enters on failure with that same iterator. canShowAds and the
     * DisplayRule are re-checked at every step. A rule refusal is reported as "Rule interception",
     * while missing consent, an exhausted iterator, or a source without a BannerEngine ends the
     * chain with no callback.
     */
    private fun loadBannerChain(
        context: Context,
        iter: ListIterator<ModuleInstance>,
        container: ViewGroup,
        id: Int,
        scene: String,
        sampleInt: Int,
        extra1: Int = 0,
        extra2: Int = 0,
        listener: AdLoadCallback? = null,
    ) {
        if (!canShowAds()) return
        if (!displayRule.isBannerAllowed(appOpenCount)) {
            listener?.onAdsFailedToLoad("Rule interception")
            return
        }
        if (!iter.hasNext()) return
        // Index of the source about to be tried, captured before next() advances the iterator.
        val cur = iter.nextIndex()
        val ads = iter.next()
        val engine = ads.manager(TYPE_BANNER) as? BannerEngine ?: return
        engine.load(context, id, ads.id(), container, scene, sampleInt, extra1, extra2, object : AdLoadCallback {
            override fun addToViewGroup(): Boolean {
                // Defaults to true when the caller gave no listener.
                var result = true
                listener?.let {
                    result = it.addToViewGroup()
                }
                return result
            }

            override fun onAdsFailedToLoad(errorMsg: String) {
                // Fall through to the next source until the last one has failed
                if (cur >= adsSources.size - 1) {
                    listener?.onAdsFailedToLoad(errorMsg)
                } else {
                    // Example with three sources: failures at index 0 and 1 recurse, and the
                    // failure at index 2 gives 2 >= 3 - 1, so it is reported.
                    loadBannerChain(context, iter, container, id, scene, sampleInt, extra1, extra2, listener)
                }
            }

            override fun onAdsLoaded(result: AdController?) {
                listener?.onAdsLoaded(result)
            }

            override fun onCloseClick() {
                listener?.onCloseClick()
            }
        })
    }

    /**
     * Uses only the first source whose AppOpenEngine is ready for APP_OPEN_ID. isGroupShowable
     * decides between showing in a fresh FrameLayout through showAppOpenAdInGroup and launching
     * AppOpenAdsActivity. Sources without an engine, or not ready, are skipped.
     */
    fun tryShowAppOpen(activity: Activity, listener: AdErrorListener? = null) {
        if (!canShowAds()) return
        for (group in adsSources) {
            val engine = group.manager(TYPE_APP_OPEN) as? AppOpenEngine ?: continue
            if (!engine.isReady(activity, APP_OPEN_ID)) continue
            if (engine.isGroupShowable(APP_OPEN_ID)) {
                showAppOpenAdInGroup(activity, FrameLayout(activity), listener)
            } else {
                AppOpenAdsActivity.launch(activity)
            }
            return
        }
    }

    /**
     * Routes to loadAdaptiveBanner, which loads a banner-style ad into bannerContainer;
     * tryShowInterstitial is not called.
     */
    fun showInterstitialAd(context: Context, scenario: String, sampleInt: Int) {
        loadAdaptiveBanner(context, scenario, sampleInt, null)
    }

    /**
     * Unlike tryShowAppOpen, offers the ad to each source's engine in turn and stops only after
     * the source with LAST_SOURCE_ID, or at the end of the list. The callbacks drive the loading
     * LiveData and flow, record the show in displayRule, and reload the app-open ad after a close
     * or an error.
     */
    fun showAppOpenAdInGroup(activity: Activity, container: ViewGroup?, listener: AdErrorListener?) {
        for (group in adsSources) {
            val engine = group.manager(TYPE_APP_OPEN) as? AppOpenEngine
            engine?.showInGroup(activity, APP_OPEN_ID, container, object : AdErrorListener {
                override fun onError(errorMsg: String) {
                    super.onError(errorMsg)
                    loadAppOpenAd()
                    listener?.onError(errorMsg)
                }

                override fun onAdShown() {
                    mutableLoading.value = true
                    // emit is a suspend call, so it runs in a coroutine rather than directly in
                    // this callback.
                    GlobalScope.launch { loadingState.emit(true) }
                    listener?.onAdShown()
                    displayRule.recordShown()
                }

                override fun onAdClosed() {
                    mutableLoading.value = false
                    GlobalScope.launch { loadingState.emit(false) }
                    loadAppOpenAd()
                    listener?.onAdClosed()
                }
            })
            if (isLastAdSource(group)) break
        }
    }

    /**
     * Releases the previous banner-style ad, then loads a new one into a fresh FrameLayout kept in
     * bannerContainer, and stores the loaded controller in interstitialAd.
     */
    fun loadAdaptiveBanner(context: Context, scenario: String = "", sampleInt: Int = -1, listener: AdLoadCallback? = null) {
        if (adsSources.isEmpty()) return
        releaseInterstitialAd()

        val container = FrameLayout(context)
        bannerContainer = container
        val resources = context.resources
        val maxHeight = getMaxAdHeight(context)
        val screenHeight = resources.displayMetrics.heightPixels
        val statusHeight = StatusBarUtils.getStatusBarHeight(context)
        val safeAreaHeight = resources.getDimensionPixelSize(R.dimen.promotion_ads_exit_rate_dialog_content_height)
        // Example: a 1600 px screen, a 60 px status bar and a 1100 px safe area leave 440 px. If
        // getMaxAdHeight returns 500 px, then 440 < 500 picks INTER_BANNER_ID; otherwise
        // INTER_BANNER_FULL_ID is used.
        val id = if (screenHeight - statusHeight - safeAreaHeight < maxHeight) INTER_BANNER_ID
        else INTER_BANNER_FULL_ID
        loadBannerChain(context, adsSources.listIterator(), container, id, scenario, sampleInt, listener = object : AdLoadCallback {
            override fun onAdsLoaded(result: AdController?) {
                interstitialAd = result
                listener?.onAdsLoaded(result)
            }

            override fun onAdsFailedToLoad(errorMsg: String) {
                listener?.onAdsFailedToLoad(errorMsg)
            }
        })
    }

    /**
     * showAppPromote with its defaults: empty scenario, always true, no listener.
     */
    fun showAppPromoteDialog2(activity: Activity): Boolean = showAppPromote(activity)

    /**
     * Shows at most one full-screen ad and returns what the chosen show call returns. The dialog
     * comes from IAdsHelperConfig, so without it the result is false.
     */
    fun showAppPromote(
        activity: Activity,
        scenario: String = "",
        always: Boolean = true,
        listener: AdFullScreenListener? = null,
    ): Boolean {
        val interstitialReady = isInterstitialReady
        val app = application
        val promoteReady = app is IAdsHelperConfig && app.isAppPromotePrepared()
        val rule = displayRule

        // Order matters: when preferInterstitial is true the promote branch is not considered,
        // even if tryShowInterstitial then returns false.
        return when {
            rule.preferInterstitial(interstitialReady) ->
                tryShowInterstitial(activity, scenario, always, listener)

            rule.shouldShowPromote(appOpenCount, promoteReady) ->
                if (app is IAdsHelperConfig) {
                    app.showAppPromoteDialog(activity, object : AdFullScreenListener {
                        override fun onAdShown() {
                            listener?.onAdShown()
                        }

                        override fun onAdClosed() {
                            listener?.onAdClosed()
                        }
                    })
                } else false

            else -> false
        }
    }

    /**
     * Same fallback as loadBannerChain for interstitial slots; a source whose manager is not an
     * InterstitialEngine ends the chain without a callback.
     */
    private fun loadInterstitialChain(
        context: Context,
        iter: ListIterator<ModuleInstance>,
        id: Int,
        listener: AdLoadListener<Unit>?,
    ) {
        if (!canShowAds()) return
        if (!displayRule.isInterstitialAllowed(appOpenCount)) {
            listener?.onAdsFailedToLoad("Rule interception")
            return
        }
        if (iter.hasNext()) {
            val cur = iter.nextIndex()
            val ads = iter.next()
            val engine = ads.manager(TYPE_INTERSTITIAL)
            (engine as? InterstitialEngine)?.load(context, id, ads.id(), object : AdLoadListener<Unit> {
                override fun onAdsLoaded(result: Unit) {
                    listener?.onAdsLoaded(result)
                }

                override fun onAdsFailedToLoad(errorMsg: String) {
                    if (cur >= adsSources.size - 1) {
                        listener?.onAdsFailedToLoad(errorMsg)
                    } else {
                        loadInterstitialChain(context, iter, id, listener)
                    }
                }
            })
        }
    }

    fun preloadInterstitialAd(context: Context) {
        loadInterstitialAd(context)
    }

    /**
     * Returns false at once when no source reports INTER_ID ready; otherwise offers the ad to each
     * source until one show returns true. With always set, a close schedules loadInterstitialAd
     * one second later on the main looper so that the next show has an ad.
     */
    fun tryShowInterstitial(
        activity: Activity,
        scenario: String,
        always: Boolean,
        listener: AdFullScreenListener?,
    ): Boolean {
        if (!isInterstitialReady) return false
        val listener2 = object : AdFullScreenListener {
            override fun onAdShown() {
                listener?.onAdShown()
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
                if (always) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd(activity)
                    }, 1000L)
                }
            }
        }
        for (group in adsSources) {
            val engine = group.manager(TYPE_INTERSTITIAL) as? InterstitialEngine
            if (engine?.show(activity, INTER_ID, scenario, listener2) == true) {
                return true
            }
        }
        return false
    }

    /**
     * Starts the INTER_ID chain from the first source; listener hears the first success or the
     * last source's failure.
     */
    fun loadInterstitialAd(context: Context, listener: AdLoadListener<Unit>? = null) {
        if (adsSources.isEmpty()) return
        loadInterstitialChain(context, adsSources.listIterator(), INTER_ID, listener)
    }

    fun showAppPromotePlain(activity: Activity): Boolean = tryShowAppPromote(activity)

    /**
     * Uses the APP_PROMOTE_ID slot of the interstitial engines; unlike tryShowInterstitial, it
     * passes the listener through unchanged and schedules no reload.
     */
    fun tryShowAppPromote(activity: Activity, scenario: String = "", listener: AdFullScreenListener? = null): Boolean {
        if (!isAppPromoteReady) return false
        for (group in adsSources) {
            val engine = group.manager(TYPE_INTERSTITIAL) as? InterstitialEngine
            if (engine?.show(activity, APP_PROMOTE_ID, scenario, listener) == true) {
                return true
            }
        }
        return false
    }

    /**
     * Native counterpart of loadBannerChain that also forwards onNativeAdsLoaded; closeRes reaches
     * the engine unchanged.
     */
    private fun loadNativeChain(
        context: Context,
        iter: ListIterator<ModuleInstance>,
        container: ViewGroup,
        id: Int,
        scene: String,
        sampleInt: Int,
        closeRes: Int,
        listener: NativeAdLoadCallback?,
    ) {
        if (!canShowAds()) return
        if (!displayRule.isNativeAllowed(appOpenCount)) {
            listener?.onAdsFailedToLoad("Rule interception")
            return
        }
        if (iter.hasNext()) {
            val cur = iter.nextIndex()
            val ads = iter.next()
            val engine = ads.manager(TYPE_NATIVE) as? NativeEngine
            engine?.load(context, id, ads.id(), container, scene, sampleInt, closeRes, object : NativeAdLoadCallback {
                override fun addToViewGroup(): Boolean {
                    listener?.let {
                        return it.addToViewGroup()
                    }
                    return true
                }

                override fun onAdsFailedToLoad(errorMsg: String) {
                    if (cur >= adsSources.size - 1) {
                        listener?.onAdsFailedToLoad(errorMsg)
                    } else {
                        loadNativeChain(context, iter, container, id, scene, sampleInt, closeRes, listener)
                    }
                }

                override fun onAdsLoaded(result: AdController?) {
                    listener?.onAdsLoaded(result)
                }

                override fun onCloseClick() {
                    listener?.onCloseClick()
                }

                override fun onNativeAdsLoaded() {
                    listener?.onNativeAdsLoaded()
                }
            })
        }
    }

    fun showNativeAd(
        context: Context,
        viewGroup: ViewGroup,
        scenario: String,
        sampleInt: Int,
        closable: Boolean,
        listener: NativeAdLoadCallback?,
    ) {
        if (adsSources.isEmpty()) return
        // A value of 0 passes no drawable resource, as Android resource ids are never 0.
        val closeRes = if (closable) R.drawable.promotion_ads_ic_banner_close else 0
        loadNativeChain(context, adsSources.listIterator(), viewGroup, NATIVE_ID, scenario, sampleInt, closeRes, listener)
    }

    /**
     * Starts a new session: counts and persists it, re-fetches the DisplayRule, clears the consent
     * and WebView flags so consent is requested and sources are initialized again, and releases
     * held ads before resetting each source.
     */
    fun resetForNewSession() {
        appOpenCount++
        isAdShowing = false
        skipNextShow = false
        // apply() writes asynchronously; later rule checks read the in-memory counter.
        prefs.edit().putInt("app_open_time", appOpenCount).apply()
        displayRule = if (application is IAdsHelperConfig) {
            application.adsDisplayRule()
        } else {
            DefaultDisplayRule(interstitialShowInterval)
        }
        consentGranted.set(false)
        webViewReady = false
        consentRequested = false
        releaseInterstitialAd()
        releaseNativeAd()
        adsSources.forEach(ModuleInstance::reset)
    }

    /**
     * Destroys the BANNER_ID banner in viewGroup through every source's engine, since the caller
     * does not track which source filled it.
     */
    fun destroyBannerAd(viewGroup: ViewGroup) {
        destroyBannerAds(BANNER_ID, viewGroup)
    }

    fun destroySecondaryBannerAd(viewGroup: ViewGroup) {
        destroyBannerAds(SECOND_BANNER_ID, viewGroup)
    }

    private fun destroyBannerAds(tag: Int, container: ViewGroup) {
        for (group in adsSources) {
            val engine = group.manager(TYPE_BANNER) as? BannerEngine ?: continue
            engine.destroy(tag, container)
        }
    }

    /**
     * Releases the controller before emptying and dropping bannerContainer; loadAdaptiveBanner
     * calls this before every new load.
     */
    fun releaseInterstitialAd() {
        interstitialAd?.release()
        interstitialAd = null
        bannerContainer?.removeAllViews()
        bannerContainer = null
    }

    /**
     * Destroys the NATIVE_VIEW_ID views in nativeContainer through every source before releasing
     * the controller and clearing the container.
     */
    fun releaseNativeAd() {
        nativeContainer?.let { destroyNativeAdView(it) }
        nativeAd?.release()
        nativeAd = null
        nativeContainer?.removeAllViews()
        nativeContainer = null
    }

    private fun destroyNativeAds(tag: Int, container: ViewGroup) {
        for (group in adsSources) {
            val engine = group.manager(TYPE_NATIVE) as? NativeEngine ?: continue
            engine.destroy(tag, container)
        }
    }

    private fun destroyNativeAdView(container: ViewGroup) {
        destroyNativeAds(NATIVE_VIEW_ID, container)
    }

    /**
     * Destroys the NATIVE_ID slot that showNativeAd loads.
     */
    fun destroyNativeAdWithClose(viewGroup: ViewGroup) {
        destroyNativeAds(NATIVE_ID, viewGroup)
    }

    /**
     * ON_CREATE arrives once per process and restores the counter from prefs. ON_START arrives
     * each time the app comes to the foreground and schedules the app-open check 100 ms later.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_CREATE) {
            appOpenCount = prefs.getInt("app_open_time", 0)
        } else if (event === Lifecycle.Event.ON_START) {
            Handler(Looper.getMainLooper()).postDelayed({ showAppOpenOnResume() }, 100L)
        }
    }

    fun getMaxAdHeight(context: Context): Int {
        return DimenUtils.toPixelSize(context, 250)
    }

    /**
     * Builds a throwaway WebView on the application before initializing each source. webViewReady
     * is set only after every source is initialized, so an exception leaves it false and the next
     * call repeats the whole sequence, including sources that already succeeded.
     */
    fun initWebView() {
        if (webViewReady) return
        try {
            WebView(application)
            adsSources.forEach { it.initialize(application) }
            webViewReady = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyConsentReady(listener: ConsentInfoUpdateListener) {
        // getAndSet lets the first caller win; later calls in the same session return without
        // touching the listener.
        if (consentGranted.getAndSet(true)) return
        initWebView()
        listener.onConsentInfoUpdateSuccess()
    }

    fun isAppOpenAdReady(context: Context): Boolean {
        for (group in adsSources) {
            val engine = group.manager(TYPE_APP_OPEN) as? AppOpenEngine
            if (engine?.isReady(context, APP_OPEN_ID) == true) return true
        }
        return false
    }

    /**
     * JvmName keeps the Java getter as hasAppOpenAdLoaded() rather than getHasAppOpenAdLoaded().
     */
    @get:JvmName("hasAppOpenAdLoaded")
    val hasAppOpenAdLoaded: Boolean
        get() {
            for (group in adsSources) {
                val engine = group.manager(TYPE_APP_OPEN) as? AppOpenEngine
                if (engine?.hasLoaded(APP_OPEN_ID) == true) return true
            }
            return false
        }

    /**
     * Read by the activity callback in init; true while any source's engine reports its
     * APP_OPEN_ID ad as showing.
     */
    val isAppOpenAdShowing: Boolean
        get() {
            for (group in adsSources) {
                val engine = group.manager(TYPE_APP_OPEN) as? AppOpenEngine
                if (engine?.isShowing(APP_OPEN_ID) == true) return true
            }
            return false
        }

    /**
     * True when any source's interstitial engine reports INTER_ID ready; tryShowInterstitial and
     * showAppPromote check it.
     */
    val isInterstitialReady: Boolean
        get() = isInterstitialReadyFor(INTER_ID)

    private fun isInterstitialReadyFor(id: Int): Boolean {
        for (group in adsSources) {
            val engine = group.manager(TYPE_INTERSTITIAL) as? InterstitialEngine
            if (engine?.isReady(id) == true) return true
        }
        return false
    }

    @get:JvmName("hasInterstitialLoaded")
    val hasInterstitialLoaded: Boolean
        get() = hasInterstitialLoadedFor(INTER_ID)

    private fun hasInterstitialLoadedFor(id: Int): Boolean {
        for (group in adsSources) {
            val engine = group.manager(TYPE_INTERSTITIAL) as? InterstitialEngine
            if (engine?.hasLoaded(id) == true) return true
        }
        return false
    }

    /**
     * Same readiness test as isInterstitialReady, on the APP_PROMOTE_ID slot.
     */
    val isAppPromoteReady: Boolean
        get() = isInterstitialReadyFor(APP_PROMOTE_ID)

    /**
     * Marks where showAppOpenAdInGroup stops offering the ad.
     */
    private fun isLastAdSource(group: ModuleInstance): Boolean {
        return group.id() == LAST_SOURCE_ID
    }

    fun loadAppOpenAdDefault() {
        loadAppOpenAd(null)
    }

    /**
     * App-open fallback chain; unlike the other chains it does not check canShowAds itself and
     * relies on the check in loadAppOpenAd, which runs only before the first step.
     */
    private fun loadAppOpenChain(
        context: Context,
        iter: ListIterator<ModuleInstance>,
        id: Int,
        listener: AdShowListener?,
    ) {
        if (!displayRule.isAppOpenAllowed(appOpenCount)) {
            listener?.onAdsFailedToLoad("Rule interception")
            return
        }
        if (iter.hasNext()) {
            val cur = iter.nextIndex()
            val ads = iter.next()
            val engine = ads.manager(TYPE_APP_OPEN)
            (engine as? AppOpenEngine)?.load(context, id, ads.id(), object : AdShowListener {
                override fun onAdsLoaded(result: Unit) {
                    listener?.onAdsLoaded(result)
                }

                override fun onAdsFailedToLoad(errorMsg: String) {
                    if (cur >= adsSources.size - 1) {
                        listener?.onAdsFailedToLoad(errorMsg)
                    } else {
                        loadAppOpenChain(context, iter, id, listener)
                    }
                }
            })
        }
    }

    /**
     * Gates in order: consent, then adsEnabled, then the chain's DisplayRule check; the
     * Application serves as the load context.
     */
    fun loadAppOpenAd(listener: AdShowListener? = null) {
        if (!canShowAds()) return
        if (!adsEnabled) return
        isAdShowing = true
        loadAppOpenChain(application, adsSources.listIterator(), APP_OPEN_ID, listener)
    }

    /**
     * Reloads first when isAdShowing is set, then honours a pending skipNextAppOpen. It shows only
     * over the tracked activity, when that activity is not excluded, AppHelper.isActivityOnTop
     * confirms it, and the DisplayRule allows an on-resume show. A collected or missing activity
     * ends the call.
     */
    fun showAppOpenOnResume() {
        if (!canShowAds()) return
        if (!adsEnabled) return

        if (isAdShowing) {
            loadAppOpenAd(null)
        }
        if (skipNextAppOpen) {
            // The skip is consumed even if no ad would have been shown.
            skipNextAppOpen = false
            return
        }

        val topActivity = activityRef?.get() ?: return
        val excluded = excludedActivities.any { it.isInstance(topActivity) }
        if (!excluded &&
            AppHelper.isActivityOnTop(topActivity, topActivity.javaClass) &&
            displayRule.isAppOpenOnResumeAllowed()
        ) {
            tryShowAppOpen(topActivity)
        }
    }

    /**
     * Requests a consent update once per session; on success the form is loaded and shown if
     * required, and its close goes to onConsentFormClosed. Independently, if ads can already be
     * requested, success is reported at once; notifyConsentReady keeps the listener from hearing
     * it twice. For STORE_WITHOUT_CONSENT or a China locale the form step is skipped, and
     * canShowAds returns true for those anyway.
     */
    fun requestConsentAndLoad(activity: Activity, listener: ConsentInfoUpdateListener) {
        val app = application
        val isDisabled = app is ManualInitProvider && app.store() == STORE_WITHOUT_CONSENT
        if (!consentRequested) {
            consentRequested = true
            consentInfo.requestConsentInfoUpdate(activity, AppHelper.buildConsentParams(application), {
                if (!isDisabled && !AppHelper.isChinaLocale(application)) {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                        onConsentFormClosed(listener, error)
                    }
                }
            }, { error ->
                listener.onConsentInfoUpdateFailure(error.message)
            })
        }
        if (canShowAds()) {
            notifyConsentReady(listener)
        }
    }

    /**
     * Reports success only when consent now allows ad requests; a form closed without error but
     * without that permission calls neither callback.
     */
    private fun onConsentFormClosed(listener: ConsentInfoUpdateListener, error: FormError?) {
        if (consentInfo.canRequestAds()) {
            notifyConsentReady(listener)
        } else if (error != null) {
            listener.onConsentInfoUpdateFailure(error.message)
        }
    }

    /**
     * Unlike requestConsentAndLoad, asks on every call and reports success directly rather than
     * through notifyConsentReady, so the listener can hear success on each call and consentGranted
     * stays unset.
     */
    fun requestConsentInfo(activity: Activity, listener: ConsentInfoUpdateListener) {
        val app = application
        val isDisabled = app is ManualInitProvider && app.store() == STORE_WITHOUT_CONSENT
        consentInfo.requestConsentInfoUpdate(activity, AppHelper.buildConsentParams(application), {
            consentRequested = true
            if (!isDisabled && !AppHelper.isChinaLocale(application)) {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                    if (consentInfo.canRequestAds()) {
                        initWebView()
                        listener.onConsentInfoUpdateSuccess()
                    } else if (error != null) {
                        listener.onConsentInfoUpdateFailure(error.message)
                    }
                }
            } else {
                initWebView()
                listener.onConsentInfoUpdateSuccess()
            }
        }, { error ->
            listener.onConsentInfoUpdateFailure(error.message)
        })
    }

    /**
     * The update runs with empty callbacks, and the return does not wait for it: the result is
     * canShowAds() as it stands when called.
     */
    fun checkConsent(activity: Activity): Boolean {
        consentInfo.requestConsentInfoUpdate(activity, AppHelper.buildConsentParams(application), { }, { })
        return canShowAds()
    }

    companion object {
        /**
         * Keys passed to ModuleInstance.manager() to select an engine type.
         */
        private const val TYPE_BANNER = 0
        private const val TYPE_INTERSTITIAL = 1
        private const val TYPE_NATIVE = 3
        private const val TYPE_APP_OPEN = 4

        /**
         * Slot ids passed to the engines; a destroy or readiness query must use the same id as the
         * load it refers to.
         */
        private const val INTER_ID = 100
        private const val APP_PROMOTE_ID = 102
        private const val BANNER_ID = 200
        private const val INTER_BANNER_ID = 203
        private const val INTER_BANNER_FULL_ID = 204
        private const val SECOND_BANNER_ID = 205
        private const val NATIVE_ID = 302
        private const val NATIVE_VIEW_ID = 308
        private const val APP_OPEN_ID = 500

        /**
         * Compared with ModuleInstance.id(): PRIORITY_SOURCE_ID may be moved to the front in init,
         * and LAST_SOURCE_ID stops showAppOpenAdInGroup.
         */
        private const val PRIORITY_SOURCE_ID = 4629
        private const val LAST_SOURCE_ID = 4631
        /**
         * ManualInitProvider.store() value for which the consent form is skipped and canShowAds
         * returns true.
         */
        private const val STORE_WITHOUT_CONSENT = 1

        private val factory = LazyHolder(::AdsHelper)

        @JvmStatic
        fun getInstance(application: Application): AdsHelper = factory.getOrCreate(application)

        /**
         * Same call as getInstance, kept as a second entry point.
         */
        @JvmStatic
        fun createInstance(application: Application): AdsHelper = getInstance(application)
    }
}
