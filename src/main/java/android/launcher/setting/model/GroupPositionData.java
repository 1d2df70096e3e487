package android.launcher.setting.model;

import android.launcher.CellLayout;

/**
 * Where a new folder goes: a page with a free cell and that cell ({x, y}).
 */
public class GroupPositionData {
    private CellLayout cellLayout;
    private int[] cellXY;
    private long screenId;

    public CellLayout getCellLayout() {
        return cellLayout;
    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public int[] getCellXY() {
        return cellXY;
    }

    public void setCellXY(int[] cellXY) {
        this.cellXY = cellXY;
    }

    public long getScreenId() {
        return screenId;
    }

    public void setScreenId(long screenId) {
        this.screenId = screenId;
    }
}
