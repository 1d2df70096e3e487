/*
 * Lists the recently played ringtones, newest first, and lets the user preview one at a time with
 * a live elapsed/total readout, or pick several entries in a batch mode and remove them from the
 * history. The view model's ringtonesUiState flow feeds the list and the empty-state views, and
 * the adapter's callbacks drive playback and selection. Playback state is shared by
 * playingPosition, playingBinding, switchPending and the handler that runs progressUpdater.
 * stopPlayback resets all of it and runs on pause, on audio focus loss and on entering batch mode.
 * Batch state is batchMode, allSelected and selectedItems, which setBatchMode, selectAll and
 * onSelectionToggled keep in step with the toolbars and the delete button.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import app.media.ActionRunner
import app.ui.adapters.OnlineRingtoneAdapter
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.media.common.AudioFocusManager
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import app.binding.ActivityHistoryBinding
import app.binding.RingtonePlayBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.player3.PlaybackControls
import app.util4.TimeFormatter
import app.ringtone.player.RingtonePlayerViewModel

class HistoryRingtoneRecentActivity : AppCompatActivity(), OnlineRingtoneAdapter.RingtoneListener, AudioFocusManager.AudioFocusListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityHistoryBinding by lazy { ActivityHistoryBinding.inflate(layoutInflater) }
    private val viewModel: RingtonePlayerViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }

    private lateinit var adapter: OnlineRingtoneAdapter
    /**
     * Sorted copy of the last emitted list; adapter positions index into it, so it must match what
     * was last submitted.
     */
    private var items: ArrayList<OnlineRingtoneUiState> = arrayListOf()
    /**
     * Turns true on the first non-empty emission; from then on empty lists are also submitted, so
     * the last removed rows disappear, while an empty list that arrives before any data never
     * reaches the adapter.
     */
    private var loaded: Boolean = false

    private var batchMode = false
    private var allSelected = false
    /**
     * Only ever set from setBatchMode's second argument.
     */
    private var selectedCount = 0

    /**
     * Entries are matched with contains and remove, so equality of OnlineRingtoneUiState decides
     * what counts as the same item.
     */
    private val selectedItems: ArrayList<OnlineRingtoneUiState> = arrayListOf()
    /**
     * Created while the activity is built, so it posts to the main thread;
     * removeCallbacksAndMessages(null) on it cancels every pending post, including
     * progressUpdater.
     */
    private val handler: Handler = Handler()

    /**
     * -1 means no row is playing.
     */
    private var playingPosition = -1
    private var playingBinding: RingtonePlayBinding? = null
    /**
     * Set when the user taps a different row; it makes progressUpdater skip one tick, and the stop
     * callback clears it.
     */
    private var switchPending: Boolean = false

    // ---------------------------
    // Progress updater
    // ---------------------------

    private val progressUpdater: Runnable = object : Runnable {
        // Writes elapsed/total into the playing row and reposts itself every 100 ms while
        // activeItemFlow holds a value; at 5000 ms of 30000 ms the text is formatDuration(5000), "
        // / ", formatDuration(30000). An exception ends the loop, because the repost sits inside
        // the try.
        override fun run() {
            val playerController = viewModel.playerController
            try {
                val currentBinding = playingBinding
                if (currentBinding != null) {
                    if (switchPending) {
                        // Skip one update right after switching tracks.
                        switchPending = false
                        // This return also skips the repost below, so updates resume only when
                        // something posts progressUpdater again.
                        return
                    }
                    val position = playerController.getCurrentPosition()
                    val duration = playerController.getDuration()
                    currentBinding.itemTvPlaytime.text = String.format(
                        "%s / %s",
                        TimeFormatter.formatDuration(position),
                        TimeFormatter.formatDuration(duration)
                    )
                }
                // Once activeItemFlow is null the loop is not rescheduled and stops by itself.
                if (playerController.activeItemFlow.value != null) {
                    handler.postDelayed(this, 100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ---------------------------
    // Lifecycle
    // ---------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge and the dark-background bar icons are set before super.onCreate and before
        // the content view is attached.
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // isNavigationBarContrastEnforced exists only from API 29 (Q).
            window.isNavigationBarContrastEnforced = false
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // initData may run before the adapter exists, because flowWithLifecycle delays collection
        // until STARTED, which comes after setupRecyclerView.
        initPlaceholder()
        initData()
        setupRecyclerView()
        initViews()
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview so audio does not keep playing while the screen is not in front.
        stopPlayback()
    }

    // ---------------------------
    // Setup
    // ---------------------------

    private fun initPlaceholder() {

    }

    // ---------------------------
    // Data
    // ---------------------------

    private fun initData() {
        viewModel.observeRingtones(OnlineRingtoneCategory.RECENT)

        lifecycleScope.launch {
            // Collects only while at least STARTED; collectLatest drops an unfinished block when a
            // newer list arrives.
            viewModel.ringtonesUiState.flowWithLifecycle(lifecycle).collectLatest { list ->
                if (list.isNotEmpty() || loaded) {
                    loaded = true
                    // Sorts by recentTimestamp in descending order: 100, 300, 200 become 300, 200,
                    // 100. compareValues ranks null lowest, so entries without a timestamp go
                    // last.
                    items = ArrayList(list.sortedWith { o1, o2 -> compareValues(o2.recentTimestamp, o1.recentTimestamp) })
                    adapter.submitList(items)
                }

                // Each branch checks the current visibility first, so a view already in the right
                // state is left alone.
                if (list.isEmpty()) {
                    if (binding.recyclerView.isVisible) {
                        binding.recyclerView.isVisible = false
                    }
                    if (binding.ivChoose.isVisible) {
                        binding.ivChoose.isVisible = false
                    }
                    if (binding.llEmpty.isGone) {
                        binding.llEmpty.isVisible = true
                        binding.ivEmpty.setImageResource(R.drawable.ic_recent_empty)
                        binding.tvEmpty.text = getString(R.string.ringtone_recent_history_empty)
                    }
                } else {
                    if (binding.llEmpty.isVisible) {
                        binding.llEmpty.isGone = true
                    }
                    if (binding.ivChoose.isGone) {
                        binding.ivChoose.isVisible = true
                    }
                    if (binding.recyclerView.isGone) {
                        binding.recyclerView.isVisible = true
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = OnlineRingtoneAdapter(this, this, true)
        // Saved scroll state is restored only once the adapter has items.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.setAdapter(adapter)
        // animateAdd reports that the add has finished at once and returns false, so new rows
        // appear without a fade-in.
        binding.recyclerView.setItemAnimator(object : DefaultItemAnimator() {
            override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
                dispatchAddFinished(holder)
                dispatchAddStarting(holder)
                return false
            }
        })
    }

    // ---------------------------
    // UI
    // ---------------------------

    private fun initViews() {

        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Counter stored across launches: 0 loads the normal banner and stores 1; 1 loads the
        // alternate banner and stores 0, so the two alternate.
        when (preferences.getInt("show_banner_number", 0)) {
            1 -> {
                binding.adLayout.loadAlternateBanner()
                preferences.edit().putInt("show_banner_number", 0).apply()
            }

            else -> {
                binding.adLayout.loadBanner()
                preferences.edit().putInt("show_banner_number", preferences.getInt("show_banner_number", 0) + 1).apply()
            }
        }
        binding.tvTitle.text = getString(R.string.recent)

        // One listener serves all five buttons and dispatches on the view id.
        val onClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.btn_back -> finish()
                R.id.iv_choose -> setBatchMode(true)
                R.id.btn_close_batch -> setBatchMode(false)
                // Each tap flips between selecting everything and nothing.
                R.id.iv_select_all -> selectAll(!allSelected)
                R.id.iv_delete -> showDeleteDialog()
            }
        }
        binding.btnBack.setOnClickListener(onClickListener)
        binding.ivChoose.setOnClickListener(onClickListener)
        binding.btnCloseBatch.setOnClickListener(onClickListener)
        binding.ivSelectAll.setOnClickListener(onClickListener)
        binding.ivDelete.setOnClickListener(onClickListener)
    }

    private fun showDeleteDialog() {
        // Only the confirm callback acts; cancelling leaves the selection and batch mode as they
        // were.
        CommonDialog(
            this,
            false,
            getString(music.music.string.R.string.fenvaro_delete),
            getString(R.string.history_delete_tip),
            getString(R.string.ok),
            true,
            object : CommonDialog.CommonDialogListener {
                override fun onCancel() {}
                override fun onConfirm() {
                    clearRecentHistory()
                }
            }
        ).show()
    }

    private fun clearRecentHistory() {
        lifecycleScope.launch {
            // Calls requestRingtoneDownload for each selected item with its id, its
            // favoriteTimestamp and null. This must come before setBatchMode(false), which clears
            // selectedItems.
            for (item in selectedItems) {
                viewModel.requestRingtoneDownload(item.id, item.favoriteTimestamp, null)
            }
            setBatchMode(false)
            val newHandler = Handler()
            // Redraws every row 100 ms later on the main thread.
            newHandler.postDelayed({ adapter.notifyDataSetChanged() }, 100)
        }
    }

    private fun toggleFavorite(view: View, ringtone: OnlineRingtoneUiState) {
        val isFavorite = ringtone.isFavorite
        // Flips favorite state by setting favoriteTimestamp to now or to null. The new value and
        // recentTimestamp go to playOnlineRingtone, and the clicked view's selected state shows
        // the result.
        ringtone.favoriteTimestamp = if (!isFavorite) System.currentTimeMillis() else null
        viewModel.playOnlineRingtone(ringtone.id, false, ringtone.favoriteTimestamp, ringtone.recentTimestamp)
        view.isSelected = !isFavorite
        Toast.makeText(
            this@HistoryRingtoneRecentActivity,
            if (!isFavorite) getString(R.string.add_to_favorite_success)
            else getString(R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The second argument is the count shown on entry. Entering stops playback and turns on
     * selection in the adapter. Leaving resets the select-all icon, empties selectedItems and
     * turns selection off. Both paths refresh the counter.
     */
    private fun setBatchMode(isBatchMode: Boolean, i: Int = 0) {
        batchMode = isBatchMode
        selectedCount = i

        if (isBatchMode) {
            stopPlayback()
            if (binding.llNormalToolbar.isVisible) {
                binding.llNormalToolbar.isGone = true
            }
            if (binding.llBatchToolbar.isGone) {
                binding.llBatchToolbar.isVisible = true
            }
            adapter.setSelectionMode(true)
        } else {
            if (binding.llBatchToolbar.isVisible) {
                binding.llBatchToolbar.isGone = true
            }
            if (binding.llNormalToolbar.isGone) {
                binding.llNormalToolbar.isVisible = true
            }
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
            selectedItems.clear()
            adapter.setSelectionMode(false)
        }
        updateSelectedCount(selectedCount)
    }

    private fun updateSelectedCount(size: Int) {
        // With size 3 the label reads history_selected_num followed by "(3)"; at zero the delete
        // button is disabled and half transparent.
        val displayText = StringBuffer()
            .append(resources.getString(R.string.history_selected_num))
            .append("(").append(size).append(")")
        binding.tvSelectedNum.text = displayText

        if (size == 0) {
            binding.ivDelete.isEnabled = false
            binding.ivDelete.alpha = 0.5f
        } else {
            binding.ivDelete.isEnabled = true
            binding.ivDelete.alpha = 1.0f
        }
    }

    private fun selectAll(selectAll: Boolean) {
        allSelected = selectAll
        // Cleared first, so selecting all never adds an item twice.
        selectedItems.clear()
        if (selectAll) {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            updateSelectedCount(items.size)
            selectedItems.addAll(items)
            adapter.selectAll()
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedCount(0)
            adapter.deselectAll()
        }
    }

    // ---------------------------
    // Playback
    // ---------------------------

    private fun stopPlayback() {
        // Cancels every pending post, including the progress loop.
        handler.removeCallbacksAndMessages(null)
        // Only when something is active is the adapter's playing row cleared and playingPosition
        // reset; otherwise the view model only clears its play state.
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.stopPlayback()
            adapter.clearPlayingPosition()
            playingPosition = -1
        } else {
            viewModel.clearPlayState()
        }
        AudioFocusManager.abandon(this)
    }

    // ---------------------------
    // Adapter listener
    // ---------------------------

    override fun onItemSelected(position: Int) {
        // Stops any active preview, then enters batch mode with a count of 1 and toggles the row
        // in, so the row that was long-tapped starts out selected; onSelectionToggled then
        // recounts from selectedItems.
        handler.removeCallbacksAndMessages(null)
        val playerController = viewModel.playerController
        if (playerController.activeItemFlow.value != null) {
            viewModel.stopPlayback()
        }
        setBatchMode(true, 1)
        onSelectionToggled(position)
    }

    override fun onSelectionToggled(position: Int) {
        // Index lookup assumes position is within the current items list.
        if (selectedItems.contains(items[position])) {
            selectedItems.remove(items[position])
        } else {
            selectedItems.add(items[position])
        }

        updateSelectedCount(selectedItems.size)

        // Keeps the select-all icon in sync: with 4 items, selecting the fourth sets allSelected,
        // and deselecting any one clears it.
        if (selectedItems.size == items.size) {
            allSelected = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else if (allSelected) {
            allSelected = false
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
        }
    }

    override fun onItemClick(position: Int, ringtone: OnlineRingtoneUiState, binding: RingtonePlayBinding) {
        // Tapping a different row stops the current preview and marks a switch. Tapping the
        // playing row again stops it and returns, which works as a toggle. Tapping the same row
        // while nothing is active starts it again.
        if (playingPosition != position) {
            switchPending = true
            stopPlayback()
        } else if (viewModel.playerController.activeItemFlow.value != null) {
            handler.removeCallbacksAndMessages(null)
            viewModel.stopPlayback()
            AudioFocusManager.abandon(this)
            return
        }
        // Audio focus is set up only when nothing is active or paused.
        if (viewModel.playerController.activeItemFlow.value == null && viewModel.playerController.pausedItemFlow.value == null) {
            AudioFocusManager.init(this)
        }
        // The second argument is true only when the tapped row differs from the one last playing.
        viewModel.playRingtone(
            ringtone,
            playingPosition != position,
            -1,
            object : PlaybackControls {
                // Clears the adapter's playing row and gives up audio focus.
                override fun play() {
                    adapter.clearPlayingPosition()
                    AudioFocusManager.abandon(this@HistoryRingtoneRecentActivity)
                }
                override fun pause() {}
                override fun previous() {}
                override fun next() {
                    // Also resets playingPosition, so the next tap on any row counts as a switch.
                    playingPosition = -1
                    adapter.clearPlayingPosition()
                    AudioFocusManager.abandon(this@HistoryRingtoneRecentActivity)
                }
                override fun stop() {
                    // Records the new row and its views when the row changed, then starts the
                    // progress loop and requests audio focus.
                    if (playingPosition != position) {
                        if (switchPending) switchPending = false
                        playingPosition = position
                        playingBinding = binding
                    }
                    handler.post(progressUpdater)
                    AudioFocusManager.request(this@HistoryRingtoneRecentActivity)
                }
            }
        )
    }

    override fun onFavoriteClick(view: View, ringtone: OnlineRingtoneUiState) {
        toggleFavorite(view, ringtone)
    }

    override fun onSetAsClick(position: Int, ringtone: OnlineRingtoneUiState) {
        // Request code 537 is matched in onActivityResult; the row position and the ringtone
        // travel as extras.
        ActionRunner.execute(this) {
            val intent = Intent(this@HistoryRingtoneRecentActivity, RingtoneSetAsActivity::class.java)
            intent.putExtra("ringtone_category_position", position)
            intent.putExtra("ringtone_data", ringtone)
            startActivityForResult(intent, 537)
        }
    }

    override fun onPlayingItemBound(binding: RingtonePlayBinding) {
        // Keeps progress updates aimed at the views currently bound to the playing item after rows
        // are recycled.
        this.playingBinding = binding
    }

    // ---------------------------
    // Audio focus
    // ---------------------------

    override fun onGain() {}
    /**
     * Temporary and permanent focus loss both stop the preview; gain and duck do nothing.
     */
    override fun onTransientLoss() {
        stopPlayback()
    }

    override fun onDuck() {}
    override fun onLoss() {
        stopPlayback()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the set-as screen, request 537, redraws the list, 100 ms
        // later.
        if (requestCode == 537 && resultCode == RESULT_OK) {
            val newHandler = Handler()
            newHandler.postDelayed({ adapter.notifyDataSetChanged() }, 100)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION", "MissingSuperCall")
    override fun onBackPressed() {
        // In batch mode, back leaves batch mode and keeps the screen open.
        if (batchMode) {
            setBatchMode(false)
        } else {
            super.onBackPressed()
        }
    }
}
