/*
 * A Robolectric test for the video gallery screen over StoragePaths.videoDir. It writes four files
 * into that folder and opens the screen with a "path" and a "resultCode" extra. It then checks
 * that two pages appear and that the empty file is deleted. The share button sends the current
 * video through a chooser, and the set button opens the live wallpaper picker and saves the path.
 * Pausing the activity returns the result code and the current path to the caller.
 */
package wallpaperlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.fenvaro.wallpaperlibrary.activity.VideoShowActivity;
import com.fenvaro.wallpaperlibrary.service.VideoLiveWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import wallpaper.lib.core.R;
import wallpaper.lib.core.utils.PrefUtils;
import wallpaper.lib.core.utils.StoragePaths;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    @Test
    public void showsDownloadedVideosSharesSetsAndReturnsPath() throws Exception {
        WallpaperFiles.alignExternalStorage();
        File dir = WallpaperFiles.cleanDir(StoragePaths.videoDir);
        // Of these four files, only a.mp4 and b.mp4 qualify: empty.mp4 has no bytes and note.txt
        // is not an .mp4.
        WallpaperFiles.write(new File(dir, "a.mp4"), 10);
        File b = WallpaperFiles.write(new File(dir, "b.mp4"), 10);
        File empty = WallpaperFiles.write(new File(dir, "empty.mp4"), 0);
        WallpaperFiles.write(new File(dir, "note.txt"), 10);

        // The path picks b.mp4 as the current page. Result code 3 is what the activity later hands
        // back when it pauses.
        Intent intent = new Intent().putExtra("path", b.getPath()).putExtra("resultCode", 3);
        ActivityController<VideoShowActivity> controller = Robolectric.buildActivity(VideoShowActivity.class, intent).setup();
        VideoShowActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.video_show_view_pager);
        // The pages load off the main thread, so the test polls until the count reaches 2.
        WallpaperFiles.waitFor(() -> pager.getAdapter().getCount() == 2);

        // Only readable, non-empty .mp4 files are pages; empty files are deleted. The "path" extra
        // picks the current page, which the share button sends.
        assertFalse(empty.exists());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.iv_global_right).performClick();
        // The share goes out as a chooser started for a result, and the chooser carries the
        // ACTION_SEND intent in EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("b.mp4"));

        activity.findViewById(R.id.btn_video_wallpaper).performClick();
        WallpaperFiles.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The picker is started for a result with request code 1001 and names VideoLiveWallpaper
        // as the component to preview.
        assertEquals(1001, picker.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        assertEquals(new ComponentName(activity, VideoLiveWallpaper.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The path saved here is the one the live wallpaper and the boot receiver read.
        assertEquals(b.getPath(), PrefUtils.get(activity, "key_video_path", ""));

        // The result is set during pause: code 3 from the extra and the path of the current page.
        controller.pause();
        assertEquals(3, shadow.getResultCode());
        assertEquals(b.getPath(), shadow.getResultIntent().getStringExtra("path"));
    }
}
