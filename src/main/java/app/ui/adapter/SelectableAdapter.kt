/*
 * Adds multi-selection to BindingAdapter. selectedItems maps adapter positions to their items, and
 * selectionMode decides whether a click toggles selection or reaches listener. bindItem binds the
 * data, draws the selection state while in selection mode, and installs the click handler.
 * handleItemClick then either updates the map and redraws the row, or forwards the click to
 * listener.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class SelectableAdapter :
    BindingAdapter() {

    /**
     * Keys are adapter positions, not item identities, so an entry stays tied to its position if
     * items changes.
     */
    val selectedItems = hashMapOf<Int, Any>()

    var selectionMode: Boolean = false
        set(value) {
            field = value
            // Turning selection mode off drops every selection; turning it on keeps the map as it
            // is.
            if (!value) selectedItems.clear()
        }

    fun getSelectedList() =
        selectedItems.values.toList()

    /**
     * An entry is present only while its position is selected, and stored items are non-null.
     */
    fun isSelected(position: Int) =
        selectedItems[position] != null

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because BindingAdapter.onCreateViewHolder creates only BindingViewHolder
        // instances.
        bindItem(
            holder as BindingViewHolder,
            position
        )
    }

    protected open fun bindItem(
        holder: BindingViewHolder,
        position: Int
    ) {

        // A null items list binds nothing and installs no click handler.
        val item =
            items?.get(position) ?: return

        bindData(
            holder.binding,
            item
        )

        // Outside selection mode updateSelection is not called, so bindData must leave the row in
        // its unselected look.
        if (selectionMode) {
            updateSelection(
                holder.binding,
                position,
                item,
                isSelected(position)
            )
        }

        // The click handler is installed only when a listener exists. Without one, a click does
        // not toggle selection even in selection mode. The position is captured when the row is
        // bound.
        listener?.let {

            holder.binding.root
                .setOnClickListener { view ->
                    handleItemClick(
                        this,
                        position,
                        holder,
                        item,
                        view
                    )
                }
        }
    }

    abstract fun updateSelection(
        binding: ViewBinding,
        position: Int,
        item: Any,
        selected: Boolean
    )

    companion object {

        fun handleItemClick(
            adapter: SelectableAdapter,
            position: Int,
            holder: BindingViewHolder,
            item: Any,
            view: View
        ) {

            if (adapter.selectionMode) {

                if (adapter.isSelected(position)) {

                    adapter.selectedItems.remove(position)

                    adapter.updateSelection(
                        holder.binding,
                        position,
                        item,
                        false
                    )

                } else {

                    adapter.selectedItems[position] = item

                    adapter.updateSelection(
                        holder.binding,
                        position,
                        item,
                        true
                    )
                }

            } else {

                adapter.listener?.onItemClick(
                    position,
                    item
                )
            }
        }
    }
}
