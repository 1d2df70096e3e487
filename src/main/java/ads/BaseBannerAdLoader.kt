/*
 * Loads a banner into a ViewGroup by trying up to three ad unit keys in turn, with subclasses
 * supplying each key, the view, the load itself and the display. Each loadWith method asks its
 * resolve hook for a key and a view. An empty key skips to the next tier, and a non-empty key goes
 * to loadAdIntoGroup, whose failure lambda moves the chain on. Primary falls back to tertiary,
 * secondary falls back to primary and then tertiary, and tertiary ends the chain by reporting
 * failure. Two shared collections track the groups with a load under way and the controller for
 * each group, and clear empties both.
 */
package ads

import callback.AdLoadCallback
import callback.AdsConfigProvider
import controller.AdController
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import java.lang.ref.WeakReference

abstract class BaseBannerAdLoader : BannerAd {

    /**
     * Always the simple name of BaseBannerAdLoader, not of the subclass, because the class is
     * named explicitly here.
     */
    val tag = BaseBannerAdLoader::class.java.simpleName

    /**
     * Holds the controller for each host group. Insertion order is kept, so clear releases
     * controllers in the order they were added. In this class it is only used by clear, through
     * getViewsByGroup.
     */
    private val viewsByGroup = LinkedHashMap<ViewGroup, AdController>()

    /**
     * Groups with a load under way. This class only removes entries, when a chain ends in failure,
     * and clear empties the set.
     */
    private val loadingGroups = mutableSetOf<ViewGroup>()

    /**
     * The view returned by resolvePrimaryAd, not adView, is passed on, so a resolver can swap in
     * its own view and every later tier receives it.
     */
    open fun loadWithPrimaryKey(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        adView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?,
    ) {
        val (primaryAdsKey, view) = resolvePrimaryAd(context, adView, adIndex)
        // An empty or null key means this tier is unused. No load is tried, and the tertiary tier
        // gets the same arguments.
        if (TextUtils.isEmpty(primaryAdsKey)) {
            loadWithTertiaryKey(
                context, adIndex, viewGroup, view,
                gravity, watermarkResIds, watermarkPadding,
                callback
            )
        } else {
            // The lambda is the failure path. loadAdIntoGroup calls it with an error string, and
            // the chain moves to the tertiary key.
            loadAdIntoGroup(
                viewGroup,
                view, gravity, watermarkResIds, watermarkPadding, callback
            ) {
                onPrimaryBannerLoaded(
                    context,
                    adIndex,
                    viewGroup,
                    view,
                    gravity,
                    watermarkResIds,
                    watermarkPadding,
                    callback,
                    it
                )
            }
        }
    }

    /**
     * Handles failure for the primary tier. loadError is not passed on, and the tertiary key is
     * tried with the same view.
     */
    private fun onPrimaryBannerLoaded(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        contentView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?,
        loadError: String
    ) {
        loadWithTertiaryKey(
            context, adIndex, viewGroup, contentView,
            gravity, watermarkResIds, watermarkPadding,
            callback
        )
    }

    /**
     * Falls back to the primary tier, which in turn falls back to the tertiary one. A call here
     * can therefore try all three keys, in the order secondary, primary, tertiary.
     */
    open fun loadWithSecondaryKey(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        adView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?,
    ) {
        val (secondaryAdsKey, view) = resolveSecondaryAd(context, adView, adIndex)
        // When the secondary key is empty, loadWithPrimaryKey is called, and it resolves its own
        // key starting from the view just returned.
        if (TextUtils.isEmpty(secondaryAdsKey)) {
            loadWithPrimaryKey(
                context, adIndex, viewGroup, view,
                gravity, watermarkResIds, watermarkPadding,
                callback
            )
        } else {
            loadAdIntoGroup(
                viewGroup, view, gravity,
                watermarkResIds, watermarkPadding, callback
            ) {
                onSecondaryBannerLoaded(
                    context,
                    adIndex,
                    viewGroup,
                    view,
                    gravity,
                    watermarkResIds,
                    watermarkPadding,
                    callback,
                    it
                )
            }
        }
    }

    /**
     * A failed secondary load leads into the whole primary chain, not straight to the tertiary
     * key.
     */
    private fun onSecondaryBannerLoaded(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        contentView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?,
        loadError: String
    ) {
        loadWithPrimaryKey(
            context, adIndex, viewGroup, contentView,
            gravity, watermarkResIds, watermarkPadding,
            callback
        )
    }

