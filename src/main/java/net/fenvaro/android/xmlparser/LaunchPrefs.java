package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.App;

import consent.ConsentInfoUpdateListener;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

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

    // ---- The special-effects main screen, its settings and gift pages (main-screen) ----

    private static boolean vip;
    private static String appListPath;
    private static ArrayList<GiftItem> appList = new ArrayList<>();
    private static WeakReference<AppInfoLoadListener> appInfoListener = new WeakReference<>(null);

    /** The VIP state as the billing layer last reported it through {@link #updateVipState}. */
    public static boolean isVip() {
        return vip;
    }

    public static void updateVipState(Context context, boolean isVip) {
        vip = isVip;
    }

    /** VIP users see no ads. */
    public static boolean isAdsDisabled() {
        return vip;
    }

    public static boolean isAdFree(Context context) {
        return isAdsDisabled();
    }

    /** Whether the consent SDK lets ads be requested. */
    public static boolean isConsentGiven(Context context) {
        return AdsHelper.getInstance((Application) context.getApplicationContext()).canShowAds();
    }

    /** Where the gift list came from; the gift icons are loaded by their own URLs. */
    public static String adSource = "";
    private static boolean adClicked;
    private static boolean adShown;

    /** Marks that the user tapped a promotion. */
    public static void setAdClicked(boolean clicked) {
        adClicked = clicked;
    }

    /** Marks whether the exit promotion was shown. */
    public static void setAdShown(boolean shown) {
        adShown = shown;
    }

    /** The campaign part of a promotion link's referrer: this app's package. */
    public static String getCampaignSuffix() {
        return App.getApp().getPackageName();
    }

    /**
     * Back on a main screen opens the exit dialog (rate us, a promoted app, Exit); the dialog
     * remembers a given rating ("APP_RATE") and offers the exit promotion to users who see ads.
     */
    public static void handleBackPressed(Activity activity) {
        ExitBottomDialog dialog = new ExitBottomDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_rated", PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("APP_RATE", false));
        args.putBoolean("show", !isAdFree(activity));
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "exit_dialog");
    }

    // The pages name "promotions are off" in these two ways too.
    public static boolean isRemoved() {
        return isAdsDisabled();
    }

    public static boolean isPromotionDisabled() {
        return isAdsDisabled();
    }

    /** Fills a page's gift entry with the promoted apps. */
    public static void setupGiftSwitchView(Activity activity, GiftSwitchView view) {
        view.setGifts(appList);
    }

    // The pages call setupGiftSwitchView by these names too.
    public static void bindGiftSwitchView(Activity activity, GiftSwitchView view) {
        setupGiftSwitchView(activity, view);
    }

    public static void showGift(Activity activity, GiftSwitchView view) {
        setupGiftSwitchView(activity, view);
    }

    public static void showBannerAd(Activity activity, GiftSwitchView view) {
        setupGiftSwitchView(activity, view);
    }

    /** How many promoted apps the gift entries (badges, "top free") offer. */
    public static int getVipCount() {
        return appList.size();
    }

    public static ArrayList<GiftItem> getGiftList() {
        return appList;
    }

    public static void setAppListPath(Context context, String path) {
        appListPath = path;
    }

    /**
     * Hands the tool-app list to the listener. The promotion server that serves the list file at
     * {@link #setAppListPath}'s path is not part of this program, so the list holds what
     * {@link #setAppList} last stored (nothing at first), and the listener gets it at once.
     */
    public static void loadAppInfo(Context context, AppInfoLoadListener listener) {
        appInfoListener = new WeakReference<>(listener);
        listener.onAppInfoLoaded(new ArrayList<>(appList));
    }

    /** The list has no remote source here, so it never goes stale. */
    public static boolean needsReload() {
        return false;
    }

    public static void reloadAppInfo(Context context) {
        AppInfoLoadListener listener = appInfoListener.get();
        if (listener != null) {
            loadAppInfo(context, listener);
        }
    }

    public static void setAppList(ArrayList<?> list) {
        ArrayList<GiftItem> items = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof GiftItem) {
                    items.add((GiftItem) item);
                }
            }
        }
        appList = items;
    }

    /** Nothing to refresh: the gift views read the list when they draw. */
    public static void updateAppInfo(Context context) {
    }

    public static void resume(Activity activity) {
    }

    /** No promotion page is opened for a result in this program. */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode) {
    }

    public static void release(Application application) {
        appInfoListener = new WeakReference<>(null);
    }

    /** Opens this app's store page, where the user can rate it. */
    public static void rateForUs(Activity activity) {
        openStorePage(activity);
    }

    /** Opens this app's store page, which offers the newest version. */
    public static void checkForUpdate(Activity activity) {
        openStorePage(activity);
    }

    /** Opens a promoted app's store link, with the referrer that says where it was tapped. */
    public static void openLink(Activity activity, String url, String referrerSuffix) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + referrerSuffix)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openLink(activity, "https://play.google.com/store/apps/details?id=" + packageName, "");
        }
    }

    // ---- The wallpaper library's home (wplib) ----

    /** The tool-app list loads at once (see loadAppInfo), so it is never still loading. */
    public static boolean isLoading() {
        return false;
    }
}
