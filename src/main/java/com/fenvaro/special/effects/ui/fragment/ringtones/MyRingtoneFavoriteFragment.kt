/*
 * Shows the user's three most recently favorited ringtones, previews one on tap, and opens a full
 * favorites list or a set-as screen. onViewCreated runs initData, which collects the view model's
 * favorite list into the adapter, and initEvents, which builds the adapter. A tap calls
 * playRingtone, and its stop() callback records the playing row, starts a 100 ms playtime ticker
 * and requests audio focus. playingPosition, needsReset, itemBinding and the shared handler hold
 * the playback state. stopPlayback clears it on pause, hide, favorite toggle and focus loss.
 */
package com.fenvaro.special.effects.ui.fragment.ringtones

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyShowHistoryBinding
import app.binding.RingtonePlayBinding
import app.media.ActionRunner
import app.media.common.AudioFocusManager
import app.player3.PlaybackControls
import app.player3.ProgressListener
import app.ringtone.player.RingtonePlayerViewModel
import app.ui.adapters.OnlineRingtoneAdapter
import app.util4.TimeFormatter
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneFavoriteActivity
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneSetAsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyRingtoneFavoriteFragment : Fragment(),
    OnlineRingtoneAdapter.RingtoneListener,
    AudioFocusManager.AudioFocusListener {

    private lateinit var mAdapter: OnlineRingtoneAdapter
    private var favoriteList = arrayListOf<OnlineRingtoneUiState>()
    private var binding: MyShowHistoryBinding? = null
    /**
     * Valid only once onCreateView has set binding; reading it earlier throws
     * NullPointerException.
     */
    private val viewBinding get() = binding!!

    /**
     * Scoped to this fragment and built by the AndroidViewModelFactory from the host application.
     */
    private val viewModel: RingtonePlayerViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    private fun onItemClick() {
        ActionRunner.run(activity) {
            startHistoryActivity()
        }
    }

    private fun startHistoryActivity() {
        startActivity(Intent(activity, HistoryRingtoneFavoriteActivity::class.java))
    }

    private fun initEvents() {
        // Vertical scrolling is turned off, so the list of at most three rows never scrolls by
        // itself.
        viewBinding.recyclerView.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
        mAdapter = OnlineRingtoneAdapter(requireContext(), this, false)
            .apply {
                // PREVENT_WHEN_EMPTY holds back restoring the list's saved state until the adapter
                // has items.
                stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
        viewBinding.recyclerView.adapter = mAdapter
        viewBinding.ivNext.setOnClickListener { onItemClick() }
    }

    /**
     * -1 means no row is playing; stop() sets it to the tapped row, and next() or stopPlayback
     * resets it.
     */
    private var playingPosition = -1
    private var needsReset = false
    /**
     * Becomes true at the first non-empty emission, so later empty lists are still submitted and
     * clear the rows.
     */
    private var hasData = false

    private var itemBinding: RingtonePlayBinding? = null
    private var switchListener: ProgressListener? = null

    /**
     * The progress ticker runs here, and stopPlayback cancels everything queued on it.
     */
    private val handler = Handler()

    /**
     * Writes "position / duration" to the playing row every 100 ms, and reposts itself only while
     * the controller has an active item.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val controller = viewModel.playerController
            try {
                if (itemBinding != null) {
                    // Skip one tick after switching to another item
                    if (needsReset) {
                        needsReset = false
                        // Returning here skips the repost, so ticking stops until something posts
                        // the runnable again.
                        return
                    }
                    val position = controller.getCurrentPosition()
                    val duration = controller.getDuration()
                    val playtime = String.format(
                        "%s / %s",
                        TimeFormatter.formatDuration(position), TimeFormatter.formatDuration(duration.toLong())
                    )
                    itemBinding!!.itemTvPlaytime.text = playtime
                }
                if (controller.activeItemFlow.value != null) {
                    handler.postDelayed(this, 100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each visibility is written only when it differs. An empty list shows llEmpty, hides ivNext
     * as INVISIBLE so its space stays, and removes the list with GONE.
     */
    private fun updateEmptyState(list: List<OnlineRingtoneUiState>) {
        if (list.isEmpty()) {
            if (viewBinding.llEmpty.visibility != View.VISIBLE) viewBinding.llEmpty.visibility =
                View.VISIBLE
            if (viewBinding.ivNext.visibility == View.VISIBLE) viewBinding.ivNext.visibility =
                View.INVISIBLE
            if (viewBinding.recyclerView.visibility == View.VISIBLE) viewBinding.recyclerView.visibility =
                View.GONE
        } else {
            if (viewBinding.llEmpty.visibility == View.VISIBLE) viewBinding.llEmpty.visibility =
                View.GONE
            if (viewBinding.ivNext.visibility == View.INVISIBLE) viewBinding.ivNext.visibility =
                View.VISIBLE
            if (viewBinding.recyclerView.visibility != View.VISIBLE) viewBinding.recyclerView.visibility =
                View.VISIBLE
        }
    }

    /**
     * Playback stops first. The favorite timestamp is then flipped between now and null, and the
     * new state is sent through playOnlineRingtone together with recentTimestamp.
     */
    private fun toggleFavorite(view: View, item: OnlineRingtoneUiState) {
        stopPlayback()
        val isFavorite = item.isFavorite
        item.favoriteTimestamp = if (!isFavorite) System.currentTimeMillis() else null
        viewModel.playOnlineRingtone(
            item.id,
            false,
            item.favoriteTimestamp,
            item.recentTimestamp
        )
        view.isSelected = !isFavorite
        val msgText = if (!isFavorite)
            getString(R.string.add_to_favorite_success)
        else
            getString(R.string.remove_from_favorite)
        Toast.makeText(context, msgText, Toast.LENGTH_SHORT).show()
    }

    override fun onFavoriteClick(view: View, ringtone: OnlineRingtoneUiState) {
        toggleFavorite(view, ringtone)
    }

    override fun onPlayingItemBound(binding: RingtonePlayBinding) {
    }

    override fun onItemSelected(position: Int) {
    }

    override fun onSelectionToggled(position: Int) {
    }

    /**
     * With playingPosition 2, a tap on row 0 sets needsReset and calls stopPlayback, which resets
     * playingPosition to -1, then starts row 0 as a switch. Tapping the active row again stops it
     * and returns.
     */
    override fun onItemClick(
        position: Int,
        ringtone: OnlineRingtoneUiState,
        binding: RingtonePlayBinding
    ) {
        // Resets the external progress listener to 0 before any of the branches below.
        switchListener?.onProgress(0)
    if (playingPosition != position) { needsReset = true; stopPlayback() }
        else if (viewModel.playerController.activeItemFlow.value != null) {
            handler.removeCallbacksAndMessages(null)
            viewModel.stopPlayback()
            AudioFocusManager.abandon(requireContext())
            return
        }
        // The focus listener is registered only when nothing is active or paused.
        if (viewModel.playerController.activeItemFlow.value == null && viewModel.playerController.pausedItemFlow.value == null)
            AudioFocusManager.init(this@MyRingtoneFavoriteFragment)
        // The second argument is true when the tapped row differs from the recorded one.
        viewModel.playRingtone(
            ringtone,
            playingPosition != position,
            -1,
            object : PlaybackControls {
                override fun play() {}
                override fun pause() {}
                override fun stop() {
                    switchListener?.onProgress(0)
                    // Takes ownership of the tapped row, so the ticker writes into this binding.
                    if (playingPosition != position) { if (needsReset) needsReset = false; playingPosition = position; itemBinding = binding }
                    handler.post(progressRunnable)
                    AudioFocusManager.request(requireContext())
                }
                override fun next() {
                    playingPosition = -1
                    mAdapter.clearPlayingPosition()
                    AudioFocusManager.abandon(requireContext())
                }
                // Unlike next(), this keeps playingPosition, so a later tap on the same row takes
                // the same-row path.
                override fun previous() {
                    mAdapter.clearPlayingPosition()
                    AudioFocusManager.abandon(requireContext())
                }
            })
    }

    /**
     * Collection waits for STARTED through flowWithLifecycle, so mAdapter is already assigned by
     * initEvents when the first list arrives.
     */
    fun initData() {
        viewModel.observeRingtones(OnlineRingtoneCategory.FAVORITE)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ringtonesUiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { list ->
                    if (list.isNotEmpty() || hasData) {
                        hasData = true
                        // Show only the three most recently favorited ringtones
                        val sorted = list.sortedByDescending { it.favoriteTimestamp }
                            .take(3)
                        favoriteList = ArrayList(sorted)
                        mAdapter.submitList(favoriteList)
                    }
                    // Uses the raw list, so the empty state shows even when nothing was submitted.
                    // A post that runs after the view is gone does nothing.
                    viewBinding.root.post { if (binding != null) updateEmptyState(list) }
                }
        }
    }

    override fun onSetAsClick(position: Int, ringtone: OnlineRingtoneUiState) {
        ActionRunner.run(activity) {
            startSetAsActivity(position, ringtone)
        }
    }

    private fun startSetAsActivity(position: Int, item: OnlineRingtoneUiState) {
        val intent = Intent(activity, RingtoneSetAsActivity::class.java)
        // The set-as screen receives the row position and the ringtone itself as extras.
        intent.putExtra("ringtone_category_position", position)
        intent.putExtra("ringtone_data", item)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        // Inflates without attaching; the fragment manager adds the view to container.
        binding = MyShowHistoryBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        itemBinding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On showing, a pending refresh requested from outside is run once.
        if (hidden) stopPlayback()
        else if (pendingResume) { pendingResume = false; scheduleAdapterRefresh() }
    }

    override fun onPause() { super.onPause(); stopPlayback() }

    override fun onResume() {
        super.onResume()
        // Consumes the same pendingResume flag as onHiddenChanged, so the refresh runs only once.
        if (pendingResume) { pendingResume = false; scheduleAdapterRefresh() }
    }

    override fun onGain() {
    }

    /**
     * Cancels ticks first. It then either stops active playback and clears the highlight, or
     * clears a paused state, and always abandons focus.
     */
    fun stopPlayback() {
        handler.removeCallbacksAndMessages(null)
        val controller = viewModel.playerController
        if (controller.activeItemFlow.value != null) {
            viewModel.stopPlayback()
            mAdapter.clearPlayingPosition()
            playingPosition = -1
        } else {
            viewModel.clearPlayState()
        }
        AudioFocusManager.abandon(requireContext())
    }

    /**
     * Set from outside and consumed by onResume or onHiddenChanged.
     */
    var pendingResume = false

    fun scheduleAdapterRefresh() {
        // Uses a fresh Handler, so stopPlayback's removeCallbacksAndMessages does not cancel this
        // 100 ms refresh. An empty list skips it.
        if (favoriteList.size != 0) Handler().postDelayed({ mAdapter.notifyDataSetChanged() }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvents()
    }

    /**
     * Transient focus loss stops playback, the same as onLoss.
     */
    override fun onTransientLoss() {
        stopPlayback()
    }

    override fun onDuck() {
    }

    /**
     * The listener is told progress 0 on every tap and on every stop() callback.
     */
    fun setProgressListener(switchListPlayListener: ProgressListener) {
        this.switchListener = switchListPlayListener
    }

    override fun onLoss() {
        stopPlayback()
    }

    companion object {
        val tag: String = MyRingtoneFavoriteFragment::class.java.simpleName
        fun newInstance() = MyRingtoneFavoriteFragment()
    }
}
