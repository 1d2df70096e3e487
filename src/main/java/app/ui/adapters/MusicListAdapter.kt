/*
 * Binds Music items to RingtonePlayBinding rows and tracks two pieces of row state: one playing
 * position and, in edit mode, a set of checked positions. Each bind styles the row as playing or
 * default, then shows either the check box or the set-as icon, then reattaches click handlers.
 * Outside edit mode those handlers forward clicks to the listener. In edit mode they toggle the
 * row's check. Most state setters end in notifyDataSetChanged, so every visible row is rebound.
 */
package app.ui.adapters

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.binding.RingtonePlayBinding
import app.util4.TimeFormatter
import base.BaseMusicAdapter
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.special.effects.R

/**
 * When singleSelect is true no long-press handler is attached, so rows cannot be checked by long
 * press.
 */
class MusicListAdapter(
    val context: Context,
    list: MutableList<Music>,
    private val singleSelect: Boolean,
    onMusicPlayListener: MusicItemListener
) : BaseMusicAdapter(list) {

    private val itemListener: MusicItemListener = onMusicPlayListener

    /**
     * -1 means no row is playing.
     */
    private var playingPos = -1

    var isEditMode = false
        set(value) {
            field = value
            // Switching edit mode in either direction drops the playing row.
            playingPos = -1
            if (value.not()) {
                // Checks survive entering edit mode and are wiped only on leaving it.
                selectedPositions.clear()
            }
            notifyDataSetChanged()
        }

    /**
     * Keyed by adapter position rather than song id, so checks stay with positions if the list
     * changes. Positions never written read as false.
     */
    private val selectedPositions = SparseBooleanArray()

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ViewBinding {
        return RingtonePlayBinding.inflate(inflater, parent, false)
    }

    override fun onBindViewHolder(binding: ViewBinding, position: Int, item: Music?) {
        // A null item throws here.
        bindItem(binding, position, item!!)
    }

    /**
     * Gives -1 both when items is null and when no song has that id.
     */
    fun findPositionById(songId: Long): Int =
        items?.indexOfFirst { it.id == songId } ?: -1

    /**
     * Every assignment rebinds all rows, even if the value is unchanged.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var playingPosition: Int
        get() = playingPos
        set(value) {
            // Only -1 triggers a rebind. Any other value is just stored, so the caller must
            // refresh the affected rows itself.
            playingPos = value
            if (value == -1) {
                StringBuilder().append("setSelected(): ").append(value)
                notifyDataSetChanged()
            }
        }

    /**
     * Resets a row to idle. The playtime text is rebuilt as the formatted 0 followed by the song's
     * formatted duration.
     */
    fun bindDefaultState(binding: RingtonePlayBinding, music: Music) {
        binding.itemTvName.setTextColor(context.getColor(R.color.white))
        if (binding.itemLottiePlaying.isVisible) {
            binding.itemLottiePlaying.isVisible = false
        }
        if (binding.itemTvPlaytime.isVisible) {
            binding.itemTvPlaytime.isInvisible = true
        }
        if (binding.itemLlDurationAndSize.isInvisible) {
            binding.itemLlDurationAndSize.isVisible = true
        }
        binding.itemTvPlaytime.text = "${TimeFormatter.formatDuration(0L)} / ${TimeFormatter.formatDuration(music.duration)}"
    }

    /**
     * Duration and size become invisible rather than gone, so they still hold their layout space
     * while the playtime shows.
     */
    fun bindPlayingState(binding: RingtonePlayBinding) {
        binding.itemTvName.setTextColor(context.getColor(R.color.play_audio_color))
        if (binding.itemLottiePlaying.isVisible.not()) {
            binding.itemLottiePlaying.isVisible = true
        }
        if (binding.itemLlDurationAndSize.isVisible) {
            binding.itemLlDurationAndSize.isInvisible = true
        }

        if (binding.itemTvPlaytime.isInvisible) {
            binding.itemTvPlaytime.isVisible = true
        }
    }

    fun bindItem(binding: ViewBinding, position: Int, item: Music) {
        // Any other binding type is left untouched.
        if (binding !is RingtonePlayBinding) return
        binding.apply {
            itemTvName.text = item.title
            // Artist names over 14 characters are cut. For example, a 20-character name shows its
            // first 14 characters followed by "...".
            item.artistName?.let { str ->
                if (str.length > 14) {
                    val element = str.substring(0, 14)
                    itemTvDuration.text = "$element..."
                    itemTvSize.text = TimeFormatter.formatDuration(item.duration)
                } else {
                    itemTvDuration.text = item.artistName
                    itemTvSize.text = TimeFormatter.formatDuration(item.duration)
                }
            } ?: run {
                itemTvDuration.text = item.artistName
                itemTvSize.text = TimeFormatter.formatDuration(item.duration)
            }

            // onPlayingItemClick runs on every bind of the playing row, not only on a click.
            if (playingPos == position) {
                itemListener.onPlayingItemClick(item, this)
                bindPlayingState(this)
            } else {
                bindDefaultState(this, item)
            }

            if (isEditMode) {
                if (binding.itemIvSetAs.isVisible) {
                    binding.itemIvSetAs.isGone = true
                }
                if (binding.itemCheckBox.isVisible.not()) {
                    binding.itemCheckBox.isVisible = true
                }
                // Unchecked positions read false from the sparse array.
                binding.itemCheckBox.isSelected = selectedPositions[position]
            } else {
                if (binding.itemCheckBox.isVisible) {
                    binding.itemCheckBox.isGone = true
                }
                if (itemIvSetAs.isVisible.not()) {
                    binding.itemIvSetAs.isVisible = true
                }
            }

            // Handlers are replaced on each bind so they capture this row's current position.
            container.setOnClickListener {
                if (isEditMode) {
                    binding.itemCheckBox.isSelected = !binding.itemCheckBox.isSelected
                    selectedPositions.put(position, binding.itemCheckBox.isSelected)
                    // onItemDeselected is called whether the toggle checked or unchecked the row.
                    itemListener.onItemDeselected(position)
                } else {
                    itemListener.onItemClick(position, this)
                }
            }

            if (singleSelect.not()) {
                container.setOnLongClickListener {
                    if (isEditMode) {
                        binding.itemCheckBox.isSelected = !binding.itemCheckBox.isSelected
                        selectedPositions.put(position, binding.itemCheckBox.isSelected)
                        itemListener.onItemDeselected(position)
                    } else {
                        // A long press outside edit mode checks the row and reports it, but does
                        // not turn isEditMode on.
                        binding.itemCheckBox.isSelected = true
                        selectedPositions.put(position, true)
                        itemListener.onItemSelected(position)
                    }
                    true
                }
            }

            itemIvSetAs.setOnClickListener {
                itemListener.onSetAs(position, item)
            }
        }
    }

    /**
     * Marks positions 0 through itemCount - 1. An empty list marks nothing but still rebinds.
     */
    fun selectAll() {
        for (i in 0 until itemCount) {
            selectedPositions.put(i, true)
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    interface MusicItemListener {
        fun onPlayingItemClick(music: Music, binding: RingtonePlayBinding)
        fun onItemSelected(position: Int)
        fun onItemDeselected(position: Int)
        fun onSetAs(position: Int, music: Music)
        fun onItemClick(position: Int, binding: RingtonePlayBinding)
    }
}
