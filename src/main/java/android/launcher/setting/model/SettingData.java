package android.launcher.setting.model;

/** A row of the edit mode's bottom panel: its name and icon (resource ids) and its tick. */
public class SettingData {
    private final int name;
    private final int icon;
    private final boolean select;

    public SettingData(int name, int icon, boolean select) {
        this.name = name;
        this.icon = icon;
        this.select = select;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }
}
