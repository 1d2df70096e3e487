/*
 * Contract for an interstitial ad: query readiness and state, load with a show listener, then
 * display it in an activity and container.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import callback.AdErrorListener;
import callback.AdShowListener;

public interface InterstitialAd2 extends Clearable {
    boolean canShow(Context context);
    boolean isLoading();
    boolean isLoaded();
    boolean isDismissed();
    void load(Context context, int adId, AdShowListener listener);
    void show(Activity activity, ViewGroup container, AdErrorListener listener);
}
