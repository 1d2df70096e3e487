/*
 * Plays one MediaItem inside a dialog that has a play/pause button, a seek bar, and elapsed and
 * total time labels. The create method sets the item before the dialog is shown, because onCreate
 * builds the views from it. onStart then builds the PlaybackController and registers for lifecycle
 * events, and onStop or dismiss stops, releases and unregisters it. The player reports back
 * through onProgress and onStateChanged, which move the bar and the labels, while dragging the bar
 * drives startSeek, seekTo and endSeek.
 */
package com.fenvaro.videotoolui.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.binding2.MediaPlayerBinding
import app.player2.MediaPlayer2
import app.player2.PlaybackController
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.DurationFormatter
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import utils.ClickUtils
import utils.WindowUtils2

class MusicDialog private constructor(context: Context) :
    AppCompatDialog(context),
    SeekBar.OnSeekBarChangeListener,
    LifecycleEventObserver,
    MediaPlayer2.Listener {
    private lateinit var binding: MediaPlayerBinding
    private lateinit var mediaItem: MediaItem
    private var player: MediaPlayer2? = null
    private var playing: Boolean = false
    private var tracking = false

    private fun onPlayPauseClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        when (view?.id) {
            R.id.music_player_play_and_pause -> {
                // playing reflects the last onStateChanged, so the button toggles against the
                // player's reported state, not the last click.
                if (!playing) {
                    player?.resume()
                } else {
                    player?.pause()
                }
            }
            else -> {
                // The exit button is the only other view with this listener, and it closes the
                // dialog.
                dismiss()
            }
        }
    }


    /**
     * This releases the player and unregisters, as onStop also does. releasePlayer nulls player,
     * so whichever runs second finds no player to stop.
     */
    override fun dismiss() {
        super.dismiss()
        releasePlayer()
        unregisterLifecycle()
    }


    /**
     * This is the lifecycle callback, separate from the player's onStateChanged(playing, ms)
     * below. While registered, an ON_PAUSE event pauses playback.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player?.pause()
            else -> {
                // NO-OPS
            }
        }
    }


    private fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        val binding =
            MediaPlayerBinding.inflate(inflater, null, false)
        binding.mediaTitle.text = mediaItem.fileName
        val onClickListener = View.OnClickListener(::onPlayPauseClick)
        binding.exitButton.setOnClickListener(onClickListener)
        binding.playPauseButton.setOnClickListener(onClickListener)
        // The bar counts milliseconds, so its progress can be passed to seekTo and formatted
        // directly.
        binding.progress.max = mediaItem.durationOrigin.toInt()
        binding.progress.setOnSeekBarChangeListener(this)
        binding.currentTime.text = DurationFormatter.formatDuration(0L, false)
        binding.duration.text =
            DurationFormatter.formatDuration(mediaItem.durationOrigin, false)
        this.binding = binding
        return binding.root
    }


    override fun onError() {
        Toast.makeText(context, R.string.fenvaro_error, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun initPlayer() {
        // One controller exists per start. After onStop nulls it, the next onStart builds a new
        // one and loads the item again.
        if (player != null) {
            return
        }
        player = PlaybackController(context).also {
            it.setListener(this)
            it.loadMedia(mediaItem)
            it.setVolume(mediaItem.volumePercent)
        }
    }

    private fun registerLifecycle() {
        lifecycle.addObserver(this)
    }

    override fun onPrepared() {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            player?.seekTo(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // While the thumb is dragged, onProgress skips its updates so playback ticks don't pull
        // the thumb back.
        tracking = true
        player?.startSeek()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // While paused, no playback tick will refresh the time label, so it is set from the thumb
        // here. During playback, onProgress updates it once tracking is cleared.
        seekBar?.takeIf { !playing }?.let {
            binding.currentTime.text = DurationFormatter.formatDuration(it.progress.toLong(), false)
        }
        player?.endSeek()
        tracking = false
    }

    override fun onProgress(ms: Long) {
        if (!tracking) {
            binding.progress.progress = ms.toInt()
            binding.currentTime.text = DurationFormatter.formatDuration(ms, false)
            // Playback pauses once it passes the item's end time, except within the last 200 ms of
            // the source. For example, with durationOrigin 60000 and endTime 30000, a tick at
            // 30500 pauses playback but a tick at 59900 does not.
            if (ms > mediaItem.endTime && ms < mediaItem.durationOrigin - 200) {
                player?.pause()
            }
        }
    }

    /**
     * Unlike onProgress, this resets the bar and the label to the reported position even while the
     * thumb is being dragged.
     */
    override fun onStateChanged(playing: Boolean, ms: Long) {
        binding.progress.progress = ms.toInt()
        binding.currentTime.text = DurationFormatter.formatDuration(ms, false)
        binding.playPauseButton.setImageResource(if (playing) R.drawable.ic_playbar_pause else R.drawable.ic_playbar_play)
        this.playing = playing
    }

    private fun unregisterLifecycle() {
        lifecycle.removeObserver(this)
    }

    private fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    override fun onStart() {
        super.onStart()
        initPlayer()
        registerLifecycle()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
        unregisterLifecycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.log("MusicStoreDialog", "onCreate")
        setCanceledOnTouchOutside(true)
        // cancel on press back
        setCancelable(true)
        setContentView(
            createContentView(),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dlg_music_player_height)
            )
        )
        WindowUtils2.applyWindowStyle(this, window)
    }

    companion object {
        /**
         * The constructor is private, so every instance comes from here with mediaItem set.
         * createContentView in onCreate reads that lateinit field.
         */
        fun create(context: Context, item: MediaItem): MusicDialog {
            val instance = MusicDialog(context)
            instance.mediaItem = item
            return instance
        }
    }
}
