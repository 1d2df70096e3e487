package android.launcher;

import android.launcher.util.LauncherPreference;

import ads.AdManagerProvider;
import ads.revenue.AdsEngineModule;
import app.media.common.MediaLibraryNavigator;
import app.ads.AdsPrivacyApplication;
import callback.AdsConfigProvider;
import fenvaro.iab.lib.vip.VipManager;
import source.ModuleInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The program's one Application (registered in the manifest). {@code app.App.getApp()} and the
 * promotion layer's {@code AbstractApplication} reach this same instance.
 */
public class MyApplication extends AdsPrivacyApplication implements AdsConfigProvider {
    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        // The audio cutter reaches the media library, ads and its save folder through this host.
        AdManagerProvider.getInstance().register(new MediaLibraryNavigator());
    }

    @Override
    public String getPrivacyUrl() {
        return "https://launcher.example/privacy";
    }

    /** The launcher has not been set up yet (setting "key_first_open"); ThemeActivity reads it. */
    public boolean isFirstOpen;

    // The launcher's state (android.launcher core), shared with its settings and hidden-app screens.

    /** 8 in normal use; the edit modes are 7 (removing) and 5 (arranging). */
    public int operationMode = 8;
    /** Apps live in the drawer; the home screen keeps a few (setting "key_drawer_mode"). */
    public boolean drawerMode;
    /** The drawer shows the recent-apps row (setting "recently_app_key"). */
    public boolean showRecentApps = true;
    /** The launcher activities of the installed apps, as the launcher last loaded them. */
    public List<AppInfo> appInfoList = new ArrayList<>();
    public List<AppInfo> loadedApps = new ArrayList<>();
    /** Apps that the hidden-app picker took back; the launcher puts them on the home screen again. */
    public List<ItemInfo> removeHideAppList = new ArrayList<>();
    private boolean mRestartApp;

    /** Pages were added behind the launcher's back: it builds its home screen anew on resume. */
    public void setRestartApp(boolean restartApp) {
        mRestartApp = restartApp;
    }

    public boolean isRestartApp() {
        return mRestartApp;
    }

    // The launcher settings screens (launcher-screens).

    /** The settings' "drag fill" switch (setting "pref_drag_fill"). */
    public boolean dragFill;
    /** The settings' "auto fill" switch (setting "pref_automatic_fill"). */
    private boolean mAutomaticFill;
    /** The cover over the wallpaper behind the home screen: 0 bright, 1 dark, with its alpha. */
    public int backgroundCover = 1;
    public float backgroundAlpha;
    /** -1 until read from the setting "pref_icon_shape". */
    private int mIconShapePosition = -1;

    public void setAutomaticFill(boolean automaticFill) {
        mAutomaticFill = automaticFill;
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
    }

    public void setBackgroundCover(int cover) {
        backgroundCover = cover;
    }

    /** The icon shape (a value of icon_shape_name_values) that the launcher draws its icons in. */
    public int getIconShapePosition() {
        if (mIconShapePosition < 0) {
            mIconShapePosition = (Integer) LauncherPreference.get(this, "pref_icon_shape", 0);
        }
        return mIconShapePosition;
    }

    public void setIconShapePosition(int position) {
        mIconShapePosition = position;
    }

    // The ad engine (rest): AdsHelper's one ad source, and what its loaders ask the app for.

    @Override
    public List<ModuleInstance> adsSources() {
        return Collections.singletonList(AdsEngineModule.newBuilder().build());
    }

    @Override
    public List<Class<?>> excludeAppOpenAdsActivities() {
        return Collections.emptyList();
    }

    /** The interval AdsHelper takes when an app gives none. */
    @Override
    public int interstitialAdsShowInterval() {
        return 4;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    /** This build has no ad unit ids: every placement's key is empty, so no ad is requested. */
    @Override
    public String getAdsKey(int type, int index) {
        return "";
    }

    /** Ads are off for VIP users. */
    @Override
    public boolean hasAds() {
        return !VipManager.getInstance().isVip();
    }
}
