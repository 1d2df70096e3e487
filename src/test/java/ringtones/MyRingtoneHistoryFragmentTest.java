/*
 * Opens the main screen, goes to the "my" page's ringtone tab and checks its three boxes, each a
 * child fragment with its own list. setUp serves one ringtone file from a temporary folder, stores
 * four ringtone rows, and adds two saved cuts to a test MediaStore; tearDown closes the file
 * server. openRingtoneTab goes from the bottom bar through the page's pager to the tab, and
 * returns the child FragmentManager in which the boxes are found by tag. The test plays a row in
 * one box and then a row in another, and expects only the latter to show as playing.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneRecentActivity;
import com.fenvaro.special.effects.ui.fragment.MyFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneCropFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneFavoriteFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneHistoryFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneRecentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import ringtone.RingtoneDao;
import ringtone.data.RingtoneEntity;
import storage.AppStorage;
import stubserver.FileServer;

/** The "my" page's ringtone tab: the favorite, cropped and recent boxes. */
@RunWith(RobolectricTestRunner.class)
public class MyRingtoneHistoryFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        Path files = folder.getRoot().toPath();
        // Only one file is served, 4044 bytes long, under /ringtones/102.
        RingtoneTestSupport.serveRingtone(files, "/ringtones/102/animal_2.wav", 4044);
        server = FileServer.startFor(files);
        RingtoneTestSupport.mediaOfLength(60_000);
        RingtoneDao dao = RingtoneTestSupport.ringtones();
        RingtoneTestSupport.offMain(() -> {
            for (long id = 1; id <= 4; id++) {
                // Ids 1 to 4 get 100 to 400 as their second argument. The third argument is null
                // for the even ids 2 and 4, and 1000 or 3000 for ids 1 and 3.
                dao.insert(new RingtoneEntity(id, id * 100, id % 2 == 0 ? null : id * 1000));
            }
            return null;
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        TestMediaStore media = TestMediaStore.install();
        media.addAudio(AppStorage.INSTANCE.getSaveDir() + "/cut_one.mp3", "Cut one", 5_000);
        media.addAudio(AppStorage.INSTANCE.getSaveDir() + "/cut_two.mp3", "Cut two", 6_000);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Finds a box by its fragment tag and lays its list out at 1080 by 1000 so that its rows are
     * bound for lookups.
     */
    private static RecyclerView box(FragmentManager boxes, String tag) {
        RecyclerView list = boxes.findFragmentByTag(tag).getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        return list;
    }

    private FragmentManager openRingtoneTab() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false)).setup().get();
        activity.findViewById(R.id.main_ll_bottom_my).performClick();
        // Idling the main looper lets the page switch started by the bottom-bar click finish
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment my = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = f;
        }
        ((ViewPager2) my.getView().findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // tab is a one-element array, and page is a final copy of my, so that the lambda below can
        // assign and read them.
        Fragment[] tab = new Fragment[1];
        Fragment page = my;
        RingtoneTestSupport.waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof MyRingtoneHistoryFragment) tab[0] = f;
            }
            // The condition holds only once the tab fragment exists and has added all three of its
            // box fragments.
            return tab[0] != null && tab[0].getChildFragmentManager().getFragments().size() == 3;
        });
        return tab[0].getChildFragmentManager();
    }

    @Test
    public void boxesShowTheTopThreeAndOnlyOnePlays() throws Exception {
        FragmentManager boxes = openRingtoneTab();
        String favorite = MyRingtoneFavoriteFragment.Companion.getTag();
        String crop = MyRingtoneCropFragment.Companion.getTag();
        String recent = MyRingtoneRecentFragment.Companion.getTag();
        // Expected: 3 rows in the favorite box out of the 4 stored, the 2 saved cuts in the crop
        // box, and 2 rows in the recent box.
        RingtoneTestSupport.waitFor(() -> box(boxes, favorite).getAdapter().getItemCount() == 3
                && box(boxes, crop).getAdapter().getItemCount() == 2
                && box(boxes, recent).getAdapter().getItemCount() == 2);

        // Favorite box, top row: Animal 2 (id 4, the latest favorite).
        View playing = box(boxes, favorite).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_lottie_playing);
        box(boxes, favorite).findViewHolderForAdapterPosition(0).itemView.performClick();
        RingtoneTestSupport.waitFor(() -> playing.getVisibility() == View.VISIBLE);

        // Playing a cropped ringtone stops the favorite one.
        box(boxes, crop).findViewHolderForAdapterPosition(0).itemView.performClick();
        RingtoneTestSupport.waitFor(() -> playing.getVisibility() == View.GONE);

        // iv_next on the recent box is expected to open the full recent-history screen.
        boxes.findFragmentByTag(recent).getView().findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HistoryRingtoneRecentActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
