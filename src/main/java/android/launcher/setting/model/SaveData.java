/*
 * Plain holder, filled through setters, of one item's model entry and view together with its
 * column, row and select flag.
 */
package android.launcher.setting.model;

import android.launcher.ItemInfo;
import android.view.View;

/**
 * A selected item's cell and selection state before an operation, to restore them.
 */
public class SaveData {
    /**
     * The saved cell is kept apart from itemInfo's own cellX and cellY, which can change after
     * this is saved.
     */
    private int cellX;
    private int cellY;
    private ItemInfo itemInfo;
    private View view;
    /**
     * Starts false until set.
     */
    private boolean select;

    public int getCellX() {
        return cellX;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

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
