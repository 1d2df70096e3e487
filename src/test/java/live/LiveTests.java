package live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.fenvaro.lib_data.db.AppDataBase;

/** Helpers of the live wallpaper tests. */
final class LiveTests {
    private LiveTests() {}

    /** Room refuses the main thread, as on a device. */
    static <T> T io(Callable<T> work) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } finally {
            thread.shutdown();
        }
    }

    /** Empties the live wallpaper tables: the database outlives a test in this JVM. */
    static void clearDb() throws Exception {
        io(() -> {
            AppDataBase.Companion.getInstance().clearAllTables();
            return null;
        });
    }

    /** Lets half a second pass (the screens' debounce of repeated taps reads the real clock). */
    static void later() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(450);
    }

    /**
     * Runs the main looper, its clock too (frames, Glide's size wait), until done holds (or about
     * five seconds pass).
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position once the list has laid it out. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A small real JPEG at folder/host/path, as the stub server serves it. */
    static File jpeg(File folder, String url) throws Exception {
        File file = new File(folder, url.replaceFirst("^https?://", ""));
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(18, 32, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
