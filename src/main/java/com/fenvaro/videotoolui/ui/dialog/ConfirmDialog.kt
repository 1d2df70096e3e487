/*
 * Shows a dialog for naming an output file and choosing its audio extension. Each edit goes
 * through afterTextChanged, which filters the field and keeps fileName, the clear button and the
 * OK button in step. The spinner writes the chosen extension straight into the shared
 * BaseMediaViewModel. OK checks the name and passes it to ConfirmListener.onConfirm. The Cancel
 * button, back and outside touches reach onCancel, though back and outside touches do so only once
 * the field has lost focus.
 */
package com.fenvaro.videotoolui.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import app.log.AppLog
import com.fenvaro.audiotool.commonlib.utils.FileNames
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import comedia.config.CoMediaConfig
import app.mediasave.BaseMediaViewModel
import adapter.OutputFormatAdapter
import utils.ClickUtils

class ConfirmDialog(val baseViewModel: BaseMediaViewModel, item: MediaItem?, context: Context, private val listener: ConfirmListener?) :
    AppCompatDialog(context, R.style.AppcompatDialog), TextWatcher {
    /**
     * This is the name handed to onConfirm. It starts as the item's title, or as an empty string
     * when the item or its title is null, and after each edit it is the filtered, trimmed field
     * text.
     */
    private var fileName = item?.title ?: ""
    private var editTextRoot: View? = null
    private var fileNameEdit: EditText? = null
    private var clearButton: View? = null
    private var positiveButton: Button? = null

    private fun stripRegex(regex: String, str: String): String {
        return Regex(regex).replace(str, "")
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every edit. It strips the characters in the regex class and writes the result
     * back into the field. fileName gets that result with leading and trailing characters up to
     * and including a space trimmed.
     */
    override fun afterTextChanged(editable: Editable) {
        AppLog.log("EditTextDialog", "afterTextChanged")
        var checkString = editable.toString()
        val origin = checkString

        // The class removes slash, colon, asterisk, question mark, double quote, angle brackets
        // and pipe, so a:b?.mp3 becomes ab.mp3.
        checkString = stripRegex("[\\/:*?\"<>|]", checkString)

        // This is true when nothing was removed, so the toast appears only when the input held one
        // of those characters.
        val stripped = checkString == origin

        if (!stripped) {
            Toast.makeText(context, "unsupported char!", Toast.LENGTH_SHORT).show()
        }

        // The watcher is detached while the text is rewritten, because replace would otherwise
        // call afterTextChanged again from inside itself.
        fileNameEdit?.removeTextChangedListener(this)
        val text = checkString.trim { it <= ' ' }
        // The field gets the filtered but untrimmed text, so spaces typed at the ends stay visible
        // while fileName drops them.
        editable.replace(0, editable.length, checkString)

        fileNameEdit?.addTextChangedListener(this)


        fileName = text
        // Both buttons follow the trimmed name, so a field holding only spaces hides the clear
        // button and disables OK.
        clearButton?.visibility = if (fileName.isEmpty()) View.INVISIBLE else View.VISIBLE
        positiveButton?.isEnabled = fileName.isNotEmpty()
    }

    /**
     * While the name field has focus, a cancel request only clears focus and hides the keyboard,
     * and the dialog stays open. Because apply returns the field, super.cancel runs only when the
     * field is missing or unfocused.
     */
    override fun cancel() {
        fileNameEdit?.takeIf { it.isFocused }?.apply {
            clearFocus()
            hideKeyboard()
        } ?: super.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.log("EditTextDialog", "onCreate")
        setCanceledOnTouchOutside(true)
        // cancel on press back
        setCancelable(true)
        setContentView(R.layout.confirm_dialog_layout)
        window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        editTextRoot = findViewById(R.id.edit_text_root)
        // The title is appended before the watcher is attached, so it is not filtered, and
        // fileName keeps it untrimmed until the first edit.
        fileNameEdit = findViewById<EditText?>(R.id.file_name_edit)?.apply {
            text.append(fileName)
            addTextChangedListener(this@ConfirmDialog)
        }
        clearButton = findViewById<View?>(R.id.title_delete)?.apply {
            setOnClickListener(::onClearClick)
        }

        val spinner: AppCompatSpinner? = findViewById(R.id.output_type_spinner)
        spinner?.let {
            val adapter = OutputFormatAdapter(
                context,
                R.layout.spinner_dropdown_item,
                CoMediaConfig.audioExtensions
            ) { pos, convertView ->
                val currentSelect =
                    CoMediaConfig.audioExtensions.indexOf(baseViewModel.outputExtension)
                // A row is highlighted when its position equals the index of the view model's
                // current extension. If outputExtension is not in audioExtensions, indexOf gives
                // -1 and every row uses the base colour.
                if (currentSelect == pos) {
                    (convertView as TextView).setTextColor(
                        ContextCompat.getColor(
                            convertView.context,
                            R.color.store_checked_color
                        )
                    )
                } else {
                    (convertView as TextView).setTextColor(
                        ContextCompat.getColor(
                            convertView.context,
                            R.color.editor_base_text_color
                        )
                    )
                }
            }
            adapter.setDropDownViewResource(R.layout.output_format_drop_layout)
            it.adapter = adapter
        }

        // The choice lands in the view model at once, so it holds even if the dialog is then
        // cancelled.
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, id: Long) {
                baseViewModel.outputExtension = CoMediaConfig.audioExtensions[pos]
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }


        }

        setOnCancelListener(::onDialogCancel)


        positiveButton = findViewById<Button?>(R.id.positive_button)?.apply {
            setText(android.R.string.ok)
            isEnabled = fileName.isNotEmpty()
            setOnClickListener { view -> onPositiveClick(this, view) }

        }
        findViewById<Button?>(R.id.negative_button)?.apply {
            setText(android.R.string.cancel)
            setOnClickListener(::onNegativeClick)
        }


    }

    override fun onStart() {
        super.onStart()
        // Because the field starts with focus, the first back press or outside touch takes the
        // focus branch of cancel instead of closing the dialog.
        fileNameEdit?.requestFocus()
    }

    private fun hideKeyboard() {
        fileNameEdit?.let {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun onClearClick(view: View) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        // Clearing the text goes through afterTextChanged, which empties fileName and disables OK.
        fileNameEdit?.setText(null)
        view.visibility = View.INVISIBLE
    }

    private fun onDialogCancel(di: DialogInterface?) {
        listener?.onCancel()
    }

    private fun onPositiveClick(button: Button, view: View) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        // An invalid name shows a toast and leaves the dialog open. A valid name reaches onConfirm
        // before the dialog is dismissed.
        val isValidFilename = FileNames.isValidFileName(fileName)
        if (!isValidFilename) {
            Toast.makeText(button.context, R.string.simple_gallery_filename_invalid_characters, Toast.LENGTH_SHORT)
                .show()
            return
        }

        listener?.onConfirm(fileName)
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        // dismiss does not fire the cancel listener, so onCancel is reported only once on this
        // path.
        listener?.onCancel()
        dismiss()
    }


    /**
     * onConfirm receives the filtered, trimmed name, and onCancel comes from the Cancel button or
     * from a cancel of the dialog.
     */
    interface ConfirmListener {
        fun onConfirm(fileName: String)

        fun onCancel()
    }

    companion object
}
