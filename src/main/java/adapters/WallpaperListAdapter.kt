/*
 * Binds each PicItem to a tile that shows its resized image, with the type label and the collect
 * icon hidden. Selection lives in the adapter's own set, not in the items, so it survives
 * rebinding and scrolling. A caller turns select mode on, reads selectedItems() and turns it off,
 * which empties the set. Changing the mode does not redraw the tiles, so the caller must refresh
 * the list to show or hide the check boxes.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LiveWallpaperItemBinding
import app.model2.PicSingleBean
import app.ui.adapter.BindingAdapter
import entity.PicItem

/**
 * The grid of downloaded live wallpapers in the auto-change rotation. In select mode a tap checks
 * or unchecks a tile; otherwise it goes to the listener.
 */
class WallpaperListAdapter : RecyclerView.Adapter<WallpaperListAdapter.Holder>() {
    /**
     * Replacing the list redraws every tile; a null list shows no tiles.
     */
    var items: List<PicItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: BindingAdapter.OnItemClickListener<PicItem>? = null
    private var selectMode = false
    /**
     * A LinkedHashSet keeps the order in which tiles were checked, and selectedItems returns them
     * in that order. An item is held at most once.
     */
    private val selected = LinkedHashSet<PicItem>()

    class Holder(val binding: LiveWallpaperItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun isSelectMode(): Boolean = selectMode

    /** Leaving select mode forgets the checked tiles. */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!selectMode) selected.clear()
    }

    fun selectedItems(): List<PicItem> = selected.toList()

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LiveWallpaperItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items?.get(position) ?: return
        val bean = PicSingleBean.fromBean(item)
        val binding = holder.binding
        binding.tvType.visibility = View.GONE
        binding.itemIvCollect.visibility = View.GONE
        PicSingleBean.loadImage(binding.root.context, binding.ivPic, bean.resizedUrl, bean.resizedUrl)
        binding.itemCheckBox.visibility = if (selectMode) View.VISIBLE else View.GONE
        binding.itemCheckBox.isSelected = selected.contains(item)
        binding.root.setOnClickListener {
            if (selectMode) {
                // remove returns false when the item was not checked. One tap therefore toggles
                // the tile: a checked item is removed, and an unchecked one is added.
                if (!selected.remove(item)) selected.add(item)
                binding.itemCheckBox.isSelected = selected.contains(item)
            } else {
                // The position is read at click time, so it reflects moves since the tile was
                // bound. It is RecyclerView.NO_POSITION (-1) if the item has been removed.
                listener?.onItemClick(holder.bindingAdapterPosition, item)
            }
        }
    }
}
