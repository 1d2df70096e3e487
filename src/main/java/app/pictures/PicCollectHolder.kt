/*
 * Binds one picture row: picks a badge and image URLs from the item's effect and type, mirrors the
 * saved-collection state into the collect icon, and shows either the checkbox or the collect icon
 * depending on selection mode. Clicks read and write the shared PicAdapter selection map and
 * forward positions or the item to PicCollectListener. bindItem must run before a collect click
 * has any effect, since that click needs picItem.
 */
package app.pictures

import android.util.SparseBooleanArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.LiveWallpaperItemBinding
import app.model2.PicSingleBean
import app.util3.logMessage
import app.util3.setDebouncedClickListener
import com.fenvaro.lib_data.db.DaoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PicCollectHolder(private val activity: AppCompatActivity,
                       val binding: LiveWallpaperItemBinding,
                       private val collectListener:PicCollectListener): PicHolderBase(binding) {

    /**
     * Item from the latest bind; the collect click and the collector both read it.
     */
    private var picItem:PicSingleBean?=null

    /**
     * Collector for the current item; cancelled at the start of every bind so a recycled row stops
     * following its previous item.
     */
    private var collectJob: Job?=null

    override fun bindItem(
        position: Int,
        picSingleBean: PicSingleBean,
        selectionMode: Boolean,
        stateCheckedMap:SparseBooleanArray
    ) {

        picItem=picSingleBean

        // Effects 10 and 20 show the "Live" badge only for types 5 and 4, while effects 30 and 40
        // always show "3D"; any other effect leaves the badge and image as they were.
        when(picSingleBean.effect){
            10,20->{
                when(picSingleBean.type){
                    5->{
                        binding.tvType.visibility=View.VISIBLE
                        binding.tvType.text="Live"

                        picSingleBean.resizedUrl.let {

                            PicSingleBean.loadImage(context,binding.ivPic,it,it)
                        }

                    }

                    4->{
                        binding.tvType.visibility=View.VISIBLE
                        binding.tvType.text="Live"

                        val url=picSingleBean.resizedUrl

                        // The second URL is rebuilt from the file name: a resizedUrl ending in
                        // "/abc.jpg" passes "abc.jpg" to buildUrl together with effect and type.
                        PicSingleBean.loadImage(context,binding.ivPic,url, PicSingleBean.buildUrl(picSingleBean.effect,url.substringAfterLast("/"),picSingleBean.type))
                    }

                    3,2->{
                        binding.tvType.visibility=View.GONE
                        binding.tvType.text=""

                        picSingleBean.resizedUrl.let {

                            PicSingleBean.loadImage(context,binding.ivPic,it,it)
                        }
                    }

                }
            }

            30,40->{

                binding.tvType.visibility=View.VISIBLE
                binding.tvType.text="3D"

                val url=picSingleBean.resizedUrl

                PicSingleBean.loadImage(context,binding.ivPic,url, PicSingleBean.buildUrl(picSingleBean.effect,url.substringAfterLast("/"),picSingleBean.type))
            }

        }

        // Each bind starts a collector in the activity's lifecycle scope, and it keeps running
        // until the next bind or until that scope is cancelled. Collection runs on IO, while the icon update is switched
        // to Main because views belong to the UI thread.
        collectJob?.cancel()
        picItem?.let {item->

            collectJob=activity.lifecycleScope.launch(Dispatchers.IO) {

                // A null emission means no collect record matches this resource, which unselects
                // the icon.
                DaoProvider.instance.collectDao.observeByUrl(item.resource).collect{collectLabel->

                    logMessage(message = "collect callback "+collectLabel?.resource)

                    withContext(Dispatchers.Main){
                        binding.itemIvCollect.isSelected=collectLabel!=null
                    }
                }
            }

        }

      if (selectionMode){

          if (binding.itemCheckBox.visibility == View.GONE) {
              binding.itemCheckBox.visibility = View.VISIBLE
          }

          // get returns false for positions never stored, so rows not yet touched show unchecked.
          binding.itemCheckBox.isSelected = stateCheckedMap[position]

          // The collect icon and the checkbox are never visible at the same time.
          binding.itemIvCollect.visibility=View.GONE
      }else{

          if (binding.itemCheckBox.visibility == View.VISIBLE) {
              binding.itemCheckBox.visibility = View.GONE
          }
          binding.itemIvCollect.visibility=View.VISIBLE
      }

    }


    fun bindClickListeners() {
        binding.itemIvCollect.setDebouncedClickListener { v -> onCollectClick(v) }
        itemView.setOnClickListener { v -> onItemClick(v) }
        itemView.setOnLongClickListener { v -> onItemLongClick(v)}
    }

    private fun onCollectClick(view: View) {

        picItem?.let {
            collectListener.onCollectClick(it,view,absoluteAdapterPosition)
        }


    }

    private fun onItemClick(view: View) {
        val position=absoluteAdapterPosition

        // selectionMode is read from the companion at click time, so the holder follows mode
        // changes even before it rebinds.
        PicAdapter.selectionMode.let { isSelectionMode ->
            if (isSelectionMode) {
                binding.itemCheckBox.isSelected=!binding.itemCheckBox.isSelected
                // Written back so the checked state survives recycling and the next bind.
                PicAdapter.checkedStates.put(position, binding.itemCheckBox.isSelected)
                collectListener.onItemChecked(position) // 通知回调
            } else {
                collectListener.onItemClick(position)
            }
        }
    }

    private fun onItemLongClick(view: View): Boolean {
        val position=absoluteAdapterPosition

        PicAdapter.selectionMode.let { isSelectionMode ->
            if (isSelectionMode) {
                binding.itemCheckBox.isSelected=!binding.itemCheckBox.isSelected
                PicAdapter.checkedStates.put(position, binding.itemCheckBox.isSelected)
                collectListener.onItemChecked(position)

            } else {
                // Outside selection mode, a long press checks the pressed item first and then
                // notifies the listener.
                binding.itemCheckBox.isSelected=true
                PicAdapter.checkedStates.put(position, true)
                collectListener.onItemLongClick(position)
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }



}
