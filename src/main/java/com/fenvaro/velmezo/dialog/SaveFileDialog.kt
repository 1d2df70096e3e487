/*
 * Asks for a file name and audio format for saving, then hands the chosen name, full path and
 * extension to a callback; the dialog itself writes no file. While the views are set up, a
 * coroutine finds a free default name built from fileType and defaultTitle and puts it in the
 * input field. The extension field starts as "mp3" and changes only through the format popup menu.
 * Both the default-name lookup and the save check build their paths from it. Confirm validates the
 * name, creates the storage directory if needed and rejects a name whose file already exists.
 */
package com.fenvaro.velmezo.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fenvaro.velmezo.R
import velmezo.databinding.DialogCutterSaveBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import v3.EqStorage
import utils.CutterUtils
import java.io.File

/**
 * The activity supplies the coroutine scope for the name lookup and the context for the format
 * popup.
 */
class SaveFileDialog(
    private val activity: ComponentActivity,
    private val defaultTitle: String,
    private val fileType: String,
    private val callback: SaveCallback,
) : Dialog(activity) {

    /**
     * saveFile is the name without extension, savePath the full path, and ext one of "mp3", "wav"
     * or "ogg".
     */
    fun interface SaveCallback {
        fun onSaved(saveFile: String, savePath: String, ext: String)
    }

    private lateinit var binding: DialogCutterSaveBinding
    /**
     * Read by getUniqueName on an IO thread, by saveFile and by the format button label; written
     * only by onExtensionSelected.
     */
    private var extension: String = "mp3"

    private fun onExtensionClick(view: View) {
        showTypeMenu(view)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val name = binding.etInput.text.toString()
        // Whitespace-only names are rejected, but a non-blank name is used untrimmed.
        if (name.trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.name_can_not_empty, Toast.LENGTH_SHORT).show()
        } else if (!CutterUtils.isSupportedText(name)) {
            Toast.makeText(getContext(), R.string.photos_printingskus_photobook_buyflow_gift_message_character_unsupported, Toast.LENGTH_SHORT).show()
        } else {
            saveFile(name)
        }
    }

    private fun onExtensionSelected(menuItem: MenuItem): Boolean {
        // The ids match those added in showTypeMenu; any other id leaves extension as it was.
        when (menuItem.itemId) {
            0 -> extension = "mp3"
            1 -> extension = "wav"
            2 -> extension = "ogg"
        }
        binding.btnFormat.setText(extension)
        return true
    }

    override fun dismiss() {
        // Both Cancel and a successful save close through here, so the keyboard is hidden each
        // time.
        CutterUtils.hideKeyboard(binding.etInput)
        super.dismiss()
    }

    // Prefixes the name with the file type and appends "(n)" until no file with that name exists.
    private fun getUniqueName(baseName: String, index: Int): String {
        // With fileType "cut" and baseName "Song", the first try is "cut_Song"; if cut_Song.mp3
        // exists, it tries "cut_Song(1)", then "cut_Song(2)", one recursive call per taken name.
        val name = if (index == 0) {
            fileType + "_" + baseName
        } else {
            fileType + "_" + baseName + "(" + index + ")"
        }
        // Only files with the current extension count, so an existing cut_Song.wav does not block
        // "cut_Song" while mp3 is selected.
        val path = "${EqStorage.directory()}/$name.$extension"
        return if (fileExists(path)) getUniqueName(baseName, index + 1) else name
    }

    private fun initViews() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Same rule as rename: empty text disables Confirm, any text enables it in the
                // accent colour.
                if (TextUtils.isEmpty(s)) {
                    CutterUtils.setClearIcon(binding.etInput, R.drawable.cutter_ic_clean, false)
                    binding.tvConfirm.setViewState(false, ContextCompat.getColor(context, R.color.cutter_text_color_off))
                    return
                }
                CutterUtils.setClearIcon(binding.etInput, R.drawable.cutter_ic_clean, true)
                binding.tvConfirm.setViewState(true, ContextCompat.getColor(context, R.color.cutterAccent))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Look up a free name off the main thread, then fill it in on the main thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine belongs to the activity's lifecycleScope, so it is cancelled when the
            // activity is destroyed, not when the dialog is dismissed.
            val uniqueName = getUniqueName(defaultTitle, 0)
            withContext(Dispatchers.Main) {
                binding.etInput.setText(uniqueName)
                binding.etInput.setSelection(binding.etInput.text.length)
            }
        }
        // Shows the starting extension before any menu choice.
        binding.btnFormat.text = extension
        binding.btnFormat.setOnClickListener { view: View -> onExtensionClick(view) }
        binding.tvCancel.setOnClickListener { view: View -> onCancelClick(view) }
        binding.tvConfirm.setOnClickListener { view: View -> onConfirmClick(view) }
    }

    private fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    private fun saveFile(newName: String) {
        // The directory is created here so the path passed to the callback sits in an existing
        // folder.
        val dir = File(EqStorage.directory())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Checked again because the user may have edited the name or switched extension after the
        // default was chosen, e.g. "cut_Song" with wav gives "<dir>/cut_Song.wav".
        val newFilePath = "${EqStorage.directory()}/$newName.$extension"
        if (fileExists(newFilePath)) {
            Toast.makeText(context, R.string.music_eq_name_already_exists, Toast.LENGTH_SHORT).show()
            return
        }
        // The callback runs before dismiss, and only when no file exists at the path.
        callback.onSaved(newName, newFilePath, extension)
        dismiss()
    }

    private fun TextView.setViewState(isEnabled: Boolean, color: Int) {
        setTextColor(color)
        setEnabled(isEnabled)
    }

    private fun showTypeMenu(anchorView: View) {
        // Anchored to the format button; the item ids 0, 1 and 2 are what onExtensionSelected
        // switches on.
        val popupMenu = PopupMenu(activity, anchorView)
        popupMenu.menu.add(0, 0, 0, "mp3")
        popupMenu.menu.add(0, 1, 0, "wav")
        popupMenu.menu.add(0, 2, 0, "ogg")
        popupMenu.setOnMenuItemClickListener { menuItem -> onExtensionSelected(menuItem) }
        popupMenu.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCutterSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do not close it; only Cancel or a successful save do.
        setCancelable(false)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            // Width is 90% of the screen, e.g. 1080 px gives 972 px.
            window.setLayout((activity.resources.displayMetrics.widthPixels * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        // super.show runs onCreate on first display, so binding is initialised before the keyboard
        // is requested.
        CutterUtils.showKeyboard(binding.etInput)
    }

}
