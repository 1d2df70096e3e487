package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the promotion SDK's ads manager (no ad network in this program): interstitials never
 * load, and a banner is an empty AdView in its container, so it shows nothing.
 */
public class AdsManager {
    private static AdsManager instance;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Loads nothing. */
    public void load(Context context, int count, boolean show) {
    }

    public AdView loadBanner(Activity activity, ViewGroup container) {
        AdView adView = new AdView(activity);
        container.addView(adView);
        return adView;
    }
}
