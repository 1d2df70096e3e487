/*
 * Shows the already-collected string as a toast on the preview activity when invoked.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import com.fenvaro.special.effects.R
import app.util3.showToast

class ShowCollectedToastCoroutine(
    private val activity: PreviewPictureActivity
) {
    suspend operator fun invoke() {
        activity.showToast(activity.getString(R.string.common_has_collect))
    }
}
