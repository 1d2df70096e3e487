/*
 * Bottom dialog for editing playback pitch stored in the activity's AudioPlayerViewModel, using a
 * 0-200 seek bar plus minus and plus buttons. The pitch LiveData observer maps each value to a bar
 * position and a one-decimal label. Both bar drags and button taps go through setPitch, and the
 * observer then redraws from the new value.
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
import com.fenvaro.velmezo.R
import com.fenvaro.velmezo.view.CutterProgressView
import velmezo.databinding.DialogCutterVolumeBinding
import java.util.Locale
import kotlin.math.roundToInt

class CutterPitchDialogFragment : DialogFragment() {

    private val viewModel by activityViewModels<AudioPlayerViewModel>()

    private lateinit var binding: DialogCutterVolumeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCutterVolumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * view 创建成功
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        bindListeners()
    }

    /**
     * 执行一些布局修改
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.WindowAnimations_Bottom)
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * data
     */
    private fun initData() = binding.run {
        // Positions 0, 100 and 200 are registered as key points: 100 is pitch 0, and the ends are
        // -10 and +10.
        sbValue.setMax(200)
        sbValue.setKeyProgress(0)
        sbValue.setKeyProgress(100)
        sbValue.setKeyProgress(200)
        viewModel.pitchLiveData.observe(
            this@CutterPitchDialogFragment
        ) { pitch ->
            val percentage = (pitch * 10 + 100).roundToInt()
            binding.tvValue.text = getString(
                R.string.cutter_pitch_value,
                String.format(Locale.ENGLISH, "%.1f", (percentage - 100) / 10f)
            )
            binding.sbValue.progress = percentage
        }
    }

    /**
     * listeners
     */
    private fun bindListeners() = binding.run {
        btnClose.setOnClickListener { dismiss() }
        // Buttons step by 0.1, exactly one bar unit, starting from the view model's current pitch.
        btnReduce.setOnClickListener { viewModel.setPitch(viewModel.getPitch() - 0.1f) }
        btnAdd.setOnClickListener { viewModel.setPitch(viewModel.getPitch() + 0.1f) }
        sbValue.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}
            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                // Inverse of the observer's mapping: bar 115 sets pitch 1.5. Only user drags write
                // back.
                if (fromUser) viewModel.setPitch((progress - 100) / 10f)
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {}

        })
    }

}
