/*
 * Runs the static wallpaper service's engine with a shadowed Engine whose surface is a 1000x1000
 * canvas that records the source rectangle of each drawn bitmap. Images are copied from the stub
 * server folder into the app's Wallpaper files directory and the current id is set in
 * RenderSettings. The tests then drive the engine through onCreate, onSurfaceCreated, broadcasts
 * and a reflective call of its timer task, counting entries in the static drawn list.
 */
package wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.fenvaro.special.effects.service.MyWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import settings.RenderSettings;

/** The static wallpaper service, as the system runs it after the live wallpaper picker chose it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWallpaperServiceTest.ShadowEngine.class)
public class MyWallpaperServiceTest {
    /** What the surface got: the part of the image drawn, once per frame. */
    static final List<Rect> drawn = new ArrayList<>();

    /** A 1000x1000 surface that records what is drawn on it; the engine is the installed wallpaper. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        /**
         * Reports a real installation rather than the picker's preview.
         */
        @Implementation
        protected boolean isPreview() {
            return false;
        }

        /**
         * A no-op, so any call from the engine to report new colors has no effect in the test.
         */
        @Implementation
        protected void notifyColorsChanged() {
        }

        /**
         * Every call to lockCanvas returns a new recording canvas; every other holder method
         * returns null.
         */
        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return (SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                    new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                            method.getName().equals("lockCanvas") ? new Canvas() {
                                // A fixed square size gives the crop a known target: the whole
                                // width of a 45-pixel-wide image fills 1000, so only 45 rows of
                                // its height fit.
                                @Override
                                public int getWidth() {
                                    return 1000;
                                }

                                @Override
                                public int getHeight() {
                                    return 1000;
                                }

                                @Override
                                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                                    // Keeps only the source rectangle, the part of the image
                                    // chosen; nothing is actually drawn.
                                    drawn.add(src);
                                }
                            } : null);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void settingsOfThisApp() {
        // Both tests write ids through the settings singleton, so it is bound before each one.
        RenderSettings.INSTANCE.initialize(app);
    }

    /**
     * Copies the stub image wallpapers/<category>/<id>.png to <id>.png in the Wallpaper external
     * files directory, replacing any earlier copy, so the engine finds it without a download. The
     * source path is relative to the test run's working directory.
     */
    private void cache(long id, int category) throws Exception {
        Files.copy(Paths.get("../stubs/server-files/res.example/wallpapers/" + category + "/" + id + ".png"),
                new File(app.getExternalFilesDir("Wallpaper"), id + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private WallpaperService.Engine startEngine() {
        // The engine is created by hand from the service and given onCreate with no holder, before
        // any surface exists.
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        return engine;
    }

    @Test
    public void drawsTheCurrentWallpaperCenterCroppedAndRedrawsOnUpdate() throws Exception {
        cache(1, 1);
        cache(2, 1);
        RenderSettings.INSTANCE.setCurrentWallpaperId(1);
        drawn.clear();
        WallpaperService.Engine engine = startEngine();
        // Starting the engine sets the companion's auto-switching flag; onDestroy must clear it at
        // the end.
        assertTrue(MyWallpaperService.Companion.isAutoSwitching());

        // Creating the surface draws the first frame; the expected rectangle leaves 17 rows above
        // and 17 below in the 80-row image.
        engine.onSurfaceCreated(null);
        // A 45x80 image on a square surface: the middle 45x45 is shown.
        assertEquals(new Rect(0, 17, 45, 63), drawn.get(0));

        // A new current id plus the update broadcast to this package must cause exactly one more
        // frame, hence the wait for two entries.
        RenderSettings.INSTANCE.setCurrentWallpaperId(2);
        app.sendBroadcast(new Intent("UPDATE_STATIC_WALLPAPER_BROADCAST_ACTION").setPackage(app.getPackageName()));
        Waits.until(() -> drawn.size() == 2);
        engine.onDestroy();
        assertTrue(!MyWallpaperService.Companion.isAutoSwitching());
    }

    @Test
    public void eachTimerTickSwitchesToAnotherWallpaperOfTheRotation() throws Exception {
        // Both images come from stub folder 2, and the download id list "4,5," names the two
        // candidates with a trailing comma.
        cache(4, 2);
        cache(5, 2);
        RenderSettings.INSTANCE.setDownloadWallpaperId("4,5,");
        RenderSettings.INSTANCE.setCurrentWallpaperId(4);
        // drawn is static and shared by both tests, so it is emptied before the engine starts and
        // frames are counted from zero.
        drawn.clear();
        WallpaperService.Engine engine = startEngine();
        // The start broadcast, then one main-looper pass through Waits.until(() -> true) so the
        // engine's receiver handles it.
        app.sendBroadcast(new Intent("AUTO_SWITCH_WALLPAPER_BROADCAST_ACTION").setPackage(app.getPackageName()));
        Waits.until(() -> true);

        // The timer's task, run once instead of waiting a minute for it.
        Method tick = engine.getClass().getDeclaredMethod("switchRandomWallpaper");
        tick.setAccessible(true);
        tick.invoke(engine);
        Waits.until(() -> RenderSettings.INSTANCE.getCurrentWallpaperId() == 5 && drawn.size() == 1);

        // After the close broadcast the same task must change nothing: the id stays 5 and the
        // count stays 1; the 200 ms sleep gives any background work time to show up.
        app.sendBroadcast(new Intent("CLOSE_SWITCH_WALLPAPER_BROADCAST_ACTION").setPackage(app.getPackageName()));
        Waits.until(() -> true);
        tick.invoke(engine);
        Thread.sleep(200);
        assertEquals(5L, RenderSettings.INSTANCE.getCurrentWallpaperId());
        assertEquals(1, drawn.size());
        engine.onDestroy();
    }
}
