package cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.audio.AudioPlayerViewModel;

import com.fenvaro.velmezo.CutterActivity;
import com.fenvaro.velmezo.R;
import com.fenvaro.velmezo.main.CutterSavedFragment;
import com.fenvaro.velmezo.view.CutterWaveformView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.sound.sampled.AudioFormat;

import v3.EqStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutterActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CutterActivity activity;
    private AudioPlayerViewModel viewModel;

    /** Opens the cutter the way MediaSetAsActivity does, for a 10 s WAV, and waits for it. */
    private void openSong() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File song = CutterFiles.wav(folder.newFile("song.wav"), 10);
        CutterActivity.Companion.start(caller, "Song", song.getPath());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(CutterActivity.class, intent).setup().get();
        viewModel = new ViewModelProvider(activity).get(AudioPlayerViewModel.class);
        CutterFiles.await(() -> viewModel.getWaveform().getValue() != null
                && viewModel.getWaveform().getValue().getFirst() >= 0.99f
                && ((CutterWaveformView) activity.findViewById(R.id.waveform_view)).getDuration() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensSongWithWaveformAndPlaysAndPauses() throws Exception {
        openSong();
        assertEquals("Song", text(R.id.toolbar_title));
        assertEquals(10000, viewModel.getDuration());
        List<Integer> levels = viewModel.getWaveform().getValue().getSecond();
        // About 200 points: each one reads a 1/200 slice and then the 10 ms it measures.
        assertTrue(levels.size() > 150 && levels.size() <= 200);
        // The loud half of the tone shows as higher bars than the quiet half.
        assertTrue(levels.get(150) > 4 * levels.get(50));
        assertEquals("00:02.0", text(R.id.tv_start_time));
        assertEquals("00:08.0", text(R.id.tv_end_time));
        assertEquals("00:06.0", text(R.id.tv_total_time));

        click(R.id.btn_play);
        assertTrue(viewModel.isPlaying());
        assertTrue(activity.findViewById(R.id.btn_play).isSelected());
        // Trim mode plays the selection from its start, at the clock's pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3000, viewModel.getPlayhead(), 150);

        click(R.id.btn_play);
        assertFalse(viewModel.isPlaying());
        assertFalse(activity.findViewById(R.id.btn_play).isSelected());
        int paused = viewModel.getPlayhead();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, viewModel.getPlayhead());
    }

    @Test
    public void savesTheSelectionAsWavUnderAFreeName() throws Exception {
        openSong();
        File dir = new File(EqStorage.directory());
        dir.mkdirs();
        new File(dir, "Cutter_Song.mp3").createNewFile();

        click(R.id.toolbar_save);
        Dialog save = ShadowDialog.getLatestDialog();
        EditText name = save.findViewById(R.id.et_input);
        CutterFiles.await(() -> name.length() > 0);
        assertEquals("Cutter_Song(1)", name.getText().toString());
        save.findViewById(R.id.btn_format).performClick();
        PopupMenu formats = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(formats).getOnMenuItemClickListener().onMenuItemClick(formats.getMenu().findItem(1));
        assertEquals("wav", ((TextView) save.findViewById(R.id.btn_format)).getText().toString());
        save.findViewById(R.id.tv_confirm).performClick();

        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        CutterSavedFragment sheet = (CutterSavedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CutterSavedFragment");
        assertEquals(100, (int) viewModel.getProgress().getValue());
        assertEquals(activity.getString(R.string.cutter_saved),
                ((TextView) sheet.requireView().findViewById(R.id.toolbar_title)).getText().toString());

        // The file holds the 2 s..8 s selection: 3 s of the quiet half, then 3 s of the loud one.
        AudioFormat[] format = new AudioFormat[1];
        float[] out = CutterFiles.samples(new File(dir, "Cutter_Song(1).wav"), format);
        int rate = (int) format[0].getSampleRate() * format[0].getChannels();
        assertEquals(6.0, (double) out.length / rate, 0.05);
        assertEquals(0.07, CutterFiles.rms(out, rate, 2 * rate), 0.01);
        assertEquals(0.57, CutterFiles.rms(out, 4 * rate, 5 * rate), 0.05);
    }
}
