/*
 * Shows a two-button confirmation dialog whose title, message and colors are stored by setters and
 * applied only when the dialog is first created, so setTexts and setColors must be called before
 * show(). Each button is debounced, notifies an optional ConfirmCallback and then dismisses the
 * dialog, and onStart sizes the window to 70 percent of the screen width.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.databinding.ConfirmDialogBinding
import app.media.common.DisplayUtil2
import app.util3.setDebouncedClickListener
import com.fenvaro.lib_pic_album.R

class ConfirmDialog2(
    context: Context,
    themeResId: Int = R.style.AppTheme_Dialog_DefaultBackground
) : Dialog(context, themeResId) {
    private lateinit var viewBinding: ConfirmDialogBinding
    /**
     * A value of 0 means unset: onCreate applies only resource ids above 0 and colors other than
     * 0, so otherwise the layout's own text and colors remain, and a color whose int value is 0 is
     * never applied.
     */
    private var titleRes = 0
    private var messageRes = 0
    private var titleColor = 0
    private var messageColor = 0

    private var callback: ConfirmCallback? = null

    fun setCallback(callback: ConfirmCallback?) {
        this.callback = callback
    }

    interface ConfirmCallback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * 设置文本
     */
    fun setTexts(titleRes: Int, messageRes: Int) {
        this.titleRes = titleRes
        this.messageRes = messageRes
    }

    /**
     * 设置颜色
     */
    fun setColors(titleColor: Int, messageColor: Int) {
        this.titleColor = titleColor
        this.messageColor = messageColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ConfirmDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        if (titleRes > 0) {
            viewBinding.titleText.setText(titleRes)
        }
        if (messageRes > 0) {
            viewBinding.contentText.setText(messageRes)
        }
        // The title color also becomes the OK button's text color, so the confirm action matches
        // the title styling.
        if (titleColor != 0) {
            viewBinding.titleText.setTextColor(titleColor)
            viewBinding.btnOk.setTextColor(titleColor)
        }
        if (messageColor != 0) {
            viewBinding.contentText.setTextColor(messageColor)
        }
        viewBinding.btnOk.setDebouncedClickListener { onOkClick(it) }
        viewBinding.btnCancel.setDebouncedClickListener { onCancelClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // On a screen 1080 pixels wide this gives 756 pixels, while the height follows the
        // content.
        val width = (DisplayUtil2.getScreenWidth(context) * 0.7f).toInt()
        window?.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun onOkClick(view: View) {
        // The callback is notified before dismiss(), and with no callback set the button only
        // closes the dialog.
        callback?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        callback?.onCancel()
        dismiss()
    }
}
