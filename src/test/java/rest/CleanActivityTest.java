/*
 * Robolectric tests for the cleaner tool. Each test first checks that the manifest resolves the
 * activity or service, then builds it with the page name and title id extras. Pages that need
 * usage-stats access are tested with the app-op set through the AppOpsManager shadow. The app list
 * sends the user to the usage access settings while access is ignored and shows its page once
 * access is allowed. Phone boost shows a prompt and finishes when the user refuses. The shown page
 * is whatever fragment sits in the container slot.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.fenvaro.tools.f3.clean.activity.CleanActivity;
import com.fenvaro.tools.f3.clean.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tools.suite.core.modules.clean.R;
import tools.suite.core.modules.clean.fragment.AnalyzerFragment;
import tools.suite.core.modules.clean.fragment.AppListFragment;

/** The cleaner tool, started through its manifest entries with the extras its screen reads. */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private CleanActivity open(String what, int titleId) {
        Intent intent = new Intent(app, CleanActivity.class).putExtra("what", what).putExtra("titleId", titleId);
        // resolveActivity returns null when no manifest entry matches, so the test fails here
        // rather than building an undeclared activity.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for this app's own uid and package name.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static Fragment page(CleanActivity activity) {
        // Null means no page fragment was placed in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void showsTheNamedPageUnderItsTitleAndBackCloses() {
        CleanActivity activity = open("analyzer", R.string.clean_page_analyzer);

        assertTrue(page(activity) instanceof AnalyzerFragment);
        assertEquals(app.getString(R.string.clean_page_analyzer), activity.getSupportActionBar().getTitle().toString());
        // On this page, back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appListWaitsForUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        CleanActivity activity = open("appList", R.string.clean_page_app_list);
        // Without access no fragment is added, and the activity starts the system's usage access
        // settings instead.
        assertNull(page(activity));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // A fresh activity is built after access is allowed; the refused one is not reused.
        activity = open("appList", R.string.clean_page_app_list);
        assertTrue(page(activity) instanceof AppListFragment);
    }

    @Test
    public void phoneBoostWithoutAccessClosesWhenRefused() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        CleanActivity activity = open("phoneBoost", R.string.clean_page_phone_boost);
        // getLatestAlertDialog returns the most recent dialog shown in this test, which here is
        // the access prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);

        // Tapping the negative button and idling runs its handler. The page is never added, and
        // the activity finishes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coreServiceStartsItsMonitor() {
        Intent intent = new Intent(app, CoreService.class);
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        // create, startCommand with flags 0 and start id 1, then destroy run the whole service
        // lifecycle, and the test passes if none of these steps throws.
        Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1).destroy();
    }
}
