package android.launcher;

import app.ads.AdsPrivacyApplication;

/**
 * The program's one Application (registered in the manifest). {@code app.App.getApp()} and the
 * promotion layer's {@code AbstractApplication} reach this same instance.
 */
public class MyApplication extends AdsPrivacyApplication {
    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
    }

    @Override
    public String getPrivacyUrl() {
        return "https://launcher.example/privacy";
    }
}
