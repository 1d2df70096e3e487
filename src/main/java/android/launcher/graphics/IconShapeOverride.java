/*
 * Binds the icon-shape list preference to the shape index kept by MyApplication. It shows the
 * current index as selected, and on a change parses the new value and stores it in MyApplication,
 * LauncherPreference and the device preferences. It then queues the icon rebuild on the worker
 * looper.
 */
package android.launcher.graphics;

import android.content.Context;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.Utilities;
import android.launcher.util.LauncherPreference;
import android.launcher.util.LooperExecutor;
import android.preference.ListPreference;

/**
 * The icon shape as a list in the settings (icon_shape_name / icon_shape_name_values): the same
 * setting that the icon shape screen (ModifyIconActivity) applies, "pref_icon_shape".
 */
public class IconShapeOverride {
    public static boolean isSupported(Context context) {
        return true;
    }

    public static void handlePreferenceUi(ListPreference preference) {
        Context context = preference.getContext();
        // Preselects the entry whose value is the stored index written as a string.
        preference.setValue(String.valueOf(MyApplication.getInstance().getIconShapePosition()));
        preference.setOnPreferenceChangeListener((pref, newValue) -> {
            // Values must be integer strings, or parseInt throws a NumberFormatException.
            int shape = Integer.parseInt((String) newValue);
            MyApplication.getInstance().setIconShapePosition(shape);
            // The same key is written twice, as an int through LauncherPreference and as a string
            // in the device preferences.
            LauncherPreference.set(context, "pref_icon_shape", shape);
            Utilities.getDevicePrefs(context).edit().putString("pref_icon_shape", (String) newValue).apply();
            new LooperExecutor(LauncherModel.getWorkerLooper())
                    .execute(new IconSearch.OverrideApplyHandler(context, (String) newValue));
            // Returning true lets the ListPreference save the new value itself as well.
            return true;
        });
    }
}
