/*
 * Common base for the gallery holders: it wraps a view binding, exposes the root view's context,
 * and leaves binding and listener setup to subclasses.
 */
package app.gallery

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.model2.PicSingleBean

abstract class BasePicHolder (val viewbindingBase: ViewBinding): RecyclerView.ViewHolder(viewbindingBase.root) {
    val context: Context = viewbindingBase.root.context

    abstract fun bind(idx: Int, picSingleBean: PicSingleBean)
    abstract fun bindListeners()
}
