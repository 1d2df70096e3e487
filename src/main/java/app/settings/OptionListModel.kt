/*
 * Base for a single-choice setting list: subclasses supply a title, the current value and a save
 * action, and fill the items.
 */
package app.settings

import app.dialog.SelectItemBean
import resources.getString

abstract class OptionListModel {

    abstract fun onItemSelected(itemData: SelectItemBean)
    abstract fun getTitleResId(): Int
    abstract fun getDefaultValue(): Int

    val items = arrayListOf<SelectItemBean>()

    fun addItem(key: Int, titleResId: Int) {
        // An item starts selected only when its key equals the current getDefaultValue().
        items.add(SelectItemBean(key, key == getDefaultValue(), titleResId.getString()))
    }

    fun getSelectedTitle(): String? {
        items.forEach {
            if (it.selected) {
                return it.itemName
            }
        }
        return null
    }
}
