/*
 * Trims one audio item and previews the trim on a player. The item is cloned from the
 * activity-scoped sharedViewModel.messageLive into viewModel.currentItem, so edits stay off the
 * source item until saving. Every new value of currentItem runs updateViews, which sets up the
 * timeline and step views and loads the clone into the player. Start and end changes from the step
 * views, the range timeline or the "here" buttons change the clone in place and refresh the views
 * and the player's fade envelope by hand. On confirm, the edits are copied back into the shared
 * item and saving starts behind a progress dialog; onOutputReady then returns the first selected
 * uri. Player callbacks keep the playing flag, which decides whether later edits seek the player.
 */
package com.fenvaro.videotoolui.ui.main

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding2.AudioClipBinding
import app.mediasave.BaseMediaViewModel
import app.mediasave.MediaSaveViewModel
import app.permission.FragmentPermissions
import app.player2.MediaPlayer2
import app.player2.PlaybackController
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.DurationFormatter
import com.fenvaro.audiotool.commonlib.utils.ToolbarUtils
import com.fenvaro.timeline.rangeview.DraggingState
import com.fenvaro.timeline.rangeview.RangeView
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.AudioFadeDialog
import com.fenvaro.videotoolui.ui.dialog.ConfirmDialog
import com.fenvaro.videotoolui.ui.dialog.ProgressDialog
import com.fenvaro.videotoolui.ui.dialog.VolumeDialog
import com.fenvaro.videotoolui.ui.view.CTimeStepView
import utils.ClickUtils
import util.TextFormats
import util.ViewModelUtils
import math.ClampUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The fragment is its own listener for clicks, range drags, menu items, the player and the save
 * view model. The player and binding exist only between onCreateView and onDestroyView.
 */
