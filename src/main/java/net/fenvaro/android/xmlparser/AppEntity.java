package net.fenvaro.android.xmlparser;

/** An app of the promotion: its package and title. */
public class AppEntity {
    private final String packageName;
    private final String title;

    public AppEntity(String packageName, String title) {
        this.packageName = packageName;
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }
}
