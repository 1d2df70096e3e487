/*
 * Shows a full-screen dialog that follows an audio save run by the shared activity view model,
 * then lets the user play the saved file, set it as ringtone, alarm or notification, rename it or
 * share it. The view model's progress and finished LiveData drive the screen: while saving, the
 * seekbar and subtitle show a percentage, and once finished is true the file is media-scanned for
 * its MediaStore id and loaded into the player by startSave. Playback state comes back through the
 * PlayerListener callbacks and a handler-driven progress updater, and audio focus changes pause or
 * duck the player. The saved flag decides whether closing asks to cancel and delete the output or
 * simply dismisses.
 */
package com.fenvaro.velmezo.main

import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.audio.AudioPlayerViewModel
import velmezo.databinding.CutterSavedBinding
import com.fenvaro.velmezo.R
import com.fenvaro.velmezo.dialog.RenameDialog
import com.fenvaro.velmezo.view.CutterProgressView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdManagerProvider
import utils.AudioFileUtils
import utils.RingtoneUtils
import app.player.AudioPlayer2

class CutterSavedFragment : DialogFragment(), AudioPlayer2.PlayerListener {

    private lateinit var binding: CutterSavedBinding

    private var title: String? = null
    private var path: String? = null
    private var codec: String? = null
    private var audioManager: AudioManager? = null
    /**
     * Holds the player-loading coroutine so a second load, or destroying the fragment, can cancel
     * it.
     */
    private var saveJob: Job? = null
    /**
     * False until the view model reports the save finished. Back and close then dismiss without
     * asking.
     */
    private var saved = false
    private var cancelDialog: AlertDialog? = null
    private var type="Cutter"
    private val viewModel: AudioPlayerViewModel by activityViewModels()
    private val player = AudioPlayer2()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stays -1 until the media scan returns a content uri. Every set-as, rename and share button
     * does nothing while it is -1.
     */
    private var mediaId: Long = -1
    /**
     * Formatted size of the saved file, appended to the subtitle by progressUpdater once playback
     * can start.
     */
    private var sizeText = ""

    private val adManager = AdManagerProvider.getInstance().getAdManager()

