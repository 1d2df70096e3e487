/*
 * Robolectric tests that drive the app's ad engines with no real ad network, so every load fails
 * and the tests check how each engine falls back from one key index to the next. Loads finish when
 * the main looper is idled. The tests then read the failure message, the engine's readiness and
 * the container's children. The app-open tests also set the loader's held ad and load time
 * directly. The revenue test feeds paid events to a banner's listener and polls shared preferences
 * for the totals.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.launcher.MyApplication;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.appopen.AppOpenAdLoader;
import ads.BaseAdManager;
import ads.revenue.AdRevenueTracker;
import callback.AdLoadCallback;
import callback.AdLoadListener;
import callback.AdShowListener;
import callback.NativeAdLoadCallback;
import controller.AdController;
import engine.AppOpenEngine;
import engine.BannerEngine;
import kotlin.Unit;
import source.ModuleInstance;

/**
 * The ad engine as the program's Application hands it to AdsHelper. The app has no ad unit ids, so
 * this test's Application gives each key an id named after it and records which keys were asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdEngineTest.KeyedApp.class)
public class AdEngineTest {
    /**
     * Subclassing the real Application keeps its ad sources and engines and changes only the key
     * lookup. Robolectric makes a fresh Application for each test, so askedKeys holds only the
     * current test's requests.
     */
    public static class KeyedApp extends MyApplication {
        final List<Integer> askedKeys = new ArrayList<>();

        @Override
        public String getAdsKey(int type, int index) {
            // The type is not recorded. The id is "unit-" plus the index, so 8320 gives
            // "unit-8320".
            askedKeys.add(index);
            return "unit-" + index;
        }
    }

    private final KeyedApp app = (KeyedApp) RuntimeEnvironment.getApplication();
    /**
     * The app's first ad source. Its manager(4) and manager(0) are cast below to the app-open and
     * banner engines.
     */
    private final ModuleInstance source = app.adsSources().get(0);
    /**
     * Set only by a failure callback. It stays null when no failure is reported, which
     * vipBannerLoadsNothing checks.
     */
    private String failure;

    @After
    public void resetVip() {
        testing.Vip.set(false);
    }

    private AppOpenAdLoader appOpenLoader() {
        // The loader is looked up by the same 500 that the tests pass to load and isReady.
        AppOpenAdLoader loader = (AppOpenAdLoader) ((BaseAdManager) source.manager(4)).adLoaders().get(500);
        // The engine is shared by every module; a load left running by an earlier test ends here.
        loader.setLoading(false);
        // Dropping any held ad makes isReady start false, so a test sees only the ad it sets
        // itself.
        loader.setAppOpenAd(null);
        return loader;
    }

    @Test
    public void appOpenTriesPrimarySecondaryThenTertiaryKey() {
        appOpenLoader();
        AppOpenEngine engine = (AppOpenEngine) source.manager(4);
        // With every key failing, the engine asks for 8320, then 8319, then 8318, and only after
        // the last one reports a "No fill" failure to this listener.
        engine.load(app, 500, source.id(), new AdShowListener() {
            @Override
            public void onAdsLoaded(Unit result) {
            }

            @Override
            public void onAdsFailedToLoad(String errorMsg) {
                failure = errorMsg;
            }
        });
        // Lets everything posted to the main looper during the load run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(8320, 8319, 8318), app.askedKeys);
        assertTrue(failure, failure.contains("No fill"));
        assertFalse(engine.isReady(app, 500));
    }

    @Test
    public void appOpenAdLastsFourHoursAndNotForVip() {
        AppOpenAdLoader loader = appOpenLoader();
        AppOpenEngine engine = (AppOpenEngine) source.manager(4);
        // A do-nothing ad gives isReady an object to judge by its age and the VIP flag.
        loader.setAppOpenAd(new HeldAppOpenAd());
        long hour = 3_600_000L;

        // Loaded 4 × 3,600,000 − 60,000 = 14,340,000 ms ago, or 3 h 59 min, which is inside the
        // window, so the ad is ready.
        loader.setLoadTimeMillis(System.currentTimeMillis() - 4 * hour + 60_000L);
        assertTrue(engine.isReady(app, 500));
        // The VIP flag alone makes the same fresh ad not ready.
        testing.Vip.set(true);
        assertFalse(engine.isReady(app, 500));
        testing.Vip.set(false);
        // Once it is 14,400,000 ms or more old, the ad counts as expired.
        loader.setLoadTimeMillis(System.currentTimeMillis() - 4 * hour);
        assertFalse(engine.isReady(app, 500));
        // The loader is shared across tests, so the held ad is dropped before the next test.
        loader.setAppOpenAd(null);
    }

    @Test
    public void bannerTriesSecondaryPrimaryThenTertiaryKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        BannerEngine engine = (BannerEngine) source.manager(0);
        engine.load(activity, 200, source.id(), container, "", -1, 0, 0, new AdLoadCallback() {
            @Override
            public void onAdsLoaded(AdController result) {
            }

            @Override
            public void onAdsFailedToLoad(String errorMsg) {
                failure = errorMsg;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The banner engine walks down from 4329 through 4328 to 4327, a different set of indices
        // from the app-open engine.
        assertEquals(Arrays.asList(4329, 4328, 4327), app.askedKeys);
        assertTrue(failure, failure.contains("No fill"));
        // A failed load must leave nothing attached to the container.
        assertEquals(0, container.getChildCount());
    }

    /** A VIP user's banner request through AdsHelper reports a load with no ad and shows nothing. */
    @Test
    public void vipBannerLoadsNothing() {
        testing.Vip.set(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The slot starts with a non-null placeholder, so assertNull proves onAdsLoaded ran and
        // was given null, not that it never ran.
        AdController[] loaded = {new HeldController()};
        AdsHelper.getInstance(app).showBannerAd(activity, container, "", -1, new AdLoadCallback() {
            @Override
            public void onAdsLoaded(AdController result) {
                loaded[0] = result;
            }

            @Override
            public void onAdsFailedToLoad(String errorMsg) {
                failure = errorMsg;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(loaded[0]);
        assertNull(failure);
        assertEquals(0, container.getChildCount());
    }

    /** Interstitial and native loads through AdsHelper reach their engines and end in their listeners' failure. */
    @Test
    public void interstitialAndNativeLoadsEndInTheirFailureCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        // Both loads start before the single idle, so the list gathers both failures in whatever
        // order they arrive.
        AdsHelper.getInstance(app).loadInterstitialAd(activity, new AdLoadListener<Unit>() {
            @Override
            public void onAdsLoaded(Unit result) {
            }

            @Override
            public void onAdsFailedToLoad(String errorMsg) {
                failures.add(errorMsg);
            }
        });
        AdsHelper.getInstance(app).showNativeAd(activity, new FrameLayout(activity), "", -1, false, new NativeAdLoadCallback() {
            @Override
            public void onNativeAdsLoaded() {
            }

            @Override
            public void onAdsLoaded(AdController result) {
            }

            @Override
            public void onAdsFailedToLoad(String errorMsg) {
                failures.add(errorMsg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, failures.size());
        assertTrue(failures.toString(), failures.stream().allMatch(f -> f.contains("No fill")));
    }

    /** Each running USD total is reported and restarts once it reaches its milestone (0.01, 0.05 USD...). */
    @Test
    public void revenueTotalsRestartAtTheirMilestones() throws InterruptedException {
        // The source is initialized first. The tracker then sets the paid-event listener on a new
        // AdView, and the test reads that listener back.
        source.initialize(app);
        AdView adView = new AdView(app);
        AdRevenueTracker.INSTANCE.trackBannerAd(app, adView);
        OnPaidEventListener listener = adView.getOnPaidEventListener();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences("AdmobAdValueCollect", 0);

        // Values are in micros: 8,000 micros is 0.008 USD, below every milestone, so each total
        // simply holds 8,000.
        listener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 8_000));
        awaitTotal(prefs, 8_000);
        listener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 3_000));
        awaitTotal(prefs, 11_000);

        // 8,000 + 3,000 = 11,000 micros passes the 10,000-micro (0.01 USD) milestone, so
        // totalRevenueMicros and Per001 both read 0. Per005's 50,000-micro milestone is not
        // reached, so it keeps 11,000.
        assertEquals(0, prefs.getLong("totalRevenueMicros", -1));
        assertEquals(0, prefs.getLong("Ads_Revenue_Per001", -1));
        assertEquals(11_000, prefs.getLong("Ads_Revenue_Per005", -1));
    }

    /** The last of the totals is written last; the events run off the main thread. */
    private static void awaitTotal(SharedPreferences prefs, long micros) throws InterruptedException {
        // Polls every 20 ms for up to 10 s and then asserts, so a missing write fails with the
        // last value seen instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (prefs.getLong("Ads_Revenue_Per050", 0) != micros && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(micros, prefs.getLong("Ads_Revenue_Per050", 0));
    }

    /**
     * A placeholder whose release does nothing; only its identity as a non-null value matters.
     */
    private static class HeldController implements AdController {
        @Override
        public void release() {
        }
    }

    /**
     * Every method does nothing or returns null, except the unit id, which matches the id KeyedApp
     * hands out for key 8320.
     */
    private static class HeldAppOpenAd extends AppOpenAd {
        @Override
        public void show(Activity activity) {
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public OnPaidEventListener getOnPaidEventListener() {
            return null;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        @Override
        public String getAdUnitId() {
            return "unit-8320";
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }
    }
}
