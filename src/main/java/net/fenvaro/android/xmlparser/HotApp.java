/*
 * Holds an app's title, icon URL and package name, set in the constructor and only read afterwards
 * through the getters.
 */
package net.fenvaro.android.xmlparser;

/** An app the promotion suggests in the minus-one panel. */
public class HotApp {
    private final String title;
    private final String iconUrl;
    private final String packageName;

    public HotApp(String title, String iconUrl, String packageName) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
