/*
 * Tests of the minus-one panel that a right swipe on the first home page opens: its More link, the
 * storage-analyzer permission flow, the cleaner rows, the media size totals, and closing it by a
 * left swipe or Back. The setup registers the Media provider under the MediaStore authority so the
 * panel's size queries read fixed rows, starts the home, swipes it open, and takes the panel's
 * NegativeManager from the Launcher's private field. Every test then works on that open panel and
 * checks the activities started, the views' text or the manager's showing flag.
 */
package launcher;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.launcher.Launcher;
import android.launcher.R;
import android.launcher.negative.NegativeManager;
import android.launcher.negative.NegativeView;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.tools.f3.clean.activity.CleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The minus-one panel: a swipe right on the first page opens it, a swipe left closes it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherNegativeTest {
    /**
     * The field is set at construction, so each test instance reads the application Robolectric
     * has set up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Launcher launcher;
    private NegativeManager manager;
    private NegativeView panel;

    @Before
    public void openPanel() {
        LauncherTestSupport.resetSingletons();
        // Registered before the home starts so the panel's media queries go to the Media provider
        // below and not to an empty store.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        launcher = LauncherTestSupport.startHome(null).get();
        // Swipes from x=100 by 400 pixels to the right with no vertical travel, which is what
        // opens the panel from the first page.
        LauncherTestSupport.swipe(launcher.getWorkspace(), 100, 600, 400, 0);
        // The manager is a private Launcher field, read by reflection so the tests can check
        // whether the panel is showing.
        manager = ReflectionHelpers.getField(launcher, "mNegativeManager");
        assertTrue(manager.isShowBoostWindow());
        panel = manager.getView();
        // Runs queued main-thread work, so the panel has finished filling its views before a test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeOpensPanel_moreOpensGiftPage_swipeLeftCloses() {
        // No hot-app list without the promotion's config.
        assertEquals(View.GONE, panel.findViewById(R.id.ll_negative).getVisibility());

        panel.findViewById(R.id.ll_negative_more).performClick();
        // The More row must start this activity by class name; the class is referred to by string
        // rather than by type.
        assertEquals("net.fenvaro.android.xmlparser.gift.GiftWithGameActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A 500-pixel left swipe starting inside the panel closes it.
        LauncherTestSupport.swipe(panel, 600, 600, -500, 0);
        // Closing runs on the main looper over time, so the clock is advanced a second before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(manager.isShowBoostWindow());
    }

    @Test
    public void analyzerAsksForStorage_andOpensTheCleanersAnalyzerOnTheGrant() {
        panel.findViewById(R.id.btn_analyzer).performClick();
        // The analyzer row first asks for storage access; 103 is the request code the Launcher
        // must receive back.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(103, request.requestCode);
        shadowOf(app).clearNextStartedActivities(); // the system's permission screen

        // The grant is recorded in the shadow, and the result callback is then invoked by hand
        // with the same code and permissions the request carried.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launcher.onRequestPermissionsResult(103, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
        // The cleaner activity picks its page from the "what" extra.
        assertEquals("analyzer", started.getStringExtra("what"));
    }

    @Test
    public void rowsOpenTheCleanersPagesOfTheirNames() {
        int[] rows = {R.id.ll_phone_boost, R.id.ll_junk_files, R.id.ll_large};
        String[] pages = {"phoneBoost", "junkFile", "largeFile"};
        // rows and pages are parallel arrays: the row at index i must open the cleaner with
        // pages[i] as its "what" extra.
        for (int i = 0; i < rows.length; i++) {
            panel.findViewById(rows[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getStringExtra("what"));
        }
        // The cleaner has no CPU cooler page.
        panel.findViewById(R.id.ll_cpu).performClick();
        // Null means the click started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sizesAreTheMediaStoreTotals() {
        // Each kind's total is the sum of the provider's two rows: images 2 x 1000 = 2000, audio 2
        // x 2000 = 4000, video 2 x 3000 = 6000 bytes, shown under the kind's label and formatted
        // as the platform formats file sizes.
        assertEquals(app.getString(R.string.negative_images) + "\n" + Formatter.formatFileSize(app, 2000),
                ((TextView) panel.findViewById(R.id.tv_image_size)).getText().toString());
        assertEquals(app.getString(R.string.negative_audio) + "\n" + Formatter.formatFileSize(app, 4000),
                ((TextView) panel.findViewById(R.id.tv_audio_size)).getText().toString());
        assertEquals(app.getString(R.string.negative_video) + "\n" + Formatter.formatFileSize(app, 6000),
                ((TextView) panel.findViewById(R.id.tv_video_size)).getText().toString());
    }

    @Test
    public void backClosesThePanel() {
        // Back while the panel is open closes it, with the same one-second wait for the closing
        // animation as the swipe.
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(manager.isShowBoostWindow());
    }

    @Test
    public void afterATapTheFingerStillDragsThePanel() {
        // A swipe with no travel is a plain tap on the panel; the test checks that a drag right
        // after it still works.
        LauncherTestSupport.swipe(panel, 600, 600, 0, 0);
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 600, 0));
        // The finger moves from x=600 to x=350, so the panel must follow by 350 - 600 = -250
        // pixels.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 350, 600, 0));
        assertEquals(-250f, panel.getTranslationX(), 0f);
    }

    /** The device's media store: two files of each kind, 1 kB each image, 2 kB audio, 3 kB video. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // For media store URIs such as external/images/media, path segment 1 is the kind, so
            // "images", "audio" and anything else (video) are told apart here.
            String kind = uri.getPathSegments().get(1);
            // Any kind other than images or audio gets 3000 bytes, so the video total comes from
            // this last branch.
            long size = kind.equals("images") ? 1000 : kind.equals("audio") ? 2000 : 3000;
            // The cursor uses the caller's projection and holds one value per row, the file size,
            // in the first column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {size});
            cursor.addRow(new Object[] {size});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider is ready; it holds no state to set
            // up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are never needed by the panel's queries and do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
