/*
 * Lets concrete wallpaper services report whether they are enabled and record their running state.
 */
package com.fenvaro.lib_pic_album.services

import android.service.wallpaper.WallpaperService

abstract class BaseWallpaperService : WallpaperService() {
    abstract fun isEnabled(): Boolean
    abstract fun setEnabled(isRun: Boolean)
}
