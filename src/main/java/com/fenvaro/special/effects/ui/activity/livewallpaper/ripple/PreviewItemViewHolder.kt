/*
 * Binds one picture item into a grid cell and routes its clicks. bind stores the item in
 * currentItem, picks the thumbnail and the badge from the item's effect and type, and sets the
 * collect icon's selected state. The companion click handlers read currentItem back, so both
 * clicks are ignored until bind has run. A preview click opens PreviewPictureActivity only when
 * the network is available and otherwise shows a toast. A collect click is passed on to the
 * OnCollectClickListener.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.ripple

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.fenvaro.special.effects.R
import app.databinding.PicItemBinding
import app.gallery.BasePicHolder
import app.gallery.OnCollectClickListener
import app.model2.PicSingleBean
import app.util3.setDebouncedClickListener
import network.NetworkUtils

class PreviewItemViewHolder(
    mActivity: Activity,
    viewBinding: PicItemBinding,
    onClickCollectListener: OnCollectClickListener
) : BasePicHolder(viewBinding) {

    /**
     * Set by bind and read by the click handlers; null means no item has been bound yet.
     */
    private var currentItem: PicSingleBean? = null

    companion object {
        /**
         * Returns after starting the preview, so the no-network toast shows only when there is no
         * connection.
         */
        fun onPreviewClick(holder: PreviewItemViewHolder, view: View) {
            val item = holder.currentItem
            if (item != null) {
                if (NetworkUtils.isNetworkAvailable(holder.context)) {
                    PreviewPictureActivity.start(
                        holder.activity,
                        item
                    )
                    return
                }
                Toast.makeText(
                    holder.context,
                    holder.context.resources.getString(R.string.not_network), Toast.LENGTH_SHORT
                ).show()
            }
        }

        fun onCollectClick(holder: PreviewItemViewHolder, view: View) {
            val item = holder.currentItem
            if (item != null) {
                holder.collectListener.onCollectClick(item, view)
            }
        }
    }

    private val activity: Activity = mActivity
    private val binding3 = viewBinding
    private val collectListener = onClickCollectListener


    override fun bind(i: Int, data: PicSingleBean) {
        currentItem = data
        when (data.effect) {
            // Only types 2 and 4 are handled for effect 10; any other type leaves the badge and
            // the image as they were.
            10 -> when (data.type) {
                2 -> {
                    binding3.tvType.visibility = View.GONE
                    binding3.tvType.text = ""
                    val resizedUrl = data.resizedUrl
                    PicSingleBean.loadImage(
                        context,
                        binding3.ivPic,
                        resizedUrl,
                        resizedUrl,
                        false
                    )
                }

                4 -> {
                    binding3.tvType.visibility = View.VISIBLE
                    binding3.tvType.text = "Live"
                    val resizedUrl = data.resizedUrl
                    // The file name is the last path segment of resizedUrl, so ".../abc.jpg" gives
                    // "abc.jpg".
                    val buildUrl = PicSingleBean.buildUrl(
                        data.effect,
                        resizedUrl.substringAfterLast("/"),
                        data.type
                    )
                    PicSingleBean.loadImage(context, binding3.ivPic, resizedUrl, buildUrl, true)
                }
            }
            20 -> {
                binding3.tvType.visibility = View.GONE
                binding3.tvType.text = ""
                val resizedUrl = data.resizedUrl
                val buildUrl = PicSingleBean.buildUrl(
                    data.effect,
                    resizedUrl.substringAfterLast("/"),
                    data.type
                )
                PicSingleBean.loadImage(context, binding3.ivPic, resizedUrl, buildUrl, true)
            }
            // Effects 30 and 40 share this branch, which differs from the effect 20 branch only in
            // the last loadImage argument.
            30, 40 -> {
                binding3.tvType.visibility = View.GONE
                binding3.tvType.text = ""
                val resizedUrl = data.resizedUrl
                val buildUrl = PicSingleBean.buildUrl(
                    data.effect,
                    resizedUrl.substringAfterLast("/"),
                    data.type
                )
                PicSingleBean.loadImage(context, binding3.ivPic, resizedUrl, buildUrl, false)
            }
        }
        // currentItem was just set to data, so this always runs and copies isCollect onto the
        // icon.
        currentItem?.let {
            binding3.ivCollect.isSelected = it.isCollect
        }
    }

    override fun bindListeners() {
        binding3.ivPic.setOnClickListener(View.OnClickListener {
            onPreviewClick(
                this,
                it
            )
        })
        binding3.ivCollect.visibility = View.VISIBLE
        // The collect icon is made visible here and gets a debounced listener, while the picture
        // gets a plain one.
        binding3.ivCollect.setDebouncedClickListener(View.OnClickListener {
            onCollectClick(
                this,
                it
            )
        })
    }
}
