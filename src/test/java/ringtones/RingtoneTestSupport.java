package ringtones;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Process;
import android.view.MotionEvent;

import app.media.common.AudioFocusManager;
import com.fenvaro.special.effects.data.ringtone.db.RingtoneDatabase;
import com.fenvaro.special.effects.ui.view.ArcSeekBar;
import ringtone.RingtoneDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** What the ringtone tests share: waiting on background work, the stub server's files, media. */
final class RingtoneTestSupport {
    private RingtoneTestSupport() {
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs a database read off the main thread, as Room requires. */
    static <T> T offMain(java.util.concurrent.Callable<T> read) {
        try {
            return Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Empties the favorite/recent records (the database outlives each test's application). */
    static RingtoneDao ringtones() {
        RingtoneDatabase db = RingtoneDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        offMain(() -> {
            db.clearAllTables();
            return null;
        });
        return db.getRingtoneDao();
    }

    /** The stub server's copy of a ringtone of the asset list: folder/toolsres.example/<url>. */
    static Path serveRingtone(Path folder, String url, int size) throws Exception {
        Path file = folder.resolve("toolsres.example" + url);
        Files.createDirectories(file.getParent());
        Files.write(file, new byte[size]);
        return file;
    }

    /**
     * The audio focus helper keeps the AudioManager of the first context it saw; each test has a
     * new application, so the test hands it the current one.
     */
    static AudioManager audioManager() {
        try {
            java.lang.reflect.Field field = AudioFocusManager.class.getDeclaredField("audioManager");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    }

    /** Whether the app may write the system settings (the app-op outlives each test's application). */
    static void writeSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Every data source plays as a clip of durationMs. */
    static void mediaOfLength(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** The media scanner reports each scanned path as done, as the device's does. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            if (callback != null && paths != null) {
                for (String path : paths) {
                    callback.onScanCompleted(path, null);
                }
            }
        }
    }

    /** A finger on the arc, the given degrees clockwise from its top, where a run-down arc has its thumb. */
    static void finger(ArcSeekBar arc, int action, double degrees) {
        float x = (float) (arc.circleCenterX + arc.radius * Math.sin(Math.toRadians(degrees)));
        float y = (float) (arc.circleCenterY - arc.radius * Math.cos(Math.toRadians(degrees)));
        long now = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
