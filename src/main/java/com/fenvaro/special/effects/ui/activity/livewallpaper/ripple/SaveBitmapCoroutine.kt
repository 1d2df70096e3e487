package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import bitmap.BitmapSaver
import kotlin.jvm.internal.Ref

class SaveBitmapCoroutine(
    private val activity: PreviewPictureActivity,
    private val ref: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        activity.setLocalPath(activity.mSingleBean.localPath)
        // The result is stored in the shared ref so the caller can read whether saving succeeded.
        // The path toast appears only on success.
        ref.element = BitmapSaver.save(
            activity.getCurrentBitmap()!!,
            activity.getSavePath()!!
        )
        if (ref.element) {
            activity.showPathToast(activity.getSavePath()!!)
        }
    }
}
