/*
 * Bottom dialog with two seek bars that edit fade-in and fade-out times kept in the activity's
 * AudioPlayerViewModel. Its volume and gain LiveData are read as milliseconds and shown both as
 * seconds and as a 0-100 bar where one step is 100 ms. User drags write back through setVolume and
 * setGain, and the observers then refresh the label and bar from the new value.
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
import velmezo.databinding.DialogCutterFadeBinding
import java.util.Locale

class CutterFadeDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the fade values are shared with that activity's other
     * screens and outlive this dialog being dismissed.
     */
    private val viewModel by activityViewModels<AudioPlayerViewModel>()

    private lateinit var binding: DialogCutterFadeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCutterFadeBinding.inflate(inflater, container, false)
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
            // Full width, content height, pinned to the bottom with a transparent background; this
            // is done in onStart because the dialog's window exists by then.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * data
     */
    private fun initData() = binding.run {
        // A maximum of 100 steps of 100 ms each limits both fades to 10 s on the bar.
        sbFadeIn.setMax(100)
        sbFadeOut.setMax(100)
        viewModel.volumeLiveData.observe(
            this@CutterFadeDialogFragment
        ) { fadeInMs ->
            binding.tvFadeIn.text = getString(
                R.string.cutter_fade_in_value,
                String.format(Locale.ENGLISH, "%.1fs", fadeInMs / 1000f)
            )
            // Integer division truncates, so 2500 ms gives bar 25 and label 2.5s, while 2570 ms
            // also gives bar 25 but label 2.6s.
            binding.sbFadeIn.progress = fadeInMs / 100
        }
        viewModel.gainLiveData.observe(
            this@CutterFadeDialogFragment
        ) { fadeOutMs ->
            binding.tvFadeOut.text = getString(
                R.string.cutter_fade_out_value,
                String.format(Locale.ENGLISH, "%.1fs", fadeOutMs / 1000f)
            )
            binding.sbFadeOut.progress = fadeOutMs / 100
        }
    }

    /**
     * listeners
     */
    private fun bindListeners() = binding.run {
        btnClose.setOnClickListener { dismiss() }
        sbFadeIn.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}
            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                // Inverse of the observer's mapping: bar 25 sets 2500 ms. Only user drags write
                // back, so progress that the observer sets is not re-sent when the view reports it
                // as not from the user.
                if (fromUser) viewModel.setVolume(progress * 100)
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {}

        })

        sbFadeOut.setOnProgressChangedListener(object : CutterProgressView.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterProgressView) {}
            override fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean) {
                if (fromUser) viewModel.setGain(progress * 100)
            }

            override fun onStopTrackingTouch(seekBar: CutterProgressView) {}

        })
    }

}
