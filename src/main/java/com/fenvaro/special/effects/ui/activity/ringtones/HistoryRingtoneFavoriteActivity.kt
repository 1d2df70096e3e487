/*
 * Shows the user's favorite ringtones in a list that plays previews, opens a set-as screen, and
 * supports batch removal. The view model's ringtone flow feeds initData, which sorts the items
 * into favorites and submits them to the adapter; the adapter calls back through the
 * RingtoneListener methods for taps, selection and favorite toggles. Playback goes through the
 * view model, with this screen tracking the playing row in playingPosition and playingBinding,
 * holding audio focus, and refreshing the elapsed-time text with progressRunnable on handler.
 * Batch mode swaps the toolbars and keeps selectedItems, allSelected and the delete button in step
 * with one another.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import app.media.ActionRunner
import app.ui.adapters.OnlineRingtoneAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import app.binding.ActivityHistoryBinding
import app.binding.RingtonePlayBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.common.AudioFocusManager
import app.player3.PlaybackControls
import app.util4.TimeFormatter
import app.ringtone.player.RingtonePlayerViewModel

class HistoryRingtoneFavoriteActivity : AppCompatActivity(), 
    OnlineRingtoneAdapter.RingtoneListener,
    AudioFocusManager.AudioFocusListener {

    private val binding by lazy { ActivityHistoryBinding.inflate(layoutInflater) }
    val viewModel: RingtonePlayerViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }
    
    /**
     * Newest-first copy of the last non-ignored emission; selection positions from the adapter
     * index into this list.
     */
    private var favorites = ArrayList<OnlineRingtoneUiState>()
    private val selectedItems = ArrayList<OnlineRingtoneUiState>()
    /**
     * Adapter position of the item whose playback was last started, or -1 when none is tracked.
     */
    private var playingPosition = -1
    private var playingBinding: RingtonePlayBinding? = null
    /**
     * Runs progressRunnable; resetPlayback clears every message on it, which ends the progress
     * loop.
     */
    private val handler = Handler()
    
    /**
     * Stays false until a non-empty list arrives, so an empty first emission is not submitted to
     * the adapter.
     */
    private var dataLoaded = false
    /**
     * Set when a tap moves playback to another row; a pending progress tick that finds it set
     * consumes it and does not reschedule.
     */
    private var switchingItem = false

    private var batchMode = false
    private var allSelected = false
    private var selectedCount = 0
    
    private lateinit var mAdapter: OnlineRingtoneAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window appearance is set before super.onCreate and setContentView.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //处理底部导航栏半透明问题
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        
        initViews()
        // initData runs before setupAdapter, yet its collector uses mAdapter; this is safe because
        // flowWithLifecycle starts collecting only once the lifecycle reaches STARTED, which
        // happens after onCreate returns.
        initData()
        setupAdapter()
        setupViews()
    }
    
    private fun initViews() {
    }

    @SuppressLint("StringFormatInvalid")
    private fun setupViews() {
        // The stored counter alternates between 0 and 1. Starting from 0, the first opening hides
        // the banner and stores 1; the next shows it and stores 0, so the banner appears on every
        // second opening.
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val count = sp.getInt("show_banner_number", 0)
        if ((count == 1)) {
            binding.adLayout.showBanner()
            sp.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.hideBanner()
            sp.edit().putInt("show_banner_number", count+1).apply()
        }
        val title: String = getString(R.string.button_favorite)
        binding.tvTitle.text = title
        val listenerNavigation = View.OnClickListener{v->
            when(v.id){
                R.id.btn_back -> {
                    finish()
                }
                R.id.iv_choose -> {
                    setBatchMode(true)
                }
                R.id.btn_close_batch -> {
                    setBatchMode(false)
                }
                R.id.iv_select_all -> {
                    setSelectAll(!allSelected)
                }
                R.id.iv_delete -> {
                    showDeleteDialog()
                }
            }
        }
        binding.btnBack.setOnClickListener(listenerNavigation)
        binding.ivChoose.setOnClickListener(listenerNavigation)
        binding.btnCloseBatch.setOnClickListener(listenerNavigation)
        binding.ivSelectAll.setOnClickListener(listenerNavigation)
        binding.ivDelete.setOnClickListener(listenerNavigation)
    }

    private fun showDeleteDialog() {
        val dialog = CommonDialog(
            this,
            false,
            getString(music.music.string.R.string.fenvaro_delete),
            getString(R.string.history_delete_tip),
            getString(R.string.ok), true,
            object : CommonDialog.CommonDialogListener {
                override fun onCancel() {

                }

                override fun onConfirm() {
                    deleteFavorites()
                }
            })
        dialog.show()
    }

    private fun deleteFavorites() {
        lifecycleScope.launch {
            // Must run before setBatchMode(false), which clears selectedItems; reversing the order
            // would leave nothing to delete. Each item is written with a null third argument, the
            // same value toggleFavorite passes when removing a favorite.
            for (data in selectedItems) {
                viewModel.playOnlineRingtone(data.id, false, null, data.recentTimestamp)
            }
            setBatchMode(false)
            // The full refresh waits 100 ms after leaving batch mode.
            Handler().postDelayed({
                mAdapter.notifyDataSetChanged()
            }, 100)
        }
    }

    fun setupAdapter() {
        mAdapter = OnlineRingtoneAdapter(this, this, true)
        // Keeps saved scroll state from being restored until the adapter has items.
        mAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.adapter = mAdapter
        val itemAnimator = AddFinishedItemAnimator()
        binding.recyclerView.itemAnimator = itemAnimator
    }

    private fun initData() {
        viewModel.observeRingtones(OnlineRingtoneCategory.FAVORITE)
        lifecycleScope.launch {
            viewModel.ringtonesUiState.flowWithLifecycle(lifecycle)
                .collectLatest { list ->
                    if (list.isNotEmpty() || dataLoaded) {
                        dataLoaded = true
                        favorites =
                            ArrayList(list.sortedByDescending { it.favoriteTimestamp })
                        mAdapter.submitList(favorites)
                    }

                    // An empty list hides both the list and the batch-select button and shows the
                    // empty view; a non-empty list does the reverse.
                    if (list.isEmpty()) {
                        if (binding.recyclerView.visibility == View.VISIBLE)
                            binding.recyclerView.visibility = View.GONE
                        if (binding.ivChoose.visibility == View.VISIBLE)
                            binding.ivChoose.visibility = View.GONE
                        if (binding.llEmpty.visibility == View.GONE)
                            binding.llEmpty.visibility = View.VISIBLE
                    } else {
                        if (binding.llEmpty.visibility == View.VISIBLE)
                            binding.llEmpty.visibility = View.GONE
                        if (binding.ivChoose.visibility == View.GONE)
                            binding.ivChoose.visibility = View.VISIBLE
                        if (binding.recyclerView.visibility == View.GONE)
                            binding.recyclerView.visibility = View.VISIBLE
                    }
                }
        }
    }
    
    /**
     * num sets the count shown in the batch toolbar; onItemSelected passes 1 because it is
     * entering with one item about to be selected.
     */
    private fun setBatchMode(isBatchMode: Boolean,num: Int = 0) {
        batchMode = isBatchMode
        selectedCount = num
        if (isBatchMode) {
            // Entering batch mode stops any preview first, so no row keeps playing while it is
            // being selected.
            resetPlayback()
            if (binding.llNormalToolbar.visibility == View.VISIBLE)
                binding.llNormalToolbar.visibility = View.GONE
            if (binding.llBatchToolbar.visibility == View.GONE)
                binding.llBatchToolbar.visibility = View.VISIBLE
            mAdapter.setSelectionMode(true)
        } else {
            if (binding.llBatchToolbar.visibility == View.VISIBLE)
                binding.llBatchToolbar.visibility = View.GONE
            if (binding.llNormalToolbar.visibility == View.GONE)
                binding.llNormalToolbar.visibility = View.VISIBLE
            // Leaving batch mode restores the select-all icon and clears the selection, so the
            // next entry starts with nothing selected.
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
            selectedItems.clear()
            mAdapter.setSelectionMode(false)
        }
        updateSelectedCount(selectedCount)
    }

    private fun resetPlayback() {
        // Cancels any pending progress tick before stopping playback.
        handler.removeCallbacksAndMessages(null)
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.stopPlayback()
            mAdapter.clearPlayingPosition()
            playingPosition = -1
        }else{
            viewModel.clearPlayState()
        }
        AudioFocusManager.abandon(this)
    }

    private fun setSelectAll(isSelectAll: Boolean) {
        allSelected = isSelectAll
        selectedItems.clear()
        if (isSelectAll) {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            // The count is shown first, then selectedItems is filled with every favorite.
            updateSelectedCount(favorites.size)
            selectedItems.addAll(favorites)
            mAdapter.selectAll()
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedCount(0)
            mAdapter.deselectAll()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateSelectedCount(num: Int) {
        // The label is followed by the count in brackets; for num 3 the text ends in "(3)".
        val builder = StringBuffer().append(resources.getString(R.string.history_selected_num)).append("(").append(num).append(")")
        binding.tvSelectedNum.text = builder
        // With nothing selected, delete is disabled and drawn at half opacity.
        if (num == 0){
            binding.ivDelete.isEnabled = false
            binding.ivDelete.alpha = 0.5f
        } else {
            binding.ivDelete.isEnabled = true
            binding.ivDelete.alpha = 1.0f
        }
    }

    override fun onItemClick(
        position: Int,
        ringtone: OnlineRingtoneUiState,
        binding: RingtonePlayBinding
    ) {
        // A different row resets the current playback and marks the switch. Tapping the playing
        // row while an item is active stops it and returns, so a second tap acts as a stop.
        if (playingPosition != position) {
            switchingItem = true
            resetPlayback()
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
        // The second argument is true only when the tapped row differs from the tracked one.
        viewModel.playRingtone(ringtone, playingPosition != position,-1, object : PlaybackControls {
            // This callback and next only clear the adapter's playing mark and release focus; next
            // also forgets the tracked position.
            override fun play() {
                mAdapter.clearPlayingPosition()
                AudioFocusManager.abandon(this@HistoryRingtoneFavoriteActivity)
            }

            override fun next() {
                playingPosition = -1
                mAdapter.clearPlayingPosition()
                AudioFocusManager.abandon(this@HistoryRingtoneFavoriteActivity)
            }

            override fun previous() {

            }

            // This callback records the newly tapped row and its binding when they differ, starts
            // the progress loop and requests audio focus.
            override fun stop() {
                if (playingPosition != position) {
                    if (switchingItem)
                        switchingItem = false
                    playingPosition = position
                    playingBinding = binding
                }
                handler.post(progressRunnable)
                AudioFocusManager.request(this@HistoryRingtoneFavoriteActivity)
            }

            override fun pause() {

            }
        })
    }

    override fun onSetAsClick(position: Int, ringtone: OnlineRingtoneUiState) {
        ActionRunner.run(this) {
            val intent = Intent(this, RingtoneSetAsActivity::class.java)
            intent.putExtra("ringtone_category_position", position)
            intent.putExtra("ringtone_data", ringtone)
            // Request code 537 is the one onActivityResult checks before refreshing the list.
            startActivityForResult(intent,537)
        }
    }

    override fun onItemSelected(position: Int) {
        setBatchMode(true, 1)
        onSelectionToggled(position)
    }

    override fun onSelectionToggled(position: Int) {
        // Membership is checked by equality on the item at that position, so a second call for the
        // same row removes it again.
        if (selectedItems.contains(favorites[position]))
            selectedItems.remove(favorites[position])
        else
            selectedItems.add(favorites[position])
        updateSelectedCount(selectedItems.size)
        // Selecting every row by hand switches the select-all icon on; removing any one switches
        // it back off.
        if (selectedItems.size == favorites.size) {
            allSelected = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else {
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
        }
    }

    override fun onFavoriteClick(view: View,ringtone: OnlineRingtoneUiState) {
        toggleFavorite(view,ringtone)
    }

    /**
     * Stops playback first, then flips the favorite state from the item's current isFavorite.
     * Adding stamps the current time; removing sets the timestamp to null, and that value is
     * written through the view model.
     */
    fun toggleFavorite(view: View,ringtone: OnlineRingtoneUiState) {
        resetPlayback()
        val isFavorite = ringtone.isFavorite.not()
        ringtone.favoriteTimestamp = if (isFavorite) {
            System.currentTimeMillis()
        } else {
            null
        }
        viewModel.playOnlineRingtone(ringtone.id,false, ringtone.favoriteTimestamp, ringtone.recentTimestamp)
        view.isSelected = isFavorite
        Toast.makeText(this, if (isFavorite) getString(R.string.add_to_favorite_success) else getString(R.string.remove_from_favorite),
                Toast.LENGTH_SHORT).show()
    }

    /**
     * Both permanent and transient focus loss stop the preview in the same way.
     */
    override fun onLoss() {
        resetPlayback()
    }

    override fun onTransientLoss() {
        resetPlayback()
    }

    override fun onDuck() {

    }

    override fun onGain() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is redrawn 100 ms later, and only when it is not empty.
        if (requestCode == 537 && resultCode == RESULT_OK) {
            if (favorites.size != 0)
                Handler().postDelayed({
                    mAdapter.notifyDataSetChanged()
                }, 100)
        }
    }

    override fun onBackPressed() {
        // Back first leaves batch mode; only a second press closes the screen.
        if (batchMode)
            setBatchMode(false)
        else
            super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Previews stop whenever the screen leaves the foreground.
        resetPlayback()
    }

    override fun onPlayingItemBound(binding: RingtonePlayBinding) {
        // progressRunnable writes the time text into whichever binding is stored here.
        this.playingBinding = binding
    }

    @SuppressLint("SetTextI18n")
    private val progressRunnable = object : Runnable {
        override fun run() {
            val playerController = viewModel.playerController
            try {
                playingBinding?.let { binding ->
                    if (switchingItem) {
                        switchingItem = false
                        return
                    }

                    val currentPosition = playerController.currentPosition
                    val duration = playerController.duration
                    // Shows elapsed and total time, both formatted by TimeFormatter.
                    val timeText =
                        "${TimeFormatter.formatDuration(currentPosition)} / ${
                            TimeFormatter.formatDuration(duration)
                        }"
                    binding.itemTvPlaytime.text = timeText
                }

                // Reposts every 100 ms, about ten updates a second, for as long as an item is
                // active; once none is active the loop stops by itself.
                if (playerController.activeItemFlow.value != null)
                    handler.postDelayed(this, 100)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
