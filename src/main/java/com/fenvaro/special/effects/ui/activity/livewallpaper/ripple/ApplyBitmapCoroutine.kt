/*
 * Sets the given bitmap as the wallpaper through LiveWallpaperHelper when invoked, using the
 * activity as context.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import android.graphics.Bitmap
import app.wallpaper.LiveWallpaperHelper

class ApplyBitmapCoroutine(
    private val activity: PreviewPictureActivity,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke() {
        LiveWallpaperHelper.setWallpaperBitmap(activity, bitmap)
    }
}
