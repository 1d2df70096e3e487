/*
 * Holds one selectable row: its type, its selected flag and its display name.
 */
package app.dialog

data class SelectItemBean(
    var type: Int, //item类型
    var selected: Boolean, //item选中状态
    val itemName: String
) {
    override fun toString(): String {
        return "BaseSelectItemBean(type=$type, isSelect=$selected, itemName=$itemName)"
    }
}
