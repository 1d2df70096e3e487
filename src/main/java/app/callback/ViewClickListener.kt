package app.callback

import android.view.View

/**
 * A click on a view of a list row or a bar, with the row's position.
 */
interface ViewClickListener {
    fun onViewClick(view: View, position: Int)
}
