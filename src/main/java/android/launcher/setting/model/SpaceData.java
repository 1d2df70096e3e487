/*
 * Plain holder of a shortcut's model entry, its view and the page that holds it, set through
 * setters.
 */
package android.launcher.setting.model;

import android.launcher.CellLayout;
import android.launcher.ItemInfo;
import android.view.View;

/**
 * A shortcut of a page with its view, for repacking the page.
 */
public class SpaceData {
    private ItemInfo itemInfo;
    private View view;
    /**
     * The page is kept beside the view, so one entry is enough to reach both.
     */
    private CellLayout cellLayout;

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

    public CellLayout getCellLayout() {
        return cellLayout;
    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }
}