    /**
     * Every chain ends in this tier, either with a load attempt or with a failure report to
     * callback.
     */
    open fun loadWithTertiaryKey(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        adView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?,
    ) {
        val (tertiaryAdsKey, view) = resolveTertiaryAd(context, adView, adIndex)
        // With no tertiary key left, the group is dropped from the in-progress set and a fixed
        // message is reported. Example: if the secondary, primary and tertiary keys are all empty,
        // a call to loadWithSecondaryKey ends here with "AdUnitId is empty" and no load is tried.
        if (TextUtils.isEmpty(tertiaryAdsKey)) {
            if (getLoadingGroups().contains(viewGroup)) {
                getLoadingGroups().remove(viewGroup)
            }
            callback?.onAdsFailedToLoad("AdUnitId is empty")
        } else {
            loadAdIntoGroup(
                viewGroup, view, gravity,
                watermarkResIds, watermarkPadding, callback
            ) {
                // Only this last tier's error reaches the caller. The fallbacks consume the errors
                // of earlier tiers.
                onBannerLoadFailed(
                    context,
                    viewGroup,
                    callback,
                    it
                )
            }
        }
    }

    /**
     * Ends the chain after the last load fails. It does the same cleanup as the empty-key case but
     * passes on the load's own error text.
     */
    private fun onBannerLoadFailed(
        context: Context,
        viewGroup: ViewGroup,
        callback: AdLoadCallback?,
        error: String
    ) {
        if (getLoadingGroups().contains(viewGroup)) {
            getLoadingGroups().remove(viewGroup)
        }
        callback?.onAdsFailedToLoad(error)
    }


    /**
     * Open, so a subclass can supply other storage. clear and the failure paths go through these
     * getters rather than the fields.
     */
    open fun getViewsByGroup(): MutableMap<ViewGroup, AdController> = viewsByGroup

    open fun getLoadingGroups(): MutableSet<ViewGroup> = loadingGroups

    abstract fun getAdLogTag(): String

    /**
     * Loads and shows the ad in viewGroup. The fallback chain only advances when this hook calls
     * onAdsFailedToLoad with an error text.
     */
    abstract fun loadAdIntoGroup(
        viewGroup: ViewGroup,
        adView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?,
        onAdsFailedToLoad: (String) -> Unit
    )

    /**
     * Each resolver returns the key for its tier, empty when the tier is unused, plus the view the
     * next step should use.
     */
    abstract fun resolvePrimaryAd(
        context: Context, contentView: View, adIndex: Int
    ): Pair<String, View>

    abstract fun resolveSecondaryAd(
        context: Context, contentView: View, adIndex: Int
    ): Pair<String, View>

    abstract fun resolveTertiaryAd(
        context: Context, contentView: View, adIndex: Int
    ): Pair<String, View>

    abstract fun addBannerToViewGroup(
        viewGroup: ViewGroup,
        adView: View,
        gravity: Int,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback? = null
    )


    /**
     * Each controller is released and its host group emptied before the map is cleared, so no
     * group keeps the views of a released ad.
     */
    open override fun clear() {
        getLoadingGroups().clear()
        getViewsByGroup().forEach {
            it.value.release()
            it.key.removeAllViews()
        }
        getViewsByGroup().clear()
    }

    /**
     * Builds a full-width, wrap-height vertical row. It holds the watermark image at the end edge,
     * vertically centered, and a tap on the image forwards to onCloseClick.
     */
    open fun createCloseButton(
        context: Context,
        watermarkResIds: Int,
        watermarkPadding: Int,
        callback: AdLoadCallback?
    ): WeakReference<View> {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val imageView = ImageView(context)
        imageView.setImageResource(watermarkResIds)
        imageView.setPadding(
            watermarkPadding,
            watermarkPadding,
            watermarkPadding,
            watermarkPadding
        )

        layout.removeAllViews()
        layout.addView(
            imageView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            })
        // Only the image responds to taps, not the whole row. With a null callback a tap does
        // nothing.
        imageView.setOnClickListener {
            callback?.onCloseClick()
        }

        // Only a weak reference is returned, so get() yields null once nothing else holds the row.
        return WeakReference(layout)
    }

    /**
     * When the application does not implement AdsConfigProvider, ads count as enabled.
     */
    open fun hasAdsEnabled(application: Application): Boolean {
        if (application is AdsConfigProvider) {
            return application.hasAds()
        }
        return true
    }

    /**
     * Debug is off unless the application is an AdsConfigProvider that reports isDebug as true.
     */
    open fun isDebugApplication(application: Application): Boolean {
        if (application is AdsConfigProvider) {
            return application.isDebug
        }
        return false
    }

    /**
     * Uses applicationContext, so any Context from the app gives the same answer. If that context
     * is not an Application, the result is false.
     */
    fun isDebugContext(context: Context): Boolean {
        val application = context.applicationContext
        if (application is Application) {
            return isDebugApplication(application)
        }
        return false
    }
}
