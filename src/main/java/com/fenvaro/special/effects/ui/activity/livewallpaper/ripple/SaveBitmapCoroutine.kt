package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import app.util3.showToast
import bitmap.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class SaveBitmapCoroutine(
    private val activity: PreviewPictureActivity,
    private val ref: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        activity.videoPath = activity.singleBean.localPath
        // The result is stored in the shared ref so the caller can read whether saving succeeded.
        // The path toast appears only on success, on the main thread (the save runs on IO).
        ref.element = BitmapSaver.save(
            activity.bitmap!!,
            activity.videoPath!!
        )
        if (ref.element) {
            withContext(Dispatchers.Main) { activity.showToast(activity.videoPath!!) }
        }
    }
}
