/*
 * Implements CutterHost by sending its callbacks to AdsHelper for ads and VIP checks, to
 * MediaLibraryActivity for navigation, to a GiftSwitchView for the gift slot, and to plain
 * broadcasts for saved cutter results. The gift slot runs in this order: checkVipAndShowGift gets
 * VIP results, applyGiftSwitch either hides the container or fills it, and removeGiftView releases
 * the view. There is no state of its own; each call works only on the activity and container
 * passed in.
 */
package app.media.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import app.ads.AdsHelper
import com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity
import cutter.CutterHost
import net.fenvaro.android.xmlparser.LaunchPrefs
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

class MediaLibraryNavigator : CutterHost {

    override fun preloadBanner(any: Any, activity: Activity, adContainer: ViewGroup) {
        AdsHelper.helper.loadBannerAd(activity, adContainer, false)
    }

    override fun showAd(activity: Activity) {
        AdsHelper.helper.showInterstitialAd(activity)
    }

    override fun showBannerAd(any: Any, activity: Activity, adContainer: ViewGroup) {
        AdsHelper.helper.showBanner(activity, adContainer, false)
    }

    override fun openLibrary(activity: Activity) {
        val intent = Intent(activity, MediaLibraryActivity::class.java)
        // CLEAR_TOP closes any screens above an existing MediaLibraryActivity instead of stacking
        // a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    override fun isGiftEnabled(): Boolean = true

    override fun getRingtoneDirectory(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path + "/Ripple Wallpaper"

    override fun exitToLibrary(activity: Activity) {
        // The library is started before the current activity finishes, so the finish does not
        // leave an empty task.
        openLibrary(activity)
        activity.finish()
    }

    override fun checkVipAndShowGift(activity: Activity, viewGroup: ViewGroup) {
        // Both the one-time check and the observer call showGift separately. Each non-VIP result
        // adds another GiftSwitchView to the container.
        AdsHelper.helper.checkVip(activity, object : AdsHelper.VipCallback {
            override fun onResult(isVip: Boolean) {
                showGift(this@MediaLibraryNavigator, activity, isVip, viewGroup)
            }
        })
        AdsHelper.helper.observeVipState(activity, object : AdsHelper.VipCallback {
            override fun onResult(isVip: Boolean) {
                showGift(this@MediaLibraryNavigator, activity, isVip, viewGroup)
            }
        })
    }

    override fun removeGiftView(adContainer: ViewGroup) {
        // Only the child at index 0 is inspected. An empty container gives null, which fails the
        // type check, so nothing happens.
        val childView = adContainer.getChildAt(0)
        if (childView is GiftSwitchView) {
            childView.release()
        }
    }

    companion object {
        /**
         * Only forwards to the instance method; the companion has no access to any other state.
         */
        private fun showGift(
            navigator: MediaLibraryNavigator,
            activity: Activity,
            isVip:Boolean,
            adContainer: ViewGroup
        ) {
            navigator.applyGiftSwitch(activity, isVip,adContainer)
        }
    }

    fun applyGiftSwitch(activity: Activity,isVip:Boolean, adContainer: ViewGroup) {
        // VIP users get the container removed from layout with GONE. Others get a new gift view,
        // bound through LaunchPrefs before it is shown.
        if (isVip) {
            adContainer.visibility = View.GONE
        } else {
            val giftSwitchView = GiftSwitchView(activity)
            adContainer.addView(giftSwitchView)
            LaunchPrefs.bindGiftSwitchView(activity, giftSwitchView)
            adContainer.visibility = View.VISIBLE
        }
    }

    override fun isGiftVisible(): Boolean = false

    override fun saveCutterRecord(context: Context?, id: Long) {

        // A null context skips both the lookup and the broadcast.
        if (context != null) {
            var audioPath = queryAudioPath(context, id)
            StringBuilder().append("audioPath:").append(audioPath)
            // The broadcast is implicit and carries no extras, so receivers get only the action
            // string.
            context.sendBroadcast(Intent("save_cutter_record_broadcast"))
        }
    }

    fun queryAudioPath(context: Context, id: Long): String? {
        // Reads the DATA column of the one MediaStore audio row whose _ID equals id.
        val projection = arrayOf(MediaStore.Audio.Media.DATA)
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            MediaStore.Audio.Media._ID + "=?",
            arrayOf(id.toString()),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider's cursor lacks the DATA column.
                val index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                return cursor.getString(index)
            }
        }
        // This is reached when the query returns null or matches no row; use has already closed
        // the cursor.
        return null
    }

    override fun notifyCutterSaved(context: Context?, id: Long, newName: String, newPath: String) {
        // Sends the same action as saveCutterRecord; newName and newPath are not put into the
        // intent.
        if (context != null) {
            context.sendBroadcast(Intent("save_cutter_record_broadcast"))
        }
    }

}
