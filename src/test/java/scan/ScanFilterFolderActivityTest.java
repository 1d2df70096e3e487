/*
 * Tests the folder list screen and its folder detail screen over five songs split between two
 * folders in TestMediaStore. The folder list is started through the companion start method from a
 * scan screen. The test takes the intent Robolectric recorded and builds the next activity from
 * it, and follows a row click into the detail screen the same way. list waits for the adapter's
 * count, then measures and lays out the RecyclerView so its rows exist as children for the
 * assertions.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Folder;
import com.fenvaro.music.base.ui.R;
import com.fenvaro.music.base.ui.activity.ScanFilterFolderActivity;
import com.fenvaro.music.base.ui.activity.ScanFilterFolderDetailActivity;
import com.fenvaro.music.base.ui.activity.ScanFilterMusicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ScanFilterFolderActivityTest {
    /**
     * A base64 PNG that is registered below as the album art of album 2, so that row's image
     * decodes to a bitmap.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private Application app;
    private TestMediaStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestMediaStore.install();
        // Durations of 20, 90, 45, 120 and 10 s. With a 30 s limit, long (Music) plus mid and
        // longer (Download) pass, which gives the count of 3; short and tiny drop out.
        store.addSong("/storage/emulated/0/Music/short.mp3", "short", 20, 1);
        store.addSong("/storage/emulated/0/Music/long.mp3", "long", 90, 1);
        store.addSong("/storage/emulated/0/Download/mid.mp3", "mid", 45, 3);
        store.addSong("/storage/emulated/0/Download/longer.mp3", "longer", 120, 2);
        store.addSong("/storage/emulated/0/Download/tiny.mp3", "tiny", 10, 2);
    }

    @After
    public void tearDown() {
        store.shutdown();
    }

    /**
     * Measuring with unspecified specs and laying out to 1080x1920 makes the RecyclerView create
     * and bind its row views. Without that, getChildAt returns null.
     */
    private static RecyclerView list(Activity activity, int count) throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        ScanFilterMusicActivityTest.waitFor(() -> rv.getAdapter().getItemCount() == count);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void folderListOpensSongsOfTheFolderLongerThanTheDuration() throws Exception {
        // As the scan screen starts it after a scan with 30 s.
        ScanFilterFolderActivity.Companion.start(
                Robolectric.buildActivity(ScanFilterMusicActivity.class).setup().get(), 3, 30);
        // getNextStartedActivity removes the recorded intent, and building from it hands over its
        // extras.
        Activity folders = Robolectric.buildActivity(ScanFilterFolderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.filtered_music_num, 3),
                ((TextView) folders.findViewById(R.id.songNum)).getText().toString());
        RecyclerView rv = list(folders, 2);
        // Sorted by title: long (Music), longer and mid (Download); every folder starts selected.
        ViewGroup download = (ViewGroup) rv.getChildAt(1);
        assertEquals("Download", text(download, R.id.folderTitle));
        assertEquals(app.getString(R.string.folder_num, 2, "/storage/emulated/0/Download"),
                text(download, R.id.folderSubTitle));
        assertTrue(((android.widget.CheckBox) download.findViewById(R.id.checkBox)).isChecked());

        // The row click records the detail screen's start, which the next line takes.
        download.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanFilterFolderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Download", ((Folder) intent.getParcelableExtra("folder")).getName());
        // The detail screen gets the same 30 s limit, so tiny (10 s) is not among its two rows.
        assertEquals(30, intent.getIntExtra("scan_duration", -1));

        // Only album 2 has art registered. longer is in album 2 and shows a bitmap; mid is in
        // album 3, has no stream, and shows the default cover.
        shadowOf(app.getContentResolver()).registerInputStream(
                Uri.parse("content://media/external/audio/albumart/2"),
                new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        Activity detail = Robolectric.buildActivity(ScanFilterFolderDetailActivity.class, intent).setup().get();
        RecyclerView songs = list(detail, 2);
        ViewGroup longer = (ViewGroup) songs.getChildAt(0);
        ViewGroup mid = (ViewGroup) songs.getChildAt(1);
        assertEquals("longer", text(longer, R.id.folderTitle));
        // The subtitle is the artist, which addSong builds as "Artist " plus the title.
        assertEquals("Artist longer", text(longer, R.id.folderSubTitle));
        assertEquals("mid", text(mid, R.id.folderTitle));
        assertTrue(((ImageView) longer.findViewById(R.id.ivAlbum)).getDrawable() instanceof BitmapDrawable);
        // getCreatedFromResId gives the resource the drawable was loaded from.
        assertEquals(R.mipmap.homepage_album_cover_default,
                shadowOf(((ImageView) mid.findViewById(R.id.ivAlbum)).getDrawable()).getCreatedFromResId());
        // The banner stand-in loads nothing.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.ad_Layout)).getChildCount());
    }
}
