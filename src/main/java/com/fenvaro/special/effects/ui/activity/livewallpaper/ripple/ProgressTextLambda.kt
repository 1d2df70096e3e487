package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import kotlinx.coroutines.CoroutineScope

// Block that shows the download progress as a percentage
fun progressTextBlock(
    activity: PreviewPictureActivity,
    progress: Int
): suspend CoroutineScope.() -> Unit = {
    activity.viewBinding.tvProgress.text = "$progress%"
}
