package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdView;

import app.App;

/**
 * The promotion layer's ads entry for the wallpaper library: interstitials and banners go through
 * AdsHelper.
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
        return AdsHelper.getInstance(App.getApp()).isInterstitialReady();
    }

    public void load(Context context, int count, boolean show) {
        AdsHelper.getInstance(App.getApp()).preloadInterstitialAd(context);
    }

    /**
     * The promotion layer's banner slot picks the ad unit and size, fills the container, and
     * requests nothing without a key. It holds the view, so none is handed back here.
     */
    public AdView loadBanner(Activity activity, ViewGroup container) {
        AdsHelper.getInstance(App.getApp()).showBannerAd(activity, container, "", -1, null);
        return null;
    }
}
