/*
 * Lets the user set a volume factor from 0 to 2 through a seek bar of 0 to 200 percent and two
 * buttons that step by 0.01. Each change from the bar or the buttons updates volume, the percent
 * label and the button states, and is reported at once through onVolumeChanged. The toolbar's
 * confirm item reports onVolumeConfirmed and closes the dialog, while the navigation icon, back
 * and outside touches report onCancel.
 */
package com.fenvaro.videotoolui.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import app.binding2.DialogVolumeBinding
import app.log.AppLog
import com.fenvaro.videotoolui.R
import utils.ClickUtils
import utils.WindowUtils2
import kotlin.math.roundToInt

class VolumeDialog(
    context: Context,
    private var volume: Float,
    private val listener: VolumeListener?
) : AppCompatDialog(context, R.style.AppcompatDialog),
    SeekBar.OnSeekBarChangeListener,
    View.OnClickListener,
    Toolbar.OnMenuItemClickListener {
    private lateinit var binding: DialogVolumeBinding


    private fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        val binding = DialogVolumeBinding.inflate(
            inflater, null, false
        )
        binding.declineButton.setOnClickListener(this)
        binding.increaseButton.setOnClickListener(this)
        binding.toolbar.setActivated(true)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.toolbar.setOnMenuItemClickListener(this)
        binding.seekBar.max = 200
        // roundToInt absorbs float error. For example, 0.51f * 100 may land just off 51 but still
        // shows as 51.
        binding.seekBar.progress = (volume * 100).roundToInt()
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.volumeText.text = "${binding.seekBar.progress}%"
        // Decrease is disabled at 0 and increase at 200, the two ends of the range.
        binding.declineButton.isEnabled = binding.seekBar.progress != 0
        binding.increaseButton.isEnabled = binding.seekBar.progress != 200

        this.binding = binding
        return binding.root
    }

    private fun onNavigationClick(view: View) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        // dismiss does not fire the cancel listener, so onCancel is reported only once on this
        // path.
        listener?.onCancel()
        dismiss()
    }

    private fun onCancelDialog(di: DialogInterface?) {
        listener?.onCancel()
    }

    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v?.id) {
            R.id.volume_decline -> {
                // Each step is 0.01, clamped to the range 0 to 2, so 0.50 becomes 0.51 and the
                // label reads 51%. Setting progress from code reaches onProgressChanged with
                // fromUser false, so this branch reports the change itself.
                volume = maxOf(0f, volume - 0.01f)
                binding.seekBar.progress = (volume * 100).roundToInt()
                binding.volumeText.text = "${binding.seekBar.progress}%"
                binding.declineButton.isEnabled = binding.seekBar.progress != 0
                binding.increaseButton.isEnabled = binding.seekBar.progress != 200
                listener?.onVolumeChanged(volume)
            }
            R.id.volume_increase -> {
                volume = minOf(2f, volume + 0.01f)
                binding.seekBar.progress = (volume * 100).roundToInt()
                binding.volumeText.text = "${binding.seekBar.progress}%"
                binding.declineButton.isEnabled = binding.seekBar.progress != 0
                binding.increaseButton.isEnabled = binding.seekBar.progress != 200
                listener?.onVolumeChanged(volume)
            }
            else -> {
            }
        }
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
                context.resources.getDimensionPixelSize(R.dimen.dlg_volume_height)
            )
        )
        setOnCancelListener(::onCancelDialog)

        WindowUtils2.applyWindowStyle(this, window)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Every item is reported as handled, but only action_confirm reports the volume and closes
        // the dialog.
        when (item?.itemId) {
            R.id.action_confirm -> {
                listener?.onVolumeConfirmed(volume)
                dismiss()
            }
        }
        return true
    }


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // The bar position maps straight to the factor, so progress 150 gives 1.5f.
            volume = progress / 100f
            listener?.onVolumeChanged(volume)
            binding.volumeText.text = "$progress%"
            binding.declineButton.isEnabled = binding.seekBar.progress != 0
            binding.increaseButton.isEnabled = binding.seekBar.progress != 200
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }


    /**
     * onVolumeChanged arrives on each step or drag, onVolumeConfirmed once on confirm, and
     * onCancel from the navigation icon, back or an outside touch.
     */
    interface VolumeListener {

        fun onVolumeChanged(volume: Float)

        fun onVolumeConfirmed(volume: Float)

        fun onCancel()
    }

    companion object
}
