/*
 * Lists online ringtone categories, apart from three excluded ones, in enum declaration order.
 * Each row shows the category's name, a count taken from categoryCounts and an image. Tapping a
 * row passes that category to the click lambda.
 */
package app.ui.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RingtoneCategoryLoadingBinding
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory

class RingtoneCategoryAdapter(
    private val context: Context,
    private val preferences: SharedPreferences,
    private var categoryCounts: Map<OnlineRingtoneCategory, Int>,
    private val onItemClickListener: (OnlineRingtoneCategory) -> Unit
) : RecyclerView.Adapter<RingtoneCategoryAdapter.CategoryViewHolder>() {

    // FAVORITE, RECENT and HORROR are not listed here
    private val categories = OnlineRingtoneCategory.entries -
        listOf(OnlineRingtoneCategory.FAVORITE, OnlineRingtoneCategory.RECENT, OnlineRingtoneCategory.HORROR)

    /**
     * Inner, so it can read the adapter's context, counts map and click lambda.
     */
    inner class CategoryViewHolder(val binding: RingtoneCategoryLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindCategory(category: OnlineRingtoneCategory) {
            // Null when the map has no entry for the category. That null is passed to format as
            // is.
            val count = categoryCounts[category]
            binding.apply {
                itemTvCategory.setText(category.nameRes)
                itemTvNum.text = context.getString(R.string.category_quantity_desc).format(count)
                itemIvCategory.setImageResource(category.imgRes)
                // The listener is reset on each bind so a recycled row reports its new category.
                root.setOnClickListener { onItemClickListener.invoke(category) }
            }
        }
    }

    /**
     * A null holder is ignored. i indexes the filtered list, not OnlineRingtoneCategory.entries.
     */
    fun bindCategory(holder: CategoryViewHolder?, i: Int) {
        if (holder != null) {
            val category = categories[i]
            holder.bindCategory(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = RingtoneCategoryLoadingBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    /**
     * Equals the number of enum entries minus the three removed.
     */
    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindCategory(holder, position)
    }
}
