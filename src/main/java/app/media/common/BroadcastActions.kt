/*
 * Builds broadcast action strings prefixed with the app's package name. For package "a.b", the
 * first gives "a.b.WALLPAPER_SET_UP_SUCCESSFUL_ACTION".
 */
package app.media.common

import android.content.Context

abstract class BroadcastActions {

    companion object {
        @JvmStatic
        fun getWallpaperSetUpSuccessAction(context: Context): String {
            return context.packageName + ".WALLPAPER_SET_UP_SUCCESSFUL_ACTION"
        }

        /**
         * MusicDeleter sends this action after every delete attempt, whether it succeeds or fails.
         */
        fun getUpdateRingtoneCropAction(context: Context): String {
            return context.packageName + ".UPDATE_RINGTONE_CROP_DATA_ACTION"
        }
    }
}
