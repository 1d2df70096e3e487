package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.special.effects.ui.fragment.MyFragment;
import com.fenvaro.special.effects.ui.fragment.livewallpapers.LiveWallpaperListFragment;
import com.fenvaro.special.effects.ui.fragment.livewallpapers.MyLiveWallpaperDownloadFragment;
import com.fenvaro.special.effects.ui.fragment.livewallpapers.MyLiveWallpaperHistoryFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneCropFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneFavoriteFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneRecentFragment;
import com.fenvaro.special.effects.ui.fragment.ringtones.OnlineRingtoneFragment;
import com.fenvaro.special.effects.ui.fragment.wallpapers.MyWallpaperDownloadFragment;
import com.fenvaro.special.effects.ui.fragment.wallpapers.MyWallpaperFavoriteFragment;
import com.fenvaro.special.effects.ui.fragment.wallpapers.OnlineWallpaperFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import app.audio.AudioPlayerViewModel;
import storage.AppStorage;
import ringtones.TestMediaStore;
import stubserver.FileServer;
import wallpaper.lib.core.fragment.LocalWallpaperFragment;
import wallpaper.lib.core.fragment.PhotoListFragment;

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
        // Android creates the manifest's startup provider (WorkManager, the open tracker) as the
        // process starts; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // The device: online (WorkManager's network constraint), storage mounted, one song in its
        // music folder and a ringtone the app cut before, media that plays (Robolectric decodes none).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        TestMediaStore media = TestMediaStore.install();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        media.addAudio(wav(new File(music, "Morning bird.wav"), 10).getPath(), "Morning bird", 10_000);
        media.addAudio(AppStorage.INSTANCE.getSaveDir() + "/Cutter_Morning bird.wav", "Cutter_Morning bird", 5_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        try (FileServer ignored = FileServer.startFor(Paths.get("../stubs/server-files"))) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = show("splash", launch);
            click(splash, "start_button");
            idle(Duration.ofSeconds(9));
            Activity guide = follow("guide");
            for (int page = 0; page < 3; page++) {
                click(guide, "btn_next");
            }
            Activity theme = open();
            step(() -> {
                // The theme's wallpaper grid fills in after its list loads.
                waitFor("the theme grid", () -> grid(theme).getChildCount() > 0);
                shot(theme, "theme");
            });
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
            step(() -> liveWallpapers(main));
            step(() -> chosenPicture(main));
            step(() -> wallpapers(main));
            step(() -> ringtones(main));
            step(() -> mediaLibrary(main));
            step(() -> myPage(main));
            step(() -> menu(main, "menu_settings", "settings"));
            step(() -> menu(main, "menu_online_auto_switch", "wallpaper-auto-switch"));
            step(() -> menu(main, "menu_live_auto_switch", "live-wallpaper-auto-switch"));
            // Skip on the theme screen goes home: its pages under the search bar.
            click(theme, "bt_theme_slip");
            Activity home = follow("home");
            step(() -> editMode(home));
            // The launcher's settings, as its settings widget opens them.
            step(() -> show("launcher-settings", explicit("android.launcher.CustomSettingsActivity")));
            step(() -> show("icon-shape", explicit("android.launcher.activity.ModifyIconActivity")));
            // Entries that only the manifest starts.
            step(() -> show("scan-filter-music", explicit("com.fenvaro.music.base.ui.activity.ScanFilterMusicActivity")));
            step(this::wallpaperLibrary);
            step(() -> show("local-wallpapers", explicit("com.fenvaro.wallpaperlibrary.activity.LocalWallpaperActivity")));
            step(() -> show("videos", explicit("com.fenvaro.wallpaperlibrary.activity.VideoShowActivity")));
            step(() -> show("cover-picker", explicit("com.fenvaro.wallpaperlibrary.activity.ImageFileActivity")));
            step(() -> show("live-wallpaper-settings", explicit("com.fenvaro.special.effects.ui.activity.livewallpaper.setting.LiveWallpaperSettingActivity")));
            step(() -> show("cleaner", explicit("com.fenvaro.tools.f3.clean.activity.CleanActivity").putExtra("what", "analyzer")));
            step(this::clipEditor);
        }
    }

    /** Page 0: a wallpaper's preview; it is favorited and downloaded there for the "my" page. */
    private void liveWallpapers(Activity main) throws Exception {
        click(main, "main_ll_bottom_live_wallpaper");
        RecyclerView grid = grid(main);
        int still = 1;
        while (find(row(grid, still), "tv_type").getVisibility() == View.VISIBLE) {
            still++; // a "Live" (video) tile: the first still picture is taken
        }
        click(row(grid, still), "iv_pic");
        Activity preview = open();
        waitFor("the preview", () -> find(preview, "div_set_layout").getVisibility() == View.VISIBLE);
        shot(preview, "live-wallpaper-preview");
        click(preview, "iv_collect");
        click(preview, "iv_download");
        clickDialog("tv_unlock_for_free");
    }

    /** Page 0's choose tile: the picture picker's OK on a picture of the device, then its preview. */
    private void chosenPicture(Activity main) throws Exception {
        click(main, "main_ll_bottom_live_wallpaper");
        row(grid(main), 0).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        drain();
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.jpg");
        picture.getParentFile().mkdirs();
        Files.copy(Paths.get("../stubs/server-files/res.example/wallpaperRipple/ripple_2.jpg"), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The picker's folders and pictures end in its detail screen, whose OK hands the path back.
        Activity detail = show("picture-picker-detail", explicit("com.fenvaro.wallpaperlibrary.activity.ImageDetailActivity")
                .putStringArrayListExtra("imageList", new ArrayList<>(List.of(picture.getPath()))));
        click(detail, "iv_detail_ok");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Activity preview = open();
        waitFor("the chosen picture", () -> find(preview, "div_set_layout").getVisibility() == View.VISIBLE);
        shot(preview, "live-wallpaper-chosen-picture");
    }

    /** Page 1: a category, a wallpaper of it, favorited and set (after the free unlock). */
    private void wallpapers(Activity main) throws Exception {
        click(main, "main_ll_bottom_wallpaper");
        row(list(fragment(main, OnlineWallpaperFragment.class)), 0).performClick();
        Activity category = open();
        View first = row(list(category), 0);
        shot(category, "wallpaper-category");
        first.performClick();
        Activity setAs = open();
        ViewPager2 pager = (ViewPager2) find(setAs, "viewPager");
        waitFor("the set-as pager", () -> pager.getAdapter().getItemCount() > 0);
        shot(setAs, "wallpaper-set-as");
        click(setAs, "btn_favorite");
        click(setAs, "btn_set_wallpaper");
        clickDialog("tv_unlock_for_free");
        // The download ends in the system's live wallpaper picker.
        waitFor("the wallpaper download", () -> shadowOf(app).peekNextStartedActivity() != null);
        drain();
    }

    /** Page 2: a category, one ringtone played (recent), favorited, and its set-as screen. */
    private void ringtones(Activity main) throws Exception {
        click(main, "main_ll_bottom_ringtone");
        row(list(fragment(main, OnlineRingtoneFragment.class)), 0).performClick();
        Activity category = open();
        View first = row(list(category), 0);
        shot(category, "ringtone-category");
        first.performClick();
        click(first, "item_iv_collect");
        click(first, "item_iv_set_as");
        Activity setAs = open();
        waitFor("the ringtone", () -> ((TextView) find(setAs, "tv_ringtone_name")).length() > 0);
        shot(setAs, "ringtone-set-as");
    }

    /** The ringtone page's media library, after the user allows reading audio; then set as and crop. */
    private void mediaLibrary(Activity main) throws Exception {
        click(main, "main_ll_bottom_ringtone");
        click(fragment(main, OnlineRingtoneFragment.class).requireView(), "iv_media_library");
        // The user allows it in the system's permission screen.
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        Activity library = open();
        View song = row(list(library), 0);
        shot(library, "media-library");
        click(song, "item_iv_set_as");
        Activity setAs = open();
        waitFor("the song", () -> ((TextView) find(setAs, "tv_ringtone_name")).length() > 0);
        shot(setAs, "media-set-as");
        click(setAs, "btn_crop");
        Activity cutter = open();
        AudioPlayerViewModel player = new ViewModelProvider((ViewModelStoreOwner) cutter).get(AudioPlayerViewModel.class);
        waitFor("the waveform", () -> player.getWaveform().getValue().getFirst() >= 0.99f);
        shot(cutter, "cutter");
    }

    /** The "my" page's boxes, filled by the steps before, open their histories. */
    /**
     * The wallpaper library's Online and Find pages with the served photos (one downloaded from
     * Find), and that download opened for setting from the local wallpapers.
     */
    private void wallpaperLibrary() throws Exception {
        // The user has let the app read storage in the system's settings.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity library = start(explicit("com.fenvaro.wallpaperlibrary.activity.PhotoShowActivity"));
        RecyclerView find = (RecyclerView) ((FragmentActivity) library).getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof PhotoListFragment && page.requireArguments().getStringArray("tables").length > 1)
                .findFirst().get().requireView();
        waitFor("the served photos", () -> find.getAdapter().getItemCount() > 0);
        shot(library, "wallpaper-library-online");
        click(library, "rb_find");
        View download = find(row(find, 0), "wp_download");
        long now = SystemClock.uptimeMillis();
        download.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the download", () -> LocalWallpaperFragment.loadWallpapers(true, false).size() > 0);
        shot(library, "wallpaper-library-find");
        for (String page : new String[] {"local", "setting"}) {
            click(library, "rb_" + page);
            shot(library, "wallpaper-library-" + page);
        }
        Activity local = start(explicit("com.fenvaro.wallpaperlibrary.activity.LocalWallpaperActivity"));
        row((RecyclerView) fragment(local, LocalWallpaperFragment.class).requireView(), 0).performClick();
        follow("local-wallpaper-setting");
    }

    private void myPage(Activity main) {
        click(main, "main_ll_bottom_my");
        TabLayout tabs = (TabLayout) find(fragment(main, MyFragment.class).requireView(), "tab_layout");
        step(() -> history("live-wallpaper-favorites",
                () -> find(fragment(main, MyLiveWallpaperHistoryFragment.class).requireView(), "fl_favorite")));
        step(() -> history("live-wallpaper-downloads", () -> fragment(main, MyLiveWallpaperDownloadFragment.class).requireView()));
        tabs.getTabAt(1).select();
        step(() -> history("wallpaper-favorites", () -> fragment(main, MyWallpaperFavoriteFragment.class).requireView()));
        step(() -> history("wallpaper-downloads", () -> fragment(main, MyWallpaperDownloadFragment.class).requireView()));
        tabs.getTabAt(2).select();
        step(() -> history("ringtone-favorites", () -> fragment(main, MyRingtoneFavoriteFragment.class).requireView()));
        step(() -> history("ringtone-crops", () -> fragment(main, MyRingtoneCropFragment.class).requireView()));
        step(() -> history("ringtone-recent", () -> fragment(main, MyRingtoneRecentFragment.class).requireView()));
    }

    /** A box's arrow opens its history list. */
    private void history(String name, Supplier<View> box) throws Exception {
        waitFor(name + " in its box", () -> find(box.get(), "iv_next").getVisibility() == View.VISIBLE);
        find(box.get(), "iv_next").performClick();
        Activity history = open();
        waitFor(name, () -> list(history).getChildCount() > 0);
        shot(history, name);
    }

    /** Another app asks to edit one of its audio files (the clip editor's manifest filter). */
    private void clipEditor() throws Exception {
        Uri song = Uri.fromFile(wav(new File(app.getFilesDir(), "clip.wav"), 5));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, song),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(song, "audio/wav");
        edit.setClassName(app, app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        Activity editor = start(edit);
        waitFor("the clip", () -> ((TextView) find(editor, "time_total")).length() > 0);
        shot(editor, "audio-clip-editor");
    }

    private interface Step {
        void run() throws Exception;
    }

    /** One more screen; a screen that fails is reported, and the tour goes on. */
    /** The home in edit mode: a long press on its empty space, then a tap on an icon. */
    private void editMode(Activity home) throws Exception {
        android.launcher.Workspace workspace = ((android.launcher.Launcher) home).getWorkspace();
        long t = android.os.SystemClock.uptimeMillis();
        float x = workspace.getWidth() - 4;
        float y = workspace.getHeight() - 4;
        workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idle(Duration.ofSeconds(1));
        workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        View page = workspace.getChildAt(0);
        for (View icon : page.getTouchables()) {
            if (icon instanceof android.launcher.BubbleTextView) {
                icon.performClick();
                break;
            }
        }
        shot(home, "home-edit-mode");
        home.onBackPressed();
    }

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
        Activity activity = open();
        shot(activity, name);
        return activity;
    }

    /** Starts the activity that the last screen started (the screen's older starts are dropped). */
    private Activity open() throws Exception {
        waitFor("a screen to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        drain();
        return start(next);
    }

    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts that no screen follows (the system's pickers and permission screen)
        }
    }

    private Activity show(String name, Intent intent) throws Exception {
        Activity activity = start(intent);
        shot(activity, name);
        return activity;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void shot(Activity activity, String name) throws Exception {
        // a second for the images that load in the background
        for (int i = 0; i < 40; i++) {
            idle(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Two frames, as a device draws them: a view that completes its picture while drawing
        // (the cutter's waveform) shows it in the next one.
        root.draw(new Canvas(bitmap));
        idle(Duration.ofMillis(16));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    private View find(Activity activity, String idName) {
        return find(activity.getWindow().getDecorView(), idName);
    }

    private View find(View root, String idName) {
        View view = root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        if (view == null) {
            throw new IllegalStateException("no view " + idName);
        }
        return view;
    }

    private void click(Activity activity, String idName) {
        click(activity.getWindow().getDecorView(), idName);
    }

    private void click(View root, String idName) {
        find(root, idName).performClick();
        idle(Duration.ofMillis(100));
    }

    private void clickDialog(String idName) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), idName);
    }

    private static RecyclerView list(Fragment fragment) {
        return list(fragment.requireView());
    }

    private static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    private static RecyclerView list(View root) {
        return root.findViewById(com.fenvaro.special.effects.R.id.recycler_view);
    }

    /** The live wallpaper grid of the shown tab. */
    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) fragment(activity, LiveWallpaperListFragment.class).requireView();
    }

    /** A list's row once the list has loaded and laid it out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown (resumed) fragment of a type, at any depth. */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (found == null) {
            throw new IllegalStateException("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Runs the main looper and its clock while background work goes on, until done holds. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // the view or list is not there yet
            }
            idle(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        throw new IllegalStateException("timed out waiting for " + what);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A mono 16-bit WAV: a 440 Hz tone that swells over its length. */
    private static File wav(File file, int seconds) throws Exception {
        int rate = 8000;
        int frames = rate * seconds;
        ByteBuffer samples = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            samples.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 30000 * i / frames));
        }
        file.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples.array()),
                new AudioFormat(rate, 16, 1, true, false), frames), AudioFileFormat.Type.WAVE, file);
        return file;
    }
}
