/*
 * Contract for a rewarded ad that loads with a Unit-typed listener, reports its loading state, and
 * shows through a boolean-returning requestReward.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import callback.AdFullScreenListener;
import callback.AdLoadListener;

import kotlin.Unit;

public interface RewardedAd2 extends Clearable {
    void load(Context context, int adId, AdLoadListener<Unit> listener);
    boolean isLoaded();
    boolean requestReward(Activity activity, String tag, AdFullScreenListener listener);
    boolean isLoading();
}
