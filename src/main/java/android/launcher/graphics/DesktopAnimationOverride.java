package android.launcher.graphics;

import android.content.Context;
import android.launcher.LauncherModel;
import android.launcher.util.LooperExecutor;
import android.preference.ListPreference;

/**
 * The page-turn animation (setting "pref_desktop_animation": an index into
 * icon_pref_desktop_animation_name, stored as a string). The list preference stores the choice
 * itself; the launcher then builds its pages again.
 */
public class DesktopAnimationOverride {
    public static boolean isSupported(Context context) {
        return true;
    }

    public static void handlePreferenceUi(ListPreference preference) {
        Context context = preference.getContext();
        preference.setOnPreferenceChangeListener((pref, newValue) -> {
            ListPreference list = (ListPreference) pref;
            pref.setSummary(list.getEntries()[list.findIndexOfValue((String) newValue)]);
            new LooperExecutor(LauncherModel.getWorkerLooper())
                    .execute(new IconSearch.OverrideApplyHandler(context, (String) newValue));
            return true;
        });
    }
}
