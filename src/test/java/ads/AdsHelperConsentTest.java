/*
 * Checks that the ads helper reports consent ready once per session however many requests arrive,
 * and again after a new session starts. It counts success callbacks once the main looper has run
 * its queued work.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import consent.ConsentInfoUpdateListener;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperConsentTest {
    /**
     * JUnit makes a new instance for each test method, so the count starts at zero.
     */
    private int successes;

    /** Consent is reported ready once per session, however often it is asked, and again after a new session. */
    @Test
    public void consentReadyIsReportedOncePerSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsHelper helper = AdsHelper.getInstance(RuntimeEnvironment.getApplication());
        // Starts a fresh session, so whatever earlier requests left behind cannot add or suppress
        // a callback.
        helper.resetForNewSession();
        ConsentInfoUpdateListener listener = new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                successes++;
            }

            @Override
            public void onConsentInfoUpdateFailure(String errorDescription) {
                // A failure callback fails the test with the helper's own description.
                fail(errorDescription);
            }
        };

        helper.requestConsentAndLoad(activity, listener);
        helper.requestConsentAndLoad(activity, listener);
        // Runs the main-thread tasks the two requests queued, so their callbacks have arrived
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, successes);

        // After the reset one more request may report success, taking the count from 1 to 2.
        helper.resetForNewSession();
        helper.requestConsentAndLoad(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, successes);
    }
}
