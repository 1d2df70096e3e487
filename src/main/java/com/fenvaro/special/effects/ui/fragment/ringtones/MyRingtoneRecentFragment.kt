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
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneRecentActivity
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneSetAsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The "my" page's box of the three most recently played online ringtones: a tap previews one, the
 * icons favorite it or open its set-as screen, and the arrow opens the whole recent list. Its
 * previews report type 2 to the progress listener, so the host stops the other boxes.
 */
class MyRingtoneRecentFragment : Fragment(),
    OnlineRingtoneAdapter.RingtoneListener,
    AudioFocusManager.AudioFocusListener {

    private var binding: MyShowHistoryBinding? = null
    private val viewBinding get() = binding!!
    private lateinit var adapter: OnlineRingtoneAdapter
    private val viewModel: RingtonePlayerViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    /** -1 while no row plays; set by the stop() callback once the tapped row starts. */
    private var playingPosition = -1
    private var itemBinding: RingtonePlayBinding? = null
    private var progressListener: ProgressListener? = null
    private val handler = Handler()

    /** Writes "position / duration" to the playing row every 100 ms while an item is active. */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val controller = viewModel.playerController
            itemBinding?.itemTvPlaytime?.text = String.format(
                "%s / %s",
                TimeFormatter.formatDuration(controller.currentPosition),
                TimeFormatter.formatDuration(controller.duration)
            )
            if (controller.activeItemFlow.value != null) {
                handler.postDelayed(this, 100)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyShowHistoryBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvType.text = getString(R.string.recent)
        viewBinding.recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        adapter = OnlineRingtoneAdapter(requireContext(), this, false)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.ivNext.setOnClickListener {
            ActionRunner.run(activity) {
                startActivity(Intent(activity, HistoryRingtoneRecentActivity::class.java))
            }
        }
        viewModel.observeRingtones(OnlineRingtoneCategory.RECENT)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ringtonesUiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { list ->
                adapter.submitList(list.sortedByDescending { it.recentTimestamp }.take(3))
                updateEmptyState(list.isEmpty())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun updateEmptyState(empty: Boolean) {
        viewBinding.llEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        viewBinding.ivNext.visibility = if (empty) View.INVISIBLE else View.VISIBLE
        viewBinding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onItemClick(position: Int, ringtone: OnlineRingtoneUiState, binding: RingtonePlayBinding) {
        progressListener?.onProgress(2)
        if (playingPosition != position) {
            stopPlayback()
        } else if (viewModel.playerController.activeItemFlow.value != null) {
            // A tap on the playing row stops it.
            stopPlayback()
            return
        }
        AudioFocusManager.init(this)
        viewModel.playRingtone(ringtone, playingPosition != position, -1, object : PlaybackControls {
            override fun play() {
                playingPosition = -1
                adapter.clearPlayingPosition()
                AudioFocusManager.abandon(requireContext())
            }

            override fun pause() {}

            // The preview has started.
            override fun stop() {
                playingPosition = position
                itemBinding = binding
                handler.post(progressRunnable)
                AudioFocusManager.request(requireContext())
            }

            override fun next() {
                playingPosition = -1
                adapter.clearPlayingPosition()
                AudioFocusManager.abandon(requireContext())
            }

            override fun previous() {}
        })
    }

    override fun onFavoriteClick(view: View, ringtone: OnlineRingtoneUiState) {
        stopPlayback()
        val isFavorite = !ringtone.isFavorite
        ringtone.favoriteTimestamp = if (isFavorite) System.currentTimeMillis() else null
        viewModel.playOnlineRingtone(ringtone.id, false, ringtone.favoriteTimestamp, ringtone.recentTimestamp)
        view.isSelected = isFavorite
        Toast.makeText(
            context,
            getString(if (isFavorite) R.string.add_to_favorite_success else R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onSetAsClick(position: Int, ringtone: OnlineRingtoneUiState) {
        ActionRunner.run(activity) {
            val intent = Intent(activity, RingtoneSetAsActivity::class.java)
            intent.putExtra("ringtone_category_position", position)
            intent.putExtra("ringtone_data", ringtone)
            startActivity(intent)
        }
    }

    override fun onPlayingItemBound(binding: RingtonePlayBinding) {
        itemBinding = binding
    }

    override fun onItemSelected(position: Int) {}

    override fun onSelectionToggled(position: Int) {}

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) stopPlayback()
    }

    /** Stops the preview of this box, if any, and gives up audio focus. */
    fun stopPlayback() {
        handler.removeCallbacksAndMessages(null)
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.stopPlayback()
            adapter.clearPlayingPosition()
            playingPosition = -1
        } else {
            viewModel.clearPlayState()
        }
        AudioFocusManager.abandon(requireContext())
    }

    fun setProgressListener(listener: ProgressListener) {
        progressListener = listener
    }

    override fun onGain() {}

    override fun onDuck() {}

    override fun onTransientLoss() {
        stopPlayback()
    }

    override fun onLoss() {
        stopPlayback()
    }

    companion object {
        val tag: String = MyRingtoneRecentFragment::class.java.simpleName
        fun newInstance() = MyRingtoneRecentFragment()
    }
}
