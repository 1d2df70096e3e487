/*
 * Shows one row per online wallpaper category, leaving out FAVORITE, Download and AUTOSWITCH. Each
 * row shows the category's name, its image and a count taken from the categoryQuantities map. Rows
 * are inflated in onCreateViewHolder and filled by the holder's bind, and a tap hands that row's
 * category to onItemClickListener.
 */
package wallpaper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperCategoryLoadingBinding
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory

class WallpaperCategoryAdapter(
    private val context: Context,
    private var categoryQuantities: Map<OnlineWallpaperCategory, Int>,
    private val onItemClickListener: (OnlineWallpaperCategory) -> Unit
) : RecyclerView.Adapter<WallpaperCategoryAdapter.CategoryViewHolder>() {

    // Alle Kategorien außer FAVORITE, Download und AUTOSWITCH
    private val categories: List<OnlineWallpaperCategory> =
        OnlineWallpaperCategory.entries - listOf(
            OnlineWallpaperCategory.FAVORITE,
            OnlineWallpaperCategory.Download,
            OnlineWallpaperCategory.AUTOSWITCH
        )

    inner class CategoryViewHolder(val binding: WallpaperCategoryLoadingBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        fun bind(category: OnlineWallpaperCategory) {
            // A category missing from the map gives null, and that null is passed to the format
            // string as it is.
            val num = categoryQuantities[category]

            binding.itemTvCategory.setText(category.nameRes)
            binding.itemTvNum.text = String.format(context.getString(R.string.wallpaper_category_num), num)
            binding.itemIvCategory.setImageResource(category.imgRes)
            binding.root.setOnClickListener { view ->
                onItemClickListener.invoke(category)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = WallpaperCategoryLoadingBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Position indexes the filtered list, which keeps the enum's declaration order, so
        // position 0 is the first declared category that is not excluded.
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size
}
