/*
 * Drives the two wallpaper services the way the platform would. `attach` finds the class among
 * this package's wallpaper services and checks its manifest permission and meta-data. It then
 * creates the service, binds it through the wallpaper service interface and attaches one engine
 * through a proxy connection that records each engine handle it receives. The `engines` list and
 * the `window` token are shared by `attach`, the tests and the later `detach` calls, which must
 * pass the same window. The water test seeds settings and the download table first, then checks
 * the running flags, the update receiver, the settings relay and the auto-change rotation. Both
 * tests end by detaching and checking that the receiver is gone.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.WindowManager;

import com.fenvaro.lib_data.db.DaoProvider;
import com.fenvaro.lib_pic_album.services.LiveWallPaperService1;
import com.fenvaro.lib_pic_album.services.Parallax3DWallPaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.ripple.SettingsHolder;
import app.wallpaper.LiveWallpaperHelper;
import entity.PicItem;
import settings.RenderSettings;

/**
 * The wallpaper services, bound and attached as the system does from their manifest entries. Their
 * GL threads stop at the missing native EGL; engines, receivers, settings and timers run.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServicesTest {
    /**
     * Action of the broadcast the engines register for; listensForUpdates matches receivers by
     * this action alone.
     */
    private static final String UPDATE = "fenvaro.action.update.wallpaper";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Window token passed both to attach and to detach; detach has to name the same binder the
     * engine was attached with.
     */
    private final IBinder window = new Binder();
    /**
     * Engine handles recorded by the proxy's attachEngine; JUnit builds a new test instance per
     * test, so each test starts with an empty list and attach expects exactly one entry.
     */
    private final ArrayList<Object> engines = new ArrayList<>();

    /** Resolves the service from the manifest, binds it and attaches one wallpaper engine. */
    private IWallpaperService attach(Class<? extends WallpaperService> type) throws Exception {
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        boolean declared = false;
        // Only services of this package answering the wallpaper interface are returned;
        // GET_META_DATA asks for the meta-data bundle read below.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA)) {
            if (info.serviceInfo.name.equals(type.getName())) {
                assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
                // getInt yields 0 when the key is missing, so a non-zero value means the wallpaper
                // meta-data points at a resource.
                assertTrue(info.serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA) != 0);
                declared = true;
            }
        }
        // Fails when the class is not declared as a wallpaper service, even though Robolectric
        // could still build it.
        assertTrue(declared);
        WallpaperService service = Robolectric.buildService(type, bind).create().get();
        // asInterface on the binder from onBind gives an interface whose calls run in-process.
        IWallpaperService binder = IWallpaperService.Stub.asInterface(service.onBind(bind));
        IBinder token = new Binder();
        // Only two connection methods matter: attachEngine stores its first argument, the engine
        // handle, and asBinder returns a fixed token; every other callback gets null.
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IWallpaperConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("attachEngine")) engines.add(args[0]);
                    return method.getName().equals("asBinder") ? token : null;
                });
        binder.attach(connection, window, WindowManager.LayoutParams.TYPE_WALLPAPER, false, 1080, 1920,
                new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // Attaching continues on the main looper, so the handle reaches the proxy only after
        // idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, engines.size());
        return binder;
    }

    /**
     * True while any registered receiver's filter includes the update action, whichever component
     * registered it.
     */
    private boolean listensForUpdates() {
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.intentFilter.hasAction(UPDATE));
    }

    @Test
    public void waterEngineTakesSettingsAndRotatesTheAutoChangeWallpapers() throws Exception {
        // Empty tables, so only the three rows below can feed the rotation.
        LiveTests.clearDb();
        RenderSettings.INSTANCE.initialize(app);
        RenderSettings.INSTANCE.setRippleSize(2);
        RenderSettings.INSTANCE.setRippleMoveTouch(true);
        // a is a real JPEG file; b is only a path, and nothing is written there.
        File a = LiveTests.jpeg(app.getFilesDir(), "wallpaper/download/a.jpg");
        String b = new File(app.getFilesDir(), "wallpaper/general_video/b.mp4").getPath();
        LiveTests.io(() -> {
            // Rows a and b pass 1 as the sixth constructor value and row c passes 0; the final set
            // check expects only a and b, so c is the row out of the rotation.
            DaoProvider.instance.getDownloadPicDao().insert(new PicItem("https://res.example/a.jpg", a.getPath(), 2, 10, 1L, 1, 0));
            DaoProvider.instance.getDownloadPicDao().insert(new PicItem("https://res.example/b.jpg", b, 4, 20, 2L, 1, 0));
            DaoProvider.instance.getDownloadPicDao().insert(new PicItem("https://res.example/c.jpg", "/c.jpg", 2, 10, 3L, 0, 0));
            return null;
        });
        // Makes a the current wallpaper before the engine starts.
        RenderSettings.INSTANCE.saveVideoPath(a.getPath(), true);
        IWallpaperService water = attach(LiveWallPaperService1.class);
        // running: the preview then writes the first service slot
        assertTrue(LiveWallPaperService1.Companion.isRunning());
        assertTrue(LiveWallpaperHelper.INSTANCE.isService1Active(app));
        assertTrue(listensForUpdates());

        // a settings change reaches the ripples through the update broadcast
        RenderSettings.INSTANCE.setRippleSize(1);
        RenderSettings.INSTANCE.setRippleMoveTouch(false);
        LiveWallpaperHelper.INSTANCE.sendConfigChangeBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Ripple size 1 gives a strength factor of exactly 1.3, and move-touch off leaves the
        // ripples disabled. Both values are read after the broadcast is handled, so they show it
        // was received.
        assertEquals(1.3f, SettingsHolder.Companion.getSettings().getStrengthFactor(), 0f);
        assertFalse(SettingsHolder.Companion.getSettings().isEnabled());

        // the auto-change timer's task, run now instead of after its first minute: each tick shows
        // an auto-change wallpaper (or the current one) not shown yet, never one taken out of the
        // rotation
        Object engine = engineOf(engines.get(0));
        // loadNextWallpaper is private and the timer would first run it only after a minute, so
        // the test calls it through reflection.
        Method tick = engine.getClass().getDeclaredMethod("loadNextWallpaper");
        tick.setAccessible(true);
        Field playedField = engine.getClass().getDeclaredField("playedList");
        playedField.setAccessible(true);
        @SuppressWarnings("unchecked") ArrayList<String> played = (ArrayList<String>) playedField.get(engine);
        // Clearing what the engine may already have shown leaves the two ticks below as the only
        // entries.
        played.clear();
        tick.invoke(engine);
        // A tick may finish after invoke returns, so the test waits for the list to grow before
        // the next tick and before the check.
        LiveTests.waitFor(() -> played.size() == 1);
        tick.invoke(engine);
        LiveTests.waitFor(() -> played.size() == 2);
        // Compared as sets because the order of the two picks is not fixed; c, the row out of
        // rotation, must not appear.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b)), new HashSet<>(played));

        // After detach and idling, both the running flag and the update receiver must be gone.
        water.detach(window);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LiveWallPaperService1.Companion.isRunning());
        assertFalse(listensForUpdates());
    }

    @Test
    public void parallaxEngineListensWhileAttached() throws Exception {
        // Same attach path without database seeding; only registering and unregistering the update
        // receiver are checked.
        IWallpaperService parallax = attach(Parallax3DWallPaperService.class);
        assertTrue(listensForUpdates());
        parallax.detach(window);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listensForUpdates());
    }

    /** The engine behind the system's engine handle. */
    private static Object engineOf(Object handle) throws Exception {
        Field field = handle.getClass().getDeclaredField("mEngine");
        field.setAccessible(true);
        return field.get(handle);
    }
}
