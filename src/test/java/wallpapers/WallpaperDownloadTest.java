/*
 * Starts wallpaper downloads through WallpaperDownloadManager against a stub file server and
 * observes the outcome through a PlayerListener that records finished and failed names. Files land
 * in the Wallpaper folder of the app's external files directory. The tests check the saved bytes,
 * that no temp or failed file is left, the finish broadcast, and a repeated download.
 */
package wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import app.download.DownloadRequest;
import app.player3.PlayerListener;
import app.util.ServerSetting;

import com.fenvaro.special.effects.imageload.WallpaperDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.FileServer;

/** Wallpaper downloads: a WorkManager job that fetches the image with OkHttp into the cache folder. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names passed to onDownloadFinished, in call order.
     */
    private final List<String> done = new ArrayList<>();
    /**
     * Names passed to onDownloadFailed, in call order.
     */
    private final List<String> failed = new ArrayList<>();
    private FileServer server;
    private File cache;

    /**
     * Progress is ignored; only the final outcome of each download is recorded.
     */
    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onProgress(int progress, String fileName) {
        }

        @Override
        public void onDownloadFailed(String name) {
            failed.add(name);
        }

        @Override
        public void onDownloadFinished(String name) {
            done.add(name);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = FileServer.startFor(Paths.get("../stubs/server-files"));
        // WorkManager is initialized before any job is queued.
        Work.init(app);
        // The same directory that getExternalFilesDir("Wallpaper") gives in the other tests.
        cache = new File(app.getExternalFilesDir(null), "Wallpaper");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Queues one download of the URL, passed through ServerSetting.url, into the cache folder with
     * true as the third argument, and returns the job's LiveData.
     */
    private LiveData<WorkInfo> download(String name, String url) {
        DownloadRequest request = new DownloadRequest();
        request.setName(name);
        request.setUrl(ServerSetting.url(url));
        return WallpaperDownloadManager.Companion.startDownload(request, listener, true, cache.getPath());
    }

    @Test
    public void savesTheImageAsPngAndAnnouncesIt() throws Exception {
        // Name "1" must finish as 1.png with exactly the stub file's bytes, leave no 1.temp and
        // send the finish broadcast.
        download("1", "http://res.example/wallpapers/1/1.png");
        Waits.until(() -> !done.isEmpty());

        assertEquals("1", done.get(0));
        assertArrayEquals(Files.readAllBytes(Paths.get("../stubs/server-files/res.example/wallpapers/1/1.png")),
                Files.readAllBytes(new File(cache, "1.png").toPath()));
        assertFalse(new File(cache, "1.temp").exists());
        boolean announced = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            announced |= "hd.wallpaper.livewallpaper.IMAGE_DOWNLOAD_FINISH".equals(intent.getAction());
        }
        assertTrue(announced);
    }

    @Test
    public void aMissingImageReportsAFailureAndLeavesNoFile() {
        // The stub server has no 99.png, so the job must report failure under that name and write
        // no file.
        download("99", "http://res.example/wallpapers/1/99.png");
        Waits.until(() -> !failed.isEmpty());

        assertEquals("99", failed.get(0));
        assertTrue(done.isEmpty());
        assertFalse(new File(cache, "99.png").exists());
    }

    @Test
    public void aFinishedImageCanBeDownloadedAgainWhileAShorterNameWaits() {
        // "7" is not on the server, so it stays queued.
        download("7", "http://res.example/wallpapers/1/7.png");
        // "7" is a prefix of "70"; "70" must still finish while "7" waits.
        download("70", "http://res.example/wallpapers/1/1.png");
        Waits.until(() -> done.contains("70"));

        // A repeat of a finished name must be accepted, returning non-null LiveData.
        assertNotNull(download("70", "http://res.example/wallpapers/1/1.png"));
        // Two entries are the first "70" and its repeat, since "7" never finishes.
        Waits.until(() -> done.size() == 2);
        assertEquals("70", done.get(1));
    }
}
