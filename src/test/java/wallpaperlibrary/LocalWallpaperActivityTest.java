/*
 * Checks the local wallpaper screen against files written straight into the app's image and video
 * folders. The first test counts the items on each tab's page and checks that back closes the
 * screen. The second taps an image and checks the intent that opens the setting screen.
 */
package wallpaperlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.wallpaperlibrary.activity.LocalWallpaperActivity;
import com.fenvaro.wallpaperlibrary.activity.SettingWallpaperActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import wallpaper.library.core.R;
import wallpaper.lib.core.utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class LocalWallpaperActivityTest {

    @Test
    public void showsDownloadedImagesAndVideosInTwoTabs() throws Exception {
        File images = WallpaperFiles.cleanDir(StoragePaths.imageDir);
        WallpaperFiles.writePng(new File(images, "a.png"));
        WallpaperFiles.writePng(new File(images, "b.png"));
        // The .temp file sits beside the two PNGs, but the expected image count below is 2, so the
        // listing has to leave it out.
        WallpaperFiles.write(new File(images, "partial.temp"), 10);
        WallpaperFiles.write(new File(WallpaperFiles.cleanDir(StoragePaths.videoDir), "v.mp4"), 10);

        LocalWallpaperActivity activity = Robolectric.buildActivity(LocalWallpaperActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.local_wallpaper_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());

        int imageCount = -1, videoCount = -1;
        // Pages are told apart by their arguments: the one with videos true supplies videoCount
        // and any other page supplies imageCount. The -1 starting values fail the asserts if a
        // tab's page is missing.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            int count = ((RecyclerView) page.getView()).getAdapter().getItemCount();
            if (page.requireArguments().getBoolean("videos")) videoCount = count; else imageCount = count;
        }
        assertEquals(2, imageCount);
        assertEquals(1, videoCount);

        activity.findViewById(R.id.iv_local_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOpensTheWallpaperForSetting() throws Exception {
        File images = WallpaperFiles.cleanDir(StoragePaths.imageDir);
        WallpaperFiles.writePng(new File(images, "a.png"));
        WallpaperFiles.writePng(new File(images, "b.png"));

        LocalWallpaperActivity activity = Robolectric.buildActivity(LocalWallpaperActivity.class).setup().get();
        // The image page is picked by its images argument rather than by its position among the
        // fragments.
        RecyclerView grid = (RecyclerView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.requireArguments().getBoolean("images")).findFirst().get().requireView();
        // Measuring and laying out first makes the grid create view holders, so position 1 can be
        // tapped.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 1000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingWallpaperActivity.class.getName(), setting.getComponent().getClassName());
        // The setting screen gets the whole list of two images plus the tapped index, not just the
        // one file.
        assertEquals(2, setting.getParcelableArrayListExtra("list").size());
        assertEquals(1, setting.getIntExtra("position", 0));
    }
}
