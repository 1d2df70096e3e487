package android.launcher.setting.model;

import android.launcher.ItemInfo;
import android.view.View;

/**
 * One item of the edit-mode selection with its view.
 */
public class OperateData {
    private ItemInfo itemInfo;
    private View v;
    private boolean select;

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
