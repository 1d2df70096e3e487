package app.gallery

import android.view.View
import app.model2.PicSingleBean

/**
 * Told when the collect icon of a wallpaper tile is tapped.
 */
interface OnCollectClickListener {
    fun onCollectClick(item: PicSingleBean, view: View)
}
