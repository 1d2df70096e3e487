package cutter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * What the audio cutter needs from the app that hosts it: ads, the VIP gift view, the media
 * library, the folder for saved files and notices of saved records. The app registers one with
 * ads.AdManagerProvider.
 */
interface CutterHost {
    fun preloadBanner(any: Any, activity: Activity, adContainer: ViewGroup)

    fun showAd(activity: Activity)

    fun showBannerAd(any: Any, activity: Activity, adContainer: ViewGroup)

    fun openLibrary(activity: Activity)

    fun isGiftEnabled(): Boolean

    fun getRingtoneDirectory(): String

    fun exitToLibrary(activity: Activity)

    fun checkVipAndShowGift(activity: Activity, viewGroup: ViewGroup)

    fun removeGiftView(adContainer: ViewGroup)

    fun isGiftVisible(): Boolean

    fun saveCutterRecord(context: Context?, id: Long)

    fun notifyCutterSaved(context: Context?, id: Long, newName: String, newPath: String)
}
