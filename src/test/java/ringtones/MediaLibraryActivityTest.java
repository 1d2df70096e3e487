/*
 * Checks the media-library screen against a test MediaStore that holds two music files and one cut
 * under the app's save directory. Only the two music files are expected in the list. setUp runs
 * before each test, so every test starts with those three rows and the READ_MEDIA_AUDIO grant. The
 * tests cover the row-count label, search by title, preview playback and its audio focus, and
 * handing a row to the set-as screen with its media id. They also cover reloading on a broadcast,
 * stopping a row with a second tap, and a row whose file fails to open.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.MusicListAdapter;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.MediaSetAsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import storage.AppStorage;

/** The device's audio, opened from the ringtone page's or the main menu's media library entry. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so that a test can add audio after the activity has loaded and then check
     * the reload.
     */
    private TestMediaStore media;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        media = TestMediaStore.install();
        media.addAudio("/sdcard/Music/morning_bird.mp3", "Morning bird", 20_000);
        media.addAudio("/sdcard/Music/night_rain.mp3", "Night rain", 30_000);
        // A cut the app saved: it belongs to the crop history, not to the library.
        media.addAudio(AppStorage.INSTANCE.getSaveDir() + "/cut.mp3", "Cut", 5_000);
        RingtoneTestSupport.mediaOfLength(20_000);
    }

    /**
     * Lays the list out at a fixed size before each use so that row view holders exist for the
     * lookups. The rows can change between calls, so the result is not cached.
     */
    private static RecyclerView list(MediaLibraryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void listsTheDeviceAudioAndSearchesByTitle() throws Exception {
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class).setup().get();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // The subtitle counts only the listed rows, so the cut in the save directory is not
        // included in its number.
        assertEquals("2 ringtones", ((TextView) activity.findViewById(R.id.tv_subTitle)).getText().toString());

        activity.findViewById(R.id.btn_search).performClick();
        EditText search = activity.findViewById(R.id.et_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Upper-case RAIN still matches "Night rain", so the search is expected to ignore case.
        search.setText("RAIN");
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        // Index 2 of getCompoundDrawablesRelative is the end drawable, which is expected once the
        // field holds text.
        assertNotNull(search.getCompoundDrawablesRelative()[2]);

        // A query that matches nothing shows the empty-search view, and clearing the text brings
        // both rows back.
        search.setText("zzz");
        RingtoneTestSupport.waitFor(() -> activity.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
        search.setText("");
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
    }

    @Test
    public void previewSetAsAndReloadAfterACut() throws Exception {
        AudioManager audio = RingtoneTestSupport.audioManager();
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class).setup().get();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        // The row view is held across the clicks. The assertions read its play-time view, and the
        // intent it starts carries media_id 2, the id of the newest audio.
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        RingtoneTestSupport.waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_tv_playtime).getVisibility());

        row.findViewById(R.id.item_iv_set_as).performClick();
        // The main looper is run first so that anything the click posted has happened before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSetAsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("media_id", -1));

        // The cutter saved a new clip somewhere else: the library reloads.
        media.addAudio("/sdcard/Ringtones/new.mp3", "New", 8_000);
        // The broadcast is sent from the application while the activity is open. The store now
        // holds four rows, but the cut in the save directory stays out, so 3 rows are expected
        // rather than 4.
        app.sendBroadcast(new Intent("save_cutter_record_broadcast"));
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
    }

    @Test
    public void tappingThePlayingRowAgainStopsItAndTheRowShowsStopped() throws Exception {
        AudioManager audio = RingtoneTestSupport.audioManager();
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class).setup().get();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        RingtoneTestSupport.waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);

        // A second tap on the row that is playing should stop it. The row is looked up again after
        // idling so that the assertions read it as it is currently bound.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.item_lottie_playing).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_tv_playtime).getVisibility());
        // NO_POSITION from getPlayingPosition means that no row counts as playing.
        assertEquals(RecyclerView.NO_POSITION, ((MusicListAdapter) list(activity).getAdapter()).getPlayingPosition());
    }

    @Test
    public void aSongThatCannotBeOpenedLeavesItsRowStopped() throws Exception {
        // Row 0 is the newest audio, "Night rain" (media id 2); its file cannot be read.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app,
                Uri.parse("content://media/external/audio/media/2")), new IOException("unreadable"));
        // The exception is registered on this content uri before the activity exists, so setting
        // that uri as a player's data source throws an IOException when the row is tapped.
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class).setup().get();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        MusicListAdapter adapter = (MusicListAdapter) list(activity).getAdapter();

        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the failed open, the adapter's playing position must fall back to NO_POSITION and
        // the row's playing indicator must be hidden.
        RingtoneTestSupport.waitFor(() -> adapter.getPlayingPosition() == RecyclerView.NO_POSITION);
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.item_lottie_playing).getVisibility());
    }
}
