/*
 * Shows PicSingleBean items in a RecyclerView, each in a PicCollectHolder built from
 * LiveWallpaperItemBinding, and keeps multi-select state. The selection flag and the per-position
 * checked map live in the companion object, so every PicAdapter instance and every holder share
 * one copy. Holders write to the map on click and read it on each bind. Mode switches and bulk
 * selection rewrite the map, then call notifyDataSetChanged so each visible row rebinds from it.
 */
package app.pictures

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.LiveWallpaperItemBinding
import app.model2.PicSingleBean

class PicAdapter(private val activity: AppCompatActivity,
                 private val collectListener:PicCollectListener,
                 private val dataList:List<PicSingleBean>
                 ):RecyclerView.Adapter<PicHolderBase>() {

    companion object PicAdapter{

        var selectionMode: Boolean=false
            private set

        /**
         * Keyed by adapter position, not by item; a position never written reads as false.
         */
        val checkedStates = SparseBooleanArray()

    }

    fun bindItem(holderBase: PicHolderBase,position: Int){

        holderBase.bindItem(position,dataList[position], selectionMode, checkedStates)
    }

    override fun onBindViewHolder(holderBase: PicHolderBase, position: Int) {

        bindItem(holderBase,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicHolderBase {

        val viewBinding=LiveWallpaperItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        val adapterItem=PicCollectHolder(activity,viewBinding,collectListener)

        // Listeners are attached once per created holder rather than on each bind, since holders
        // are recycled.
        adapterItem.bindClickListeners()

        return  adapterItem
    }


    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled

        if (!enabled) {
            // 退出多选时,清除所有选中状态

            for (i in 0 until itemCount){
                checkedStates.put(i,false)
            }
        }

        notifyDataSetChanged()
    }

    // 全选功能
    fun selectAll() {
        for (i in 0 until itemCount) {
            checkedStates.put(i, true)
        }
        notifyDataSetChanged()
    }

    // 清除全选
    fun clearSelection() {
        for (i in 0 until itemCount) {
            checkedStates.put(i, false)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {

        return 1
    }
    override fun getItemCount(): Int {

        return  dataList.size
    }


}
