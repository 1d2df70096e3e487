/*
 * Tests the screen that lists one online category's ringtones. It is fed by two 4044-byte wav
 * files served from a temporary folder over a local file server. Each test opens the ALARM
 * category through open, which waits for rows and lays the list out. The tests cover a preview
 * that caches the download, takes audio focus, stamps the recent time in the database, and gives
 * up focus on a second tap. They also cover marking a favorite, handing a row to the set-as
 * screen, and a gift view shown only to non-VIP users.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.data.ringtone.db.RingtoneDatabase;
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory;
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneCategoryActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneSetAsActivity;

import net.fenvaro.android.xmlparser.LaunchPrefs;
import testing.Vip;
import stubserver.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Path;

/** The ringtones of one category, opened from the ringtone page with the category extra. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneCategoryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FileServer server;

    @Before
    public void startServer() throws Exception {
        Path files = folder.getRoot().toPath();
        RingtoneTestSupport.serveRingtone(files, "/ringtones/101/alarm_1.wav", 4044);
        RingtoneTestSupport.serveRingtone(files, "/ringtones/101/alarm_2.wav", 4044);
        server = FileServer.startFor(files);
        RingtoneTestSupport.mediaOfLength(1000);
        RingtoneTestSupport.ringtones();
        // The VIP state starts off for each test, and stop clears the Vip flag again because
        // giftViewOnlyForNonVip turns it on.
        LaunchPrefs.updateVipState(app, false);
    }

    @After
    public void stop() {
        server.close();
        Vip.set(false);
    }

    private RingtoneCategoryActivity open(OnlineRingtoneCategory category) throws InterruptedException {
        ActivityController<RingtoneCategoryActivity> controller = Robolectric.buildActivity(
                RingtoneCategoryActivity.class,
                new Intent(app, RingtoneCategoryActivity.class).putExtra("category", category)).setup();
        RingtoneCategoryActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The test waits for rows before the layout pass. A list laid out while still empty would
        // have no bound holders for row().
        RingtoneTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return activity;
    }

    /**
     * Relies on the layout pass in open. For a position that was never bound,
     * findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    private static View row(RingtoneCategoryActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void previewDownloadsTheFileTakesAudioFocusAndMarksItRecent() throws Exception {
        AudioManager audio = RingtoneTestSupport.audioManager();
        RingtoneCategoryActivity activity = open(OnlineRingtoneCategory.ALARM);
        assertEquals("2 ringtones", ((TextView) activity.findViewById(R.id.tv_subTitle)).getText().toString());
        assertEquals("Alarm 1", ((TextView) row(activity, 0).findViewById(R.id.item_tv_name)).getText().toString());

        row(activity, 0).performClick();
        // The cached file keeps the part of the served path below /ringtones, here
        // 101/alarm_1.wav, inside the app's cache dir. A length of 4044 means the whole file was
        // written.
        File cached = new File(app.getCacheDir(), "101/alarm_1.wav");
        RingtoneTestSupport.waitFor(() -> cached.length() == 4044);
        RingtoneTestSupport.waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);
        // Playing stamps the ringtone's recent time in the database.
        RingtoneTestSupport.waitFor(() -> RingtoneTestSupport.offMain(() -> {
            // The query runs off the main thread through offMain and reads the raw table. A
            // non-null recentTime for ringtoneId 1 means that playing stamped it.
            try (Cursor c = RingtoneDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT recentTime FROM RingtoneEntity WHERE ringtoneId = 1")) {
                return c.moveToFirst() && !c.isNull(0);
            }
        }));

        // A second tap on the playing row stops it and gives the focus back.
        assertEquals(null, shadowOf(audio).getLastAbandonedAudioFocusRequest());
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void favoriteAndSetAs() throws Exception {
        RingtoneCategoryActivity activity = open(OnlineRingtoneCategory.ALARM);
        // Row 1 is the second ringtone, which is why the set-as intent below carries its id, 2.
        View collect = row(activity, 1).findViewById(R.id.item_iv_collect);
        collect.performClick();
        // isSelected is checked right after the click with no wait, so the favorite toggle is
        // expected to take effect at once.
        assertTrue(collect.isSelected());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());

        row(activity, 1).findViewById(R.id.item_iv_set_as).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The set-as screen is started for a result, so its intent is read from the activity's
        // queue of for-result starts rather than from the application's.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneSetAsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OnlineRingtoneCategory.ALARM, next.getSerializableExtra("category"));
        assertEquals(2L, next.getLongExtra("category_ringtone_id", -1));
        assertTrue(next.getBooleanExtra("is_online_ringtone_play", false));
    }

    @Test
    public void giftViewOnlyForNonVip() throws Exception {
        RingtoneCategoryActivity activity = open(OnlineRingtoneCategory.ALARM);
        View gift = activity.findViewById(R.id.gift_switch_view);
        assertEquals(View.VISIBLE, gift.getVisibility());

        Vip.set(true);
        // The gift view must react to the VIP change while the screen stays open, without the
        // screen being reopened.
        RingtoneTestSupport.waitFor(() -> gift.getVisibility() == View.GONE);
    }
}
