/*
 * Binds one PicSingleBean into a list item. bindItem picks the label and image URLs from the
 * bean's effect and type, loads the image, then keeps the collect icon's selected state in step
 * with the database. currentPic holds the bound bean for the click handlers, so clicks before the
 * first bind do nothing. setListeners routes image clicks to a preview and collect clicks to the
 * supplied listener.
 */
package app.pictures

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.LiveWallpaperMyShowItemBinding
import app.media.common.DisplayUtil2
import app.model2.PicSingleBean
import app.util3.setDebouncedClickListener
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureItemHolder(
    private val fragment: Fragment,
    val binding: LiveWallpaperMyShowItemBinding,
    private val clickListener: OnClickCollectListener,
    private val checkNetWork: Boolean
) : PicSimpleHolderBase(binding) {
    private var currentPic: PicSingleBean? = null
    /**
     * The running observation of the collect table for the bound item, replaced on every bind.
     */
    private var collectJob: Job? = null

    override fun bindItem(position: Int, picSingleBean: PicSingleBean) {
        currentPic = picSingleBean
        // Effects other than 10, 20, 30 and 40, and types other than 2 to 5 under 10 or 20, leave
        // the label and image as they were.
        when (picSingleBean.effect) {
            10, 20->{
                when (picSingleBean.type) {
                    2,3 -> {
                        binding.tvType.visibility = View.GONE
                        binding.tvType.text = ""
                        val imageUrl: String = picSingleBean.resizedUrl
                        PicSingleBean.loadImage(context, binding.ivPic, imageUrl, imageUrl)

                    }
                    4->{
                        binding.tvType.visibility = View.VISIBLE
                        binding.tvType.text = "Live"
                        val imageUrl: String = picSingleBean.resizedUrl
                        // Drops the last path segment, so "a/b/c.jpg" gives "a/b"; if there is no
                        // slash, the whole URL is kept.
                        val urlPrefix = imageUrl.substringBeforeLast("/")
                        val webpUrl: String = PicSingleBean.buildUrl(picSingleBean.effect,urlPrefix,picSingleBean.type)
                        PicSingleBean.loadImage(context, binding.ivPic, imageUrl, webpUrl)
                    }
                    5->{
                        binding.tvType.visibility = View.VISIBLE
                        binding.tvType.text = "Live"
                        val imageUrl: String = picSingleBean.resizedUrl
                        PicSingleBean.loadImage(context, binding.ivPic, imageUrl, imageUrl)
                    }
                }
            }
            30,40->{
                binding.tvType.visibility = View.VISIBLE
                binding.tvType.text = "3D"
                val imageUrl: String = picSingleBean.resizedUrl
                val urlPrefix = imageUrl.substringBeforeLast("/")
                val webpUrl: String = PicSingleBean.buildUrl(picSingleBean.effect,urlPrefix,picSingleBean.type)
                PicSingleBean.loadImage(context, binding.ivPic, imageUrl, webpUrl)
            }
        }


        binding.itemIvCollect.visibility = View.VISIBLE
        // Cancelling first stops a recycled holder from being updated by the flow of the item it
        // showed before.
        collectJob?.cancel()
        currentPic?.let {
            // Runs in the fragment's lifecycleScope, so the observation ends with that lifecycle;
            // the query runs on IO and each emission switches to Main to touch the view.
            collectJob = fragment.lifecycleScope.launch(Dispatchers.IO) {
                DaoProvider.instance.collectDao.observeByUrl(it.resource).collect{
                    withContext(Dispatchers.Main){
                        // The icon is selected whenever a row exists for this resource, and
                        // unselected when the flow emits null.
                        binding.itemIvCollect.isSelected = it != null
                    }
                }
            }
        }
    }

    fun setListeners() {
        binding.ivPic.setOnClickListener { onPreviewClick(this) }
        binding.itemIvCollect.setDebouncedClickListener { v ->
            onCollectClick(v, this)
        }
    }

    companion object {


        private fun onPreviewClick(holder: PictureItemHolder) {
            holder.currentPic?.let { currentPic ->
                val context = holder.context
                // Blocks only when checkNetWork is set and no network is available; return@let
                // leaves the lambda, which skips the preview.
                if (!DisplayUtil2.isNetworkAvailable(context) && holder.checkNetWork) {
                    Toast.makeText(context, context.resources.getString(R.string.not_network), Toast.LENGTH_SHORT).show()
                    return@let
                }
                PreviewPictureActivity.start(holder.fragment.requireActivity(), currentPic)
            }
        }

        private fun onCollectClick(view: View?, holder: PictureItemHolder) {
            holder.currentPic?.let { currentPic ->
                holder.clickListener.onCollect(currentPic, view!!)
            }
        }
    }
}
