package app.filter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.fenvaro.music.base.ui.R

/**
 * Asks for a custom minimum duration in seconds. An empty field or anything but a whole number of
 * seconds is refused with a toast, and the dialog stays open; a valid value goes to the callback,
 * which dismisses the dialog.
 */
class DurationInputDialog private constructor(
    context: Context,
    private val color: Int,
    private val callback: Callback?,
) : Dialog(context) {

    interface Callback {
        fun onDurationSaved(context: Context, dialog: Dialog, sec: Int)

        fun onCancel(dialog: Dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_duration_input)
        val input = findViewById<EditText>(R.id.input)
        val ok = findViewById<TextView>(R.id.ok)
        val cancel = findViewById<TextView>(R.id.cancel)
        ok.setTextColor(color)
        ok.setOnClickListener {
            val text = input.text.toString().trim()
            val sec = text.toIntOrNull()
            when {
                text.isEmpty() -> Toast.makeText(context, R.string.input_filter_duration, Toast.LENGTH_SHORT).show()
                sec == null || sec < 0 -> Toast.makeText(context, R.string.duration_input_error, Toast.LENGTH_SHORT).show()
                else -> callback?.onDurationSaved(context, this, sec)
            }
        }
        cancel.setOnClickListener { callback?.onCancel(this) }
    }

    class Builder(private val context: Context) {
        private var color = 0
        private var callback: Callback? = null

        fun setColor(color: Int) = apply { this.color = color }

        fun setCallback(callback: Callback) = apply { this.callback = callback }

        fun build(): DurationInputDialog = DurationInputDialog(context, color, callback)
    }
}
