package android.launcher;

import android.content.Context;
import android.launcher.util.LauncherPreference;

/**
 * The workspace grid: columns x rows from the "pref_desktop_layout" setting ("4x6" or "5x6"), and
 * as many hotseat icons as columns; the app drawer's columns from "pref_all_app_layout".
 */
public class InvariantDeviceProfile {
    public final int numColumns;
    public final int numRows;
    public final int numHotseatIcons;
    public final int numAllAppsColumns;

    public InvariantDeviceProfile(Context context) {
        String layout = (String) LauncherPreference.get(context, "pref_desktop_layout", "4x6");
        String[] parts = layout.split("x");
        numColumns = Integer.parseInt(parts[0]);
        numRows = Integer.parseInt(parts[1]);
        numHotseatIcons = numColumns;
        String drawer = (String) LauncherPreference.get(context, "pref_all_app_layout", "4x6");
        numAllAppsColumns = Integer.parseInt(drawer.split("x")[0]);
    }
}
