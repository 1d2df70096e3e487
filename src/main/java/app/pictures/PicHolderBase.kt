/*
 * Base holder for PicAdapter rows: it exposes the root view's context and requires subclasses to
 * bind an item together with the shared selection mode and checked map.
 */
package app.pictures

import android.content.Context
import android.util.SparseBooleanArray
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.model2.PicSingleBean

abstract class PicHolderBase (viewbindingBase: ViewBinding): RecyclerView.ViewHolder(viewbindingBase.root){

    val context: Context = viewbindingBase.root.context

    abstract fun bindItem(position: Int,picSingleBean: PicSingleBean,selectionMode: Boolean,stateCheckedMap: SparseBooleanArray)
}
