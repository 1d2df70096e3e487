package wallpaperlibrary;

import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import wallpaper.lib.core.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Files and waiting for the wallpaper library's tests. */
final class WallpaperFiles {
    private WallpaperFiles() {
    }

    /**
     * Puts external storage where the app's download folders are (<root>/Download/wallpaper/...),
     * as on a device; Robolectric keeps the two apart, and the FileProvider serves the first.
     */
    static void alignExternalStorage() {
        File root = new File(StoragePaths.videoDir).getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    /** Creates the folder, or empties it if an earlier test left files there. */
    static File cleanDir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null) for (File file : files) file.delete();
        return dir;
    }

    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    static File writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
