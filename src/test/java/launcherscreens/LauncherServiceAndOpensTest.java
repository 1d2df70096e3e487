/*
 * Robolectric tests for two entry points built as the system would build them. The first calls
 * LauncherService's callbacks directly to check its restart and binding answers. The second starts
 * the androidx startup provider, resets the open tracker's static counter, and seeds a stored open
 * count of 2. It then opens two screens and polls the shared preferences until the count and the
 * first-open time are written.
 */
package launcherscreens;

import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;
import android.launcher.GestureTipActivity;
import android.launcher.service.LauncherService;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import net.fenvaro.android.collect.ActivityOpenTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher service and the open counter, both started through their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class LauncherServiceAndOpensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherService_isStickyAndNotBindable() {
        // Only created; the start and bind callbacks below are called directly, not through
        // startService or bindService.
        ServiceController<LauncherService> controller = Robolectric.buildService(LauncherService.class).create();
        LauncherService service = controller.get();
        // The system restarts a sticky service with no intent.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertNull(service.onBind(null));
        // Only API 26 puts it in the foreground.
        assertNull(shadowOf(service).getLastForegroundNotification());
        // Destroyed so the service's teardown runs at the end of the test.
        controller.destroy();
    }

    @Test
    public void theStartupInitializer_countsOpensAndTheFirstOpenDay() throws Exception {
        // Creating the provider with this authority runs the app's startup initializers, which
        // hook up the open tracker.
        Robolectric.buildContentProvider(InitializationProvider.class).create("launcher.desktop.androidx-startup");
        // The static counter outlives a single test, so it is zeroed and the next screen counts as
        // a fresh open.
        ReflectionHelpers.setStaticField(ActivityOpenTracker.class, "activityCount", 0);
        SharedPreferences sp = app.getSharedPreferences("music_share_date", 0);
        // Seeded at 2, so one counted open brings it to exactly 3.
        sp.edit().putInt("Collect.openTime", 2).commit();

        Robolectric.buildActivity(GestureTipActivity.class).setup();
        // A second screen of the same open is not a new open.
        Robolectric.buildActivity(GestureTipActivity.class).setup();
        // The writes land off the main thread; this polls for up to 5 s until the count reaches 3
        // and a first-open time is set.
        for (int i = 0; i < 100 && (sp.getInt("Collect.openTime", 0) < 3 || sp.getLong("Collect.fstOpenTime", 0) == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait gives a wrongly counted second screen time to push the count to 4, which
        // the next assertion would catch.
        Thread.sleep(200);
        assertEquals(3, sp.getInt("Collect.openTime", 0));
        assertTrue(sp.getLong("Collect.fstOpenTime", 0) > 0);
    }
}
