package android.launcher.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;

import androidx.core.view.WindowCompat;

/** Window and navigation helpers for the launcher's own screens. */
public class ActivityUtils {
    /** Dark status-bar icons when lightStatusBar is true (the settings screens are light). */
    public static void setStatusBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightStatusBars(lightStatusBar);
    }

    /** This app's page in the system settings, where a permission that is no longer asked for can be granted. */
    public static void openAppDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
