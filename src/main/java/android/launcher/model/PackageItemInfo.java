package android.launcher.model;

import android.launcher.ItemInfo;

/** An item that stands for a whole package, such as a widget whose app is still installing. */
public class PackageItemInfo extends ItemInfo {
    public final String packageName;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
