/*
 * Saves edited clips through the confirm dialog and checks what reaches MediaStore: the row's
 * relative path and display name, the returned URI, and the written bytes, decoded back to samples
 * or a duration. Robolectric's content resolver gives each inserted row the next id and sends
 * writes to the stream registered for that row's URI. Other tests cancel or starve a save, then
 * check that nothing is inserted, the editor stays open and the audio helper's lock is free again
 * before the next test.
 */
package clipeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.AudioClipActivity;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.dialog.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import kotlinx.coroutines.sync.Mutex;
import ralrolio.RalroLioHelper;

@RunWith(RobolectricTestRunner.class)
public class AudioClipSaveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rows are inserted under this collection, so each row's URI is this one plus its id.
     */
    private final Uri collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

    /**
     * Edits 1.25-3.5 s of the 4 s clip at half volume with 1 s fade-in and 0.5 s fade-out, then
     * confirms it named "Edited" in the format at that spinner position (mp3, aac, wav, ogg).
     */
    private static void editAndConfirm(AudioClipActivity activity, int format) {
        MediaItem item = Editors.fragment(activity).getViewModel().getCurrentItem().getValue();
        // The kept span is 3500 - 1250 = 2250 ms, and half volume turns the clip's samples of 1000
        // into 500.
        item.setStartTime(1250);
        item.setEndTime(3500);
        item.setVolumePercent(0.5f);
        item.setFadeInSec(1f);
        item.setFadeOutSec(0.5f);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_confirm, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.file_name_edit)).setText("Edited");
        ((Spinner) confirm.findViewById(R.id.output_type_spinner)).setSelection(format);
        // Lets the spinner's selection callback run before the save starts.
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void saveWritesTheEditedClipToMediaStoreAndReturnsItsUri() throws Exception {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The first row inserted gets id 1, so the saved file's bytes land in written.
        resolver.registerOutputStream(Uri.withAppendedPath(collection, "1"), written);

        AudioClipActivity activity = Editors.open(4, (short) 1000);
        // Position 2 is WAV, so the bytes can be decoded directly below.
        editAndConfirm(activity, 2);
        Wavs.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.withAppendedPath(collection, "1"), shadowOf(activity).getResultIntent().getData());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Music/CoMedia/AudioCutter", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("Edited.wav", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        short[] samples = Wavs.samples(AudioSystem.getAudioInputStream(new ByteArrayInputStream(written.toByteArray())));
        // The fades start and end at the clip's edges, to the millisecond.
        assertEquals((int) (2.25 * Wavs.RATE), samples.length);
        assertEquals(0, samples[0]);
        // Half a second into the 1 s fade-in, half of 500 is 250.
        assertEquals(250, samples[(int) (0.5 * Wavs.RATE)], 1);
        // At 1.2 s the sample lies between the fade-in's end at 1 s and the fade-out's start at
        // 2.25 - 0.5 = 1.75 s, so it is the full 500.
        assertEquals(500, samples[(int) (1.2 * Wavs.RATE)]);
        // At 2.0 s, 0.25 s before the end, the 0.5 s fade-out is halfway, giving 250.
        assertEquals(250, samples[(int) (2.0 * Wavs.RATE)], 1);
        assertEquals(0, samples[samples.length - 1], 2);
    }

    @Test
    public void aNameTypedWithASpaceKeepsItsSpace() throws Exception {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.registerOutputStream(Uri.withAppendedPath(collection, "1"), new ByteArrayOutputStream());
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_confirm, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText name = confirm.findViewById(R.id.file_name_edit);
        // Clears the suggested name first, so only the typed text remains.
        name.getText().clear();
        // Typed a word at a time, as a keyboard sends it.
        name.getText().append("My ");
        name.getText().append("song");
        assertEquals("My song", name.getText().toString());

        ((Spinner) confirm.findViewById(R.id.output_type_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.positive_button).performClick();
        Wavs.waitFor(activity::isFinishing);
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The space survives into the display name, with the WAV extension added.
        assertEquals("My song.wav", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void savesAsAacAndOggThatDecodeToTheClip() throws Exception {
        // Spinner positions 1 and 3 are AAC and OGG.
        for (int format : new int[]{1, 3}) {
            ByteArrayOutputStream written = new ByteArrayOutputStream();
            // The resolver keeps counting across the loop, so the AAC save becomes row 1 and the
            // OGG save row 2.
            shadowOf(app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(collection, format == 1 ? "1" : "2"), written);
            AudioClipActivity activity = Editors.open(4, (short) 1000);
            editAndConfirm(activity, format);
            Wavs.waitFor(activity::isFinishing);

            File saved = new File(app.getFilesDir(), "saved");
            // Written to a file so it can be decoded from disk.
            Files.write(saved.toPath(), written.toByteArray());
            // The clip's 2.25 s, with at most the encoder's delay and padding (two AAC frames).
            double seconds = Wavs.decodedSeconds(saved);
            assertTrue(seconds + " s", seconds >= 2.24 && seconds < 2.25 + 2 * 1024 / Wavs.RATE + 0.01);
        }
    }

    @Test
    public void anOggSaveOfASelectionWithNoReadableAudioEnds() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        // The file loses all but its first second: the 1.25-3.5 s selection has nothing left to read.
        try (RandomAccessFile song = new RandomAccessFile(new File(app.getFilesDir(), "song.wav"), "rw")) {
            // 44 bytes of WAV header plus one second of 16-bit mono samples, 2 bytes each.
            song.setLength(44 + 2 * (long) Wavs.RATE);
        }
        editAndConfirm(activity, 3);
        Dialog progress = ShadowDialog.getLatestDialog();
        Wavs.waitFor(() -> !progress.isShowing());
        // The save ends without a result: the editor stays open and no row is inserted.
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void backStopsTheProgramOfARunningSave() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        // The song becomes a pipe that nothing writes: the program waits on it, deaf to SIGTERM.
        File song = new File(app.getFilesDir(), "song.wav");
        assertTrue(song.delete());
        // mkfifo needs a Unix host. Opening the pipe for reading blocks until a writer appears, so
        // the program the save starts stays running.
        assertEquals(0, new ProcessBuilder("mkfifo", song.getPath()).start().waitFor());
        // Matches any descendant process that reads the song as its -i input.
        BooleanSupplier running = () -> ProcessHandle.current().descendants()
                .anyMatch(p -> p.info().commandLine().orElse("").contains("-i " + song.getPath()));
        editAndConfirm(activity, 2);
        Wavs.waitFor(running);

        // Pressing back on the progress dialog must end that process.
        ShadowDialog.getLatestDialog().onBackPressed();
        Wavs.waitFor(() -> !running.getAsBoolean());
        // The save must also release the helper's lock, or the next test's save would wait behind
        // it.
        Wavs.waitFor(() -> !batchLocked());
    }

    @Test
    public void backCancelsASaveInProgress() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        // Another audio job holds the helper's lock, so the save waits in line until back is pressed.
        Field lock = RalroLioHelper.class.getDeclaredField("mutex");
        lock.setAccessible(true);
        Mutex otherJob = (Mutex) lock.get(null);
        // tryLock with a null owner returns true when the lock was free and is now held, so the
        // save has to queue behind it.
        assertTrue(otherJob.tryLock(null));
        Dialog progress;
        try {
            editAndConfirm(activity, 2);
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);

            progress.onBackPressed();
        } finally {
            // Released in finally, so even a failed assertion leaves the lock free.
            otherJob.unlock(null);
        }
        // Gives the background work real time to see the cancel; idle then runs whatever it posted
        // to the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // The batch's own job ends its item after the cancel; it must not hold RalroLioHelper's
        // lock into the next test, whose main looper it could no longer reach.
        Wavs.waitFor(() -> !batchLocked());
    }

    /**
     * Reports whether the helper's lock is held; any reflection failure becomes a test failure.
     */
    private static boolean batchLocked() {
        try {
            java.lang.reflect.Field mutex = ralrolio.RalroLioHelper.class.getDeclaredField("mutex");
            mutex.setAccessible(true);
            return ((kotlinx.coroutines.sync.Mutex) mutex.get(ralrolio.RalroLioHelper.INSTANCE)).isLocked();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
