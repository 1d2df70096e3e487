/*
 * Shows PicSingleBean items as PictureItemHolder rows built from LiveWallpaperMyShowItemBinding,
 * without any selection state; each bind passes only the position and item to the holder. The
 * fragment, the click listener and the showCollectIcon flag are handed to every holder when it is
 * created.
 */
package app.pictures

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.LiveWallpaperMyShowItemBinding
import app.model2.PicSingleBean

class PicFragmentAdapter(private val fragment: Fragment,
                         private val collectListener: OnClickCollectListener,
                         private val dataList:List<PicSingleBean>,
                         private val showCollectIcon: Boolean=true) : RecyclerView.Adapter<PicSimpleHolderBase>() {


    companion object PicFragmentAdapter {

    }

    fun bindItem(holderBase: PicSimpleHolderBase,position: Int){

        holderBase.bindItem(position,dataList[position])
    }

    override fun onBindViewHolder(holderBase: PicSimpleHolderBase, position: Int) {

        bindItem(holderBase,position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicSimpleHolderBase {

        val viewBinding= LiveWallpaperMyShowItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        val adapterItem=PictureItemHolder(fragment,viewBinding,collectListener,showCollectIcon)

        // Listeners are set once per created holder, not on each bind.
        adapterItem.setListeners()

        return  adapterItem
    }

    override fun getItemViewType(position: Int): Int {

        // A single constant view type, so every row uses the same holder class.
        return 1
    }
    override fun getItemCount(): Int {

        return  dataList.size
    }


}
