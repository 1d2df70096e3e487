/*
 * Robolectric tests for the promotion dialogs. The exit-dialog tests start MainActivity, press
 * back and find the fragment tagged "exit_dialog". They then check what each rating or gift click
 * starts, stores or shows. The gift test fills LaunchPrefs' app list, which the @After method
 * empties again. The terms test shows the dialog on a bare AppCompatActivity and checks the link
 * span inside its clause text.
 */
package launcherscreens;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fenvaro.special.effects.ui.activity.MainActivity;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.widget.dialog.TermsOfServiceDialog;
import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promotion layer's dialogs: the exit dialog that back opens on the main screen (rating, gift
 * card) and the terms of service.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @After
    public void noGifts() {
        // The gift list is static state, so clearing it stops the gift test's item from showing in
        // the other tests' exit dialogs.
        LaunchPrefs.setAppList(null);
    }

    private DialogFragment openExitDialog() {
        // Idles after both setup and back so the fragment transaction that adds the dialog has
        // been committed before the lookup.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit_dialog");
    }

    private boolean rated() {
        // Rating of any star count sets this flag in the default shared preferences.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("APP_RATE", false);
    }

    @Test
    public void fiveStars_openTheStore() {
        DialogFragment dialog = openExitDialog();
        dialog.requireView().findViewById(R.id.iv_5_star).performClick();
        // Five stars then rate starts a market intent for this app's own package.
        dialog.requireView().findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(rated());
        // No gifts to show afterwards: the dialog and the screen close.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerStars_areOnlyRemembered() {
        DialogFragment dialog = openExitDialog();
        dialog.requireView().findViewById(R.id.iv_3_star).performClick();
        // Three stars only show a thank-you toast; no activity is started.
        dialog.requireView().findViewById(R.id.btn_rate).performClick();
        assertEquals(app.getString(R.string.rate_submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(rated());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theGiftCard_opensThePromotedAppWithItsReferrer() {
        // One gift whose link already has a query, so the referrer is appended with "&".
        LaunchPrefs.setAppList(new ArrayList<>(List.of(
                new GiftItem("Gift", "A promoted app", null, "https://play.example/details?id=com.example.gift"))));
        DialogFragment dialog = openExitDialog();
        dialog.requireView().findViewById(R.id.layout_gift).performClick();
        String link = shadowOf(app).getNextStartedActivity().getDataString();
        // The referrer value is URL-encoded ("=" becomes %3D); only its fixed prefix is checked,
        // and the link is the failure message.
        assertTrue(link, link.startsWith("https://play.example/details?id=com.example.gift&referrer=utm_source%3Dexamplevendor_exit_bottom_ad_"));
    }

    @Test
    public void termsOfService_showTheClauseWithThePrivacyLink() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TermsOfServiceDialog dialog = new TermsOfServiceDialog();
        // show() commits the transaction asynchronously; the idle makes the dialog and its view
        // exist.
        dialog.show(host.getSupportFragmentManager(), "terms");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        TextView clause = dialog.requireView().findViewById(R.id.term_of_service_clause_text_view);
        CharSequence text = clause.getText();
        // The first clickable span in the clause must cover exactly the privacy-policy text.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(app.getString(R.string.promotion_privacy_policy), text.subSequence(
                ((Spanned) text).getSpanStart(links[0]), ((Spanned) text).getSpanEnd(links[0])).toString());
    }
}
