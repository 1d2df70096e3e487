/*
 * RecyclerView adapter that shows PicSingleBean items, optionally after one add cell. The assetPos
 * value picks the layout. For 30 or 40 every row is a preview holder bound to dataList at the same
 * position. For any other value, position 0 is the add cell (view type 0) and each later position
 * maps to dataList[position - 1]. getItemViewType, getItemCount and onBindViewHolder must agree on
 * this offset or the list indices go out of range.
 */
package app.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChooseItemBinding
import app.databinding.PicItemBinding
import app.model2.PicSingleBean
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewItemViewHolder

class PicAdapter(
    private val mActivity: Activity,
    private val btnClickListener: OnPicClickListener,
    private val onClickCollectListener: OnCollectClickListener,
    private val dataList: List<PicSingleBean>,
    val assetPos:Int)
    : RecyclerView.Adapter<BasePicHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePicHolder {
        return if(viewType==0) {
            AddPicViewHolder(ChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), btnClickListener)
        } else {
            PreviewItemViewHolder(mActivity,PicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),onClickCollectListener)
        }.apply { bindListeners() }
    }

    override fun getItemViewType(position: Int): Int {
        // The 10 and 20 branch gives the same result as the final else, so every value other than
        // 30 and 40 reserves position 0.
        return if((assetPos==10 || assetPos==20)){
            if(position == 0) 0
            else 1
        } else if((assetPos==30 || assetPos==40)){
            1
        } else {
            if(position==0) 0
            else 1
        }
    }

    override fun onBindViewHolder(holder: BasePicHolder, position:Int) {
        if((assetPos==10 || assetPos==20)){
            if(position != 0) {
                // Example: with 3 items the count is 4, and position 3 binds dataList[2]; position
                // 0 is left unbound.
                val currentPosition = position - 1
                holder.bind(currentPosition,dataList[currentPosition])
            }
        } else if ((assetPos==30 || assetPos==40)){
            // No offset here, because getItemCount returns exactly dataList.size for these values.
            holder.bind(position,dataList[position])
        } else {
            if(position != 0) {
                val currentPosition = position - 1
                holder.bind(currentPosition,dataList[currentPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return if((assetPos==10 || assetPos==20)){
            dataList.size+1
        } else if((assetPos==30 || assetPos==40)){
            dataList.size
        } else {
            dataList.size+1
        }
    }

    companion object

}
