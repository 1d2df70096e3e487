/*
 * Robolectric tests for two pages of the promotion library: the gift list, fed through the static
 * app list in LaunchPrefs, and the feedback form. Each test checks the intent its page starts: a
 * view intent carrying the tapped item's link, or a send-to intent carrying the typed text.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The gift ("top free") and feedback pages that the settings screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PromotionPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // LaunchPrefs holds the list statically, so without this clear a later test in the same
        // process would see this test's items.
        LaunchPrefs.setAppList(null);
    }

    @Test
    public void theGiftPageListsThePromotedAppsAndOpensTheirLinks() {
        // A single item gives the adapter a count of 1, and its last argument is the link that the
        // tap must send as the view intent's data.
        LaunchPrefs.setAppList(new ArrayList<>(Collections.singletonList(
                new GiftItem("Cleaner", "", null, "https://play.example/cleaner"))));
        GiftWithGameActivity activity = Robolectric.setupActivity(GiftWithGameActivity.class);
        ListView list = activity.findViewById(R.id.lvGift);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick with a null view, position 0 and id 0 runs the list's item click
        // listener as a tap on the first row would.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.example/cleaner", next.getDataString());
    }

    @Test
    public void feedbackIsSentThroughTheMailApp() {
        // EXTRA_FROM is placed on the intent before setup, so it is already there when the
        // activity is created.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class).putExtra(FeedbackActivity.EXTRA_FROM, 2)).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Nice app");
        activity.findViewById(R.id.feedback_button).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));
        // After handing the text to the mail intent, the activity is expected to finish itself.
        assertTrue(activity.isFinishing());
    }
}
