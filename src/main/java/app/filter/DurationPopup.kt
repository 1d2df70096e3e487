/*
 * Shows a full-width popup of duration choices: three preset radio buttons and a custom option
 * whose overlay opens DurationInputDialog once the popup has closed. Both the radio group listener
 * and the dialog callback lead into updateSelection, which mirrors the chosen duration in the
 * buttons and the overlay text, and into notifyDuration, which stores it, tells the listener and
 * dismisses the popup. initView must run its steps in order, so the saved default is shown before
 * the group listener exists and constructing the popup reports nothing.
 */
package app.filter

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.fenvaro.music.base.ui.R

import androidx.core.content.res.ResourcesCompat
import app.music.store.ContextHelper
import app.util.MusicPreferences
import app.util.createColorStateList
import helper.AdManager

class DurationPopup(
    context: Context,
) :
    PopupWindow(context),
    DurationInputDialog.Callback {

    interface DurationSelectedListener {
        fun onSelected(duration: Int)
    }

    private lateinit var view: View
    private lateinit var cancel: TextView
    private lateinit var radioGroup: RadioGroup
    private lateinit var rbCustom: RadioButton
    private lateinit var coverView: TextView
    private lateinit var rbs: List<RadioButton>

    /**
     * Preset durations in seconds, indexed like rbs; the last entry, -1, belongs to the custom
     * button.
     */
    private val data = listOf(0, 30, 60, -1)

    private var listener: DurationSelectedListener? = null

    init {
        initView(context)
    }

    override fun onDurationSaved(context: Context, dialog: Dialog, sec: Int) {
        val presetIndex = data.indexOf(sec)
        // Checking an unchecked preset in updateSelection makes the radio group listener call
        // notifyDuration, so the direct call below is skipped then and the value is reported once.
        // For example, sec 30 with rb_1 checked fires the listener, while sec 45 (index -1) or -1
        // (index 3, outside 0 until 3) are notified here.
        val firesGroupListener = presetIndex in 0 until data.lastIndex && !rbs[presetIndex].isChecked
        updateSelection(context, sec)
        if (!firesGroupListener) notifyDuration(sec)
        dialog.dismiss()
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.popup_filter_duration, null)

        cancel = view.findViewById(R.id.cancel)
        radioGroup = view.findViewById(R.id.radioGroup)
        val rb1 = view.findViewById<RadioButton>(R.id.rb_1)
        val rb2 = view.findViewById<RadioButton>(R.id.rb_2)
        val rb3 = view.findViewById<RadioButton>(R.id.rb_3)
        rbCustom = view.findViewById(R.id.rb_4)
        coverView = view.findViewById(R.id.cover_view)
        rbs = listOf(rb1, rb2, rb3, rbCustom)

        applyTint(context)
        // Runs before bindListeners, so the initial check does not reach notifyDuration and
        // dismiss the popup.
        selectDefault(context)
        setupWindow()
        bindListeners(context)
    }

    private fun selectDefault(context: Context) {
        updateSelection(context, ContextHelper.getDurationSeconds(context))
    }

    private fun showDialog(context: Context) {
        DurationInputDialog.Builder(context)
            .setColor(AdManager.themeColor(context))
            .setCallback(this)
            .build()
            .show()
    }

    fun setDurationSelectedListener(durationSelected: DurationSelectedListener) {
        listener = durationSelected
    }

    private fun bindListeners(context: Context) {
        coverView.setOnClickListener {
            dismiss()
            // The input dialog appears 500 ms after dismissal, and its result comes back through
            // onDurationSaved on this popup.
            Handler().postDelayed({
                showDialog(context)
            }, 500)
        }
        // rb_4 has no branch, so durations that are not presets reach notifyDuration only through
        // the dialog.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_1 -> {
                    updateSelection(context, data[0])
                    notifyDuration(data[0])
                }

                R.id.rb_2 -> {
                    updateSelection(context, data[1])
                    notifyDuration(data[1])
                }

                R.id.rb_3 -> {
                    updateSelection(context, data[2])
                    notifyDuration(data[2])
                }
            }
        }
        cancel.setOnClickListener { dismiss() }
    }

    private fun setupWindow() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())
        animationStyle = R.style.popup_style
    }

    private fun updateSelection(context: Context, duration: Int) {
        // Durations that are not one of the presets select the last (custom) option
        val index = if (data.contains(duration)) data.indexOf(duration) else data.lastIndex

        // Example: 30 checks rb_2 and clears the overlay text; 45 is not a preset, so rbCustom is
        // checked and the overlay reads "45s"; -1 is a preset, so it checks rbCustom with empty
        // text.
        if (data.contains(duration)) {
            rbs[index].isChecked = (duration == data[index])
            coverView.text = ""
        } else {
            rbs[index].isChecked = true
            coverView.text = "${duration}s"
        }
    }

    /**
     * Every reported selection is stored for the next visit and also closes the popup.
     */
    private fun notifyDuration(duration: Int) {
        // Uses the inflated view's context, so it depends on initView having set view; with a null
        // listener the value is still stored.
        MusicPreferences.getInstance(view.context).filterDuration = duration
        listener?.onSelected(duration)
        dismiss()
    }

    private fun applyTint(context: Context) {
        rbs.forEach { rb ->
            rb.buttonTintList = createColorStateList(
                ResourcesCompat.getColor(
                    context.resources, R.color.filter_sub_title_color, null
                ), AdManager.themeColor(context)
            )
        }
    }
}
