/*
 * Shows a list of online ringtones in a RecyclerView, diffing items through
 * OnlineRingtoneUiState.DIFF_CALLBACK, and draws each row as idle, downloading or playing. The
 * adapter keeps a selection-mode flag, the playing position and a map of selected rows, and its
 * inner view holder reads and writes all three while binding and handling clicks. A full bind goes
 * through RingtoneViewHolder.bind. An Int payload instead calls bindPlaying or bindDownloading,
 * which redraw only the playback views. Clicks, long presses and icon taps are passed on to a
 * RingtoneListener.
 */
package app.ui.adapters

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RingtonePlayBinding
import app.util4.TimeFormatter
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState

/**
 * The context is used only to resolve text colors. When selectable is false, long-press selection
 * is never wired, and bind never changes the checkbox or set-as icon visibility.
 */
class OnlineRingtoneAdapter(
    private val context: Context,
    private val onRingtoneListener: RingtoneListener,
    private val selectable: Boolean
) : ListAdapter<OnlineRingtoneUiState, OnlineRingtoneAdapter.RingtoneViewHolder>(OnlineRingtoneUiState.DIFF_CALLBACK) {

    private var selectionMode = false
    /**
     * A value of -1 means no row is playing. bind reads this value, and bindPlaying writes it, so
     * it has to match the adapter position of the playing row.
     */
    private var playingPosition = -1
    /**
     * Keys are adapter positions, not item identities. A position that was never written reads as
     * false.
     */
    private var selectedItems = SparseBooleanArray()
    /**
     * Leaving selection mode clears every mark, while entering it keeps earlier marks. Both cases
     * drop the playing position and rebind every row.
     */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        playingPosition = -1
        if (!enabled) {
            for (i in 0 until itemCount) {
                selectedItems.put(i, false)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * This only changes the field; no row is notified, so rows on screen keep their current look
     * until they are bound again.
     */
    fun clearPlayingPosition() {
        playingPosition = -1
    }

    fun setPlayingPosition(position: Int) {
        playingPosition = position
    }

    /**
     * This marks positions 0 through itemCount-1. The checkboxes show these marks only while
     * selectionMode is true.
     */
    fun selectAll() {
        for (i in 0 until itemCount) {
            selectedItems.put(i, true)
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        for (i in 0 until itemCount) {
            selectedItems.put(i, false)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RingtoneViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = RingtonePlayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RingtoneViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RingtoneViewHolder,
        position: Int
    ) {
        holder.bind(position, getItem(position))
    }

    override fun onBindViewHolder(
        holder: RingtoneViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.apply {
            if (payloads.isEmpty()) {
                // An empty payload list goes to the base implementation, which ends up in the
                // two-argument onBindViewHolder and so runs a full bind.
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val item = getItem(position)
                // Each payload is checked on its own, and payloads that are not an Int are
                // skipped.
                payloads.forEach {
                    if (it is Int) {
                        // Bit 2: playing state changed, bit 1: downloading state changed
                        if (it and 2 != 0) {
                            bindPlaying(position, item)
                        } else if (it and 1 != 0) {
                            bindDownloading(position, item)
                        }
                    }
                }
            }
        }
    }

    inner class RingtoneViewHolder(private val binding: RingtonePlayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val rootLayout = binding.container
        private val categoryIcon = binding.itemIvCategoryIcon
        private val nameText = binding.itemTvName
        private val durationSizeLayout = binding.itemLlDurationAndSize
        private val durationText = binding.itemTvDuration
        private val sizeText = binding.itemTvSize
        private val playtimeText = binding.itemTvPlaytime
        private val loadingAnimation = binding.itemLottieLoading
        private val playingAnimation = binding.itemLottiePlaying
        private val favoriteIcon = binding.itemIvCollect
        private val setAsIcon = binding.itemIvSetAs
        private val checkBox = binding.itemCheckBox
        /**
         * Only bindDownloading writes this field: the position while a download runs, and -1
         * afterwards.
         */
        private var boundPosition = -1
        /**
         * This is set at the start of every bind, before durationText uses it.
         */
        private lateinit var durationString: String

        fun bind(
            position: Int,
            ringtone: OnlineRingtoneUiState
        ) {
            durationString = ringtone.durationStrFormat

            // Ids 109 and 118 map to the same drawable. Ids outside 101–120 match no branch, so
            // this call sets no icon.
            when (ringtone.categoryId) {
                101 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_alarm)
                102 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_animal)
                103 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_bollywood)
                104 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_cartoon)
                105 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_children)
                106 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_classical)
                107 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_funny)
                108 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_hiphop)
                109 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_hot)
                110 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_laughter)
                111 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_light_music)
                112 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_message)
                113 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_phone)
                114 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_vocal)
                115 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_weapons)
                116 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_weather)
                117 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_china_style)
                118 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_hot)
                119 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_tiktok)
                120 -> categoryIcon.setImageResource(R.drawable.ic_ringtone_saxophone)
            }
            if (playingPosition == position) {
                // This hands the listener the binding of the row now shown at the playing
                // position, before the playback views are turned on.
                onRingtoneListener.onPlayingItemBound(binding)
                showPlaybackViews()
            } else {
                resetPlaybackViews() // 重置所有播放相关状态
            }
            nameText.text = ringtone.name
            durationText.text = durationString
            sizeText.text = ringtone.fileSizeStrFormat

            // 处理选择模式
            if (selectable) {
                // In selection mode, the checkbox takes the place of the set-as and favorite
                // icons, and its state comes from selectedItems.
                if (selectionMode) {
                    if (setAsIcon.visibility == View.VISIBLE) setAsIcon.visibility = View.GONE
                    if (favoriteIcon.visibility == View.VISIBLE) favoriteIcon.visibility = View.GONE
                    if (checkBox.visibility != View.VISIBLE) checkBox.visibility = View.VISIBLE
                    updateCheckBox(position)
                } else {
                    if (checkBox.visibility == View.VISIBLE) checkBox.visibility = View.GONE
                    if (setAsIcon.visibility != View.VISIBLE) setAsIcon.visibility = View.VISIBLE
                    if (favoriteIcon.visibility != View.VISIBLE) favoriteIcon.visibility =
                        View.VISIBLE
                }
            } else {
                // A non-selectable list only makes sure the favorite icon is visible.
                if (favoriteIcon.visibility != View.VISIBLE) favoriteIcon.visibility = View.VISIBLE
            }

            // 设置收藏状态
            favoriteIcon.isSelected = ringtone.isFavorite

            // 设置点击监听
            rootLayout.setOnClickListener {
                // The lambda captures the position given to this bind call. In selection mode, it
                // flips the checkbox, stores the new value and reports the toggle; otherwise it
                // forwards a plain item click.
                if (selectionMode) {
                    checkBox.isSelected = !checkBox.isSelected
                    selectedItems.put(position, checkBox.isSelected)
                    onRingtoneListener.onSelectionToggled(position)
                } else {
                    onRingtoneListener.onItemClick(position, ringtone, binding)
                }
            }

            if (selectable) {
                // Returning true consumes the long press. Outside selection mode, it marks this
                // row selected and calls onItemSelected without turning selectionMode on itself.
                rootLayout.setOnLongClickListener {
                    if (selectionMode) {
                        checkBox.isSelected = !checkBox.isSelected
                        selectedItems.put(position, checkBox.isSelected)
                        onRingtoneListener.onSelectionToggled(position)
                    } else {
                        checkBox.isSelected = true
                        selectedItems.put(position, true)
                        onRingtoneListener.onItemSelected(position)
                    }
                    true
                }
            }

            // 设置按钮点击监听
            setAsIcon.setOnClickListener {
                // This sends the position and item that were captured at bind time.
                onRingtoneListener.onSetAsClick(position, ringtone)
            }

            favoriteIcon.setOnClickListener {
                // The tapped favorite view is passed along together with the item.
                onRingtoneListener.onFavoriteClick(it, ringtone)
            }
        }

        /**
         * While a download runs, the name takes the play color only when the loading animation was
         * hidden. This keeps repeat payloads from setting the color again. When the download ends,
         * the row is reset and the play time text is filled as zero over the full duration.
         */
        fun bindDownloading(
            pos: Int,
            ringtone: OnlineRingtoneUiState
        ) {
            if (ringtone.isDownloading) {
                boundPosition = pos
                if (loadingAnimation.visibility != View.VISIBLE) {
                    loadingAnimation.visibility = View.VISIBLE
                    nameText.setTextColor(context.getColor(R.color.play_audio_color))
                }
            } else {
                boundPosition = -1
                resetPlaybackViews()
                // The play time text is filled here even though resetPlaybackViews has just hidden
                // it, so it is ready when showPlaybackViews makes it visible.
                playtimeText.text = String.format(
                    "%s / %s",
                    TimeFormatter.formatDuration(0),
                    TimeFormatter.formatDuration(ringtone.durationInSeconds)
                )
            }
        }

        /**
         * This updates the adapter's playingPosition, so a later full bind of this row calls
         * onPlayingItemBound again. A stop clears the field only when it still points at this row,
         * so it does not undo a newer row that started playing.
         */
        fun bindPlaying(
            position: Int,
            ringtone: OnlineRingtoneUiState
        ) {
            if (ringtone.isPlaying) {
                playingPosition = position
                showPlaybackViews()
            } else {
                if (playingPosition == position) playingPosition = -1
                resetPlaybackViews()
                playtimeText.text = String.format(
                    "%s / %s",
                    TimeFormatter.formatDuration(0),
                    TimeFormatter.formatDuration(ringtone.durationInSeconds),
                )
            }
        }

        /**
         * Idle look: white name, both animations gone, and the duration and size line shown. The
         * play time is made INVISIBLE rather than GONE, so its space is kept.
         */
        fun resetPlaybackViews() {
            nameText.setTextColor(context.getColor(R.color.white))
            if (loadingAnimation.visibility == View.VISIBLE) loadingAnimation.visibility = View.GONE
            if (playingAnimation.visibility == View.VISIBLE) playingAnimation.visibility = View.GONE
            if (playtimeText.visibility == View.VISIBLE) playtimeText.visibility = View.INVISIBLE
            if (durationSizeLayout.visibility == View.INVISIBLE) durationSizeLayout.visibility =
                View.VISIBLE
        }

        /**
         * Playing look: the reverse of resetPlaybackViews. The loading animation is hidden and the
         * duration and size line gives way to the playing animation and play time.
         */
        fun showPlaybackViews() {
            nameText.setTextColor(context.getColor(R.color.play_audio_color))
            if (loadingAnimation.visibility == View.VISIBLE) loadingAnimation.visibility = View.GONE
            if (durationSizeLayout.visibility == View.VISIBLE) durationSizeLayout.visibility =
                View.INVISIBLE
            if (playingAnimation.visibility != View.VISIBLE) playingAnimation.visibility =
                View.VISIBLE
            if (playtimeText.visibility == View.INVISIBLE) playtimeText.visibility = View.VISIBLE
        }

        fun updateCheckBox(position: Int) {
            // SparseBooleanArray.get returns false for a position that has no entry.
            checkBox.isSelected = selectedItems[position]
        }
    }

    /**
     * Callbacks the host gets for row taps, icon taps and selection changes, along with the
     * playing row's binding.
     */
    interface RingtoneListener {
        fun onItemClick(
            position: Int,
            ringtone: OnlineRingtoneUiState,
            binding: RingtonePlayBinding
        )

        /**
         * Called from bind whenever the row at playingPosition is bound again.
         */
        fun onPlayingItemBound(binding: RingtonePlayBinding)

        fun onSetAsClick(
            position: Int,
            ringtone: OnlineRingtoneUiState
        )

        fun onFavoriteClick(
            view: View,
            ringtone: OnlineRingtoneUiState
        )

        /**
         * Called after a long press outside selection mode, once the row has already been marked.
         */
        fun onItemSelected(position: Int)

        /**
         * Called after a row's mark has been flipped, with the new value already saved in
         * selectedItems.
         */
        fun onSelectionToggled(position: Int)
    }

    companion object
}
