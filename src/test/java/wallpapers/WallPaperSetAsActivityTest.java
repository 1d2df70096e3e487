/*
 * Opens the set-as pager on the CITY category against a local stub file server and checks the
 * set-wallpaper button in four cases: VIP with a picker, VIP without one, non-VIP, and with the
 * wallpaper service already running; a last test checks that the swipe tip shows once. Set-up
 * starts the server, WorkManager through Work.init and the settings, and marks external storage
 * mounted. Tear-down resets the VIP flag and the service's auto-switching flag, which live outside
 * the test instance and would carry into later tests.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory;
import com.fenvaro.special.effects.service.MyWallpaperService;
import com.fenvaro.special.effects.ui.activity.wallpapers.WallPaperSetAsActivity;
import com.fenvaro.special.effects.ui.dialog.DownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import settings.RenderSettings;
import stubserver.FileServer;
import wallpaper.lib.core.utils.PrefUtils;

/** The set-as pager, opened from a category grid with the category and the tapped position. */
@RunWith(RobolectricTestRunner.class)
public class WallPaperSetAsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before each test and closed after it.
     */
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        // Serves the stub files folder that the category data and image downloads come from.
        server = FileServer.startFor(Paths.get("../stubs/server-files"));
        Work.init(app);
        RenderSettings.INSTANCE.initialize(app);
        // Saving to the external files directory needs mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.close();
        testing.Vip.set(false);
        MyWallpaperService.Companion.setAutoSwitching(false);
    }

    /**
     * Starts the pager on CITY at the given position and waits until all three wallpapers of the
     * category are in the adapter.
     */
    private WallPaperSetAsActivity open(int position) {
        Intent intent = new Intent(app, WallPaperSetAsActivity.class)
                .putExtra("category", OnlineWallpaperCategory.CITY)
                .putExtra("wallpaper_selected_position", position);
        WallPaperSetAsActivity activity = Robolectric.buildActivity(WallPaperSetAsActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        Waits.until(() -> pager.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void setWallpaperDownloadsFirstThenOpensThePickerWhoseOkClearsTheLibrarysVideoWallpaper() {
        // Only VIP users reach the set path; without this the click shows the unlock sheet.
        testing.Vip.set(true);
        // A video path in preferences that a successful set must reset to an empty string.
        PrefUtils.put(app, "key_video_path", "/sdcard/v.mp4");
        WallPaperSetAsActivity activity = open(1);
        // With a picker available, the click first downloads the wallpaper at position 1, id 8,
        // into the Wallpaper folder, makes it current and adds it to downloads, then starts the
        // live wallpaper picker aimed at MyWallpaperService.
        activity.findViewById(R.id.btn_set_wallpaper).performClick();

        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, MyWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(8L, RenderSettings.INSTANCE.getCurrentWallpaperId());
        assertTrue(new File(app.getExternalFilesDir("Wallpaper"), "8.png").length() > 0);
        Waits.until(() -> Lists.ids(app, OnlineWallpaperCategory.Download).contains(8L));

        // Returning RESULT_OK from the picker is what clears the video path; "none" is the
        // default, so a missing key fails the check too.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals("", PrefUtils.get(app, "key_video_path", "none"));
    }

    @Test
    public void withoutAPickerTheStillWallpaperIsSetAndTheLibrarysVideoWallpaperCleared() {
        testing.Vip.set(true);
        // The video wallpaper that the boot receiver would bring back.
        PrefUtils.put(app, "key_video_path", "/sdcard/v.mp4");
        // With checkActivities(true) Robolectric throws for an activity no app can handle, so no
        // picker opens and the still bitmap must reach WallpaperManager instead.
        shadowOf(app).checkActivities(true);
        open(1).findViewById(R.id.btn_set_wallpaper).performClick();

        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Waits for a system bitmap to be stored in the shadow manager.
        Waits.until(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("", PrefUtils.get(app, "key_video_path", "none"));
    }

    @Test
    public void nonVipUsersGetTheUnlockSheetInstead() {
        // Without VIP the click shows DownloadDialog and starts no activity.
        open(0).findViewById(R.id.btn_set_wallpaper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }

    @Test
    public void aRunningWallpaperServiceIsToldToShowTheCachedWallpaper() throws Exception {
        testing.Vip.set(true);
        // Copies id 7, the wallpaper at position 0, from stub folder 3 into the cache before
        // opening.
        File cached = new File(app.getExternalFilesDir("Wallpaper"), "7.png");
        Files.copy(Paths.get("../stubs/server-files/res.example/wallpapers/3/7.png"), cached.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // With the service marked as running, the click must send the update action to this
        // package and make 7 the current id.
        MyWallpaperService.Companion.setAutoSwitching(true);

        open(0).findViewById(R.id.btn_set_wallpaper).performClick();
        Intent update = null;
        // Keeps the last matching broadcast, if several were sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("UPDATE_STATIC_WALLPAPER_BROADCAST_ACTION".equals(intent.getAction())) {
                update = intent;
            }
        }
        assertNotNull(update);
        assertEquals(app.getPackageName(), update.getPackage());
        assertEquals(7L, RenderSettings.INSTANCE.getCurrentWallpaperId());
    }

    @Test
    public void theSwipeTipShowsOnlyOnce() {
        // Each open builds a new activity; the first shows the tip and the second, in the same
        // test, hides it, so the shown state outlives the activity.
        assertEquals(View.VISIBLE, open(0).findViewById(R.id.ll_swipe_left_tip).getVisibility());
        assertEquals(View.GONE, open(0).findViewById(R.id.ll_swipe_left_tip).getVisibility());
    }
}