    companion object {
        // The caller must use this factory: onViewCreated dismisses the dialog if title, path or
        // codec is absent from the arguments.
        fun newInstance(title: String, path: String, codec: String,type:String): CutterSavedFragment {
            val fragment = CutterSavedFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("path", path)
                putString("codec", codec)
                putString("type",type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen_Theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back is routed through the same confirmation as the close button, so an unfinished
             * save is never left by accident.
             */
            override fun onBackPressed() {
                showCancelDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CutterSavedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the load before release keeps a late prepare from running on a released
        // player.
        saveJob?.cancel()
        player.release()
        abandonAudioFocus()
        // Passing null clears every pending runnable on this handler, including progressUpdater
        // and queued state updates.
        handler.removeCallbacksAndMessages(null)
        if (adManager != null) {
            adManager.hideGiftIcon(binding.toolbarGift)
        }
        if (adManager != null) {
            adManager.destroyBanner(this, requireActivity(), binding.adLayout!!)
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing also ends the progress loop, because progressUpdater reposts itself only while
        // the player is playing.
        player.pause()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.WindowAnimations_Bottom)
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            AudioFileUtils.setupWindow(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString("title")
        path = arguments?.getString("path")
        codec = arguments?.getString("codec")
        // type falls back to "Cutter" when absent. The null check below covers only title, path
        // and codec.
        type=arguments?.getString("type") ?: "Cutter"
        if (title == null || path == null || codec == null) {
            dismiss()
            return
        }
        player.setListener(this)
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setUpViews()
        initData()
        setUpListeners()
    }

    /**
     * Once a file is loaded, the seekbar's max switches from the percentage scale to the player's
     * duration. For example, a position of 5000 with a duration of 20000 puts the thumb a quarter
     * of the way along. It reposts every 1000 ms while playing and stops otherwise.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val pos = player.getPosition()
            val duration = player.getDuration()
            binding.itemSeekbar.max = duration
            binding.itemSeekbar.progress = pos
            binding.itemSubtitle.text = buildString {
                append(AudioFileUtils.formatDuration(pos))
                append('/')
                append(AudioFileUtils.formatDuration(duration))
                append(" | ")
                append(sizeText)
            }
            if (player.isPlaying()) handler.postDelayed(this, 1000)
        }
    }

    /**
     * Only a permanent loss records resumeOnGain from the current play state. A transient loss
     * pauses without touching the flag, and ducking keeps playback going at 0.2 volume, so in the
     * usual case a regain only restores full volume.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    player.setVolume(1.0f)
                    if (!player.isPlaying() && resumeOnGain) {
                        startPlayback()
                        resumeOnGain = false
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (player.isPlaying()) {
                        resumeOnGain = true
                        player.pause()
                    } else {
                        resumeOnGain = false
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (player.isPlaying()) player.pause()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    resumeOnGain = player.isPlaying()
                    player.setVolume(0.2f)
                }
            }
        }

    /**
     * The listener reads this field each time it runs, so declaring it after the listener is fine.
     */
    private var resumeOnGain = false

    private fun setUpViews() {
        adManager?.showGiftIcon(requireActivity(), binding.toolbarGift!!)
        adManager?.showBanner(this, requireActivity(), binding.adLayout!!)
        adManager?.loadAds(requireActivity())
        binding.itemTitle.text = title
        // During saving the bar and subtitle show percent progress from 0 to 100. For example, a
        // progress of 42 displays "42%".
        binding.itemSeekbar.max = 100
        binding.itemSubtitle.text = "0%"
    }


    private fun initData() {
        // Observers are tied to the fragment's lifecycle and update the UI only while it is at
        // least started.
        viewModel.progress.observe(this) {
            binding.itemSubtitle.text = "$it%"
            binding.itemSeekbar.progress = it
        }
        viewModel.finished.observe(this) {
            updateSavedUi(it)
            if (it) {
                // Once the save is done, a cancel confirmation that is still showing no longer
                // applies, so it is closed.
                cancelDialog?.dismiss()
                activity?.let { ctx ->
                    MediaScannerConnection.scanFile(
                        ctx.applicationContext,
                        arrayOf(path!!),
                        null
                    ) { _, uri ->
                        uri?.let { cUri ->
                            mediaId = ContentUris.parseId(cUri)
                            // mediaId is the numeric last segment of the content uri that the
                            // scanner returns.
                            adManager?.onAudioSaved(context, mediaId)
                        }
                    }
                }
                // This runs on every true emission. startSave cancels any earlier load, so only
                // the latest one survives.
                startSave()
            }
        }
    }

    private fun setUpListeners() {
        binding.toolbarBack.setOnClickListener {
            showCancelDialog()
        }
        binding.toolbarCreation.setOnClickListener { adManager?.openCreations(requireActivity()) }
        binding!!.toolbarHome.setOnClickListener { adManager?.openHome(requireActivity()) }
        binding.itemIcon.setOnClickListener {
            if (player.isPlaying()) player.pause() else startPlayback()
        }
        binding.itemSeekbar.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}
            override fun onProgressChanged(
                seekBar: CutterProgressView,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
                // Seeking happens only when the drag ends, so moving the thumb does not seek the
                // player over and over.
                player.seekTo(seekBar.progress)
                scheduleProgressUpdate()
            }
        })
        binding.btnRingtone.setOnClickListener {
            if (mediaId != -1L) RingtoneUtils.setRingtone(requireContext(), mediaId)
        }
        binding.btnAlarm.setOnClickListener {
            if (mediaId != -1L) RingtoneUtils.setAlarm(requireContext(), mediaId)
        }
        binding.btnNotification.setOnClickListener {
            if (mediaId != -1L) RingtoneUtils.setNotification(requireContext(), mediaId)
        }
        binding.btnRename.setOnClickListener {
            if (mediaId == -1L || title == null || path == null || codec == null) return@setOnClickListener
            RenameDialog(requireActivity(), mediaId,
                title!!, path!!, codec!!,
                RenameDialog.RenameCallback { newTitle, newPath ->
                    title = newTitle; binding.itemTitle.text = newTitle
                    adManager?.onAudioRenamed(context, mediaId, newTitle, newPath)
                }).show()
        }
        binding.btnShare.setOnClickListener {
            if (mediaId != -1L) AudioFileUtils.shareAudio(requireContext(), mediaId)
        }
    }

    private fun showCancelDialog() {
        if (!saved) {
            // The dialog is built once and reused. It cannot be cancelled, so only OK or Cancel
            // closes it.
            if (cancelDialog == null) {
                cancelDialog = AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(R.string.cutter_cancel_save)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        viewModel.cancelAndDelete(path)
                        dismiss()
                    }
                    .create()
            }
            cancelDialog?.show()
        } else dismiss()
    }

