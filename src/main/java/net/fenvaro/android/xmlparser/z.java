package net.fenvaro.android.xmlparser;

import android.app.Activity;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

/** The promotion layer's short-named entry points that the launcher's settings screen calls. */
public final class z {
    private z() {
    }

    /** Sets up the settings screen's gift entry. */
    public static void U(Activity activity, GiftSwitchView view) {
        LaunchPrefs.setupGiftSwitchView(activity, view);
    }

    /** "Rate us". */
    public static void s(Activity activity) {
        LaunchPrefs.rateForUs(activity);
    }

    /** "Check for update". */
    public static void g(Activity activity) {
        LaunchPrefs.checkForUpdate(activity);
    }
}
