/*
 * Tests how lyrics are listed and fetched through SongListViewModel, KuwoApi and NeteaseApi under
 * Robolectric. TestMediaStore acts as the media provider, and a FileServer answers with canned
 * JSON read from a temporary folder. setUp writes each reply to a file whose path repeats the
 * request's host and path, then starts the server on that folder. The Netease error case rewrites
 * one reply after the server has started and expects the new answer. Asynchronous results are
 * awaited with ScanFilterMusicActivityTest.waitFor, and tearDown closes both the server and the
 * store's database.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.library.SongListViewModel;
import app.lyric.KuwoApi;
import app.lyric.LrcItem;
import app.lyric.NeteaseApi;
import app.model.SongInfo;
import com.fenvaro.music.base.data.entity.Music;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.FileServer;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
    /**
     * The folder's root is the file server's document root, and JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private TestMediaStore store;
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed again for every test, so each test starts with new, empty tables.
        store = TestMediaStore.install();
        // NeteaseApi takes the user agent from this property, which Android sets.
        System.setProperty("http.agent", "test");
        // One Netease suggestion with id 11 and one Kuwo hit with id 22 titled "Song (Live)". The
        // Netease lyric is a single LRC line, while the Kuwo lyric gives its times as seconds,
        // which kuwoLyricsBecomeTimedLines expects to be converted.
        serve("music.163.com/weapi/search/suggest/web",
                "{\"result\":{\"songs\":[{\"id\":11,\"name\":\"Song\",\"artists\":[{\"name\":\"Singer\"}]}]}}");
        serve("www.kuwo.cn/search/searchMusicBykeyWord", "{\"abslist\":[{\"DC_TARGETID\":\"22\","
                + "\"SONGNAME\":\"Song (Live)\",\"ARTIST\":\"Singer\",\"web_albumpic_short\":\"1.jpg\"}]}");
        serve("music.163.com/api/song/lyric", "{\"lrc\":{\"lyric\":\"[00:01.00]hello\"}}");
        serve("www.kuwo.cn/newh5/singles/songinfoandlrc", "{\"data\":{\"lrclist\":["
                + "{\"lineLyric\":\"hello\",\"time\":\"1.5\"},{\"lineLyric\":\"world\",\"time\":\"75.5\"}]}}");
        server = FileServer.startFor(folder.getRoot().toPath());
    }

    @After
    public void tearDown() {
        server.close();
        store.shutdown();
    }

    /**
     * Maps a request path to a file under the root, and mkdirs creates the host and path
     * directories. Writing the same path again overwrites the file, which is how a test changes a
     * reply.
     */
    private void serve(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Goes through the content resolver to the files URI, which has no "audio" segment, so
     * TestMediaStore stores the row in its files table. The display name always gets ".lrc"
     * appended, so even the d.mp3 row carries a .lrc name.
     */
    private Uri addFile(String path, String name, long modified) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", name);
        v.put("_display_name", name + ".lrc");
        v.put("date_modified", modified);
        return app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
    }

    @Test
    public void localLrcFilesListNewestFirstOutsideAndroidData() throws Exception {
        // The dates decide the expected order: b (2) comes before a (1). c is the newest (3) but
        // lies under Android/data, and d is an mp3; the test expects neither of them listed.
        addFile("/storage/emulated/0/Download/a.lrc", "a", 1);
        addFile("/storage/emulated/0/Music/b.lrc", "b", 2);
        addFile("/storage/emulated/0/Android/data/x/c.lrc", "c", 3);
        addFile("/storage/emulated/0/Music/d.mp3", "d", 4);
        SongListViewModel model = new SongListViewModel();
        // setSourceMode is not called here, so this runs in the model's default mode.
        model.loadSongs(app, "any", "any");
        // waitFor gives up after about 5 s without failing, so a result that never arrives shows
        // up as a null list on the next line.
        ScanFilterMusicActivityTest.waitFor(() -> model.getSongs().getValue() != null);
        List<Music> songs = model.getSongs().getValue();
        assertEquals(2, songs.size());
        assertTrue(songs.get(0) instanceof LrcItem);
        assertEquals("b", songs.get(0).getTitle());
        assertEquals("/storage/emulated/0/Download/a.lrc", songs.get(1).getPath());
    }

    @Test
    public void onlineSearchListsNeteaseThenKuwo() throws Exception {
        SongListViewModel model = new SongListViewModel();
        // With source mode 1 the test expects one result from each served search reply, with the
        // Netease result first.
        model.setSourceMode(1);
        model.loadSongs(app, "Song", "Singer");
        ScanFilterMusicActivityTest.waitFor(() -> model.getSongs().getValue() != null);
        List<Music> songs = model.getSongs().getValue();
        assertEquals(2, songs.size());
        assertEquals("Song", songs.get(0).getTitle());
        assertEquals("Singer", songs.get(0).getArtist());
        assertEquals("Song (Live)", songs.get(1).getTitle());

        // The filter writes to getSearchResults, not getSongs. Only the Kuwo title contains
        // "Live". The test reads the result with no wait, so it expects filterSongs to set its
        // value at once.
        model.filterSongs("Live");
        assertEquals(1, model.getSearchResults().getValue().size());
    }

    @Test
    public void onlineSearchWithNoNetworkListsNothing() throws Exception {
        // The servers' address no longer answers.
        String url = server.url();
        // The saved URL now points at a closed port and goes into the app.server property. The
        // wait below ends only on a non-null list, so the model has to publish an empty list
        // rather than nothing.
        server.close();
        System.setProperty("app.server", url);
        SongListViewModel model = new SongListViewModel();
        model.setSourceMode(1);
        model.loadSongs(app, "Song", "Singer");
        ScanFilterMusicActivityTest.waitFor(() -> model.getSongs().getValue() != null);
        assertTrue(model.getSongs().getValue().isEmpty());
    }

    @Test
    public void kuwoLyricsBecomeTimedLines() throws Exception {
        // fetchLyrics is a Kotlin suspend function, so from Java it takes the continuation as its
        // last argument. runBlocking drives it on this thread and returns Object, hence the cast.
        String lrc = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> KuwoApi.INSTANCE.fetchLyrics(22, cont));
        // Worked: time "1.5" becomes [00:01.50]. Time "75.5" is 1 minute and 15.5 seconds, so it
        // becomes [01:15.50]. Each line ends in a newline.
        assertEquals("[00:01.50]hello\n[01:15.50]world\n", lrc);
    }

    @Test
    public void neteaseLyricWithoutDownloadIsReported() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // Song id 11 matches the served suggestion. The 5 reappears as the cache file name
        // lrc/5.lrc in the download test. The false flag is the case the test's name calls without
        // download.
        NeteaseApi.fetchLyrics(app, 5, 11, "Song", "Singer", false, callback(result));
        ScanFilterMusicActivityTest.waitFor(() -> result.get() != null);
        assertEquals("[00:01.00]hello", result.get());

        // A reply without a lyric is an error.
        serve("music.163.com/api/song/lyric", "{\"code\":200}");
        // Cleared so the next wait cannot pass on the earlier success.
        result.set(null);
        NeteaseApi.fetchLyrics(app, 5, 11, "Song", "Singer", false, callback(result));
        ScanFilterMusicActivityTest.waitFor(() -> result.get() != null);
        assertEquals("error", result.get());
    }

    @Test
    public void downloadReplacesTheLrcInDownloadsAndCachesIt() throws Exception {
        // An older Song.lrc, which the download deletes before it saves the new one.
        addFile("/storage/emulated/0/Download/Song.lrc", "Song", 1);
        AtomicReference<String> result = new AtomicReference<>();
        // With the flag true, the test expects the lyric both in the external cache under
        // lrc/5.lrc and in a Downloads row.
        NeteaseApi.fetchLyrics(app, 5, 11, "Song", "Singer", true, callback(result));
        ScanFilterMusicActivityTest.waitFor(() -> result.get() != null);
        assertEquals("[00:01.00]hello", result.get());
        File cache = new File(app.getExternalCacheDir(), "lrc/5.lrc");
        assertEquals("[00:01.00]hello", new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));

        long[] saved = new long[1];
        // The Downloads row is polled because it may appear after the callback. The lambda stores
        // the id in a one-element array since it can only capture effectively final variables.
        ScanFilterMusicActivityTest.waitFor(() -> (saved[0] = savedId()) > 0);
        assertEquals("[00:01.00]hello",
                new String(Files.readAllBytes(store.fileOf(saved[0]).toPath()), StandardCharsets.UTF_8));
    }

    /** The id of the only Downloads row named Song.lrc, or -1. */
    private long savedId() {
        // The Downloads URI has no "audio" segment, so TestMediaStore answers from the same files
        // table that addFile wrote the older Song.lrc to.
        try (Cursor c = app.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[] {"_id"}, "_display_name = ?", new String[] {"Song.lrc"}, null)) {
            // Requiring exactly one row means the older Song.lrc must be gone. Requiring a
            // non-empty file skips a row whose content has not been written yet. In every other
            // case the method returns -1 and polling goes on.
            return c.getCount() == 1 && c.moveToFirst() && store.fileOf(c.getLong(0)).length() > 0 ? c.getLong(0) : -1;
        }
    }

    /**
     * Success stores the song's lyric and failure stores "error". The AtomicReference makes the
     * value set by the callback visible to the test thread that polls it.
     */
    private static NeteaseApi.LyricCallback callback(AtomicReference<String> result) {
        return new NeteaseApi.LyricCallback() {
            @Override
            public void onSuccess(SongInfo song) {
                result.set(song.getLrc());
            }

            @Override
            public void onError() {
                result.set("error");
            }
        };
    }
}
