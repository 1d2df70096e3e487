package ads;

import android.content.Context;
import android.view.ViewGroup;

import callback.NativeAdLoadCallback;

public interface NativeAd2 extends Clearable {
    /**
     * Takes a container here, and release can take one again later.
     */
    void load(Context context, int adId, ViewGroup container, String adUnitId, int templateId, int failCount, NativeAdLoadCallback listener);
    void release(ViewGroup container);
}
