/*
 * Drives the banner lifecycle shared by the size-specific subclasses. load builds a muted AdView
 * sized by getAdSize, marks the container pending and hands off to loadWithSecondaryKey, while
 * prepareAdView resolves the ad unit key for each variant a subclass supplies. loadAdIntoGroup
 * starts the request, and on success it uses the two container maps to decide whether the ad
 * replaces a shown one, fills a pending slot or is destroyed. placeAdInGroup reports to the
 * callback and then lets addBannerToViewGroup lay the ad into the container, so a later result for
 * a released container is discarded.
 */
package app.ads.banner

import ads.BaseBannerAdLoader
import ads.revenue.AdCallbackRegistry
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import callback.AdLoadCallback
import callback.AdsConfigProvider
import controller.AdController
import wrappers.AdViewWrapper
import java.lang.ref.WeakReference

/**
 * Shared banner flow. A container is listed in loadingGroups while a load is pending and in
 * viewsByGroup while it shows an ad. A loaded ad is placed only if its container is still
 * in one of them.
 */
abstract class BannerAdController : BaseBannerAdLoader() {

    override fun load(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        scenario: String,
        adVariant: Int,
        extra: Int,
        canonicalPayload: Int,
        callback: AdLoadCallback?,
    ) {
        // When hasAdsEnabled reports false, the callback still gets onAdsLoaded(null) and no
        // AdView is created. If the application context is not an Application, this check is
        // skipped and loading goes ahead.
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            val application: Application = applicationContext
            if (!hasAdsEnabled(application)) {
                if (callback != null) {
                    callback.onAdsLoaded(null)
                }
                return
            }
        }
        val adView = AdView(context)
        // This uses the default width argument, so a subclass that sizes by width has to work it
        // out from the display itself.
        adView.adSize = getAdSize(context)
        MobileAds.setAppMuted(true)

