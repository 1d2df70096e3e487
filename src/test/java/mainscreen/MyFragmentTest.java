/*
 * Robolectric tests that start the main activity with its exit-ad extra off, tap the bottom bar's
 * My item and check that page: its three history tabs, the settings icon and the pro banner's
 * billing screen. Each test builds its own activity through openMyPage, so no activity passes from
 * one test to the next.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.SettingActivity;
import com.google.android.material.tabs.TabLayout;

import fenvaro.iab.lib.vip.VipManager;
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "My" page, the main screen's fourth page. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Setup runs create, start and resume. The click only switches pages, so the main looper is
     * idled to let the page's fragment and views settle before any findViewById on its tabs or
     * icons.
     */
    private MainActivity openMyPage() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.findViewById(R.id.main_ll_bottom_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheThreeHistoryTabs() {
        TabLayout tabs = openMyPage().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Live Wallpaper", "Wallpaper", "Ringtone"};
        for (int i = 0; i < 3; i++) {
            // Each title is read from the TextView that the tab carries as its tag, not from the
            // tab's own text.
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getTag()).getText().toString());
        }
    }

    @Test
    public void settingIconOpensSettings() {
        openMyPage().findViewById(R.id.iv_setting).performClick();
        // getNextStartedActivity pops the latest intent the application recorded, so it holds the
        // settings intent only if the tap started an activity.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proBannerOpensTheBillingScreenAndTheUserStaysUnpaid() {
        MainActivity activity = openMyPage();
        activity.findViewById(R.id.img_pro).performClick();
        Intent billing = shadowOf(app).getNextStartedActivity();
        assertEquals(KuxunVipBillingActivity.class.getName(), billing.getComponent().getClassName());
        // Starting the billing screen from the captured intent, with no purchase made, must leave
        // VipManager reporting a user who has not paid.
        Robolectric.buildActivity(KuxunVipBillingActivity.class, billing).setup();
        assertFalse(VipManager.getInstance().isVip());
    }
}
