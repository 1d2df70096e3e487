package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import consent.ConsentInfoUpdateListener;

/**
 * The promotion layer's state and entry points: the privacy-policy acceptance, consent, and (for
 * the pages that use them) ads, gifts and the tool-app list.
 */
public class LaunchPrefs {
    private static final String PREFS_NAME = "launch_prefs";
    private static final String KEY_PRIVACY_POLICY_ACCEPTED = "privacy_policy_accepted";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** True until the user has accepted the privacy policy on the splash. */
    public static boolean shouldShowPrivacyPolicy(Context context) {
        return !prefs(context).getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false);
    }

    public static void markPrivacyPolicyAccepted(Context context) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, true).apply();
    }

    /** Asks for the consent information once per session; the listener hears when ads may load. */
    public static void requestConsentInfoUpdate(Activity activity, ConsentInfoUpdateListener listener) {
        AdsHelper.getInstance(activity.getApplication()).requestConsentAndLoad(activity, listener);
    }

    // The launcher's promotion members (android.launcher core).

    /**
     * Whether the minus-one panel shows its hot-app grid. The hot apps come from the promotion's
     * server config, which this build does not load, so the grid stays hidden.
     */
    public static boolean isHotAppEnabled(Context context) {
        return false;
    }

    /** The app's tag in the store referrer of the promotion's links. */
    public static String getReferrerTag() {
        return "launcher";
    }

    // ---- The wallpaper library's home (wplib) ----

    /** The tool-app list loads at once (see loadAppInfo), so it is never still loading. */
    public static boolean isLoading() {
        return false;
    }
}
