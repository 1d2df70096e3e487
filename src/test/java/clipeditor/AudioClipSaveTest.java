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
import java.lang.reflect.Field;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import kotlinx.coroutines.sync.Mutex;
import ralrolio.RalroLioHelper;

@RunWith(RobolectricTestRunner.class)
public class AudioClipSaveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

    /** Edits 1-3 s of the 4 s clip at half volume with 1 s fade-in and 0.5 s fade-out, then confirms a WAV named "Edited". */
    private static void editAndConfirm(AudioClipActivity activity) {
        MediaItem item = Editors.fragment(activity).getViewModel().getCurrentItem().getValue();
        item.setStartTime(1000);
        item.setEndTime(3000);
        item.setVolumePercent(0.5f);
        item.setFadeInSec(1f);
        item.setFadeOutSec(0.5f);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_confirm, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.file_name_edit)).setText("Edited");
        ((Spinner) confirm.findViewById(R.id.output_type_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void saveWritesTheEditedClipToMediaStoreAndReturnsItsUri() throws Exception {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(collection, "1"), written);

        AudioClipActivity activity = Editors.open(4, (short) 1000);
        editAndConfirm(activity);
        Wavs.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.withAppendedPath(collection, "1"), shadowOf(activity).getResultIntent().getData());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Music/CoMedia/AudioCutter", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("Edited.wav", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        short[] samples = Wavs.samples(AudioSystem.getAudioInputStream(new ByteArrayInputStream(written.toByteArray())));
        assertEquals(2 * (int) Wavs.RATE, samples.length);
        assertEquals(0, samples[0]);
        assertEquals(250, samples[(int) (0.5 * Wavs.RATE)], 1);
        assertEquals(500, samples[(int) (1.2 * Wavs.RATE)]);
        assertEquals(250, samples[(int) (1.75 * Wavs.RATE)], 1);
    }

    @Test
    public void backCancelsASaveInProgress() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        // Another audio job holds the helper's lock, so the save waits in line until back is pressed.
        Field lock = RalroLioHelper.class.getDeclaredField("mutex");
        lock.setAccessible(true);
        Mutex otherJob = (Mutex) lock.get(null);
        assertTrue(otherJob.tryLock(null));
        Dialog progress;
        try {
            editAndConfirm(activity);
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);

            progress.onBackPressed();
        } finally {
            otherJob.unlock(null);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // The batch's own job ends its item after the cancel; it must not hold RalroLioHelper's
        // lock into the next test, whose main looper it could no longer reach.
        Wavs.waitFor(() -> !batchLocked());
    }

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
