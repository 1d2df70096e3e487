/*
 * Shows a dialog anchored to the bottom of the screen for changing playback volume held in the
 * activity-scoped AudioPlayerViewModel. The volume is read with getRate and rateLiveData and
 * written with changeVolume. The slider works in whole percent while the view model holds a ratio,
 * so values are multiplied or divided by 100 when they cross between the two. The rateLiveData
 * observer redraws the label and the slider for every value, and the fromUser check keeps those
 * observer-driven slider moves from being written back.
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
import com.fenvaro.velmezo.R
import com.fenvaro.velmezo.view.CutterProgressView
import kotlin.math.roundToInt

class CutterVolumeDialogFragment : DialogFragment() {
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

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Styled in onStart, once the dialog's window exists: a transparent background, full
            // width, pinned to the bottom.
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
        binding.btnReduce.setOnClickListener(::onVolumeDownClick)
        binding.btnAdd.setOnClickListener(::onVolumeUpClick)

        binding.sbValue.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {
            }

            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress is the volume in percent
                    viewModel.changeVolume(progress / 100f)
                }
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {
            }
        })
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onVolumeDownClick(view: View) {
        // Each tap changes the ratio by 0.01, which is one slider unit because progress is the
        // ratio times 100.
        viewModel.changeVolume(viewModel.getRate() - 0.01f)
    }

    private fun onVolumeUpClick(view: View) {
        viewModel.changeVolume(viewModel.getRate() + 0.01f)
    }

    private fun initData() {
        // Range 0..500 covers ratios 0 to 5.0; the key mark at 100 stands for ratio 1.0.
        binding.sbValue.max = 500
        binding.sbValue.setKeyProgress(100)
        viewModel.rateLiveData.observe(this) {
            // For example, ratio 1.256 gives 125.6, which rounds to 126, is shown as "126%" and
            // becomes the slider progress.
            val volumeValue = it * 100
            val progress = volumeValue.roundToInt()
            binding.tvValue.text =
                getString(R.string.cutter_volume_value, "$progress%")
            binding.sbValue.progress = progress
        }
    }
}
