package app.pictures

import android.view.View
import app.model2.PicSingleBean

/**
 * Told when the collect icon of a "my" strip tile is tapped.
 */
interface OnClickCollectListener {
    fun onCollect(picData: PicSingleBean, view: View)
}
