/*
 * Shows a dialog anchored to the bottom of the screen for changing playback tempo in the
 * activity-scoped AudioPlayerViewModel. The view model holds all the state. The slider and the
 * minus/plus buttons write a new tempo with changeTempo, and the tempoLiveData observer pushes
 * each value back into the label and the slider. initData sets the slider range and attaches the
 * observer before bindListeners hooks up input. Slider changes are written only when they come
 * from the user, so the observer moving the slider does not send a value back.
 */
package com.fenvaro.velmezo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.audio.AudioPlayerViewModel
import velmezo.databinding.DialogCutterVolumeBinding
import util.toTempo
import com.fenvaro.velmezo.R
import com.fenvaro.velmezo.view.CutterProgressView
import java.util.Locale
import kotlin.math.roundToInt

class CutterTempoDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: DialogCutterVolumeBinding

    private val viewModel: AudioPlayerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCutterVolumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The dialog's window exists by onStart, so it is styled here: a transparent background so the
     * layout draws its own shape, full width and pinned to the bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.WindowAnimations_Bottom)
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        bindListeners()
    }

    private fun bindListeners() {
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.btnReduce.setOnClickListener(::onSlowerClick)
        binding.btnAdd.setOnClickListener(::onFasterClick)

        binding.sbValue.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {
            }

            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress 0..150 stands for a tempo offset of -50..100
                    viewModel.changeTempo(progress - 50f)
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
            }
        })
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Steps from the current tempo, so each tap moves one unit, which equals one slider step.
     */
    private fun onSlowerClick(view: View) {
        viewModel.changeTempo(viewModel.getTempo() - 1f)
    }

    private fun onFasterClick(view: View) {
        viewModel.changeTempo(viewModel.getTempo() + 1f)
    }

    private fun initData() {
        // Slider 0..150 maps to tempo -50..100, with key marks at both ends and at progress 50,
        // which is tempo 0.
        binding.sbValue.max = 150
        binding.sbValue.setKeyProgress(0)
        binding.sbValue.setKeyProgress(50)
        binding.sbValue.setKeyProgress(150)

        viewModel.tempoLiveData.observe(this) {
            val tempoValue = it.toTempo()
            val value = String.format(Locale.ENGLISH, "%.2fx", tempoValue)
            binding.tvValue.text = getString(R.string.cutter_tempo_value, value)
            // Inverts the slider mapping: for example, tempo -20.4 gives 29.6, which rounds to
            // progress 30.
            val progress = (it + 50).roundToInt()
            binding.sbValue.progress = progress
        }
    }
}
