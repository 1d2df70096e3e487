package android.launcher.util;

import android.content.Context;

/** The settings screen's name for {@link LauncherPreference}: the same preferences file. */
public class PrefUtils {
    public static Object get(Context context, String key, Object defaultValue) {
        return LauncherPreference.get(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        LauncherPreference.set(context, key, value);
    }
}
