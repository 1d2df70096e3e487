/*
 * Tests the scan screen: picking a preset or typed duration, starting and stopping a scan, and
 * closing when the folder list finishes. Each test gets four songs in TestMediaStore and a freshly
 * set-up activity. waitFor is also used by the other test classes in this package. It polls a
 * condition while running the main looper, so work posted from background threads gets delivered.
 * Popups, dialogs and toasts are reached through Robolectric's latest-window and latest-toast
 * lookups.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvaro.music.base.ui.R;
import com.fenvaro.music.base.ui.activity.ScanFilterFolderActivity;
import com.fenvaro.music.base.ui.activity.ScanFilterMusicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScanFilterMusicActivityTest {
    private Application app;
    private ScanFilterMusicActivity activity;
    private TestMediaStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestMediaStore.install();
        // With a 30 s limit, three songs pass (long 90, mid 45, longer 120) and short (20) does
        // not, which gives the song_count of 3 expected below.
        store.addSong("/storage/emulated/0/Music/short.mp3", "short", 20, 1);
        store.addSong("/storage/emulated/0/Music/long.mp3", "long", 90, 1);
        store.addSong("/storage/emulated/0/Download/mid.mp3", "mid", 45, 2);
        store.addSong("/storage/emulated/0/Download/longer.mp3", "longer", 120, 2);
        activity = Robolectric.buildActivity(ScanFilterMusicActivity.class,
                new Intent(app, ScanFilterMusicActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        store.shutdown();
    }

    /**
     * Runs at most 200 rounds of check, idle and 25 ms sleep, about 5 s in all, and never fails on
     * timeout, so callers assert afterwards. The last idle runs whatever was posted after the
     * final check, even when the condition already held on the first check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets the popup show before getLatestPopupWindow is called.
     */
    private void openPopup() {
        activity.findViewById(R.id.duration).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickThirtySecondsThenScanOpensFolderList() throws Exception {
        assertEquals("60s", text(R.id.duration));
        openPopup();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // rb_2 is the 30 s option, as the next assertion shows.
        popup.findViewById(R.id.rb_2).performClick();
        assertEquals("30s", text(R.id.duration));
        assertEquals(app.getString(R.string.will_be_filter, 30), text(R.id.bottomTip));

        activity.findViewById(R.id.startScan).performClick();
        // The button text and scanningNum visibility change at once on the click, before any scan
        // result arrives.
        assertEquals(app.getString(R.string.stop_scan), text(R.id.startScan));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scanningNum).getVisibility());

        // The ad stand-in shows nothing and the folder list opens with the count and duration.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The wait only peeks; this call removes the intent, so a later check starts from an empty
        // queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanFilterFolderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("song_count", -1));
        assertEquals(30, next.getIntExtra("scan_duration", -1));
        assertEquals(app.getString(R.string.start_scan), text(R.id.startScan));
        // The counter stepped through the found songs (sorted by title) up to the last one.
        assertEquals(app.getString(R.string.scanning) + "/storage/emulated/0/Download/mid.mp3",
                text(R.id.scanningProgressText));
    }

    @Test
    public void pickedDurationIsShownOnTheNextVisit() {
        openPopup();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rb_2).performClick();
        // A second, freshly built activity still shows 30s, so the choice outlives the first
        // instance.
        activity = Robolectric.buildActivity(ScanFilterMusicActivity.class,
                new Intent(app, ScanFilterMusicActivity.class)).setup().get();
        assertEquals("30s", text(R.id.duration));
    }

    @Test
    public void stopEndsTheScanWithoutFolderList() throws Exception {
        // The second click stops the scan before any of its work is delivered. The 300 ms sleep
        // and the idle give a late result time to arrive, and still no start may be recorded.
        activity.findViewById(R.id.startScan).performClick();
        activity.findViewById(R.id.startScan).performClick();
        assertEquals(app.getString(R.string.start_scan), text(R.id.startScan));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scanningNum).getVisibility());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void customDurationRefusesEmptyAndWrongValues() throws Exception {
        openPopup();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cover_view).performClick();
        // Advances the looper's clock 600 ms so the input dialog is showing before getLatestDialog
        // is called.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);

        // Empty input gets the prompt toast. "1x" is not a number, so it gets the error toast and
        // the dialog stays open. Only "45" closes the dialog and updates the label.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.input_filter_duration), ShadowToast.getTextOfLatestToast());
        input.setText("1x");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.duration_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("45");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("45s", text(R.id.duration));
    }

    @Test
    public void updateBroadcastFromFolderListClosesTheScreen() {
        // One click on finishFilter in the folder list has to finish both that screen and this
        // scan screen. The idle delivers what the click posted before the checks run.
        ScanFilterFolderActivity.Companion.start(activity, 3, 30);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity folders = Robolectric.buildActivity(ScanFilterFolderActivity.class, intent).setup().get();
        folders.findViewById(R.id.finishFilter).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(folders.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
