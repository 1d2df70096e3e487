/*
 * Lists up to three ringtones taken from the device's music and lets the user preview them with
 * one shared AudioPlayer2. On resume, media access is checked: with access, scanRingtones queries
 * on IO and publishes to the activity-scoped StateViewModel, whose contentState observer
 * (registered in initData) filters on Default and hands the result to showMusicList on Main. Taps
 * go through onItemClick, toggleRingtone and playRingtone; player callbacks then repaint the row,
 * drive the progress ticker and request or abandon audio focus. currentMusic, currentBinding and
 * adapter.playingPosition together describe the playing row and are reset together whenever
 * playback ends.
 */
package com.fenvaro.special.effects.ui.fragment.ringtones

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneCropActivity
import com.fenvaro.special.effects.ui.activity.ringtones.MediaSetAsActivity
import app.binding.MyShowHistoryBinding
import app.binding.RingtonePlayBinding
import app.media.ActionRunner
import media.MediaUtils
import app.media.MusicRepository
import app.media.common.AudioFocusManager
import app.player.AudioPlayer2
import app.player3.ProgressListener
import app.state.StateViewModel
import app.ui.adapters.MusicListAdapter
import app.util4.TimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyRingtoneCropFragment : Fragment(), MusicListAdapter.MusicItemListener,
    AudioFocusManager.AudioFocusListener {

    /**
     * The binding getter throws if it is read before onCreateView assigns _binding.
     */
    private var _binding: MyShowHistoryBinding? = null
    private val binding: MyShowHistoryBinding
        get() = _binding!!

    /**
     * Backing list handed to the adapter in initData; showMusicList refills it in place with at
     * most three items.
     */
    private var musics: MutableList<Music>? = null
    private var adapter: MusicListAdapter? = null

    private var viewModel: StateViewModel? = null

    /**
     * A single player serves every row, so starting one row must first stop whatever another row
     * is playing.
     */
    private val player = AudioPlayer2()
    private var currentMusic: Music? = null
    private var currentBinding: RingtonePlayBinding? = null
    private var switchListPlayListener: ProgressListener? = null

    /**
     * Index of the last tapped row, -1 before any tap; only onItemClick changes it, so stopping
     * playback leaves it set.
     */
    private var currentPosition = -1

    companion object {
        private val TAG: String = MyRingtoneCropFragment::class.java.simpleName
        val tag: String = TAG
        fun newInstance() = MyRingtoneCropFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyShowHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is tied to the fragment's lifetime rather than its view's, so it outlives
        // view recreation.
        if (player.state != 0) {
            player.release()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Access is rechecked on every resume, so a permission granted elsewhere triggers a rescan
        // when the user returns.
        updateEmptyState(MediaUtils.hasMediaPermission(requireContext()))
    }

    private fun initViews() = binding.run {
        tvType.text = getString(R.string.ringtone)
        ivEmpty.setImageResource(R.drawable.ic_ringtones_empty)
        tvEmpty.text = getString(R.string.ringtone_crop_history_empty)
        ivNext.setOnClickListener { openHistoryPage() }
    }

    private fun loadRingtones(musics: List<Music>) {
        // Filtering runs off the main thread, while showMusicList touches views and so runs back
        // on Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val filterList = MusicRepository.filterByTitle(musics, "")
            withContext(Dispatchers.Main) {
                showMusicList(filterList)
            }
        }
    }

    private fun initData() = binding.run {
        musics = mutableListOf()
        // Vertical scrolling is disabled for this list; showMusicList caps it at three rows.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = MusicListAdapter(requireActivity(), musics!!, true, this@MyRingtoneCropFragment)
        recyclerView.adapter = adapter

        viewModel = ViewModelProvider(requireActivity()).get(StateViewModel::class.java)
        // The observer uses the view's lifecycle as its owner, and each new contentState value
        // refills the list through loadRingtones.
        viewModel?.contentState?.observe(viewLifecycleOwner) { musics -> loadRingtones(musics) }

        player.setListener(object : AudioPlayer2.PlayerListener {
            override fun onStateChanged(player: AudioPlayer2, state: Int, block: Boolean) {
                // This only acts once the player reports block with isPlaying. It repaints the row
                // as playing and notifies switchListPlayListener. It clears pending posts before
                // starting the ticker so that only one progress loop runs, then requests audio
                // focus.
                if (block && player.isPlaying) {
                    if (adapter != null && currentBinding != null) {
                        adapter!!.bindPlayingState(currentBinding!!)
                    }

                    // 列表播放中
                    switchListPlayListener?.onProgress(1)

                    // 启动定时器
                    handler.removeCallbacksAndMessages(null)
                    handler.post(progressRunnable)

                    AudioFocusManager.request(requireContext())
                }
            }

            // Playback starts as soon as the prepareAsync issued in playRingtone finishes.
            override fun onPrepared2(player: AudioPlayer2) {
                player.play();
            }

            override fun onSeekComplete2(player: AudioPlayer2) {

            }

            // The row returns to its default look and the highlight and currentMusic are cleared,
            // but currentBinding and currentPosition are kept. The ticker stops on its own because
            // isPlaying is now false.
            override fun onCompletion2(player: AudioPlayer2) {
                if (adapter != null) {
                    if (currentBinding != null && currentMusic != null) {
                        adapter!!.bindDefaultState(currentBinding!!, currentMusic!!)
                    }
                    adapter!!.playingPosition = -1
                }
                currentMusic = null
                AudioFocusManager.abandon(requireContext())
            }

            // Errors get the same cleanup as completion, so a failed preview never leaves a row
            // marked as playing.
            override fun onError2(player: AudioPlayer2) {
                if (adapter != null) {
                    if (currentBinding != null && currentMusic != null) {
                        adapter!!.bindDefaultState(currentBinding!!, currentMusic!!)
                    }
                    adapter!!.playingPosition = -1
                }
                currentMusic = null
                AudioFocusManager.abandon(requireContext())
            }

            override fun onSpeedChanged(player: AudioPlayer2, speed: Float) {
            }
        })
    }

    /**
     * The previous row is reset only when a different row is tapped; a repeat tap on the same row
     * is left to toggleRingtone. The new binding is stored before toggling because the player
     * callbacks repaint through currentBinding.
     */
    override fun onItemClick(position: Int, binding: RingtonePlayBinding) {
        // 列表播放中
        switchListPlayListener?.onProgress(1)
        if (currentPosition != position) {
            currentBinding?.let { binding ->
                currentMusic?.let { music ->
                    adapter?.bindDefaultState(binding, music)
                }
            }
        }
        currentPosition = position
        currentBinding = binding
        toggleRingtone(position)
    }

    override fun onPlayingItemClick(music: Music, binding: RingtonePlayBinding) {

    }

    override fun onItemSelected(position: Int) {

    }

    override fun onItemDeselected(position: Int) {

    }

    /**
     * Passes the row position and media id to MediaSetAsActivity, with the launch wrapped in
     * ActionRunner.run.
     */
    override fun onSetAs(position: Int, item: Music) {
        ActionRunner.run(activity) {
            val intent = Intent(requireActivity(), MediaSetAsActivity::class.java)
            intent.putExtra("ringtone_category_position", position)
            intent.putExtra("media_id", item.id)
            startActivity(intent)
        }
    }

    override fun onGain() {

    }

    /**
     * Permanent and transient focus loss both stop the preview, while gain and duck are ignored.
     */
    override fun onLoss() {
        stopPlayback()
    }

    override fun onDuck() {

    }

    override fun onTransientLoss() {
        stopPlayback()
    }

    /**
     * Drives progressRunnable; both stopPlayback and the playing callback remove every pending
     * post before anything else.
     */
    private val handler = Handler()
    private val progressRunnable = object : Runnable {
        override fun run() {
            // Returning before the duration is known also skips the repost, so the ticker ends
            // until the playing callback posts it again.
            if (player.duration <= 0) return
            currentBinding?.itemTvPlaytime?.text = String.format(
                "%s / %s",
                TimeFormatter.formatDuration(player.position),
                TimeFormatter.formatDuration(player.duration)
            )
            // While playing, the ticker repeats every 100 ms, which gives about ten time-label
            // updates per second.
            if (player.isPlaying) {
                handler.postDelayed(this, 100)
            }
        }
    }

    /**
     * Without access, the empty view is shown, the next arrow is made INVISIBLE so it keeps its
     * space, and the list is removed.
     */
    private fun updateEmptyState(isHas: Boolean) {
        if (isHas) scanRingtones() else {
            if (binding.llEmpty.visibility != View.VISIBLE) {
                binding.llEmpty.visibility = View.VISIBLE
            }
            if (binding.ivNext.visibility == View.VISIBLE) {
                binding.ivNext.visibility = View.INVISIBLE
            }
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
        }
    }

    private fun scanRingtones() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The full music list goes to loadingState and the directory-filtered ringtones go to
            // contentState, which fires the observer set in initData.
            val musics = MusicRepository.queryAllMusic(requireContext())
            val ringtones = MusicRepository.filterByDirectory(musics, true)
            withContext(Dispatchers.Main) {
                viewModel?.loadingState?.value = musics
                viewModel?.contentState?.value = ringtones
            }
        }
    }

    /**
     * Each visibility is written only when it differs from the target state.
     */
    private fun showMusicList(mediaList: List<Music>) {
        if (mediaList.isEmpty()) {
            if (binding.llEmpty.visibility != View.VISIBLE) {
                binding.llEmpty.visibility = View.VISIBLE
            }
            if (binding.ivNext.visibility == View.VISIBLE) {
                binding.ivNext.visibility = View.INVISIBLE
            }
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
        } else {
            if (binding.llEmpty.visibility == View.VISIBLE) {
                binding.llEmpty.visibility = View.GONE
            }
            if (binding.ivNext.visibility == View.INVISIBLE) {
                binding.ivNext.visibility = View.VISIBLE
            }
            if (binding.recyclerView.visibility != View.VISIBLE) {
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
        // Only the first three entries are kept: ten ringtones give three rows, and two give two.
        musics?.apply {
            clear()
            addAll(mediaList.take(3))
        }
        adapter?.notifyDataSetChanged()
        // After a refresh, a playing item that is still present keeps its highlight at its new
        // index, found by id. If it has gone, playback stops and focus is abandoned; if nothing
        // was playing, the highlight is cleared.
        currentMusic?.let {
            val position = adapter?.findPositionById(it.id)
            if (position != null && position > -1) {
                adapter?.playingPosition = position
            } else {
                currentMusic = null
                adapter?.playingPosition = -1
                player.stop()
                AudioFocusManager.abandon(requireContext())
            }
        } ?: kotlin.run {
            adapter?.playingPosition = -1
        }
    }

    private fun playRingtone(position: Int) {
        // The focus manager is re-initialised with this fragment as listener on every play.
        AudioFocusManager.init(this)
        // Throws if position is outside musics; the adapter supplies positions from the same list.
        currentMusic = musics?.get(position)
        lifecycleScope.launch(Dispatchers.Main) {
            currentMusic?.let {
                val uri = it.uri
                withContext(Dispatchers.IO) {
                    // Preparation is started on IO, and onPrepared2 calls play when it completes.
                    player.prepareAsync(requireContext(), uri)
                }
            } ?: kotlin.run {
                player.stop()
                AudioFocusManager.abandon(requireContext())
            }
        }
    }

    /**
     * Handles three cases; nothing happens if adapter is null. For example, with row 1 playing,
     * tapping row 1 stops it and clears the highlight, while tapping row 2 stops row 1, prepares
     * row 2 and sets playingPosition to 2. Tapping the highlighted row while it is not playing
     * starts it again.
     */
    private fun toggleRingtone(position: Int) {
        adapter?.let { adapter ->
            if (adapter.playingPosition == position) {
                if (player.isPlaying) {
                    player.stop()
                    AudioFocusManager.abandon(requireContext())
                    currentBinding?.let { binding ->
                        currentMusic?.let { music ->
                            adapter.bindDefaultState(binding, music)
                        }
                    }
                    adapter.playingPosition = -1
                    currentMusic = null
                } else {
                    playRingtone(position)
                    adapter.playingPosition = position
                }
            } else {
                player.stop()
                AudioFocusManager.abandon(requireContext())
                playRingtone(position)
                adapter.playingPosition = position
            }
        }
    }

    /**
     * Pending ticker posts are always cleared, but the player is stopped and row state reset only
     * when player.state is 2. Called from onPause, onHiddenChanged and audio-focus loss.
     */
    fun stopPlayback() {
        handler.removeCallbacksAndMessages(null)
        if (player.state == 2) {
            player.stop()
            AudioFocusManager.abandon(requireContext())
            adapter?.also {
                if (currentBinding != null && currentMusic != null) {
                    it.bindDefaultState(currentBinding!!, currentMusic!!)
                }
                it.playingPosition = -1
            }
            currentMusic = null
        }
    }

    /**
     * The launch of the crop history screen is wrapped in ActionRunner.run, as in onSetAs.
     */
    fun openHistoryPage() {
        ActionRunner.run(activity) {
            startActivity(Intent(activity, HistoryRingtoneCropActivity::class.java))
        }
    }

    /**
     * The listener receives onProgress(1) on each row tap and again when playback actually starts.
     */
    fun setProgressListener(switchListPlayListener: ProgressListener) {
        this.switchListPlayListener = switchListPlayListener
    }
}
