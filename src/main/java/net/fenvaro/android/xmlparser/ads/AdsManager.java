package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.App;

/**
 * The promotion layer's ads entry for the wallpaper library: interstitials go through AdsHelper,
 * and a banner is an AdView loaded in its container.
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

    public AdView loadBanner(Activity activity, ViewGroup container) {
        AdView adView = new AdView(activity);
        // A banner is as high as its ad; the container's other views keep the rest of the screen.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