class AudioClipFragment : BaseFragment(),
    View.OnClickListener,
    RangeView.RangeDraggingChangeListener,
    Toolbar.OnMenuItemClickListener,
    MediaPlayer2.Listener,
    MediaSaveViewModel.Listener {

    /**
     * Scoped to this fragment. It holds the editable clone in currentItem, the one open dialog,
     * and the saving and loading state.
     */
    val viewModel: MediaSaveViewModel by viewModels()

    /**
     * Scoped to the activity. Its messageLive holds the source item: reset clones it again, and
     * confirm writes edits back into it.
     */
    private val sharedViewModel: BaseMediaViewModel by activityViewModels()

    /**
     * Null before onCreateView and after onDestroyView. Every UI update goes through ?. so a
     * player callback that arrives after the view is gone changes nothing.
     */
    private var binding: AudioClipBinding? = null
    /**
     * Created lazily by ensurePlayer and set to null by releasePlayer. A later ensurePlayer then
     * builds a new one.
     */
    private var player: MediaPlayer2? = null

    /**
     * Mirrors the last onStateChanged. It decides whether trims and drags seek the player and
     * whether onProgress moves the timeline.
     */
    private var playing = false
    /**
     * Reset on each onCreateView and set by the first updateViews. It makes the waveform load once
     * per view and gates the confirm action.
     */
    private var mediaReady = false
    /**
     * Last state seen by onRangeDragging. onProgress moves the timeline only while this is
     * NO_DRAGGING.
     */
    private var draggingState: DraggingState? =
        DraggingState.NO_DRAGGING

    override val fragmentTag: String
        get() = "AudioClipFragment"

    /**
     * Also reached from the toolbar navigation button and from the progress dialog. During a save,
     * back only cancels the save and keeps the screen open.
     */
    override fun onBackPressed() {
        if (viewModel.isSaving) viewModel.cancelSaving() else {
            viewModel.cancelReload()
            activity?.finish()
        }
    }

    /**
     * Reuses an existing player, so each currentItem emission reloads the same player with the new
     * item. The listener is attached only when the player is created.
     */
    private fun ensurePlayer() {
        val item = viewModel.currentItem.value ?: return
        val player = this.player ?: PlaybackController(requireContext()).also {
            this.player = it; it.setListener(this)
        }
        player.loadMedia(item)
    }

    /**
     * Sets the start to the playback position, clamped so it cannot pass endTime. The cut is
     * refused if less than 1000 ms would remain. Example: endTime 5000 and position 4500 give
     * newStart 4500; 5000 - 4500 = 500 < 1000, so a toast shows and nothing changes. A position of
     * 7000 clamps to 5000, which leaves 0 ms and is also refused.
     */
    fun trimStart() {
        val item = viewModel.currentItem.value ?: return
        val player = this.player ?: return
        val newStart = min(item.endTime, player.currentPosition)
        if (item.endTime - newStart < 1000L) {
            Toast.makeText(
                requireContext(),
                R.string.video_editor_audio_too_short_after_cut_hint,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The item is changed in place and currentItem.value is not reassigned, so the observer
        // does not run. That is why the views and the player are refreshed by hand below.
        item.startTime = newStart
        binding?.apply {
            timeTotal.text = item.durationString
            timeStart.setPosition(item.startTime, false)
            // The end step view cannot go below start + 1000, which keeps the same minimum length
            // the check above enforces.
            timeEnd.setPositionBounds(item.startTime + 1000, item.durationOrigin)
            previewProgress.setRange(item.startTime, item.endTime, false)
            editorAudioFadeInTitle.text =
                "${TextFormats.formatFade(item.fixedFadeInSec())}/${
                    TextFormats.formatFade(item.fixedFadeOutSec())
                }"
        }
        // Moves the player's fade-in to the new start and the fade-out to the end, so the preview
        // matches the trimmed range.
        player.setFadeAt(item.startTime, item.fixedFadeInSec())
        player.setVolumeAt(item.endTime, item.fixedFadeOutSec())
    }

    /**
     * Sets the end to the playback position. A position of exactly 0 counts as the full player
     * duration. Example: startTime 2000, position 0 and duration 60000 give newEnd 60000. A
     * position of 1500 is raised to 2000 by max, which leaves 0 ms and is refused.
     */
    fun trimEnd() {
        val item = viewModel.currentItem.value ?: return
        val player = this.player ?: return
        var pos = player.currentPosition
        if (pos == 0L) pos = player.duration
        val finalPos = pos
        val newEnd = max(item.startTime, finalPos)
        if (newEnd - item.startTime < 1000L) {
            Toast.makeText(
                requireContext(),
                R.string.video_editor_audio_too_short_after_cut_hint,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        item.endTime = newEnd
        binding?.apply {
            timeTotal.text = item.durationString
            timeStart.setPositionBounds(0, item.endTime - 1000)
            timeEnd.setPosition(item.endTime, false)
            previewProgress.setRange(item.startTime, item.endTime, false)
            editorAudioFadeInTitle.text =
                "${TextFormats.formatFade(item.fixedFadeInSec())}/${
                    TextFormats.formatFade(item.fixedFadeOutSec())
                }"
        }
        // While playing, playback restarts from the trimmed start after the end moves.
        if (playing)
            player.seekToOnce(item.startTime)
        player.setFadeAt(item.startTime, item.fixedFadeInSec())
        player.setVolumeAt(item.endTime, item.fixedFadeOutSec())
    }

    fun confirmSave() {
        // commitItemEdits returns true in every case, so the dialog is always built.
        if (!commitItemEdits()) return
        viewModel.dialog =
            ConfirmDialog(
                sharedViewModel,
                viewModel.currentItem.value,
                requireContext(),
                object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm(title: String) {
                        // Saving needs at least one item in itemsLive. Otherwise a toast asks for
                        // a title and the dialog stays open.
                        if ((sharedViewModel.itemsLive.value?.size ?: 0) > 0) {
                            viewModel.dialog?.dismiss()
                            // The new title goes into both the clone and the shared item. The
                            // selection is then refreshed and republished, because onOutputReady
                            // reads selectionLive when the output is ready.
                            viewModel.currentItem.value?.title = title
                            sharedViewModel.messageLive.value?.title = title
                            sharedViewModel.refreshSelection()
                            ViewModelUtils.update(sharedViewModel, sharedViewModel.selectionLive)
                            // showProgressDialog starts the save and replaces viewModel.dialog
                            // with the progress dialog.
                            showProgressDialog()
                        } else {
                            Toast.makeText(
                                requireContext(), getString(
                                    R.string.fenvaro_missing_title,
                                    getString(R.string.fenvaro_mime_type_file)
                                ), Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onCancel() {

                    }
                })
        viewModel.dialog!!.show()
    }

    /**
     * The dialog gets the current fades and the length in seconds, for example 12500 becomes 12.5.
     * onFadeChanged does nothing, so the player hears new fades only after confirm.
     */
    fun showFadeDialog() {
        val item = viewModel.currentItem.value ?: return
        viewModel.dialog = AudioFadeDialog(
            requireContext(),
            item.fixedFadeInSec(), item.fixedFadeOutSec(), duration = item.durationCurrentFormatted / 1000f,
            object : AudioFadeDialog.FadeListener {
                override fun onFadeChanged(fadeIn: Float, fadeOut: Float) {
                }

                override fun onConfirm(fadeIn: Float, fadeOut: Float) {
                    // The fades are stored on the clone and pushed to the player, using the fixed
                    // values for both the label and the envelope.
                    viewModel.currentItem.value?.let {
                        it.fadeInSec = fadeIn
                        it.fadeOutSec = fadeOut
                        binding?.editorAudioFadeInTitle?.text =
                            "${
                                TextFormats.formatFade(it.fixedFadeInSec())
                            }/${
                                TextFormats.formatFade(it.fixedFadeOutSec())
                            }"
                        player?.let { p ->
                            p.setFadeAt(it.startTime, it.fixedFadeInSec())
                            p.setVolumeAt(it.endTime, it.fixedFadeOutSec())
                        }
                    }
                    // Confirm and cancel both drop the dialog reference, so onStop has nothing to
                    // cancel afterwards.
                    viewModel.dialog = null
                }

                override fun onCancel() {
                    viewModel.dialog = null
                }
            })
        viewModel.dialog!!.show()
    }

    /**
     * Volume is previewed live. onVolumeChanged sets only the player, confirm stores the value on
     * the item, and cancel restores the player and the label from the stored volumePercent.
     */
    fun showVolumeDialog() {
        val item = viewModel.currentItem.value ?: return
        viewModel.dialog = VolumeDialog(
            requireContext(),
            item.volumePercent,
            object : VolumeDialog.VolumeListener {
                override fun onVolumeChanged(percent: Float) {
                    player?.setVolume(percent)
                }

                override fun onVolumeConfirmed(percent: Float) {
                    viewModel.currentItem.value?.volumePercent = percent
                    binding?.editorAudioVolumeTitle?.text =
                        TextFormats.formatVolume(percent)
                    viewModel.dialog = null
                }

                override fun onCancel() {
                    viewModel.currentItem.value?.let {
                        player?.setVolume(it.volumePercent)
                        binding?.editorAudioVolumeTitle?.text =
                            TextFormats.formatVolume(it.volumePercent)
                    }
                    viewModel.dialog = null
                }


            })
        viewModel.dialog!!.show()
    }

    /**
     * The transcode callbacks are left empty. The screen shows save progress through the progress
     * dialog and finishes in onOutputReady.
     */
    override fun onTranscodeStarted(index: Int, mediaItem: MediaItem) {}
    override fun onTranscodeProgress(
        index: Int,
        mediaItem: MediaItem,
        progress: Float
    ) {
    }

    override fun onTranscodeFailed(index: Int, mediaItem: MediaItem) {}
    override fun onTranscodeSaved(
        index: Int,
        originItem: MediaItem,
        savedItem: MediaItem
    ) {
    }

    /**
     * Reports an item update only with a wait toast; the item passed in is not read.
     */
    override fun onItemUpdated(index: Int, mediaItem: MediaItem) {
        Toast.makeText(context, getString(R.string.working_wait, 1), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Releases the player; a later ensurePlayer builds a new one.
     */
    override fun onDismissed() {
        releasePlayer()
    }


    /**
     * Returns the uri as the intent data with RESULT_OK and closes the activity. It does nothing
     * when the fragment is detached.
     */
    fun returnResult(uri: Uri?) = activity?.let {
        val intent = Intent()
        intent.data = uri
        it.setResult(Activity.RESULT_OK, intent)
        it.finish()
    }


    /**
     * Centers the floating time label on the given pixel position by subtracting half its width.
     * Example: position 300 and width 80 give translationX 260.
     */
    fun showSeekTime(position: Float, seekTime: Long) = binding?.floatingTime?.let {
        val currentTimeString = DurationFormatter.formatDuration(seekTime, true)
        it.translationX = (position - it.width / 2)
        it.text = currentTimeString
        it.visibility = View.VISIBLE
    }

    fun showProgressDialog() {
        // The save starts before the dialog is built, so with no context it still runs, just
        // without a dialog. The dialog's callback goes to onBackPressed, which cancels a running
        // save.
        viewModel.startSaving(sharedViewModel.mode, sharedViewModel)
        context?.let {
            viewModel.dialog = ProgressDialog(
                it
            ) { onBackPressed() }
            viewModel.dialog!!.show()
        }
    }

    /**
     * Safe to call more than once: after the first call player is null and the next call does
     * nothing.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * Copies the clone's edits into the shared source item, if there is one.
     */
    fun commitItemEdits(): Boolean {
        viewModel.currentItem.value?.let { item ->
            sharedViewModel.messageLive.value?.update(item)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeListener in onDestroyView, so save callbacks arrive only while the
        // view exists.
        viewModel.addListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The screen stays awake only while resumed; onPause clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Any dialog still showing is cancelled and the reference dropped, so no dialog is carried
     * into the stopped state.
     */
    override fun onStop() {
        super.onStop()
        viewModel.dialog?.let {
            if (it.isShowing) it.cancel()
        }
        viewModel.dialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.i("AudioClipFragment", " onDestroy ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the player is released and the binding cleared, so no
        // save callback reaches views that are being torn down.
        viewModel.removeListener(this)
        releasePlayer()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.binding = FragmentPermissions.forFragment(this)
        val src = sharedViewModel.messageLive.value
        // A clone keeps edits separate from the shared item until commitItemEdits copies them
        // back.
        if (src != null) viewModel.currentItem.value = src.clone()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reset so that the first updateViews for this new view loads the waveform into the new
        // timeline.
        mediaReady = false
        val b = AudioClipBinding
            .inflate(inflater, container, false)
        with(b) {
            startTimeCard.setOnClickListener(this@AudioClipFragment)
            endTimeCard.setOnClickListener(this@AudioClipFragment)
            editorAudioVolumeContainer.setOnClickListener(this@AudioClipFragment)
            editorAudioFadeInOutContainer.setOnClickListener(this@AudioClipFragment)
            editorAudioReplayButton.setOnClickListener(this@AudioClipFragment)
            editorAudioPlayButton.setOnClickListener(this@AudioClipFragment)
            editorAudioResetAllButton.setOnClickListener(this@AudioClipFragment)

            toolbar.isActivated = true
            toolbar.title = viewModel.currentItem.value
                ?.originTitle ?: getString(R.string.title_audio_clip)


            val titleTextView = ToolbarUtils.getTitleView(toolbar)

            // Let a long title wrap over up to three lines and shrink to fit the toolbar
            titleTextView?.let {
                it.isSingleLine = false
                it.maxLines = 3
                it.ellipsize = TextUtils.TruncateAt.END
                it.gravity = Gravity.CENTER_VERTICAL
                val layoutParams = it.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
                val minSize = it.resources.getDimensionPixelSize(
                    R.dimen.toobar_title_min_size
                )
                val maxSize = it.resources.getDimensionPixelSize(
                    R.dimen.toobar_title_max_size
                )
                // Starts at the maximum size; auto-size then shrinks the text uniformly between
                // the min and max dimens in 5 px steps.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize.toFloat())

                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    it,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    it,
                    minSize,
                    maxSize,
                    5,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
            toolbar.setNavigationOnClickListener { v: View ->
                if (ClickUtils.isFastClick(v)) return@setNavigationOnClickListener
                onBackPressed()
            }
            toolbar.setOnMenuItemClickListener(this@AudioClipFragment)

            // The confirm icon shows "on" only when media is ready and nothing is loading. It is
            // updated only when loading changes, not when mediaReady changes.
            val miConfirm = toolbar.menu.findItem(R.id.action_confirm)
            miConfirm?.let { mi ->
                viewModel.loading.observe(viewLifecycleOwner)
                { isLoading: Boolean ->
                    mi.setIcon(if (mediaReady && !isLoading) R.drawable.ic_tool_ok_on else R.drawable.ic_tool_ok_off)
                }
            }

            // Same update as trimStart, driven by the start step view. When paused, the player
            // seeks only if it sits before the new start, so the preview stays inside the range.
            timeStart.setListener(object : CTimeStepView.PositionListener {
                override fun onPositionChanged(positionMs: Long) {
                    viewModel.currentItem.value?.let {
                        it.startTime = positionMs
                        b.apply {
                            timeTotal.text = it.durationString
                            // The end bound follows the start so the range stays at least 1000 ms
                            // long.
                            timeEnd.setPositionBounds(it.startTime + 1000, it.durationOrigin)
                            timeEnd.setPosition(it.endTime, false)

                            editorAudioFadeInTitle.text =
                                "${
                                    TextFormats.formatFade(it.fixedFadeInSec())
                                }/${
                                    TextFormats.formatFade(it.fixedFadeOutSec())
                                }"
                            previewProgress.setRange(it.startTime, it.endTime, false)
                            player?.let { p ->
                                if (!playing && p.currentPosition < positionMs) {
                                    p.seekToOnce(positionMs)
                                }
                                p.setFadeAt(it.startTime, it.fixedFadeInSec())
                                p.setVolumeAt(it.endTime, it.fixedFadeOutSec())
                            }
                        }
                    }
                }
            })

            // Mirror of the start listener. When paused, the player seeks to the new end only if
            // it sits past it.
            timeEnd.setListener(object : CTimeStepView.PositionListener {
                override fun onPositionChanged(positionMs: Long) {
                    viewModel.currentItem.value?.let {
                        it.endTime = positionMs
                        b.apply {
                            timeTotal.text = it.durationString
                            // The start bound stays 1000 ms below the end.
                            timeStart.setPositionBounds(0, it.endTime - 1000)
                            timeStart.setPosition(it.startTime, false)
                            editorAudioFadeInTitle.text =
                                "${
                                    TextFormats.formatFade(it.fixedFadeInSec())
                                }/${
                                    TextFormats.formatFade(it.fixedFadeOutSec())
                                }"
                            previewProgress.setRange(it.startTime, it.endTime, false)
                            player?.let { p ->
                                if (!playing && p.currentPosition > positionMs) {
                                    p.seekToOnce(positionMs)
                                }
                                p.setFadeAt(it.startTime, it.fixedFadeInSec())
                                p.setVolumeAt(it.endTime, it.fixedFadeOutSec())
                            }
                        }
                    }
                }
            })

            // Runs for every assignment of currentItem: the clone from onCreate, reset, and the
            // refreshing branch below. Each run goes through updateViews and reloads the player.
            viewModel.currentItem.observe(viewLifecycleOwner) { item: MediaItem ->
                updateViews(b, item)
                timeTotal.text = item.durationString
            }


            // While the shared view model is refreshing, a missing source item is observed, and
            // each emission replaces the clone. A source item that differs from the clone is
            // cloned again at once.
            if (sharedViewModel.refreshing) {
                val data = sharedViewModel.messageLive
                if (sharedViewModel.messageLive.value == null) {
                    data.observe(viewLifecycleOwner) { v ->
                        viewModel.currentItem.value = v.clone()
                    }
                } else if (sharedViewModel.messageLive.value != viewModel.currentItem.value) {
                    viewModel.currentItem.value =
                        sharedViewModel.messageLive.value?.clone()
                }
            }
            previewProgress.setRangeDraggingChangeListener(this@AudioClipFragment)
            // The binding is published only after all listeners and observers are set up.
            binding = b
            return root
        }
    }

    override fun onClick(v: View?) {
        // Fast repeat clicks on any registered view are ignored.
        if (ClickUtils.isFastClick(v)) return
        when (v?.id) {
            R.id.editor_audio_volume_container -> showVolumeDialog()
            R.id.editor_audio_fade_in_out_container -> showFadeDialog()
            // Reset clones the source item again; the observer then redraws every view and reloads
            // the player.
            R.id.editor_audio_reset_all -> sharedViewModel.messageLive.value?.let {
                viewModel.currentItem.value =
                    it.clone()
            }

            R.id.start_time_here -> trimStart()
            R.id.end_time_here -> trimEnd()
            // The position is clamped to the end. Playback seeks to the start when it is more than
            // 200 ms before the start or at or past the end. Example with start 5000 and end 9000:
            // 4900 resumes in place, 4700 seeks to 5000, and 9500 clamps to 9000 and seeks to
            // 5000.
            R.id.editor_audio_play -> if (!playing) {
                viewModel.currentItem.value?.let {
                    if (player != null) {
                        val currentPosition = min(
                            it.endTime,
                            player!!.currentPosition
                        )
                        if (currentPosition < it.startTime - 200 || currentPosition >= it.endTime)
                            player!!.seekToOnce(it.startTime)
                        player!!.resume()
                    }
                }
            } else {
                player?.pause()
            }

            // Replay always seeks to the trimmed start and resumes.
            R.id.editor_audio_replay -> viewModel.currentItem.value?.let { mediaItem ->
                player?.let {
                    it.seekToOnce(mediaItem.startTime)
                    it.resume()
                }
            }
            else -> {}
        }
    }

    /**
     * Handles timeline drags. Only DRAGGING_RANGE_END writes start and end to the item; the toggle
     * states only move the label and the paused player.
     */
    override fun onRangeDragging(
        draggingState: DraggingState?,
        maxValue: Float,
        minValue: Float,
        leftValue: Float,
        rightValue: Float,
        seekValue: Float,
        seekPosition: Float
    ) {

        AppLog.d("AudioClipFragment", " draggingState: $draggingState")
        when (draggingState) {
            DraggingState.DRAGGING_RANGE_END -> {
                viewModel.currentItem.value?.let {
                    // The float timeline values are truncated to milliseconds, so 2999.9 becomes
                    // 2999.
                    it.startTime = leftValue.toLong()
                    it.endTime = rightValue.toLong()
                    binding?.apply {
                        timeStart.setPositionBounds(0, it.endTime - 1000)
                        timeStart.setPosition(it.startTime, false)
                        timeEnd.setPositionBounds(it.startTime + 1000, it.durationOrigin)
                        timeEnd.setPosition(it.endTime, false)
                        timeTotal.text = it.durationString
                        editorAudioFadeInTitle.text =
                            "${
                                TextFormats.formatFade(it.fixedFadeInSec())
                            }/${
                                TextFormats.formatFade(it.fixedFadeOutSec())
                            }"

                    }
                    player?.let { p ->
                        p.setFadeAt(it.startTime, it.fixedFadeInSec())
                        p.setVolumeAt(it.endTime, it.fixedFadeOutSec())
                    }
                }
                // By default the label shows the seek value. While playing, if the position is not
                // strictly inside the new range, playback jumps to its left edge. Example: with
                // left 3000, right 8000 and position 2500, it seeks to 3000.
                var finalSeek = seekValue.toLong()
                showSeekTime(seekPosition, finalSeek)
                player?.let {
                    val currentPosition = it.currentPosition

                    // While playing, jump back to the range start once the position falls outside the new range
                    if (playing && (leftValue >= currentPosition || rightValue <= currentPosition)) {
                        finalSeek = leftValue.toLong()
                        it.seekToOnce(finalSeek)
                    }

                }
                AppLog.d(
                    "AudioClipFragment",
                    "finalSeek : $finalSeek currentLeftValue: $leftValue currentRightValue: $rightValue"
                )

            }

            DraggingState.DRAGGING_LEFT_TOGGLE -> {
                // Converts the handle value to pixels so the label sits over the handle; 0f is
                // used when there is no binding.
                val leftStartPosition = binding?.previewProgress?.valueToPosition(
                    leftValue
                ) ?: 0f
                val left = leftValue.toLong()

                showSeekTime(leftStartPosition, left)
                player?.let {
                    // When paused, a player at or before the left handle is moved to it, so
                    // resuming starts at the new edge.
                    if (!playing && it.currentPosition <= leftValue)
                        it.seekToOnce(left)
                }

            }

            DraggingState.DRAGGING_RIGHT_TOGGLE -> {
                val rightStartPosition = binding?.previewProgress?.valueToPosition(
                    rightValue
                ) ?: 0f
                val right = rightValue.toLong()

                showSeekTime(rightStartPosition, right)
                player?.let {
                    // When paused, a player at or beyond the right handle is moved back to it.
                    if (!playing && it.currentPosition >= rightValue)
                        it.seekToOnce(right)
                }
            }

            DraggingState.DRAGGING_SEEK_TOGGLE -> {
                val seek = seekValue.toLong()
                showSeekTime(seekPosition, seek)
                // startSeek runs only on the first event of a seek drag, found by comparing with
                // the stored state. Every event then calls seekTo, and DRAGGING_SEEK_END calls
                // endSeek.
                if (this.draggingState != DraggingState.DRAGGING_SEEK_TOGGLE)
                    player?.startSeek()
                player?.seekTo(seek)

            }

            DraggingState.DRAGGING_SEEK_END -> player?.endSeek()
            else -> {}
        }
        // The state is stored after handling, so the next call can tell a new seek drag from one
        // already in progress. onProgress also reads it to hold timeline updates while any
        // drag is active.
        this.draggingState = draggingState
    }

    /**
     * Returns true for every item, including ones this handler does not act on.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val id = item?.itemId
        id?.let {
            when (it) {
                // Confirm works only after the media is ready and while loading is not true;
                // otherwise a toast asks the user to wait.
                R.id.action_confirm -> if (mediaReady && viewModel.loading.value != true) {
                    confirmSave()
                } else {
                    Toast.makeText(context, R.string.fenvaro_wait_please, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
        return true
    }


    /**
     * Applied each time media is prepared, since a new load starts without the item's settings.
     * Speed is set only when it differs from 1 by more than 0.01, so 1.005 is skipped.
     */
    override fun onPrepared() {
        viewModel.currentItem.value?.let {
            player?.let { p ->
                p.setVolume(it.volumePercent)
                if (abs(it.speedRate - 1f) > 0.01f) {
                    p.setSpeed(it.speedRate)
                }
                p.setFadeAt(it.startTime, it.fixedFadeInSec())
                p.setVolumeAt(it.endTime, it.fixedFadeOutSec())


            }
        }

    }

    /**
     * Does nothing while paused. During playback the timeline and label follow the position up to
     * the trimmed end, unless a drag is in progress.
     */
    override fun onProgress(position: Long) {
        if (playing) {
            val c = viewModel.currentItem.value ?: return
            if (position <= c.endTime)
                binding?.let { b ->
                    b.previewProgress?.let { clipTimeline ->
                        if (draggingState == DraggingState.NO_DRAGGING) {
                            clipTimeline.setSeekValue(position.toFloat())
                            showSeekTime(clipTimeline.valueToPosition(position.toFloat()), position)
                        }
                    }
                }
            // Playback passed the trimmed end: stop and rewind to the trimmed start
            if (position > c.endTime && position < c.durationOrigin - 200) {
                // Positions within 200 ms of the original end are not handled here. Example: with
                // durationOrigin 60000 and endTime 50000, 50100 pauses and rewinds to the start,
                // but 59900 does not.
                player?.let {
                    it.pause()
                    it.seekToOnce(c.startTime)
                    binding?.let { b ->
                        b.previewProgress?.let { clipTimeline ->
                            clipTimeline.setSeekValue(c.startTime.toFloat())
                            showSeekTime(
                                clipTimeline.valueToPosition(c.startTime.toFloat()), c.startTime
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStateChanged(isPlaying: Boolean, pauseAt: Long) {
        AppLog.d("AudioClipFragment", " onPlayStateChange $isPlaying")
        // The flag is set first so the play button icon and later callbacks see the new state.
        playing = isPlaying
        if (isPlaying) {
            val item = viewModel.currentItem.value
            item?.let {
                // Starting outside [start - 200, end) jumps to the start, the same tolerance as
                // the play button.
                if (pauseAt < it.startTime - 200 || pauseAt >= it.endTime) {
                    AppLog.d(
                        "AudioClipFragment",
                        " onPlayStateChange seekto ${it.startTime}"
                    )
                    player?.seekToOnce(it.startTime)
                }
            }
        } else {
            val item = viewModel.currentItem.value
            item?.let {
                binding?.let { b ->
                    b.previewProgress?.let { clipTimeline ->
                        val finalSeek =
                            ClampUtils.clamp(pauseAt, it.startTime, it.endTime)
                        clipTimeline.setSeekValue(finalSeek.toFloat())
                        showSeekTime(clipTimeline.valueToPosition(finalSeek.toFloat()), finalSeek)
                    }
                }

            }
        }
        binding?.editorAudioPlayButton?.let {
            it.setImageResource(if (playing) R.drawable.ic_audio_clip_pause else R.drawable.ic_audio_clip_play)
        }

    }

    /**
     * Always false, so the save view model never sees this screen as cancelled.
     */
    override fun isCanceled(): Boolean {
        return false
    }

    override fun onOutputReady() {
        val selected = sharedViewModel.selectionLive.value
        // No selection means nothing to return: an error toast shows and the save is cancelled.
        // Otherwise the first selected item's uri is returned.
        if (selected == null || selected.isEmpty()) {
            Toast.makeText(context, R.string.dm_invit_generic_error_toast, Toast.LENGTH_SHORT)
                .show()
            viewModel.cancelSaving()
        } else returnResult(sharedViewModel.selectionLive.value!![0].uri)
    }

    companion object

    /**
     * Called for every new currentItem. The step-view bounds keep a 1000 ms gap, and the timeline
     * spans 0 to durationOrigin. The method ends by loading the item into the player through
     * ensurePlayer.
     */
    fun updateViews(
        b: AudioClipBinding, mediaItem: MediaItem
    ) {
        b.timeStart.setPositionBounds(0, mediaItem.endTime - 1000)
        b.timeStart.setPosition(mediaItem.startTime, false)
        b.timeEnd.setPositionBounds(mediaItem.startTime + 1000, mediaItem.durationOrigin)
        b.timeEnd.setPosition(mediaItem.endTime, false)
        if (!mediaReady) {
            mediaReady = true
            // The waveform loads only once per view; its callback shows a wait toast. The color
            // resource is passed as its string form.
            viewModel.showThumbnail(
                b.previewProgress, resources.getString(R.color.audio_progress_wave)
            ) {
                Toast.makeText(
                    context,
                    getString(R.string.working_wait, 1),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        b.previewProgress.setBounds(
            0f, mediaItem.durationOrigin.toFloat(), 1000f
        )
        b.previewProgress.setRange(
            mediaItem.startTime, mediaItem.endTime, true
        )
        b.editorAudioVolumeTitle.text =
            TextFormats.formatVolume(mediaItem.volumePercent)
        b.editorAudioFadeInTitle.text = "${TextFormats.formatFade(mediaItem.fixedFadeInSec())}/${
            TextFormats.formatFade(mediaItem.fixedFadeOutSec())
        }"
        // The title is replaced with originTitle here without the fallback that onCreateView uses.
        b.toolbar.title = mediaItem
            .originTitle
        ensurePlayer()
    }
}