        // The container is marked pending before the load starts. If release removes it meanwhile,
        // onAdLoaded destroys the ad instead of showing it.
        getLoadingGroups().add(viewGroup)
        loadWithSecondaryKey(context, adIndex, viewGroup, adView, adVariant, extra, canonicalPayload, callback)
    }

    /**
     * Removing the container from the pending set makes an in-flight load destroy its ad on
     * arrival. A shown ad has its wrapper released and its views stripped before the entry is
     * dropped. A container in neither map is left untouched.
     */
    override fun release(viewGroup: ViewGroup) {
        val placementToken: ViewGroup = viewGroup
        if (getLoadingGroups().contains(placementToken)) {
            getLoadingGroups().remove(placementToken)
        }
        val entry = getViewsByGroup()[placementToken]
        if (entry != null) {
            entry.release()
            placementToken.removeAllViews()
            getViewsByGroup().remove(placementToken)
        }
    }

    /**
     * Clears the container and inserts the ad, centered where createLayoutParams knows the
     * container type, and applies adGroup as the container's background color. A nonzero extra
     * wraps the ad in the view from createCloseButton. That view must be a LinearLayout, because
     * any other ViewGroup makes the cast below throw. If it is null, the ad is added bare, just as
     * when extra is 0.
     */
    override fun addBannerToViewGroup(
        container: ViewGroup,
        adView: View,
        adGroup: Int,
        extra: Int,
        quorumThreshold: Int,
        callback: AdLoadCallback?,
    ) {
        val obj = container
        if (obj != null) {
            obj.setBackgroundColor(adGroup)
            if (extra != 0) {
                val controller: Context = adView.context
                val closeBtnWrapper = createCloseButton(controller, extra, quorumThreshold, callback)
                val payloadView: View? = closeBtnWrapper.get()
                val layoutComponent = payloadView as ViewGroup?
                if (layoutComponent != null) {
                    val expandContainer = layoutComponent as LinearLayout
                    // A view can have only one parent, so the ad's current parent is emptied
                    // before the ad goes into the wrapper; any siblings in that old parent are
                    // cleared too.
                    val parent: ViewParent? = adView.parent
                    val tmpViewGroup = parent as? ViewGroup
                    if (tmpViewGroup != null) {
                        tmpViewGroup.removeAllViews()
                    }
                    expandContainer.addView(adView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    })
                    obj.removeAllViews()
                    val adParams = createLayoutParams(container)
                    if (adParams != null) {

                        val config = adParams

                        val adLayoutParams = config
                        obj.addView(layoutComponent, adLayoutParams)
                    } else {
                        obj.addView(payloadView)
                    }
                } else {
                    obj.removeAllViews()
                    val params = createLayoutParams(container)
                    if (params != null) {

                        val adParams = params

                        obj.addView(adView, adParams)
                    } else {
                        obj.addView(adView)
                    }
                }
            } else {
                val panel: ViewGroup = obj
                panel.removeAllViews()
                val params = createLayoutParams(container)
                if (params != null) {

                    val adParams = params

                    panel.addView(adView, adParams)
                } else {
                    panel.addView(adView)
                }
            }
        }
    }

    /**
     * Checks the container class in order. FrameLayout and LinearLayout get WRAP_CONTENT params
     * centered by gravity, and RelativeLayout is centered horizontally only. Any other type, or
     * null, returns null so addView falls back to the container's defaults.
     */
    fun createLayoutParams(obj: ViewGroup?): ViewGroup.LayoutParams? {
        val originalObj = obj
        return if (originalObj is FrameLayout) FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        else if ((originalObj is LinearLayout)) LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        else if ((originalObj is RelativeLayout)) RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        else null
    }

    /**
     * Does nothing unless adView is an AdView. The request comes from createAdRequest, which the
     * collapsible subclasses override. failedBlock receives the error's text and leaves both maps
     * unchanged.
     */
    override fun loadAdIntoGroup(
        viewGroup: ViewGroup,
        adView: View,
        adGroup: Int,
        extra: Int,
        quorumThreshold: Int,
        callback: AdLoadCallback?,
        failedBlock: (String) -> Unit,
    ) {
        if (adView is AdView) {
            val adViewLocal: AdView = adView
            adViewLocal.loadAd(createAdRequest())
            // Held weakly so a pending load does not keep a discarded container alive; if the
            // container has been collected by the time the ad arrives, the ad is destroyed.
            val containerRef = WeakReference(viewGroup)
            adViewLocal.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Every registered banner callback sees the loaded ad first, even when the
                    // checks below go on to destroy it.
                    for (callback in AdCallbackRegistry.bannerCallbacks.actions) {
                        callback(adView)
                    }
                    val target = containerRef.get()
                    if (target == null) {
                        adView.destroy()
                        return
                    }
                    // The container already shows an ad. The new wrapper takes its place in the
                    // map before the old one is released, and then the new ad is placed.
                    if (getViewsByGroup().containsKey(target)) {
                        val controller = getViewsByGroup()[target]
                        getLoadingGroups().remove(target)
                        val controllerInstance = controller
                        val wrapper = AdViewWrapper(adView)
                        getViewsByGroup()[target] = wrapper
                        // Release the previous ad only when it is not the one just loaded
                        controllerInstance?.takeIf {
                            (it as? AdViewWrapper)?.getAd() != wrapper.getAd()
                        }?.release()
                        placeAdInGroup(target, adView, adGroup, extra, quorumThreshold, wrapper, callback)
                    } else if (!getLoadingGroups().contains(target)) {
                        adView.destroy()
                    } else {
                        // The container is pending, so it moves from the pending set to the shown
                        // map before the ad is placed.
                        getLoadingGroups().remove(target)
                        val innerWrapper = AdViewWrapper(adView)

                        getViewsByGroup()[target] = innerWrapper
                        placeAdInGroup(target, adView, adGroup, extra, quorumThreshold, innerWrapper, callback)
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    failedBlock(error.toString())
                }
            })
        }
    }

    open fun createAdRequest(): AdRequest = AdRequest.Builder().build()

    /**
     * With a callback, onAdsLoaded gets the wrapper first and addToViewGroup decides whether the
     * banner is inserted. Without a callback, the banner is always inserted.
     */
    private fun placeAdInGroup(
        viewGroup: ViewGroup,
        adView: View,
        adGroup: Int,
        extra: Int,
        quorumThreshold: Int,
        adController: AdController?,
        callback: AdLoadCallback?,
    ) {
        if (callback != null) {
            callback.onAdsLoaded(adController)
            if (callback.addToViewGroup()) {
                addBannerToViewGroup(viewGroup, adView, adGroup, extra, quorumThreshold, callback)
            }
        } else {
            addBannerToViewGroup(viewGroup, adView, adGroup, extra, quorumThreshold)
        }
    }

    /**
     * Int.MIN_VALUE marks that no width was given. The fixed-size subclasses ignore adWidth, and
     * CollapsibleBannerAd replaces it with the screen width in dp.
     */
    abstract fun getAdSize(context: Context, adWidth: Int = Int.MIN_VALUE): AdSize

    /**
     * Returns the resolved key together with the AdView that should carry it; adView must be an
     * AdView or the cast throws. The key is empty when the application context is not an
     * Application, or when neither the variant nor its fallback yields a key.
     */
    fun prepareAdView(context: Context, adView: View, tabIndex: Int, screenVariant: Int): Pair<String, View> {
        var adUnitId: String = ""
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            val application: Application = applicationContext
            adUnitId = getAdUnitId(application, tabIndex, screenVariant)
            if (TextUtils.isEmpty(adUnitId)) {
                // No key for this variant: retry with its fallback variant
                val variant = when (screenVariant) {
                    4328 -> 4319
                    4329 -> 4320
                    else -> 4318
                }
                adUnitId = getAdUnitId(applicationContext, tabIndex, variant)
            }
        }
        val adViewWrapper = adView as AdView
        // A view with no unit ID yet is reused and given the key. A view that already has one is
        // destroyed and replaced by a fresh muted AdView of the same size, so the returned view
        // may differ from the one passed in.
        val resolvedView: View = if (TextUtils.isEmpty(adViewWrapper.getAdUnitId())) {
            if (!TextUtils.isEmpty(adUnitId)) {
                adViewWrapper.setAdUnitId(adUnitId)
            }
            adView
        } else {
            adViewWrapper.destroy()
            AdView(context).apply {
                setAdSize(getAdSize(context))
                MobileAds.setAppMuted(true)
                if (!TextUtils.isEmpty(adUnitId)) {
                    setAdUnitId(adUnitId)
                }
            }
        }
        return adUnitId to resolvedView
    }

    /**
     * Reads the key from the Application when it implements AdsConfigProvider; otherwise it
     * returns an empty string, which prepareAdView treats as missing.
     */
    open fun getAdUnitId(application: Application, tabIndex: Int, screenVariant: Int): String {
        val maybeProvider = application as? AdsConfigProvider
        return if (maybeProvider != null) maybeProvider.getAdsKey(tabIndex, screenVariant) else ""
    }
}
