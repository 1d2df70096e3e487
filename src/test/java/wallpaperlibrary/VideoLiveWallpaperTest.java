/*
 * Tests for the live wallpaper service that plays a saved video, and for the boot receiver that
 * brings it back. The first test checks the service's manifest entry and hands the service a video
 * path. It registers media info so that ShadowMediaPlayer can play the path, then drives the
 * engine's callbacks by hand and watches the created player start, change volume on broadcasts and
 * end. The boot tests check that a saved path opens the live wallpaper picker and copies the path
 * to "identity". They also check that, with no saved path, no activity starts and the wallpaper
 * stays.
 */
package wallpaperlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import com.fenvaro.wallpaperlibrary.service.BootBroadcastReceiver;
import com.fenvaro.wallpaperlibrary.service.VideoLiveWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import wallpaper.lib.core.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaperTest {

    @Test
    public void playsSavedVideoOnWallpaperSurfaceAndObeysMuteBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest entry the system binds: BIND_WALLPAPER and the wallpaper xml.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        // Picks this service's entry out of all the package's wallpaper services; get() throws if
        // the manifest does not declare it.
        ServiceInfo info = services.stream().map(r -> r.serviceInfo)
                .filter(s -> s.name.equals(VideoLiveWallpaper.class.getName())).findFirst().get();
        assertEquals(VideoLiveWallpaper.class.getName(), info.name);
        assertEquals("android.permission.BIND_WALLPAPER", info.permission);
        // A non-zero value means the wallpaper meta-data points at a resource.
        assertTrue(info.metaData.getInt(WallpaperService.SERVICE_META_DATA) != 0);

        // The chosen video, as VideoShowActivity and the boot receiver hand it on.
        String path = new File(app.getFilesDir(), "live.mp4").getPath();
        // The path is set before the service exists; the player's data source is checked against
        // it later.
        VideoLiveWallpaper.getInstance().setWallpaperFromContext(app, path);
        // The media info gives a duration of 1000 ms and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of whatever player the engine makes; an array is
        // used because the lambda cannot assign a local variable.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);

        VideoLiveWallpaper service = Robolectric.setupService(VideoLiveWallpaper.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // These engine callbacks are called directly in the order the system would use, and idling
        // the looper then runs the work they post.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(app.getMainLooper()).idle();

        assertNotNull(player[0]);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(DataSource.toDataSource(path), player[0].getDataSource());

        // Action 0x101 sets the left volume to 0, and 0x102 sets it back to 1.
        app.sendBroadcast(new Intent("com.example.videowallpager").putExtra("action", 0x101));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(0f, player[0].getLeftVolume(), 0f);
        app.sendBroadcast(new Intent("com.example.videowallpager").putExtra("action", 0x102));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(1f, player[0].getLeftVolume(), 0f);

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Destroying the surface releases the player, which then reports END.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        engine.onDestroy();
    }

    @Test
    public void bootCompletedReopensTheLiveWallpaperPickerForTheSavedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.put(app, "key_video_path", "/sdcard/v.mp4");
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The manifest registers a receiver for BOOT_COMPLETED.
        assertTrue(shadowOf(app).hasReceiverForIntent(boot));

        // onReceive is called directly; the picker starts later, hence the wait.
        new BootBroadcastReceiver().onReceive(app, boot);
        WallpaperFiles.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, VideoLiveWallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("/sdcard/v.mp4", PrefUtils.get(app, "identity", ""));
    }

    /** On a device clearWallpaper takes the wallpaper off; Robolectric's keeps it. */
    @Implements(WallpaperManager.class)
    public static class ClearingWallpaperManager extends ShadowWallpaperManager {
        /**
         * reset clears all state held by ShadowWallpaperManager, including any set bitmap, so a
         * boot that clears the wallpaper would make getBitmap return null.
         */
        @Implementation
        protected void clearWallpaper() {
            ShadowWallpaperManager.reset();
        }
    }

    @Test
    @Config(shadows = ClearingWallpaperManager.class)
    public void bootWithNoSavedVideoLeavesTheWallpaperAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // A bitmap is set first, so any clearing during the boot would show up in the check below.
        manager.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Background tasks run in place, so the boot's work is done once the broadcast is.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // This broadcast goes through the receiver registered in the manifest rather than a direct
        // call.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(app.getMainLooper()).idle();

        // The bitmap is still there and no picker was started.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
