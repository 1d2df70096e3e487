package android.launcher.setting.model;

/**
 * A row of the recent-apps table: package, title and the time of the last launch.
 */
public class RecentlyData {
    private String packageName;
    private String title;
    private String clickTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }
}
