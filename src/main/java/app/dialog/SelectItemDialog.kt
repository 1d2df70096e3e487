/*
 * Presents a single-choice list dialog. showItems copies the caller's beans, stores the title and
 * callback, and calls show(); onCreate then inflates one radio row per item in list order and
 * checks the selected one. Row clicks move the selection between beans and views and keep
 * selectedIndex on the checked row. OK reports that index and bean to onConfirm before dismissing,
 * while Cancel or a touch outside just closes.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import app.databinding.SettingSelectDialogBinding
import app.databinding.SettingSelectItemBinding
import app.media.common.DisplayUtil2
import app.util3.setDebouncedClickListener
import com.fenvaro.lib_pic_album.R

class SelectItemDialog
    (context: Context, themeResId: Int = R.style.AppTheme_Dialog_DefaultBackground) : Dialog(context, themeResId) {
    lateinit var viewBinding: SettingSelectDialogBinding
    // Index of the checked row, set only by updateItemCheck when it draws a selected bean, so it
    // stays 0 until onCreate has drawn the rows.
    private var selectedIndex = 0

    private var listener: ItemSelectCallback? = null

    private var titleRes = 0

    private var selectedItem: SelectItemBean? = null
    private val items = ArrayList<SelectItemBean>()

    // onItemChanged has an empty body, so subclasses only have to supply onConfirm.
    abstract class ItemSelectCallback {
        fun onItemChanged(position: Int, itemData: SelectItemBean) {}
        abstract fun onConfirm(index: Int, item: SelectItemBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SettingSelectDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)

        viewBinding.btnOk.setDebouncedClickListener { onOkClick(it) }
        viewBinding.btnCancel.setDebouncedClickListener { onCancelClick(it) }

        if (titleRes != 0) {
            viewBinding.titleText.setText(titleRes)
        }

        // Rows are appended in list order, which lets onItemClick find the previously checked row
        // by its child index.
        items.forEachIndexed { index, bean ->
            addItemView(index, bean)
        }
    }

    private fun addItemView(index: Int, bean: SelectItemBean) {
        val itemBinding =
            SettingSelectItemBinding.inflate(LayoutInflater.from(context), viewBinding.divValueSelectLayout, true)
        itemBinding.titleText.text = bean.itemName
        updateItemCheck(itemBinding, index, bean)
        itemBinding.root.setOnClickListener {
            onItemClick(bean, itemBinding, index, it)
        }
    }

    private fun onItemClick(item: SelectItemBean, binding: SettingSelectItemBinding, pos: Int, v: View) {
        // items[selectedIndex] is the bean that is checked now, so clicking that same row again
        // changes nothing.
        val newItem = items[selectedIndex]
        if (newItem == item) return

        newItem.selected = false
        item.selected = true

        val lastItemBinding =
            SettingSelectItemBinding.bind(viewBinding.divValueSelectLayout[selectedIndex])
        // The old row is redrawn first, since only drawing a selected bean moves selectedIndex:
        // with row 2 checked and row 0 clicked, row 2 is cleared and then selectedIndex becomes 0.
        updateItemCheck(lastItemBinding, selectedIndex, newItem)
        updateItemCheck(binding, pos, item)


        listener?.onItemChanged(pos, item)
    }

    override fun onStart() {
        super.onStart()
        val width = (DisplayUtil2.getScreenWidth(context) * 0.8f).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onOkClick(view: View) {
        listener?.onConfirm(selectedIndex, items[selectedIndex])
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    fun showItems(titleRes: Int, items: List<SelectItemBean>, callback: ItemSelectCallback) {
        this.titleRes = titleRes
        this@SelectItemDialog.items.clear()
        items.forEach {
            // The copies keep selection clicks from changing the caller's beans, because every
            // field of the bean is a plain value.
            this@SelectItemDialog.items.add(it.copy())
        }
        // At least one item must be selected, otherwise first throws NoSuchElementException and
        // the dialog is never shown.
        this@SelectItemDialog.items.first { it.selected }.let {
            selectedItem = it

            listener = callback
            show()
        }
    }

    private fun updateItemCheck(binding: SettingSelectItemBinding, index: Int, item: SelectItemBean) {
        if (item.selected) {
            binding.radioButton.isChecked = true
            selectedIndex = index
        } else {
            binding.radioButton.isChecked = false
        }
    }
}
