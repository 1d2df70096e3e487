/*
 * Feeds a pager with one full-screen page per OnlineWallpaperUiState. Pages are indexed by adapter
 * position into the current list, and only each item's url is read.
 */
package wallpaper

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState

/**
 * The pages of the set-as pager: each page shows one wallpaper, full screen and center-cropped,
 * loaded by URL.
 */
class WallpaperAdapter(
    private val activity: Activity,
    private var wallpapers: List<OnlineWallpaperUiState>
) : RecyclerView.Adapter<WallpaperAdapter.PageHolder>() {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every page, since any item
     * may have changed.
     */
    fun setData(wallpapers: List<OnlineWallpaperUiState>) {
        this.wallpapers = wallpapers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        // The page is built in code with no layout. MATCH_PARENT on both sides makes each page
        // fill the whole pager.
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return PageHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Glide ties the load to the activity's lifecycle. The default icon shows while the
        // picture loads and stays if the load fails.
        Glide.with(activity)
            .load(wallpapers[position].url)
            .placeholder(R.drawable.ic_all_default)
            .error(R.drawable.ic_all_default)
            .into(holder.imageView)
    }

    override fun getItemCount(): Int = wallpapers.size
}
