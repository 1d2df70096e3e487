/*
 * Provides a RecyclerView adapter base in which each view holder wraps one ViewBinding made by
 * createBinding. Subclasses bind the data, and clicks are reported through listener. mContext is
 * assigned only in onCreateViewHolder, so reading it before the first holder exists throws
 * UninitializedPropertyAccessException.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Subclasses build and fill the bindings. A null items list is shown as an empty list.
 */
abstract class BindingAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this sends no change notification to the RecyclerView.
     */
    var items: List<Any>? = null
    var listener: OnItemClickListener<Any>? = null
    lateinit var mContext: Context

    fun interface OnItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
    }

    abstract fun createBinding(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding

    abstract fun bindData(
        binding: ViewBinding,
        item: Any
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // mContext is reassigned from each new holder's parent, so it holds the context of the
        // most recent parent.
        mContext = parent.context
        return BindingViewHolder(
            createBinding(
                mContext,
                parent,
                viewType
            )
        )
    }

    override fun getItemCount() =
        items?.size ?: 0

    class BindingViewHolder(
        val binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
