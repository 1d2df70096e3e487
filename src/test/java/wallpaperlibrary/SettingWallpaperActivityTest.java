/*
 * Robolectric tests for the screen that shows a list of picture files and sets one as the system
 * wallpaper. The activity takes a parcelable "list" of SettingWallpaperData and a "position" extra
 * and hosts a WallpaperFragment in R.id.fragment. That fragment's wp_set button sets the current
 * picture. On success the saved "key_video_path" preference becomes ""; on failure it stays as it
 * was and a set_wallpaper_fail toast is shown.
 */
package wallpaperlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.fenvaro.wallpaperlibrary.activity.SettingWallpaperActivity;
import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import wallpaper.lib.core.R;
import wallpaper.lib.core.fragment.WallpaperFragment;
import wallpaper.lib.core.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingWallpaperActivityTest {

    @Test
    public void showsTheListFromThePositionAndSetsTheCurrentImageInPlaceOfTheVideoWallpaper() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A video path is saved beforehand so that the test can see it being replaced.
        PrefUtils.put(RuntimeEnvironment.getApplication(), "key_video_path", "/sdcard/v.mp4");
        ArrayList<SettingWallpaperData> list = new ArrayList<>();
        for (String name : new String[]{"one.png", "two.png"}) {
            SettingWallpaperData wallpaper = new SettingWallpaperData();
            // Writes real 4 by 4 PNG files into the app's files folder, so the pictures can be
            // decoded.
            wallpaper.setPath(WallpaperFiles.writePng(new File(dir, name)).getPath());
            list.add(wallpaper);
        }

        // Position 1 selects two.png, the second of the two entries.
        Intent intent = new Intent().putParcelableArrayListExtra("list", list).putExtra("position", 1);
        SettingWallpaperActivity activity = Robolectric.buildActivity(SettingWallpaperActivity.class, intent).setup().get();
        WallpaperFragment fragment = (WallpaperFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ViewPager pager = fragment.requireView().findViewById(R.id.wp_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        fragment.requireView().findViewById(R.id.wp_set).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Waits for both the system bitmap and the preference. The default "none" tells a missing
        // key apart from the cleared value "".
        WallpaperFiles.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                && "".equals(PrefUtils.get(activity, "key_video_path", "none")));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("", PrefUtils.get(activity, "key_video_path", "none"));
    }

    @Test
    public void aPictureWhoseFileIsGoneTellsTheUserAndKeepsTheVideoWallpaper() throws Exception {
        PrefUtils.put(RuntimeEnvironment.getApplication(), "key_video_path", "/sdcard/v.mp4");
        SettingWallpaperData wallpaper = new SettingWallpaperData();
        // This file is never written, so setting the wallpaper fails.
        wallpaper.setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png").getPath());
        ArrayList<SettingWallpaperData> list = new ArrayList<>();
        list.add(wallpaper);

        Intent intent = new Intent().putParcelableArrayListExtra("list", list).putExtra("position", 0);
        SettingWallpaperActivity activity = Robolectric.buildActivity(SettingWallpaperActivity.class, intent).setup().get();
        WallpaperFragment fragment = (WallpaperFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.requireView().findViewById(R.id.wp_set).performClick();
        WallpaperFiles.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.set_wallpaper_fail), ShadowToast.getTextOfLatestToast());
        // The video path is unchanged, so the failure leaves the live video wallpaper in place.
        assertEquals("/sdcard/v.mp4", PrefUtils.get(activity, "key_video_path", "none"));
    }
}
