package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import cutter.CutterHost

/**
 * The cutter screens' calls to their host: the gift icon and banners (the host's ad layer decides
 * what shows), the saved-record notices, and the ways out to the creations list and home.
 */
class AdManager(private val host: CutterHost) {

    fun showGiftIcon(activity: Activity, container: ViewGroup) {
        if (host.isGiftEnabled()) host.checkVipAndShowGift(activity, container)
    }

    fun hideGiftIcon(container: ViewGroup) = host.removeGiftView(container)

    fun showBanner(owner: Any, activity: Activity, container: ViewGroup) {
        host.preloadBanner(owner, activity, container)
        host.showBannerAd(owner, activity, container)
    }

    fun destroyBanner(owner: Any, activity: Activity, container: ViewGroup) = container.removeAllViews()

    fun loadAds(activity: Activity) = host.showAd(activity)

    fun onAudioSaved(context: Context?, id: Long) = host.saveCutterRecord(context, id)

    fun onAudioRenamed(context: Context?, id: Long, newName: String, newPath: String) =
        host.notifyCutterSaved(context, id, newName, newPath)

    fun openCreations(activity: Activity) = host.openLibrary(activity)

    fun openHome(activity: Activity) = host.exitToLibrary(activity)

    fun isCreationEnabled(): Boolean = true

    fun isHomeEnabled(): Boolean = true
}