    private fun startPlayback() {
        // Focus is requested after play starts. Any focus change that follows goes through
        // audioFocusListener.
        player.play()
        requestAudioFocus()
        scheduleProgressUpdate()
    }

    private fun requestAudioFocus() {
        audioManager?.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(audioFocusListener)
    }

    private fun updateSavedUi(isSaved: Boolean) {
        saved = isSaved
        if (!isSaved) {
            binding.toolbarTitle.setText(R.string.saving)
            binding.toolbarBack.setImageResource(R.drawable.cutter_ic_close)
        } else {
            binding.toolbarTitle.setText(R.string.cutter_saved)
            binding.toolbarBack.setImageResource(R.drawable.cutter_ic_back)
        }
        // When there is no ad manager, Creations and Home still show after saving because the flag
        // defaults to true.
        binding.toolbarCreation.visibility = if (isSaved && (adManager?.isCreationEnabled() ?: true)) View.VISIBLE else View.GONE
        binding.toolbarHome.visibility = if (isSaved && (adManager?.isHomeEnabled() ?: true)) View.VISIBLE else View.GONE

        // Playback controls stay disabled until saving is done, so the player is never touched
        // before startSave loads the file.
        binding.itemIcon.isEnabled = isSaved
        binding.itemSeekbar.isEnabled = isSaved

        binding.setAsLayout.visibility = if (!isSaved) View.GONE else View.VISIBLE
    }

    // Loads the saved file into the player off the main thread.
    private fun startSave() {
        val p = path ?: return
        // File.length returns 0 for a file that does not exist, so the size text still formats.
        sizeText = AudioFileUtils.formatFileSize(File(p).length())
        saveJob?.cancel()
        saveJob = lifecycleScope.launch(Dispatchers.IO) {
            player.prepare(requireContext(), Uri.fromFile(File(p)))
            // The updater is scheduled from the main thread, and only if the job is still active
            // there, so a cancelled load never restarts it.
            withContext(Dispatchers.Main) {
                scheduleProgressUpdate()
            }
        }
    }

    override fun onStateChanged(player: AudioPlayer2, state: Int, playStateChanged: Boolean) {
        handler.post {
            // The view is changed from a post to the main-looper handler, whatever thread the
            // callback comes from. onDestroy drops any posts still pending.
            if (playStateChanged) binding.itemIcon.isSelected = player.isPlaying()
        }
    }

    override fun onError2(player: AudioPlayer2) {}

    override fun onPrepared2(player: AudioPlayer2) {}

    override fun onCompletion2(player: AudioPlayer2) {}

    override fun onSeekComplete2(player: AudioPlayer2) {}

    override fun onSpeedChanged(player: AudioPlayer2, speed: Float) {}

    private fun scheduleProgressUpdate() {
        // Removing the pending runnable first ensures only one update chain runs, even after
        // repeated seeks or play taps. The first tick comes after 100 ms, and later ones every
        // second while playing.
        handler.removeCallbacks(progressUpdater)
        handler.postDelayed(progressUpdater, 100)
    }
}
