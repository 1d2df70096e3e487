package android.launcher.graphics;

import android.content.Context;
import android.launcher.LauncherModel;
import android.launcher.util.LooperExecutor;
import android.preference.ListPreference;

/**
 * The home screen grid ("4x6" or "5x6", setting "pref_desktop_layout"). The list preference
 * stores the choice itself (same key, same file); the launcher then lays out its pages again.
 */
public class DesktopLayoutOverride {
    public static boolean isSupported(Context context) {
        return true;
    }

    public static void handlePreferenceUi(ListPreference preference) {
        Context context = preference.getContext();
        preference.setOnPreferenceChangeListener((pref, newValue) -> {
            pref.setSummary((String) newValue);
            new LooperExecutor(LauncherModel.getWorkerLooper())
                    .execute(new IconSearch.OverrideApplyHandler(context, (String) newValue));
            return true;
        });
    }
}
