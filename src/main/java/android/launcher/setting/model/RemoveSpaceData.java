package android.launcher.setting.model;

import android.launcher.CellLayout;
import java.util.List;

/**
 * One page and the shortcuts on it that are to be repacked.
 */
public class RemoveSpaceData {
    private CellLayout cellLayout;
    private List<SpaceData> spaceList;

    public CellLayout getCellLayout() {
        return cellLayout;
    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public List<SpaceData> getSpaceList() {
        return spaceList;
    }

    public void setSpaceList(List<SpaceData> spaceList) {
        this.spaceList = spaceList;
    }
}
