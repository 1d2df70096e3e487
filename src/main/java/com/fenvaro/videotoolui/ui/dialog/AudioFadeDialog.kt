/*
 * A dialog where the user picks fade-in and fade-out lengths, in seconds, for audio of a given
 * duration, using two seek bars and four step buttons. The times are kept as floats in seconds,
 * while the seek bars count tenths of a second (progress = seconds × 10). Each change caps a fade
 * at maxFadeSeconds. When the sum of the two fades would pass duration, the other fade is cut
 * back. refreshFadeControls then updates the labels and enables or disables the buttons, and
 * listener.onFadeChanged reports the new pair. binding is created in onCreate, so any method that
 * uses it must run after onCreate.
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
import app.binding2.FadeDialogBinding
import app.log.AppLog
import com.fenvaro.videotoolui.R
import utils.ClickUtils
import utils.FormatUtils
import utils.WindowUtils2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class AudioFadeDialog(
    context: Context,
    fadeInTime: Float,
    fadeOutTime: Float,
    private val duration: Float,
    private val listener: FadeListener?
) : AppCompatDialog(context, R.style.AppcompatDialog),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Current fade-in in seconds, taken unchecked from the constructor. The seek bar only shows a
     * rounded copy of it.
     */
    private var fadeInTime: Float
    private var fadeOutTime: Float
    /**
     * Cap for each fade: 5 s, or duration if that is shorter. For example, a duration of 3.2 gives
     * 3.2 (32 ticks), and a duration of 12 gives 5 (50 ticks).
     */
    private val maxFadeSeconds: Float
    /**
     * Assigned in createContentView. Any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FadeDialogBinding

    init {
        this.fadeInTime = fadeInTime
        this.fadeOutTime = fadeOutTime
        this.maxFadeSeconds = min(5.0f, this.duration)
    }

    private fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        // also stores the new binding in the field while keeping it as a local for the setup
        // below.
        val binding =
            FadeDialogBinding.inflate(inflater, null, false).also { this@AudioFadeDialog.binding = it }
        binding.fadeInDeclineButton.setOnClickListener(this)
        binding.fadeInIncreaseButton.setOnClickListener(this)
        binding.fadeOutDeclineButton.setOnClickListener(this)
        binding.fadeOutIncreaseButton.setOnClickListener(this)
        binding.toolbar.isActivated = true
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
        binding.toolbar.title = (context.resources.getString(R.string.video_editor_fade_in)
                + "/"
                ) + context.resources.getString(R.string.video_editor_fade_out)
        binding.toolbar.setOnMenuItemClickListener(this)
        // max is set before progress so that the bar does not clamp the progress against its
        // default max of 100. Example: a maxFadeSeconds of 5 gives max 50.
        binding.fadeInProgress.max = (this.maxFadeSeconds * 10.0f).roundToInt()
        // A starting value above the cap is clamped by the seek bar, but fadeInTime itself keeps
        // the larger value until the user changes it.
        binding.fadeInProgress.progress = (this.fadeInTime * 10.0f).roundToInt()
        binding.fadeInProgress.setOnSeekBarChangeListener(this)
        binding.fadeInTitle.text = FormatUtils.format(this.fadeInTime) + "s"
        binding.fadeIn0Text.text = "0s"
        binding.fadeIn200Text.text = FormatUtils.format(this.maxFadeSeconds) + "s"
        // The decrease button is disabled when the bar sits at zero.
        binding.fadeInDeclineButton.isEnabled = binding.fadeInProgress.progress != 0
        binding.fadeOutProgress.max = (this.maxFadeSeconds * 10.0f).roundToInt()
        binding.fadeOutProgress.progress = (this.fadeOutTime * 10.0f).roundToInt()
        binding.fadeOutProgress.setOnSeekBarChangeListener(this)
        binding.fadeOutTitle.text = FormatUtils.format(this.fadeOutTime) + "s"
        binding.fadeOut0Text.text = "0s"
        binding.fadeOut200Text.text = FormatUtils.format(this.maxFadeSeconds) + "s"
        binding.fadeOutDeclineButton.isEnabled = binding.fadeOutProgress.progress != 0
        // The sum is compared in ticks. With duration 6.0 and both fades at 3.0, 30 + 30 < 60 is
        // false, so both increase buttons are disabled even though each fade is under the 50-tick
        // cap.
        val allowIncrease =
            binding.fadeInProgress.progress + binding.fadeOutProgress.progress < (this.duration * 10.0f).roundToInt()
        // An increase also needs the fade to be below its own cap.
        binding.fadeInIncreaseButton.isEnabled = allowIncrease && binding.fadeInProgress.progress < (this.maxFadeSeconds * 10.0f).roundToInt()
        binding.fadeOutIncreaseButton.isEnabled = allowIncrease && binding.fadeOutProgress.progress < (this.maxFadeSeconds * 10.0f).roundToInt()
        return binding.root
    }

    /**
     * Runs through setOnCancelListener on back press or an outside touch. It does not run on
     * dismiss().
     */
    private fun onCancelled(dialogInterface: DialogInterface) {
        this.listener?.onCancel()
    }

    /**
     * Reads the current bar positions and does not set them, so callers must update progress
     * before calling this.
     */
    private fun refreshFadeControls() {
        val binding = this.binding
        val allowIncrease =
            binding.fadeInProgress.progress + binding.fadeOutProgress.progress < (this.duration * 10.0f).roundToInt()
        binding.fadeInTitle.text = FormatUtils.format(this.fadeInTime) + "s"
        binding.fadeInDeclineButton.isEnabled = binding.fadeInProgress.progress != 0
        binding.fadeInIncreaseButton.isEnabled = allowIncrease && binding.fadeInProgress.progress < (this.maxFadeSeconds * 10.0f).roundToInt()
        binding.fadeOutTitle.text = FormatUtils.format(this.fadeOutTime) + "s"
        binding.fadeOutDeclineButton.isEnabled = binding.fadeOutProgress.progress != 0
        binding.fadeOutIncreaseButton.isEnabled = allowIncrease && binding.fadeOutProgress.progress < (this.maxFadeSeconds * 10.0f).roundToInt()
    }

    private fun onNavigationClick(view: View) {
        // Repeated fast clicks are ignored so that one tap does not close the dialog or report
        // twice.
        if (ClickUtils.isFastClick(view)) {
            return
        }
        this.listener?.onCancel()
        dismiss()
    }

    override fun onClick(view: View?) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        when (view?.id) {
            R.id.fade_in_decline -> {
                // Steps of 0.1 s, floored at zero. For example, 0.05 becomes max(0, −0.05) = 0.
                this.fadeInTime = max(0.0f, this.fadeInTime - 0.1f)
                binding.fadeInProgress.progress = (this.fadeInTime * 10.0f).roundToInt()
                this.refreshFadeControls()
                this.listener?.onFadeChanged(this.fadeInTime, this.fadeOutTime)
            }
            R.id.fade_in_increase -> {
                // The step is capped at maxFadeSeconds. If the sum then passes duration, fade-out
                // is cut so that the sum equals duration.
                this.fadeInTime = min(this.maxFadeSeconds, this.fadeInTime + 0.1f)
                binding.fadeInProgress.progress = (this.fadeInTime * 10.0f).roundToInt()
                if (this.fadeOutTime + this.fadeInTime > this.duration) {
                    // No zero floor is needed here: fadeInTime is at most maxFadeSeconds, which is
                    // at most duration.
                    this.fadeOutTime = this.duration - this.fadeInTime
                    binding.fadeOutProgress.progress = (this.fadeOutTime * 10.0f).roundToInt()
                }
                this.refreshFadeControls()
                this.listener?.onFadeChanged(this.fadeInTime, this.fadeOutTime)
            }
            R.id.fade_out_decline -> {
                // The same step and zero floor as the fade-in decrease.
                this.fadeOutTime = max(0.0f, this.fadeOutTime - 0.1f)
                binding.fadeOutProgress.progress = (this.fadeOutTime * 10.0f).roundToInt()
                this.refreshFadeControls()
                this.listener?.onFadeChanged(this.fadeInTime, this.fadeOutTime)
            }
            R.id.fade_out_increase -> {
                // Mirrors the fade-in increase, with fade-in cut back instead.
                this.fadeOutTime = min(this.maxFadeSeconds, this.fadeOutTime + 0.1f)
                binding.fadeOutProgress.progress = (this.fadeOutTime * 10.0f).roundToInt()
                if (this.fadeInTime + this.fadeOutTime > this.duration) {
                    this.fadeInTime = this.duration - this.fadeOutTime
                    binding.fadeInProgress.progress = (this.fadeInTime * 10.0f).roundToInt()
                }
                this.refreshFadeControls()
                this.listener?.onFadeChanged(this.fadeInTime, this.fadeOutTime)
            }
        }
    }

    /**
     * The content view must be built here, because this is where binding is first assigned.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppLog.log("MusicStoreDialog", "onCreate")
        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
        // Full width, with a fixed height taken from a dimension resource.
        this.setContentView(
            this.createContentView(),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                this.context.resources.getDimensionPixelSize(R.dimen.dlg_audio_fade_height)
            )
        )
        // Navigation clicks call onCancel directly before dismiss(), so each way of closing
        // reports the cancel once.
        this.setOnCancelListener(this::onCancelled)
        WindowUtils2.applyWindowStyle(this, this.window)
    }

    /**
     * Returns true for every item, marking it handled, but only the confirm item acts: it reports
     * the final pair, then dismisses.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        if (menuItem?.itemId == R.id.action_confirm) {
            this.listener?.onConfirm(this.fadeInTime, this.fadeOutTime)
            dismiss()
        }
        return true
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Setting progress in code (as the lines below do for the other bar) also calls this
        // method, with fromUser false. The check stops those calls from re-running the adjustment.
        if (fromUser) {
            when (seekBar?.id) {
                R.id.fade_in_progress -> {
                    // The bar counts tenths of a second, so 23 ticks becomes 2.3 s.
                    this.fadeInTime = progress / 10.0f
                    // Example: duration 3.0, fade-out 2.0, and the user drags fade-in to 15 ticks
                    // (1.5 s). The sum 3.5 is over 3.0, so fade-out becomes 1.5 and its bar is set
                    // to 15.
                    if (this.fadeOutTime + this.fadeInTime > this.duration) {
                        this.fadeOutTime = max(0.0f, this.duration - this.fadeInTime)
                        binding.fadeOutProgress.progress = (this.fadeOutTime * 10.0f).roundToInt()
                    }
                    // Here the listener is told before the labels refresh, the reverse of the
                    // button path.
                    this.listener?.onFadeChanged(this.fadeInTime, this.fadeOutTime)
                    this.refreshFadeControls()
                }
                R.id.fade_out_progress -> {
                    // Mirrors the fade-in seek bar, with fade-in cut back instead.
                    this.fadeOutTime = progress / 10.0f
                    if (this.fadeInTime + this.fadeOutTime > this.duration) {
                        this.fadeInTime = max(0.0f, this.duration - this.fadeOutTime)
                        binding.fadeInProgress.progress = (this.fadeInTime * 10.0f).roundToInt()
                    }
                    this.listener?.onFadeChanged(this.fadeInTime, this.fadeOutTime)
                    this.refreshFadeControls()
                }
            }
        }
    }

    /**
     * Not used; these are present only because SeekBar.OnSeekBarChangeListener requires them.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * onFadeChanged fires on every adjustment, onConfirm fires once on confirm before dismissal,
     * and onCancel fires on cancel or navigation.
     */
    interface FadeListener {
        fun onConfirm(fadeInTime: Float, fadeOutTime: Float)
        fun onFadeChanged(fadeInTime: Float, fadeOutTime: Float)
        fun onCancel()
    }
}
