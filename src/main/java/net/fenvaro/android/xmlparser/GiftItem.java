package net.fenvaro.android.xmlparser;

/** One promoted app of the tool-app list: its texts, its icon and the store link it opens. */
public class GiftItem {
    private final String title;
    private final String subtitle;
    private final String iconUrl;
    private final String url;

    public GiftItem(String title, String subtitle, String iconUrl, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }
}
