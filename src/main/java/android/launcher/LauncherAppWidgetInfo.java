package android.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.launcher.model.PackageItemInfo;

/**
 * A widget on a workspace page. The launcher's own widgets (clock, settings, wallpaper, game) are
 * named by a provider class in android.launcher.widget and drawn from the launcher's layouts.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public ComponentName providerName;
    public int appWidgetId = -1;
    public int restoreStatus;
    public int installProgress = -1;
    public Intent bindOptions;
    public PackageItemInfo pendingItemInfo;

    public LauncherAppWidgetInfo() {
        itemType = 4;
    }

    public LauncherAppWidgetInfo(ComponentName providerName) {
        this();
        this.providerName = providerName;
    }
}
