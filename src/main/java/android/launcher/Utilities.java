package android.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.launcher.util.LauncherPreference;
import android.os.Build;

/** Small helpers shared by the launcher. */
public final class Utilities {
    public static final boolean ATLEAST_API_26 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /** The launcher's settings (the file the settings screen edits). */
    public static SharedPreferences getPrefs(Context context) {
        return LauncherPreference.prefs(context);
    }

    /** Settings that belong to this device and are not backed up. */
    public static SharedPreferences getDevicePrefs(Context context) {
        return context.getSharedPreferences("android.launcher.device.prefs", Context.MODE_PRIVATE);
    }

    /** The text without leading and trailing white space (also non-breaking spaces); null stays null. */
    public static String trim(CharSequence s) {
        if (s == null) {
            return null;
        }
        return s.toString().replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }

    private Utilities() {
    }
}
