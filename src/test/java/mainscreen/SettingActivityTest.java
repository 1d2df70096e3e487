/*
 * Robolectric tests that reach the settings screen the way a user does, through the main
 * activity's settings menu item, and check what each row starts: the share chooser, the privacy
 * page, feedback, the store page and the top-free gift list. The top-free row and its badge depend
 * on three inputs the tests set: the static gift list in LaunchPrefs, the VIP flag in testing.Vip
 * and the shadow network state. The banner test reads the visit counter in the default shared
 * preferences.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.SettingActivity;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The settings screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Both values are static, so they are restored after every test to keep one test's VIP
        // flag or gift list out of the next.
        testing.Vip.set(false);
        LaunchPrefs.setAppList(null);
    }

    /** The main screen's settings item, then the screen it starts. */
    private SettingActivity openSettings() {
        // Robolectric records activity starts without launching them, so the intent that the menu
        // tap produced is replayed into buildActivity.
        Intent intent = new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent settings = shadowOf(app).getNextStartedActivity();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Idling runs anything posted to the main thread during setup before a test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps a view and returns the intent it started. assertNotNull fails the test at the tap
     * itself when nothing was started, rather than later with a NullPointerException.
     */
    private Intent click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void sharesTheStoreLink() {
        Intent chooser = click(openSettings(), R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is the store
        // URL built from the app's own package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensThePrivacyPolicyFeedbackAndTheStorePage() {
        SettingActivity activity = openSettings();
        Intent privacy = click(activity, R.id.ll_privacy);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://privacy.example/policy", privacy.getStringExtra(PrivacyActivity.EXTRA_URL));
        // Each click pops one recorded intent, so the rows can be checked in turn on one activity.
        assertEquals(FeedbackActivity.class.getName(), click(activity, R.id.ll_feedback).getComponent().getClassName());
        String store = "market://details?id=" + app.getPackageName();
        // Rate and check-for-update both open the same market URI for this package.
        assertEquals(store, click(activity, R.id.ll_rate_for_us).getDataString());
        assertEquals(store, click(activity, R.id.ll_check_for_update).getDataString());
    }

    @Test
    public void topFreeAndItsBadgeShowForNonVipUsersOnline() {
        // With two gift items the badge must read "2", the size of the list.
        LaunchPrefs.setAppList(new ArrayList<>(Arrays.asList(
                new GiftItem("One", "", null, "https://example.com/one"),
                new GiftItem("Two", "", null, "https://example.com/two"))));
        SettingActivity activity = openSettings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top_free).getVisibility());
        TextView badge = activity.findViewById(R.id.menu_tv_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals(GiftWithGameActivity.class.getName(), click(activity, R.id.ll_top_free).getComponent().getClassName());
    }

    @Test
    public void topFreeHidesForVipUsers() {
        testing.Vip.set(true);
        assertEquals(View.GONE, openSettings().findViewById(R.id.ll_top_free).getVisibility());
    }

    @Test
    public void topFreeHidesOffline() {
        // Clearing the active network info makes the connectivity manager report no connection,
        // which must hide the row even for a non-VIP user.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openSettings().findViewById(R.id.ll_top_free).getVisibility());
    }

    @Test
    public void theBannerShowsOnEverySecondVisit() {
        // The first visit hides the banner and the second shows it. After the showing visit,
        // show_banner_number is back at 0, so the cycle repeats every second visit.
        SettingActivity first = openSettings();
        assertEquals(View.GONE, first.findViewById(R.id.ad_layout).getVisibility());
        Intent again = new Intent(app, SettingActivity.class);
        // The second visit starts SettingActivity directly with a plain intent, since only the
        // visit count matters here.
        SettingActivity second = Robolectric.buildActivity(SettingActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("show_banner_number", -1));
    }
}
