/*
 * Routes the app's launch screen onward. While IS_GUIDE is true, which is its default when unset,
 * it opens the guide. Otherwise it opens ThemeActivity flagged as a first open. It also opens the
 * privacy page and requests a consent-info refresh on each window focus change.
 */
package android.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.launcher.util.LauncherPreference;
import android.os.Bundle;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;
import net.fenvaro.android.xmlparser.LaunchPrefs;

import consent.ConsentInfoUpdateListener;

public class LauncherActivity extends AbstractLaunchActivity {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return null;
    }

    @Override
    public void intentToActivity() {
        if (((boolean) LauncherPreference.get(this, "IS_GUIDE", true))) {
            // 引导页
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            Intent intent = new Intent(this, ThemeActivity.class);
            // ThemeActivity redirects back here only when this extra is absent, so setting it to
            // true stops the two screens from looping.
            intent.putExtra("isFirstOpen",true);
            startActivity(intent);
        }

    }

    @Override
    public void intentToPrivacyPolicy() {
        PrivacyActivity.start(this, "https://launcher.example/privacy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both focus gain and loss, and both callbacks are empty, so the result is
        // ignored.
        LaunchPrefs.requestConsentInfoUpdate(this, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
            }

            @Override
            public void onConsentInfoUpdateFailure(@androidx.annotation.Nullable String errorMessage) {

            }
        });

    }
}
