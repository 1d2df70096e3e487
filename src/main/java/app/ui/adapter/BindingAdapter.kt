package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import o1.a_2

/**
 * Subclasses build and fill the a_2 bindings. A null items list is shown as an empty list.
 */
abstract class BindingAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any>? = null
    var listener: OnItemClickListener? = null
    lateinit var mContext: Context

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: Any)
    }

    abstract fun createBinding(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): a_2

    abstract fun bindData(
        binding: a_2,
        item: Any
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // mContext is assigned only once a view holder is created. Reading it before then throws.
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
        val binding: a_2
    ) : RecyclerView.ViewHolder(binding.root)
}
