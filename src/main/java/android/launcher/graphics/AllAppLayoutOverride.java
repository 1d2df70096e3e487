package android.launcher.graphics;

import android.content.Context;
import android.launcher.LauncherModel;
import android.launcher.util.LooperExecutor;
import android.preference.ListPreference;

/**
 * The app drawer grid ("4x6" or "5x6", setting "pref_all_app_layout"). The list preference
 * stores the choice itself (same key, same file); the launcher then lays out its drawer again.
 */
public class AllAppLayoutOverride {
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
