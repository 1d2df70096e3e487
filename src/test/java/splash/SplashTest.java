/*
 * Tests the splash shown from the launcher entry: the terms text and its policy link, and where
 * the start button, the exit button and the countdown lead. launch resolves the package's launch
 * intent, asserts that it names LauncherActivity, and sets that activity up. idle advances the
 * main looper's clock, so timed steps run without real waiting. The state in LaunchPrefs and
 * LauncherPreference decides which path a launch takes, so tests that need the returning path set
 * it before launching.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.launcher.activity.GuideActivity;
import android.launcher.activity.LauncherActivity;
import android.launcher.activity.ThemeActivity;
import android.launcher.util.LauncherPreference;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import launcher.desktop.R;

import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The program's start: the launcher entry opens the splash and its privacy gate. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * JUnit makes a new instance for each test method, so each test reads the application
     * Robolectric set up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<LauncherActivity> launch() {
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the next assertion
        // checks the manifest, not just the class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup();
    }

    private static void idle(long seconds) {
        // idleFor moves the paused looper's clock forward and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launcherEntryShowsTermsWithStartAndExit() {
        LauncherActivity splash = launch().get();
        TextView terms = splash.findViewById(R.id.term_of_service_content_text_view);
        assertTrue(terms.getText().toString().contains(splash.getString(R.string.promotion_privacy_policy)));
        assertTrue(splash.findViewById(R.id.start_button).isShown());
        assertTrue(splash.findViewById(R.id.exit_button).isShown());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        LauncherActivity splash = launch().get();
        TextView terms = splash.findViewById(R.id.term_of_service_content_text_view);
        Spanned text = (Spanned) terms.getText();
        // Calling the first clickable span's onClick directly does what a tap on the link does,
        // which records the policy page's start.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        assertEquals("https://launcher.example/privacy", page.getUrl());
    }

    @Test
    public void startAcceptsThePolicyAndGoesToTheGuide() {
        ActivityController<LauncherActivity> splash = launch();
        splash.get().findViewById(R.id.start_button).performClick();
        // Acceptance is stored by the click itself, before any time passes.
        assertFalse(LaunchPrefs.shouldShowPrivacyPolicy(app));
        // Nine seconds of looper time let the splash's timed step run, after which it finishes and
        // starts the guide.
        idle(9);
        assertTrue(splash.get().isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheGuideDoneItGoesToTheThemeScreenAsAFirstOpen() {
        // Accepting first and clearing IS_GUIDE makes the splash skip the terms and go straight to
        // ThemeActivity with isFirstOpen set.
        LaunchPrefs.markPrivacyPolicyAccepted(app);
        LauncherPreference.set(app, "IS_GUIDE", false);
        ActivityController<LauncherActivity> splash = launch();
        // Accepted before: no terms, the countdown runs at once.
        assertNull(splash.get().findViewById(R.id.start_button));
        idle(9);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstOpen", false));
    }

    @Test
    public void exitFinishesTheSplash() {
        LauncherActivity splash = launch().get();
        // Exit finishes without accepting, so the policy still shows on the next launch and no
        // screen is started.
        splash.findViewById(R.id.exit_button).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(LaunchPrefs.shouldShowPrivacyPolicy(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
