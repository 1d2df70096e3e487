/*
 * Plain holder pairing an item's model entry with its view and page, filled in through setters.
 * Every field starts null or false until set.
 */
package android.launcher.setting.model;

import android.launcher.CellLayout;
import android.launcher.ItemInfo;
import android.view.View;

/**
 * One selected item that is to go into a folder, with its view and page.
 */
public class GroupData {
    /**
     * The page the view sits on.
     */
    private CellLayout cellLayout;
    private View view;
    /**
     * Whether the item counts as a shortcut; the holder never derives this from itemInfo itself.
     */
    private boolean shortCut;
    private ItemInfo itemInfo;

    public CellLayout getCellLayout() {
        return cellLayout;
    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isShortCut() {
        return shortCut;
    }

    public void setShortCut(boolean shortCut) {
        this.shortCut = shortCut;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }
}
