/*
 * Base holder for PicFragmentAdapter rows, exposing the root view's context and a bind call that
 * takes only the position and the item.
 */
package app.pictures

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.model2.PicSingleBean

abstract class PicSimpleHolderBase (viewbindingBase: ViewBinding): RecyclerView.ViewHolder(viewbindingBase.root){

    val context: Context = viewbindingBase.root.context

    abstract fun bindItem(position: Int,picSingleBean: PicSingleBean)
}
