/*
 * Shows a modal dialog for renaming a media file, prefilled with its current name. Confirm first
 * checks the typed name: an unchanged name just closes the dialog, and a blank name or unsupported
 * characters show a toast. A valid name becomes a path in the EqStorage directory with the codec
 * as extension, and an existing file at that path is rejected. The rename itself is done by
 * CutterUtils.renameMedia, and only a successful rename reaches the callback.
 */
package com.fenvaro.velmezo.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fenvaro.velmezo.R
import velmezo.databinding.DialogCutterRenameBinding
import v3.EqStorage
import utils.CutterUtils
import java.io.File

/**
 * mediaId and filePath are passed unchanged to CutterUtils.renameMedia, while codec becomes the
 * new file's extension.
 */
class RenameDialog(
    context: Context,
    private val mediaId: Long,
    private val originalName: String,
    private val filePath: String,
    private val codec: String,
    private val callback: RenameCallback,
) : Dialog(context) {

    /**
     * Called only after renameMedia returns true, with the bare name and the full new path.
     */
    fun interface RenameCallback {
        fun onRenamed(newName: String, newPath: String)
    }

    /**
     * Assigned in onCreate; dismiss, show and the listeners read it, so they depend on onCreate
     * having already run.
     */
    private lateinit var binding: DialogCutterRenameBinding

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val newName = binding.etInput.text.toString()
        // The comparison is exact, so "Song " differs from "Song"; an unchanged name closes the
        // dialog without touching storage.
        if (TextUtils.equals(originalName, newName)) {
            dismiss()
        } else if (newName.trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.name_can_not_empty, Toast.LENGTH_SHORT).show()
        } else if (!CutterUtils.isSupportedText(newName)) {
            Toast.makeText(getContext(), R.string.photos_printingskus_photobook_buyflow_gift_message_character_unsupported, Toast.LENGTH_SHORT).show()
        } else {
            renameFile(newName)
        }
    }

    override fun dismiss() {
        // Every closing path (cancel, unchanged name, after a rename attempt) passes through here,
        // so the keyboard is hidden each time.
        CutterUtils.hideKeyboard(binding.etInput)
        super.dismiss()
    }

    private fun initViews() {
        // An empty field disables and greys out Confirm and hides the clear icon; any text enables
        // Confirm in the accent colour.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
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
        // Set after the watcher is attached so the watcher runs for the initial text, enabling
        // Confirm when originalName is non-empty.
        binding.etInput.setText(originalName)
        binding.etInput.setSelection(binding.etInput.text.length)
        binding.tvCancel.setOnClickListener { view: View -> onCancelClick(view) }
        binding.tvConfirm.setOnClickListener { view: View -> onConfirmClick(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCutterRenameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do not close it; only Cancel, Confirm or the rename
        // path do.
        setCancelable(false)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            // Width is 90% of the screen, e.g. 1080 px gives 972 px.
            window.setLayout((context.resources.displayMetrics.widthPixels * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        // super.show runs onCreate on first display, so binding is ready before the keyboard is
        // requested.
        CutterUtils.showKeyboard(binding.etInput)
    }

    private fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    private fun renameFile(newName: String) {
        // For newName "Track" and codec "mp3" this gives "<dir>/Track.mp3", always in the
        // EqStorage directory regardless of filePath.
        val newFilePath = EqStorage.directory() + "/" + newName + "." + codec
        if (fileExists(newFilePath)) {
            Toast.makeText(context, R.string.music_eq_name_already_exists, Toast.LENGTH_SHORT).show()
            // The dialog stays open so the user can pick another name.
            return
        }
        val displayName = "$newName.$codec"
        // displayName carries the extension ("Track.mp3") while newName does not.
        if (CutterUtils.renameMedia(context, mediaId, filePath, newFilePath, newName, displayName)) {
            Toast.makeText(context, R.string.music_eq_lbl_rename_file_success, Toast.LENGTH_SHORT).show()
            callback.onRenamed(newName, newFilePath)
        } else {
            Toast.makeText(context, R.string.music_eq_lbl_rename_file_failed, Toast.LENGTH_SHORT).show()
        }
        // Reached after both success and failure, so the dialog closes either way.
        dismiss()
    }

    private fun TextView.setViewState(isEnabled: Boolean, color: Int) {
        setTextColor(color)
        setEnabled(isEnabled)
    }
}
