package launcher;

import android.app.Application;
import android.launcher.Launcher;
import android.launcher.R;
import android.launcher.negative.NegativeManager;
import android.launcher.negative.NegativeView;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The minus-one panel: a swipe right on the first page opens it, a swipe left closes it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherNegativeTest {
    @Test
    public void swipeOpensPanel_moreOpensGiftPage_swipeLeftCloses() {
        LauncherTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = LauncherTestSupport.startHome(null).get();

        LauncherTestSupport.swipe(launcher.getWorkspace(), 100, 600, 400, 0);
        NegativeManager manager = ReflectionHelpers.getField(launcher, "mNegativeManager");
        assertTrue(manager.isShowBoostWindow());
        NegativeView panel = manager.getView();
        shadowOf(Looper.getMainLooper()).idle();
        // No hot-app list without the promotion's config.
        assertEquals(View.GONE, panel.findViewById(R.id.ll_negative).getVisibility());

        panel.findViewById(R.id.ll_negative_more).performClick();
        assertEquals("net.fenvaro.android.xmlparser.gift.GiftWithGameActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LauncherTestSupport.swipe(panel, 600, 600, -500, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(manager.isShowBoostWindow());
    }
}
