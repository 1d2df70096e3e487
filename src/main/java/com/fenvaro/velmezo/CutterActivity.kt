/*
 * Runs an audio trimming screen. It reads a title and a file path from the launching intent and
 * has the AudioPlayerViewModel load that path. It then mirrors the view model's LiveData into a
 * waveform view and the time labels. Input flows the other way: waveform drags and button taps
 * call the view model or move the waveform's markers. onCreate must inflate the binding before
 * initView, initData and bindListeners run, because all three use it. Saving and leaving both pass
 * through a dialog first.
 */
package com.fenvaro.velmezo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.audio.AudioPlayerViewModel
import velmezo.databinding.ActivityVelmeZoBinding
import com.fenvaro.velmezo.dialog.CutterFadeDialogFragment
import com.fenvaro.velmezo.dialog.CutterPitchDialogFragment
import com.fenvaro.velmezo.dialog.CutterTempoDialogFragment
import com.fenvaro.velmezo.dialog.CutterVolumeDialogFragment
import com.fenvaro.velmezo.dialog.SaveFileDialog
import com.fenvaro.velmezo.main.CutterSavedFragment
import com.fenvaro.velmezo.view.CutterWaveformView
import ads.AdManagerProvider
import utils.AudioFileUtils
import utils.CutterUtils

class CutterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVelmeZoBinding
    /**
     * Shown in the toolbar and offered as the default name when saving.
     */
    private var title: String? = null
    private var path: String? = null
    private val viewModel: AudioPlayerViewModel by viewModels()
    /**
     * May be null, so every use goes through a safe call and ads are simply skipped.
     */
    private val adHelper = AdManagerProvider.getInstance().getAdManager()

    companion object {
        // The extra keys "title" and "path" must match the ones onCreate reads back with
        // getStringExtra.
        fun start(context: Context, title: String, path: String) {
            val intent = Intent(context, CutterActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudioFileUtils.setupWindow(window)
        binding = ActivityVelmeZoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra("title")
        path = intent.getStringExtra("path")
        initView()
        initData()
        bindListeners()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the screen leaves the foreground.
        viewModel.stop()
    }

    private fun initData() {
        // The view model is reset before loading, so no earlier state carries over; with a null
        // path nothing is loaded.
        path?.let { viewModel.reset();viewModel.loadAudio(it) }
        // A true value puts the waveform in trim mode, selects btnTrim and deselects btnCut; false
        // does the opposite. The total label is recomputed from remaining.
        viewModel.loopEnabledLiveData.observe(this) { trim ->
            binding.waveformView.setTrim(trim!!)
            binding.btnTrim.isSelected = trim
            binding.btnCut.isSelected = !trim
            binding.tvTotalTime.text = CutterUtils.formatTime(viewModel.remaining)
        }
        // Each start change, like each end change below, also refreshes the total label from
        // remaining.
        viewModel.startPositionLiveData.observe(this) {
            binding.tvStartTime.text = CutterUtils.formatTime(it)
            binding.tvTotalTime.text = CutterUtils.formatTime(viewModel.remaining)
        }
        viewModel.endPositionLiveData.observe(this) {
            binding.tvEndTime.text = CutterUtils.formatTime(it)
            binding.tvTotalTime.text = CutterUtils.formatTime(viewModel.remaining)
        }
        viewModel.playheadLiveData.observe(this) {
            binding.waveformView.setCurrentPosition(it!!)
        }
        // The Int and the Boolean are checked independently. Only when first is 1 is the waveform
        // range rebuilt from duration, updateInterval and both markers. Whenever second is true,
        // the play controls are refreshed from isPlaying.
        viewModel.stateLiveData.observe(this) {
            if (it.first == 1) {
                binding.waveformView.setRange(
                    viewModel.duration,
                    viewModel.updateInterval,
                    viewModel.getStartPosition(),
                    viewModel.getEndPosition()
                )
            }
            if (it.second) {
                updatePlayingUi(viewModel.isPlaying)
            }
        }
        // The pair is handed to the waveform view as is.
        viewModel.waveform.observe(this) {
            binding.waveformView.setWaveformData(it.first, it.second)
        }
    }

    private fun initView() {
        binding.toolbarTitle.text = title
        binding.toolbarTitle.isSelected = true
        adHelper?.showGiftIcon(this, binding.toolbarGift)
        adHelper?.showBanner(this, this, binding.adLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the gift icon and banner that initView set up, using the same views.
        adHelper?.hideGiftIcon(binding.toolbarGift)
        adHelper?.destroyBanner(this, this, binding.adLayout)
    }

    private fun bindListeners() {
        binding.toolbarBack.setOnClickListener(::onBackClick)
        binding.toolbarSave.setOnClickListener(::onSaveClick)
        binding.waveformView.setOnWaveformListener(object : CutterWaveformView.WaveformListener {
            // A tap plays from the chosen position and clears both marker-button highlights.
            override fun onSeek(position: Int) {
                viewModel.playFrom(position)
                binding.btnStartTime.isSelected = false
                binding.btnEndTime.isSelected = false
            }

            override fun onEndChanged(position: Int) {
                viewModel.setEndPosition(position)
            }

            override fun onStartChanged(position: Int) {
                viewModel.setStartPosition(position)
            }

            // Dragging stops playback. A code of 1 highlights the start button, 2 highlights the
            // end button, and any other value clears both.
            override fun onDragStart(position: Int) {
                viewModel.stop()
                binding.btnStartTime.isSelected = (position == 1)
                binding.btnEndTime.isSelected = (position == 2)
            }

        })
        binding.btnTrim.setOnClickListener(::onTrimModeClick)
        binding.btnCut.setOnClickListener(::onCutModeClick)
        binding.btnPlay.setOnClickListener(::onPlayPauseClick)
        binding.btnStartReduce.setOnClickListener(::onCursorBackClick)
        binding.btnStartAdd.setOnClickListener(::onCursorForwardClick)
        binding.btnEndReduce.setOnClickListener(::onScrollBackClick)
        binding.btnEndAdd.setOnClickListener(::onScrollForwardClick)
        binding.btnSetStart.setOnClickListener(::onLoopStartClick)
        binding.btnSetEnd.setOnClickListener(::onLoopEndClick)
        binding.btnToStart.setOnClickListener(::onZoomInClick)
        binding.btnToEnd.setOnClickListener(::onZoomOutClick)
        binding.btnVolume.setOnClickListener(::onVolumeClick)
        binding.btnTempo.setOnClickListener(::onTempoClick)
        binding.btnPitch.setOnClickListener(::onPitchClick)
        binding.btnFade.setOnClickListener(::onFadeClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSaveClick(view: View) {
        // A null title becomes an empty default name. The dialog's callback supplies the chosen
        // title, path and codec.
        SaveFileDialog(this, title ?: "", "Cutter") { title, path, codec ->
            onSaveConfirmed(title, path, codec)
        }.show()
    }

    /**
     * The marker is taken from the playhead only while playing; updatePlayingUi also enables this
     * button only then.
     */
    private fun onLoopStartClick(view: View) {
        if (viewModel.isPlaying) {
            binding.waveformView.updateStart(viewModel.getPlayhead())
        }
    }

    private fun onLoopEndClick(view: View) {
        if (viewModel.isPlaying) {
            binding.waveformView.updateEnd(viewModel.getPlayhead())
        }
    }

    private fun onTrimModeClick(view: View) {
        viewModel.setLoopEnabled(true)
    }

    private fun onCutModeClick(view: View) {
        viewModel.setLoopEnabled(false)
    }

    private fun onPlayPauseClick(view: View) {
        viewModel.togglePlayPause()
    }

    private fun onZoomInClick(view: View) {
        // Passes code 1 to the waveform's dispatchSeek; onZoomOutClick passes code 2.
        binding.waveformView.dispatchSeek(1)
    }

    private fun onZoomOutClick(view: View) {
        binding.waveformView.dispatchSeek(2)
    }

    private fun onCursorBackClick(view: View) {
        // Moves the start marker by 100 in the units of getStartPosition(), for example 2500
        // becomes 2400. No bounds are checked here.
        binding.waveformView.updateStart(viewModel.getStartPosition() - 100)
    }

    private fun onCursorForwardClick(view: View) {
        // Moves the start marker forward by 100, for example from 2500 to 2600, through the
        // waveform view.
        binding.waveformView.updateStart(viewModel.getStartPosition() + 100)
    }

    private fun onScrollBackClick(view: View) {
        // Moves the end marker back by 100, for example from 8000 to 7900; onScrollForwardClick
        // adds 100 instead.
        binding.waveformView.updateEnd(viewModel.getEndPosition() - 100)
    }

    private fun onScrollForwardClick(view: View) {
        binding.waveformView.updateEnd(viewModel.getEndPosition() + 100)
    }

    private fun onVolumeClick(view: View) {
        // Each tap builds a new dialog instance, tagged with its class name in the fragment
        // manager.
        CutterVolumeDialogFragment().show(supportFragmentManager, "CutterVolumeDialogFragment")
    }

    private fun onTempoClick(view: View) {
        CutterTempoDialogFragment().show(supportFragmentManager, "CutterTempoDialogFragment")
    }

    private fun onPitchClick(view: View) {
        CutterPitchDialogFragment().show(supportFragmentManager, "CutterPitchDialogFragment")
    }

    private fun onFadeClick(view: View) {
        CutterFadeDialogFragment().show(supportFragmentManager, "CutterFadeDialogFragment")
    }

    override fun onBackPressed() {
        // The dialog cannot be dismissed by tapping outside it. Only OK leaves the screen, and
        // Cancel just closes the dialog.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.cutter_exit_tip)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onExitConfirmed() }
            .show()
    }

    private fun onExitConfirmed() {
        finish()
    }

    private fun onSaveConfirmed(title: String, path: String, codec: String) {
        // Conversion is requested before playback stops. The result fragment then gets the same
        // title, path and codec with the "Cutter" label.
        viewModel.convert(path,codec)
        viewModel.stop()
        CutterSavedFragment.newInstance(title, path, codec, "Cutter")
            .show(supportFragmentManager, "CutterSavedFragment")
    }

    private fun updatePlayingUi(isPlaying: Boolean) {
        // The play button's selection and the enabled state of both set-marker buttons follow
        // isPlaying.
        binding.waveformView.setPlaying(isPlaying)
        binding.btnPlay.isSelected = isPlaying
        binding.btnSetStart.isEnabled = isPlaying
        binding.btnSetEnd.isEnabled = isPlaying
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and routed to the exit confirmation, and any other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return false
    }

}
