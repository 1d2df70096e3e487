/*
 * Drives the favorite and recent history screens under Robolectric, against a Room database seeded
 * with three ringtone records and a stub file server that holds one ringtone file. Each test
 * builds an activity, waits for its list to load from the database, then clicks rows and toolbar
 * buttons. It checks the audio focus request, the started activity, the list size, the empty view
 * and, at the end, raw table counts. Database work finishes off the main thread and posts back to
 * the main looper, so each check that follows a click goes through waitFor instead of asserting at
 * once.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.OnlineRingtoneAdapter;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.data.ringtone.db.RingtoneDatabase;
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState;
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneFavoriteActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneRecentActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneSetAsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;

import ringtone.RingtoneDao;
import ringtone.data.RingtoneEntity;
import stubserver.FileServer;

/** The favorite and recent ringtone lists, opened from the "my" page's boxes. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneHistoriesTest {
    /**
     * A fresh folder for each test holds the stub server's files; the rule deletes it after
     * tearDown has closed the server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and closed in tearDown; the only file it holds is the one for ringtone 3
     * (Animal 1).
     */
    private FileServer server;
    private RingtoneDao dao;

    @Before
    public void setUp() throws Exception {
        Path files = folder.getRoot().toPath();
        // Writes a 4044-byte file under the folder at the path the server maps for this URL, so
        // playing Animal 1 has something to fetch.
        RingtoneTestSupport.serveRingtone(files, "/ringtones/102/animal_1.wav", 4044);
        server = FileServer.startFor(files);
        // Every data source the shadow media player opens reports 60 000 ms, so a preview has a
        // length without any real decoding.
        RingtoneTestSupport.mediaOfLength(60_000);
        // Empties all tables first, because the database instance outlives each test's
        // application, then returns the DAO used for seeding.
        dao = RingtoneTestSupport.ringtones();
        // Ringtones 1 to 3 of the asset list: Alarm 1, Alarm 2, Animal 1.
        RingtoneTestSupport.offMain(() -> {
            // All three records have a second value and only records 1 and 3 have a third; the
            // favorite screen expects 3 rows and the recent screen 2, both headed by ringtone 3,
            // which has the largest values.
            dao.insert(new RingtoneEntity(1L, 100L, 1000L));
            dao.insert(new RingtoneEntity(2L, 200L, null));
            dao.insert(new RingtoneEntity(3L, 300L, 3000L));
            return null;
        });
    }

    @After
    public void tearDown() {
        // Closes the server started in setUp so the next test can start its own.
        server.close();
    }

    /**
     * Counts table rows that match a raw SQL condition pasted into the statement, reading the
     * table directly instead of through the DAO; it runs on a worker through offMain because Room
     * rejects reads on the main thread.
     */
    private int count(String where) {
        return RingtoneTestSupport.offMain(() -> {
            try (Cursor c = RingtoneDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT COUNT(*) FROM RingtoneEntity WHERE " + where)) {
                // COUNT(*) yields exactly one row even when nothing matches, so the first row
                // always exists.
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    /**
     * Forces a measure and a 1080×2000 layout, because the test window never lays the list out;
     * without this, findViewHolderForAdapterPosition finds no holders.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /**
     * Lays the list out again on each call, so the holder reflects the adapter's current items
     * after a removal.
     */
    private static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.item_tv_name)).getText().toString();
    }

    /**
     * The favorite screen lists all three records, plays one, opens set-as for it, unfavorites
     * another and then removes the rest in a batch.
     */
    @Test
    public void favoritesPlayUnfavoriteSetAsAndBatchRemove() throws Exception {
        // Reset before the activity starts, so the focus helper uses this test's AudioManager;
        // otherwise the focus request lands on an earlier test's instance and the wait below times
        // out.
        AudioManager audio = RingtoneTestSupport.audioManager();
        HistoryRingtoneFavoriteActivity activity = Robolectric.buildActivity(HistoryRingtoneFavoriteActivity.class).setup().get();
        // The list is filled from the database in the background, so the test waits until the
        // adapter holds all three rows.
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals("Animal 1", name(activity, 0));

        // A row click starts playback, which shows up as a focus request on the AudioManager
        // handed in above.
        row(activity, 0).performClick();
        RingtoneTestSupport.waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);

        row(activity, 0).findViewById(R.id.item_iv_set_as).performClick();
        // Runs posted main-thread work so the activity start has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The set-as icon starts the set-as screen for a result with request code 537, passing the
        // clicked row's state (id 3) in the ringtone_data extra.
        ShadowActivity.IntentForResult setAs = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneSetAsActivity.class.getName(), setAs.intent.getComponent().getClassName());
        assertEquals(537, setAs.requestCode);
        assertEquals(3L, ((OnlineRingtoneUiState) setAs.intent.getSerializableExtra("ringtone_data")).getId());

        // Unfavoriting the third row removes it only once the database change comes back to the
        // list, leaving 2 rows.
        row(activity, 2).findViewById(R.id.item_iv_collect).performClick();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        // A long click enters selection mode; select all, delete and the confirm dialog's OK then
        // remove both remaining rows, after which the empty view shows.
        row(activity, 0).performLongClick();
        activity.findViewById(R.id.iv_select_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_ok).performClick();
        RingtoneTestSupport.waitFor(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * The recent screen lists the two records that have a recent value, plays one, unfavorites the
     * other and then clears the list.
     */
    @Test
    public void recentsPlayFavoriteAndClear() throws Exception {
        AudioManager audio = RingtoneTestSupport.audioManager();
        HistoryRingtoneRecentActivity activity = Robolectric.buildActivity(HistoryRingtoneRecentActivity.class).setup().get();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Animal 1", name(activity, 0));

        row(activity, 0).performClick();
        RingtoneTestSupport.waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);

        // Row 1 is ringtone 1, which is still a favorite, so its icon starts selected; the click
        // flips the icon at once, before the database write lands.
        View collect = row(activity, 1).findViewById(R.id.item_iv_collect);
        assertTrue(collect.isSelected());
        collect.performClick();
        assertFalse(collect.isSelected());
        // The list (which the clearing below reads) has the new state once the database sent it.
        RingtoneTestSupport.waitFor(() -> !((OnlineRingtoneAdapter) list(activity).getAdapter()).getCurrentList().get(1).isFavorite());

        // On this screen the choose button enters selection mode, where the favorite screen used a
        // long click.
        activity.findViewById(R.id.iv_choose).performClick();
        activity.findViewById(R.id.iv_select_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_ok).performClick();
        RingtoneTestSupport.waitFor(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Clearing the recents keeps the other favorites.
        assertEquals(0, count("recentTime IS NOT NULL"));
        // Of the three favorites, ringtone 1 was unfavorited above, so two remain.
        assertEquals(2, count("favoriteTime IS NOT NULL"));
    }
}
