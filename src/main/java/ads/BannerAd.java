package ads;

import android.content.Context;
import android.view.ViewGroup;

import callback.AdLoadCallback;

public interface BannerAd extends Clearable {
    /**
     * Takes a container here, and release can take one again later.
     */
    void load(Context context, int adId, ViewGroup container, String adUnitId, int adShowingSign, int failCount, int retryShowingSign, AdLoadCallback listener);
    void release(ViewGroup container);
}
