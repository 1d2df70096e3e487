/*
 * Plain holder of a cell's column and row and the id of its page, filled in through setters.
 */
package android.launcher.setting.model;

/**
 * A free cell of a workspace page.
 */
public class CellData {
    private int cellX;
    private int cellY;
    /**
     * The page's id, a long like ItemInfo's screenId.
     */
    private long screenId;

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

    public long getScreenId() {
        return screenId;
    }

    public void setScreenId(long screenId) {
        this.screenId = screenId;
    }
}
