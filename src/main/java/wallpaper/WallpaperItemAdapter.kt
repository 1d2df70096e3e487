/*
 * Binds wallpaper thumbnails that carry a selection checkbox inside a SelectableAdapter. The base
 * class's untyped bindData, createBinding and updateSelection hooks cast to PicItemWithEditBinding
 * and OnlineWallpaperUiState and forward to typed versions. The checkbox area is visible only
 * while selectionMode is on, and its checked state follows the isSelected value passed to
 * updateSelection. Images load through Glide from the item's url once
 * DisplayUtil2.adjustWidthParam has adjusted it.
 */
package wallpaper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.databinding.PicItemWithEditBinding
import app.media.common.DisplayUtil2
import app.ui.adapter.BindingAdapter
import app.ui.adapter.SelectableAdapter
import com.bumptech.glide.Glide
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState

class WallpaperItemAdapter: SelectableAdapter() {

    override fun bindData(viewBinding: ViewBinding, data: Any) {
        // These casts throw ClassCastException if the base adapter passes any other binding or
        // data type.
        bindData(viewBinding as PicItemWithEditBinding, data as OnlineWallpaperUiState)
    }

    fun bindData(viewBinding: PicItemWithEditBinding, data: OnlineWallpaperUiState){
        if (selectionMode) {
            viewBinding.checkboxLayout.visibility = View.VISIBLE
        } else {
            viewBinding.checkboxLayout.visibility = View.GONE
        }

        Glide.with(mContext)
            .load(DisplayUtil2.adjustWidthParam(mContext, data.url))
            .into(viewBinding.picImage)
    }

    // create the binding
    override fun createBinding(context: Context, parent: ViewGroup, viewType: Int): PicItemWithEditBinding {
        val layoutInflater = LayoutInflater.from(context)
        return PicItemWithEditBinding.inflate(layoutInflater, parent, false)
    }

    override fun updateSelection(
        viewBinding: ViewBinding,
        position: Int,
        data: Any,
        isSelected: Boolean
    ) {
        setItemSelected(viewBinding as PicItemWithEditBinding, position, data as OnlineWallpaperUiState, isSelected)
    }

    // one item is checked or unchecked
    fun setItemSelected(holder: PicItemWithEditBinding, position: Int, data: OnlineWallpaperUiState, isSelected: Boolean) {
        holder.checkbox.isChecked = isSelected
    }

    /** Taps outside selection mode go to the listener with their wallpaper. */
    fun setOnItemClickListener(listener: BindingAdapter.OnItemClickListener<OnlineWallpaperUiState>) {
        // The typed listener is wrapped so the base class can call it with untyped items, and the
        // cast assumes every item is an OnlineWallpaperUiState.
        this.listener = BindingAdapter.OnItemClickListener { position, item ->
            listener.onItemClick(position, item as OnlineWallpaperUiState)
        }
    }

    companion object
}
