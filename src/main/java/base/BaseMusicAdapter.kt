package base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenvaro.music.base.data.entity.Music

/**
 * A list adapter of music rows whose subclass inflates each row's binding and binds a song into
 * it. [items] is the caller's list itself, so changes to it show after a notify.
 */
abstract class BaseMusicAdapter(val items: MutableList<Music>?) :
    RecyclerView.Adapter<BaseMusicAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding

    abstract fun onBindViewHolder(binding: ViewBinding, position: Int, item: Music?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(onCreateViewHolder(LayoutInflater.from(parent.context), parent, viewType))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        onBindViewHolder(holder.binding, position, items?.getOrNull(position))
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
