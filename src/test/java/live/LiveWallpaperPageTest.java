/*
 * Covers the live wallpaper page both as page 0 of MainActivity and inside the launcher's theme
 * screen. Before each test it writes small JPEGs for five resource URLs into a temporary folder
 * and starts a stub file server over that folder, which is closed after the test, so tile images
 * can load from it. Helpers find the page's fragment and dig the current tab's grid out of the
 * ViewPager2. The tests use them to check the tabs, tile counts, loaded images, preview intent
 * extras, the picker round trip and launcher mode.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.launcher.activity.ThemeActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.download.AutoBackgroundSettingActivity;
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity;
import com.fenvaro.special.effects.ui.fragment.livewallpapers.LiveWallpaperFragment;
import com.fenvaro.wallpaperlibrary.activity.ImageFileActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.FileServer;

/** The live wallpaper page: page 0 of the main screen, and the content of the launcher's theme screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private FileServer server;

    @Before
    public void serve() throws Exception {
        for (String name : new String[] {"wallpaperRipple/ripple_1", "wallpaperRipple/ripple_2",
                "wallpaperRipple/ripple_3", "wallpaperVideo/video_1", "wallpaperVideo/featured_1"}) {
            LiveTests.jpeg(folder.getRoot(), "https://res.example/" + name + ".jpg");
        }
        server = FileServer.startFor(folder.getRoot().toPath());
    }

    @After
    public void stop() {
        server.close();
    }

    private View page(MainActivity activity) {
        // Idles first so MainActivity's fragment transactions have committed; get() fails the test
        // if no LiveWallpaperFragment is attached.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveWallpaperFragment).findFirst().get().requireView();
    }

    @Test
    public void mainScreenOpensOnTheTabsByEffectWithImagesFromTheServer() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View page = page(activity);
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        String[] titles = {"Ripple", "Video", "Parallax", "3D"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            // The titles are read from the TextView each tab keeps as its tag.
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getTag()).getText().toString());
        }
        // the ripple tab: the choose row, the featured video first, then the ripple and video
        // wallpapers
        RecyclerView grid = currentGrid(page);
        LiveTests.waitFor(() -> grid.getAdapter() != null);
        // Six rows: the choose tile at position 0 plus the five wallpapers of effect 10, the count
        // the data test gets from the raw JSON.
        assertEquals(6, grid.getAdapter().getItemCount());
        LiveTests.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        ImageView first = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_pic);
        // The drawable is set once the image has come from the stub server, so the wait keeps the
        // looper and its clock moving until then.
        LiveTests.waitFor(() -> first.getDrawable() != null);
        assertNotNull(first.getDrawable());

        // a tile opens the preview of that wallpaper
        first.performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://res.example/wallpaperVideo/featured_1.jpg", preview.getStringExtra("KEY_RESOURCE"));
        assertEquals("https://res.example/wallpaperVideo/featured_1.mp4", preview.getStringExtra("KEY_RESOURCE2"));
        assertEquals(10, preview.getIntExtra("KEY_EFFECT", 0));
        assertTrue(preview.getBooleanExtra("KEY_VIP", false));

        // the parallax tab lists the parallax wallpapers, without a choose row
        ((ViewPager2) page.findViewById(R.id.viewPager2)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView parallax = currentGrid(page);
        LiveTests.waitFor(() -> parallax.getAdapter() != null);
        // One row, the single effect-30 entry, with no choose tile ahead of it.
        assertEquals(1, parallax.getAdapter().getItemCount());

        // the auto-change icon
        page.findViewById(R.id.iv_auto_switch_bg).performClick();
        assertEquals(AutoBackgroundSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChooseTileOpensThePickerAndThePickedPictureItsPreview() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView grid = currentGrid(page(activity));
        LiveTests.waitFor(() -> grid.getAdapter() != null);
        // Row 0 is the choose tile. It starts the picker for a result, and the result's
        // key_cover_path becomes KEY_RESOURCE2 of a type-5 preview.
        LiveTests.row(grid, 0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageFileActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("key_cover_path", "/sdcard/DCIM/a.jpg"));
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", preview.getStringExtra("KEY_RESOURCE2"));
        assertEquals(5, preview.getIntExtra("KEY_TYPE", 0));
    }

    /**
     * ViewPager2's first child is its internal RecyclerView, and the current page's holder view
     * wraps the tab's grid as its first child. If the page is not yet laid out,
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static RecyclerView currentGrid(View page) {
        ViewPager2 pager = page.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        return (RecyclerView) ((android.view.ViewGroup) holder).getChildAt(0);
    }

    @Test
    public void themeScreenHostsThePageInLauncherMode() {
        // as the splash opens the theme screen on a first open
        Intent intent = new Intent(app, ThemeActivity.class).putExtra("isFirstOpen", true);
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ThemeActivity adds the page under LiveWallpaperFragment's log tag. In launcher mode the
        // toolbar is hidden, but all four tabs remain.
        LiveWallpaperFragment fragment = (LiveWallpaperFragment) theme.getSupportFragmentManager()
                .findFragmentByTag(LiveWallpaperFragment.Companion.getLogTag());
        assertTrue(fragment.isLauncher());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.ll_toolbar).getVisibility());
        assertEquals(4, ((TabLayout) fragment.requireView().findViewById(R.id.tabLayout)).getTabCount());
    }
}
