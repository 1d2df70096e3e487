package app.pictures

import android.view.View
import app.model2.PicSingleBean

/**
 * Taps on the rows of a history grid: open, long press (enters batch mode), check in batch mode and
 * the collect icon.
 */
interface PicCollectListener {
    fun onItemClick(position: Int)

    fun onItemLongClick(position: Int)

    fun onItemChecked(position: Int)

    fun onCollectClick(picData: PicSingleBean, view: View, position: Int)
}
