/*
 * Shows the ringtone history list, plays a preview of one item at a time through a single
 * AudioPlayer2, and offers a batch mode for selecting and deleting items. Data moves from
 * loadHistory, which queries and filters on the IO dispatcher and posts into the StateViewModel.
 * The contentState observer then calls filterMusicList, which applies the result through
 * updateList on the main thread. Playback state is spread over selectedMusic, playingItemBinding,
 * the adapter's playingPosition and the handler-driven progressRunnable, and most stop paths reset
 * them together and abandon audio focus. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy triggers reloads, and onResume reloads whenever media permission is
 * granted.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityHistoryBinding
import app.binding.RingtonePlayBinding
import app.media.ActionRunner
import media.MediaUtils
import app.media.MusicRepository
import app.media.common.AudioFocusManager
import app.media.common.BroadcastActions
import app.media.common.MusicDeleter
import app.player.AudioPlayer2
import app.state.StateViewModel
import app.ui.adapters.MusicListAdapter
import deletion.ContextHelper
import app.util4.TimeFormatter
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.special.effects.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryRingtoneCropActivity : AppCompatActivity(),
    MusicListAdapter.MusicItemListener,
    AudioFocusManager.AudioFocusListener {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later use shares that
     * instance.
     */
    private val binding: ActivityHistoryBinding by lazy {
        ActivityHistoryBinding.inflate(layoutInflater)
    }
    /**
     * One player serves every row, so only one item previews at a time.
     */
    private val player: AudioPlayer2 = AudioPlayer2()
    private var adapter: MusicListAdapter? = null
    /**
     * The adapter is built with this instance; updateList clears and refills it rather than
     * reassigning the field.
     */
    private val musicList = ArrayList<Music>()
    /**
     * Items chosen in batch mode; handed to MusicDeleter on delete and cleared when batch mode
     * ends.
     */
    private val selectedList = ArrayList<Music>()
    /**
     * Last row clicked; starts at -1 so the first tap always counts as a change of row in
     * onItemClick.
     */
    private var lastPosition = -1
    private var viewModel: StateViewModel? = null
    /**
     * Item being prepared or played; null means no preview is active.
     */
    private var selectedMusic: Music? = null
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    private val handler = Handler()
    /**
     * Row view whose playtime text progressRunnable and onPlayingItemClick write.
     */
    private var playingItemBinding: RingtonePlayBinding? = null
    private var isBatchMode = false
    private var allSelected = false
    private var selectedCount = 0

    /**
     * Sets up window insets, registers the receiver, builds the adapter and observer, then wires
     * views; no data is loaded here, since onResume calls updateHistoryState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        // The contrast-enforcement setter exists only from API 29, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        registerHistoryReceiver()

        initData()
        setupViews()
    }

    private fun initData() {
        adapter = MusicListAdapter(this, musicList, false, this)
        binding.recyclerView.adapter = adapter

        // Observing with this activity as owner means filterMusicList runs for each new
        // contentState value while the activity is at least started.
        viewModel = ViewModelProvider(this)[StateViewModel::class.java]
        viewModel?.contentState?.observe(this) { filterMusicList(it as List<Music>) }
    }

    private fun registerHistoryReceiver() {
        val filter = IntentFilter().apply {
            addAction(BroadcastActions.getUpdateRingtoneCropAction(this@HistoryRingtoneCropActivity))
        }
        // From API 33 a receiver for non-system broadcasts has to declare its export flag, so the
        // newer overload is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    private fun setupViews() {
        val sysptp = PreferenceManager.getDefaultSharedPreferences(this)
        // Worked trace from 0: first visit shows the default banner and stores 1, second shows the
        // alternate and stores 0.
        val showBannerNumber = sysptp.getInt("show_banner_number", 0)
        // Alternate between the two banner variants on every other visit
        if (showBannerNumber == 1) {
            binding.adLayout.showAlternateBanner()
            sysptp.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.showDefaultBanner()
            sysptp.edit().putInt("show_banner_number", showBannerNumber + 1).apply()
        }

        // Set the title
        binding.tvTitle.text = getString(R.string.ringtone)

        // Set the player listener
        player.setListener(object : AudioPlayer2.PlayerListener {
            // Acts only when both the callback flag and the player report playing: redraws the row
            // as playing, restarts the progress loop and requests focus.
            override fun onStateChanged(mp: AudioPlayer2, state: Int, isPlaying: Boolean) {
                if (isPlaying && mp.isPlaying) {
                    adapter?.run {
                        playingItemBinding?.let { bindPlayingState(it) }
                    }
                    // Clearing all pending messages first keeps a single progress loop running.
                    handler.removeCallbacksAndMessages(null)
                    handler.post(progressRunnable)
                    AudioFocusManager.request(this@HistoryRingtoneCropActivity)
                }
            }

            override fun onSpeedChanged(mp: AudioPlayer2, speed: Float) {}

            // prepareAsync in playMusic ends here, so playback starts only once preparation
            // completes.
            override fun onPrepared2(mp: AudioPlayer2) {
                mp.play()
            }

            // Resets the row to its default look, clears the adapter marker and selectedMusic, and
            // abandons focus; progressRunnable stops by itself once the player is not playing.
            override fun onError2(mp: AudioPlayer2) {
                adapter?.run {
                    playingItemBinding?.let { selectedMusic?.let { it1 -> bindDefaultState(it, it1) } }
                    playingPosition = -1
                }
                selectedMusic = null
                AudioFocusManager.abandon(this@HistoryRingtoneCropActivity)

            }

            override fun onSeekComplete2(mp: AudioPlayer2) {}

            override fun onCompletion2(mp: AudioPlayer2) {
                adapter?.run {
                    playingItemBinding?.let {
                        selectedMusic?.let { it1 ->
                            bindDefaultState(it, it1)
                        }
                    }
                    playingPosition = -1
                }
                selectedMusic = null
                AudioFocusManager.abandon(this@HistoryRingtoneCropActivity)
            }
        })

        // One listener routes every toolbar button through handleClick by view id.
        val clickListener = View.OnClickListener { view -> handleClick(view) }
        binding.btnBack.setOnClickListener(clickListener)
        binding.ivChoose.setOnClickListener(clickListener)
        binding.btnCloseBatch.setOnClickListener(clickListener)
        binding.ivSelectAll.setOnClickListener(clickListener)
        binding.ivDelete.setOnClickListener(clickListener)
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.btn_back -> finish()
            R.id.iv_choose -> setBatchMode(true)
            R.id.btn_close_batch -> setBatchMode(false)
            R.id.iv_select_all -> {
                setSelectAll(!allSelected)
            }
            R.id.iv_delete -> deleteSelected()
        }
    }

    /**
     * Entering stops any preview, swaps toolbars and turns on adapter edit mode; leaving swaps
     * back, resets the select-all icon and clears selectedList. selectedNum only sets the initial
     * counter text.
     */
    private fun setBatchMode(isBatchMode: Boolean, selectedNum: Int = 0) {
        this.isBatchMode = isBatchMode
        selectedCount = selectedNum
        if (isBatchMode) {
            stopPlayback()
            // Visibility is written only when it differs from the target state.
            if (binding.llNormalToolbar.visibility == View.VISIBLE) {
                binding.llNormalToolbar.visibility = View.GONE
            }
            if (binding.llBatchToolbar.visibility == View.GONE) {
                binding.llBatchToolbar.visibility = View.VISIBLE
            }
            adapter?.isEditMode = true
        } else {
            if (binding.llBatchToolbar.visibility == View.VISIBLE) {
                binding.llBatchToolbar.visibility = View.GONE
            }
            if (binding.llNormalToolbar.visibility == View.GONE) {
                binding.llNormalToolbar.visibility = View.VISIBLE
            }
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
            selectedList.clear()
            adapter?.isEditMode = false
        }
        updateSelectedText(selectedCount)
    }

    /**
     * Progress ticks are removed even when nothing is playing.
     */
    private fun stopPlayback() {
        handler.removeCallbacksAndMessages(null)
        // Only an active playback (state 2) is stopped here
        if (player.state == 2) {
            player.stop()
            AudioFocusManager.abandon(this)
            adapter?.run {
                playingItemBinding?.let {
                    selectedMusic?.let { it1 ->
                        bindDefaultState(it, it1)
                    }
                }
                playingPosition = -1
            }
            selectedMusic = null
        }
    }

    /**
     * selectedList is rebuilt from scratch; for example with 7 items, select-all copies all 7 and
     * shows (7), while deselect-all shows (0) and disables delete.
     */
    private fun setSelectAll(selectAll: Boolean) {
        allSelected = selectAll
        selectedList.clear()
        if (allSelected) {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            updateSelectedText(musicList.size)
            selectedList.addAll(musicList)
            adapter?.selectAll()
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedText(0)
            adapter?.clearSelection()
        }
    }

    /**
     * Builds the label followed by the count in parentheses; a count of 0 disables the delete
     * button and dims it to half opacity.
     */
    private fun updateSelectedText(number: Int) {
        val text = StringBuffer().append(resources.getString(R.string.history_selected_num))
            .append("(").append(number).append(")")
        binding.tvSelectedNum.text = text
        if (number == 0) {
            binding.ivDelete.isEnabled = false
            binding.ivDelete.alpha = 0.5f
        } else {
            binding.ivDelete.isEnabled = true
            binding.ivDelete.alpha = 1f
        }
    }

    private fun deleteSelected() {
        // Receives the live selectedList, not a copy.
        MusicDeleter.confirmDelete(this, selectedList)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val action = BroadcastActions.getUpdateRingtoneCropAction(this@HistoryRingtoneCropActivity)
                // Only the action derived from this context triggers a reload.
                if (action == intent.action) {
                    reloadHistory()
                }
            }
        }
    }

    /**
     * Leaves batch mode, then starts loadHistory, which launches its own IO coroutine.
     */
    private fun reloadHistory() {
        lifecycleScope.launch {
            setBatchMode(false)
            loadHistory()
        }
    }

    /**
     * Replaces musicList, switches between the empty panel and the list, then reconciles playback
     * with the new contents.
     */
    private fun updateList(musics: List<Music>) {
        musicList.clear()
        musicList.addAll(musics)
        val isEmpty = musics.size == 0
        if (isEmpty) {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
            if (binding.ivChoose.visibility == View.VISIBLE) {
                binding.ivChoose.visibility = View.GONE
            }
            if (binding.llEmpty.visibility == View.GONE) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.ivEmpty.setImageResource(R.drawable.ic_ringtones_empty)
                binding.tvEmpty.text = getString(R.string.ringtone_crop_history_empty)
            }
            // An empty list stops any preview.
            if (selectedMusic != null) {
                selectedMusic = null
                adapter?.playingPosition = -1
                player.stop()
                AudioFocusManager.abandon(this)
            }

        } else {
            if (binding.llEmpty.visibility == View.VISIBLE) {
                binding.llEmpty.visibility = View.GONE
            }
            if (binding.ivChoose.visibility == View.GONE) {
                binding.ivChoose.visibility = View.VISIBLE
            }
            if (binding.recyclerView.visibility == View.GONE) {
                binding.recyclerView.visibility = View.VISIBLE
            }
            adapter?.notifyDataSetChanged()
            // The playing item is found again by id because positions can shift; for example, if
            // the item at 4 follows a removed row, findPositionById returns 3 and playingPosition
            // becomes 3.
            selectedMusic?.let {
                val position = adapter?.findPositionById(it.id)
                if (position != null && position > -1) {
                    adapter?.run {
                        playingPosition = position
                    }
                } else {
                    // The playing item is gone from the list, so its row is reset and playback
                    // stops.
                    playingItemBinding?.let { pib ->
                        selectedMusic?.let { sm ->
                            adapter?.bindDefaultState(pib, sm)
                        }
                    }
                    selectedMusic = null
                    adapter?.playingPosition = -1
                    player.stop()
                    AudioFocusManager.abandon(this)
                }
            } ?: kotlin.run {
                // No active preview, so the adapter marker is cleared.
                adapter?.playingPosition = -1
            }
        }
    }

    /**
     * Without permission the empty panel is shown but musicList is left untouched; with permission
     * the history is reloaded.
     */
    private fun updateHistoryState(isHasPermission: Boolean) {
        if (isHasPermission) {
            loadHistory()
        } else {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
            if (binding.ivChoose.visibility == View.VISIBLE) {
                binding.ivChoose.visibility = View.GONE
            }
            if (binding.llEmpty.visibility == View.GONE) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.ivEmpty.setImageResource(R.drawable.ic_ringtones_empty)
                binding.tvEmpty.text = getString(R.string.ringtone_crop_history_empty)
            }
        }
    }


    /**
     * Filters by title with an empty query on the Default dispatcher, then applies the result on
     * Main, because updateList touches views.
     */
    fun filterMusicList(musics: List<Music>) {
        lifecycleScope.launch(Dispatchers.Default) {
            val list =
                MusicRepository.filterByTitle(musics, "")

            withContext(Dispatchers.Main) {
                updateList(list)
            }
        }
    }

    /**
     * loadingState receives the unfiltered query result and contentState the directory-filtered
     * one. Setting contentState fires the observer, which runs filterMusicList and then
     * updateList. Both values are set on Main.
     */
    private fun loadHistory() {
        lifecycleScope.launch(Dispatchers.IO) {
            val list = MusicRepository.queryAllMusic(this@HistoryRingtoneCropActivity)
            val finalList = MusicRepository.filterByDirectory(list, true)

            withContext(Dispatchers.Main) {
                viewModel?.run {
                    loadingState.value = list
                    contentState.value = finalList
                }
            }
        }
    }


    /**
     * Writes "position / duration" every 100 ms while playing. It returns early while the duration
     * is not yet known and stops rescheduling once the player stops; onStateChanged posts it
     * again.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (player.duration <= 0) return
            playingItemBinding?.run {
                val text = String.format(
                    "%s / %s",
                    TimeFormatter.formatDuration(player.position),
                    TimeFormatter.formatDuration(player.duration)
                )
                itemTvPlaytime.text = text
            }
            if (player.isPlaying) {
                handler.postDelayed(this, 100)
            }
        }
    }

    /**
     * position must be a valid index into musicList. selectedMusic is set before the coroutine
     * starts, and the stop branch runs only if it was cleared before the coroutine ran.
     */
    fun playMusic(position: Int) {
        AudioFocusManager.init(this)
        selectedMusic = musicList[position]
        lifecycleScope.launch(Dispatchers.Main) {
            selectedMusic?.let { selectedMusic ->
                val uri = selectedMusic.uri
                withContext(Dispatchers.IO) {
                    player.prepareAsync(this@HistoryRingtoneCropActivity, uri)
                }
            } ?: kotlin.run {
                player.stop()
                AudioFocusManager.abandon(this@HistoryRingtoneCropActivity)
            }
        }
    }

    /**
     * Tapping the playing row stops it and resets everything. Tapping the same row while it is not
     * playing starts it again. Tapping another row, for example 5 while 2 plays, stops 2, prepares
     * 5 and sets playingPosition to 5 before preparation finishes.
     */
    fun onPlayRequest(position: Int) {
        adapter?.run {
            if (playingPosition == position) {
                if (player.isPlaying) {
                    player.stop()
                    AudioFocusManager.abandon(this@HistoryRingtoneCropActivity)
                    playingItemBinding?.let { playingItemBinding ->
                        selectedMusic?.let { selectedMusic ->
                            bindDefaultState(
                                playingItemBinding, selectedMusic
                            )
                        }
                    }
                    playingPosition = -1
                    selectedMusic = null
                } else {
                    playMusic(position)
                    playingPosition = position
                }
            } else {
                player.stop()
                AudioFocusManager.abandon(this@HistoryRingtoneCropActivity)
                playMusic(position)
                playingPosition = position
            }
        }
    }

    private fun openSetAs(position: Int, music: Music) {
        val intent = Intent(this, MediaSetAsActivity::class.java).apply {
            // The Set As screen gets the list position and the media id.
            putExtra("ringtone_category_position", position)
            putExtra("media_id", music.id)
        }
        startActivity(intent)
    }

    /**
     * Enters batch mode with a count of 1, then toggles the item into selectedList, which
     * recomputes the count from the list size.
     */
    override fun onItemSelected(position: Int) {
        stopPlayback()
        setBatchMode(true, 1)
        onItemDeselected(position)
    }

    /**
     * Toggles membership using Music equality. When the selection size reaches the list size, for
     * example a third of 3 items, the select-all icon switches on; dropping below it switches the
     * icon off.
     */
    override fun onItemDeselected(position: Int) {
        if (selectedList.contains(musicList[position])) {
            selectedList.remove(musicList[position])
        } else {
            selectedList.add(musicList[position])
        }
        updateSelectedText(selectedList.size)
        if (selectedList.size == musicList.size) {
            allSelected = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else if (allSelected) {
            allSelected = false
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
        }
    }

    override fun onSetAs(position: Int, item: Music) {
        // The Set As screen opens only from inside ActionRunner.runAfterAd.
        ActionRunner.runAfterAd(this) { openSetAs(position, item) }
    }

    /**
     * Stores the row for progress updates and, if the duration is known, refreshes its text once.
     */
    override fun onPlayingItemClick(music: Music, binding: RingtonePlayBinding) {
        playingItemBinding = binding
        if (player.duration <= 0) return
        val text = String.format(
            "%s / %s",
            TimeFormatter.formatDuration(player.position),
            TimeFormatter.formatDuration(player.duration)
        )
        binding.itemTvPlaytime.text = text
    }

    /**
     * When a different row is tapped, the previously stored row is reset to default before
     * playingItemBinding is replaced.
     */
    override fun onItemClick(position: Int, binding: RingtonePlayBinding) {
        if (lastPosition != position) {
            playingItemBinding?.let {
                selectedMusic?.let { it1 -> adapter?.bindDefaultState(it, it1) }
            }
            lastPosition = position
        }
        playingItemBinding = binding
        onPlayRequest(position)
    }


    override fun onGain() {
    }

    /**
     * Transient loss and full loss both stop the preview; gain and duck do nothing.
     */
    override fun onTransientLoss() {
        stopPlayback()
    }

    override fun onDuck() {
    }

    override fun onLoss() {
        stopPlayback()
    }

    /**
     * Back first leaves batch mode, and only then closes the screen.
     */
    override fun onBackPressed() {
        if (isBatchMode) {
            setBatchMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result also reaches ContextHelper.handleActivityResult after the superclass
        // handles it.
        ContextHelper.handleActivityResult(this, requestCode, resultCode, data)
    }


    /**
     * Permission is checked on every resume, so granting it elsewhere and returning loads the
     * history.
     */
    override fun onResume() {
        super.onResume()
        val isGranted = MediaUtils.hasMediaPermission(this)
        updateHistoryState(isGranted)
    }

    override fun onPause() {
        super.onPause()

        // Stops any preview when the screen leaves the foreground.
        stopPlayback()

    }

    /**
     * Releases the player unless it is in state 0, drops pending progress ticks and unregisters
     * the receiver registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // State 0 means there is nothing to release
        if (player.state != 0) {
            player.release()
        }
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(receiver)
    }


}
