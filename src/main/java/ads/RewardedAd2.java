package ads;

import android.app.Activity;
import android.content.Context;

import p6.AdFullScreenListener;
import p6.AdLoadListener;

public interface RewardedAd2 extends Clearable {
    void load(Context context, int adId, AdLoadListener listener);
    boolean isLoaded();
    /**
     * The boolean result lets callers see whether the request went ahead.
     */
    boolean requestReward(Activity activity, String tag, AdFullScreenListener listener);
    boolean isLoading();
}
