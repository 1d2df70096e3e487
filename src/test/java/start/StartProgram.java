package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.FileServer;

/**
 * The program's start command (README.md), not a test: boots the program in Robolectric from the
 * manifest's launcher entry, with the stubs/ file server answering for the app's servers, follows
 * the program's own path to each screen a person can reach, and writes a PNG of each screen to
 * target/screens. Surefire leaves it out of `mvn test`; run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class StartProgram {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));
    private int count;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        try (FileServer ignored = FileServer.startFor(Paths.get("../stubs/server-files"))) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = show("splash", launch);
            click(splash, "start_button");
            idle(Duration.ofSeconds(9));
            Activity guide = follow("guide");
            for (int page = 0; page < 3; page++) {
                click(guide, "btn_next");
            }
            Activity theme = follow("theme");
            // The special-effects home ("More") and its pages, menu and settings.
            click(theme, "tv_theme_more");
            Activity main = follow("main-live-wallpapers");
            step(() -> {
                click(main, "main_ll_bottom_wallpaper");
                shot(main, "main-wallpapers");
                click(main, "main_ll_bottom_ringtone");
                shot(main, "main-ringtones");
                click(main, "main_ll_bottom_my");
                shot(main, "main-my");
            });
            step(() -> menu(main, "menu_settings", "settings"));
            step(() -> menu(main, "menu_online_auto_switch", "wallpaper-auto-switch"));
            step(() -> menu(main, "menu_live_auto_switch", "live-wallpaper-auto-switch"));
            // Skip on the theme screen goes home.
            click(theme, "bt_theme_slip");
            follow("home");
            // The launcher's settings, as its settings widget opens them.
            step(() -> show("launcher-settings", explicit("android.launcher.CustomSettingsActivity")));
            step(() -> show("icon-shape", explicit("android.launcher.activity.ModifyIconActivity")));
            // Entries that only the manifest starts.
            step(() -> show("scan-filter-music", explicit("com.fenvaro.music.base.ui.activity.ScanFilterMusicActivity")));
            step(() -> show("wallpaper-library", explicit("com.fenvaro.wallpaperlibrary.activity.PhotoShowActivity")));
            step(() -> show("local-wallpapers", explicit("com.fenvaro.wallpaperlibrary.activity.LocalWallpaperActivity")));
            step(() -> show("videos", explicit("com.fenvaro.wallpaperlibrary.activity.VideoShowActivity")));
            step(() -> show("cover-picker", explicit("com.fenvaro.wallpaperlibrary.activity.ImageFileActivity")));
            step(() -> show("live-wallpaper-settings", explicit("com.fenvaro.special.effects.ui.activity.livewallpaper.setting.LiveWallpaperSettingActivity")));
            step(() -> show("cleaner", explicit("com.fenvaro.tools.f3.clean.activity.CleanActivity").putExtra("what", "analyzer")));
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    /** One more screen; a screen that fails is reported, and the tour goes on. */
    private static void step(Step step) {
        try {
            step.run();
        } catch (Throwable e) {
            System.out.println("screen failed: " + e);
        }
    }

    private Intent explicit(String className) {
        return new Intent().setClassName(app, className);
    }

    private void menu(Activity activity, String idName, String name) throws Exception {
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", app.getPackageName()));
        idle(Duration.ofMillis(100));
        follow(name);
    }

    /** Starts the activity that the last screen started, and writes its picture. */
    private Activity follow(String name) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("no screen was started before " + name);
        }
        return show(name, next);
    }

    private Activity show(String name, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        shot(activity, name);
        return activity;
    }

    private void shot(Activity activity, String name) throws Exception {
        idle(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    private void click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", app.getPackageName());
        activity.findViewById(id).performClick();
        idle(Duration.ofMillis(100));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
