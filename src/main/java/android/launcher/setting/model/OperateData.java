/*
 * Plain holder of a selected item's model entry, its view and a select flag, set through setters.
 */
package android.launcher.setting.model;

import android.launcher.ItemInfo;
import android.view.View;

/**
 * One item of the edit-mode selection with its view.
 */
public class OperateData {
    private ItemInfo itemInfo;
    private View view;
    /**
     * Starts false; only setSelect changes it.
     */
    private boolean select;

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
