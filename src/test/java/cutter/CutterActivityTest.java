/*
 * Drives CutterActivity through Robolectric on a 10 s WAV whose first half is quiet and second
 * half loud. openSong starts it the way a caller would: it captures the intent the start helper
 * fires, builds the activity from it and waits until the waveform and its view are ready. Tests
 * then click buttons, drag on the waveform and on seek bars, and move the main looper's clock
 * forward. Afterwards they check the shared AudioPlayerViewModel, the on-screen texts, dialogs and
 * saved files. The click and touch helpers idle the main looper after each input so that posted
 * work runs before anything is asserted.
 */
package cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.audio.AudioPlayerViewModel;

import com.fenvaro.media.matrix.command.FFmpegCmd;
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
        // A plain activity stands in as the caller, and its shadow records the intent the start
        // helper fires so that the cutter can be built from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File song = CutterFiles.wav(folder.newFile("song.wav"), 10);
        CutterActivity.Companion.start(caller, "Song", song.getPath());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(CutterActivity.class, intent).setup().get();
        // Scoped to the activity, so the test reads the same view model state the screen shows.
        viewModel = new ViewModelProvider(activity).get(AudioPlayerViewModel.class);
        // Waits until the waveform pair's first value reaches 0.99 and the view knows a duration,
        // so later clicks and drags map onto a drawn track.
        CutterFiles.await(() -> viewModel.getWaveform().getValue() != null
                && viewModel.getWaveform().getValue().getFirst() >= 0.99f
                && ((CutterWaveformView) activity.findViewById(R.id.waveform_view)).getDuration() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idling the main looper right after the click lets any work the listener posted run
        // before the test asserts.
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
        // The default selection is 2..8 s, hence a total of 6 s.
        assertEquals("00:02.0", text(R.id.tv_start_time));
        assertEquals("00:08.0", text(R.id.tv_end_time));
        assertEquals("00:06.0", text(R.id.tv_total_time));

        click(R.id.btn_play);
        assertTrue(viewModel.isPlaying());
        assertTrue(activity.findViewById(R.id.btn_play).isSelected());
        // Trim mode plays the selection from its start, at the clock's pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Advancing the clock by 1 s from the start of the selection at 2000 ms should leave the
        // playhead near 3000 ms.
        assertEquals(3000, viewModel.getPlayhead(), 150);

        click(R.id.btn_play);
        assertFalse(viewModel.isPlaying());
        assertFalse(activity.findViewById(R.id.btn_play).isSelected());
        int paused = viewModel.getPlayhead();
        // After the pause, another second of clock time must leave the playhead where it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, viewModel.getPlayhead());
    }

    @Test
    public void savesTheSelectionAsWavUnderAFreeName() throws Exception {
        openSong();
        File dir = new File(EqStorage.directory());
        dir.mkdirs();
        // An existing Cutter_Song.mp3 takes the default name, so the dialog has to suggest
        // Cutter_Song(1), whatever format is picked later.
        new File(dir, "Cutter_Song.mp3").createNewFile();

        click(R.id.toolbar_save);
        Dialog save = ShadowDialog.getLatestDialog();
        EditText name = save.findViewById(R.id.et_input);
        // The name field is filled after the dialog opens, so the test waits for it.
        CutterFiles.await(() -> name.length() > 0);
        assertEquals("Cutter_Song(1)", name.getText().toString());
        save.findViewById(R.id.btn_format).performClick();
        PopupMenu formats = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly with item 1, which the next check shows is WAV.
        shadowOf(formats).getOnMenuItemClickListener().onMenuItemClick(formats.getMenu().findItem(1));
        assertEquals("wav", ((TextView) save.findViewById(R.id.btn_format)).getText().toString());
        save.findViewById(R.id.tv_confirm).performClick();

        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        CutterSavedFragment sheet = (CutterSavedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CutterSavedFragment");
        // A finished export reports 100 % progress and the saved sheet shows its title.
        assertEquals(100, (int) viewModel.getProgress().getValue());
        assertEquals(activity.getString(R.string.cutter_saved),
                ((TextView) sheet.requireView().findViewById(R.id.toolbar_title)).getText().toString());

        // The file holds the 2 s..8 s selection: 3 s of the quiet half, then 3 s of the loud one.
        AudioFormat[] format = new AudioFormat[1];
        float[] out = CutterFiles.samples(new File(dir, "Cutter_Song(1).wav"), format);
        int rate = (int) format[0].getSampleRate() * format[0].getChannels();
        assertEquals(6.0, (double) out.length / rate, 0.05);
        // Output second 1..2 is song time 3..4 s (quiet), and output 4..5 s is song time 6..7 s
        // (loud).
        assertEquals(0.07, CutterFiles.rms(out, rate, 2 * rate), 0.01);
        assertEquals(0.57, CutterFiles.rms(out, 4 * rate, 5 * rate), 0.05);
    }

    @Test
    public void savesTheSelectionAsOgg() throws Exception {
        openSong();
        click(R.id.toolbar_save);
        Dialog save = ShadowDialog.getLatestDialog();
        CutterFiles.await(() -> ((EditText) save.findViewById(R.id.et_input)).length() > 0);
        save.findViewById(R.id.btn_format).performClick();
        PopupMenu formats = ShadowPopupMenu.getLatestPopupMenu();
        // Item 2 gives an OGG file, named Cutter_Song.ogg since no file blocks the default name
        // here.
        shadowOf(formats).getOnMenuItemClickListener().onMenuItemClick(formats.getMenu().findItem(2));
        save.findViewById(R.id.tv_confirm).performClick();
        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));

        // Decoded by the FFmpeg program, the file holds the 6 s selection: quiet, then loud.
        File wav = new File(folder.getRoot(), "decoded.wav");
        // Decodes to mono PCM, so rate is the plain sample rate; -y overwrites any file already
        // there.
        FFmpegCmd.exec(new String[]{"ffmpeg", "-i", new File(EqStorage.directory(), "Cutter_Song.ogg").getPath(),
                "-acodec", "pcm_s16le", "-ac", "1", "-y", wav.getPath()}, 0, null);
        AudioFormat[] format = new AudioFormat[1];
        float[] out = CutterFiles.samples(wav, format);
        int rate = (int) format[0].getSampleRate();
        assertEquals(6.0, (double) out.length / rate, 0.05);
        assertEquals(0.07, CutterFiles.rms(out, rate, 2 * rate), 0.01);
        assertEquals(0.57, CutterFiles.rms(out, 4 * rate, 5 * rate), 0.05);
    }

    @Test
    public void trimAndCutModesKeepOrRemoveTheSelection() throws Exception {
        openSong();
        click(R.id.btn_cut);
        assertTrue(activity.findViewById(R.id.btn_cut).isSelected());
        // Cut mode keeps what is outside the selection: 10 − 6 = 4 s.
        assertEquals("00:04.0", text(R.id.tv_total_time));
        // Cut mode plays around the selection: reaching its start jumps to its end.
        viewModel.playFrom(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // From 1500 ms, half a second reaches the selection start at 2000, the jump goes to 8000,
        // and the other half second ends near 8500.
        assertEquals(8500, viewModel.getPlayhead(), 200);

        click(R.id.btn_trim);
        assertTrue(activity.findViewById(R.id.btn_trim).isSelected());
        // Going back to trim mode stops playback.
        assertFalse(viewModel.isPlaying());
        assertEquals("00:06.0", text(R.id.tv_total_time));
    }

    @Test
    public void handlesNudgesAndSeeksMoveTheSelectionAndThePlayhead() throws Exception {
        openSong();
        click(R.id.btn_start_add);
        click(R.id.btn_end_reduce);
        // One nudge moves the start forward by 100 ms and the end back by 100 ms, leaving 7900 −
        // 2100 = 5800 ms.
        assertEquals(2100, viewModel.getStartPosition());
        assertEquals(7900, viewModel.getEndPosition());
        assertEquals("00:05.8", text(R.id.tv_total_time));

        // Drag the start handle to a quarter of the track: its release previews from there.
        CutterWaveformView wave = activity.findViewById(R.id.waveform_view);
        float y = wave.getHeight() / 2f;
        // positionToX turns milliseconds into view x, so the drag grabs the start handle at 2100
        // and drops it at 2500.
        touch(wave, MotionEvent.ACTION_DOWN, wave.positionToX(2100), y);
        touch(wave, MotionEvent.ACTION_MOVE, wave.positionToX(2500), y);
        touch(wave, MotionEvent.ACTION_UP, wave.positionToX(2500), y);
        assertEquals(2500, viewModel.getStartPosition(), 50);
        assertTrue(viewModel.isPlaying());
        assertEquals(viewModel.getStartPosition(), viewModel.getPlayhead(), 50);

        // A tap inside the selection seeks there.
        touch(wave, MotionEvent.ACTION_DOWN, wave.positionToX(5000), y);
        touch(wave, MotionEvent.ACTION_UP, wave.positionToX(5000), y);
        // The tap is between the handles, so it seeks instead of moving a handle.
        assertEquals(5000, viewModel.getPlayhead(), 50);

        // While playing, the playhead can become the start or the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(R.id.btn_set_start);
        assertEquals(5500, viewModel.getStartPosition(), 150);
        click(R.id.btn_set_end);
        assertEquals(5800, viewModel.getEndPosition(), 150);

        // Previews: from the start, and the last moments up to the end.
        click(R.id.btn_to_end);
        // The end preview starts one update interval before the end.
        assertEquals(viewModel.getEndPosition() - viewModel.getUpdateInterval(), viewModel.getPlayhead(), 50);
        click(R.id.btn_to_start);
        assertEquals(viewModel.getStartPosition(), viewModel.getPlayhead(), 50);

        click(R.id.btn_play);
        // Once this click has toggled playback, set-start is disabled, since the playhead can
        // become a handle only while playing.
        assertFalse(activity.findViewById(R.id.btn_set_start).isEnabled());
    }

    private void touch(View view, int action, float x, float y) {
        // Both times are 0 and the event is recycled after dispatch; idling afterwards runs what
        // the view posted.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        openSong();
        // Back asks first; the negative button closes the question and the activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cutter_exit_tip),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        // The same question comes up through onBackPressed, and the positive button finishes the
        // activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheSaveDeletesTheFile() throws Exception {
        openSong();
        click(R.id.toolbar_save);
        Dialog save = ShadowDialog.getLatestDialog();
        EditText name = save.findViewById(R.id.et_input);
        CutterFiles.await(() -> name.length() > 0);
        // No format is picked, so the output path uses the dialog's suggested name with .mp3.
        File out = new File(EqStorage.directory(), name.getText() + ".mp3");
        save.findViewById(R.id.tv_confirm).performClick();
        // The export waits on the main thread for its first progress, so it is still running.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < 500 && !out.exists(); i++) Thread.sleep(10);
        assertTrue(out.exists());

        CutterSavedFragment sheet = (CutterSavedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CutterSavedFragment");
        // Leaving the sheet asks for confirmation; confirming deletes the partial file, keeps the
        // finished flag from becoming true and removes the sheet.
        sheet.requireView().findViewById(R.id.toolbar_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.exists());
        assertFalse(Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void effectDialogsChangeWhatIsPlayed() throws Exception {
        openSong();
        View volume = openDialog(R.id.btn_volume, "CutterVolumeDialogFragment");
        volume.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One step of the volume dialog gives 101 %, which the view model reports through getRate.
        assertEquals(1.01f, viewModel.getRate(), 0.001f);
        assertEquals("Volume: 101%", ((TextView) volume.findViewById(R.id.tv_value)).getText().toString());

        View pitch = openDialog(R.id.btn_pitch, "CutterPitchDialogFragment");
        pitch.findViewById(R.id.btn_reduce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One step down in the pitch dialog is −0.1.
        assertEquals(-0.1f, viewModel.getPitch(), 0.001f);
        assertEquals("Pitch: -0.1", ((TextView) pitch.findViewById(R.id.tv_value)).getText().toString());

        View fade = openDialog(R.id.btn_fade, "CutterFadeDialogFragment");
        slide(fade.findViewById(R.id.sb_fade_in), 0.5f);
        // Half of the fade-in bar gives about 5000, and the bar's progress equals getVolume() /
        // 100, about 50.
        assertEquals(5000, viewModel.getVolume(), 200);
        assertEquals(viewModel.getVolume() / 100, ((SeekBar) fade.findViewById(R.id.sb_fade_in)).getProgress());

        // The whole tempo bar is +100 %: the song then plays at twice the pace.
        View tempo = openDialog(R.id.btn_tempo, "CutterTempoDialogFragment");
        // The full tempo bar is +100 %, shown as 2.00x.
        slide(tempo.findViewById(R.id.sb_value), 1f);
        assertEquals(100f, viewModel.getTempo(), 0.001f);
        assertEquals("Speed: 2.00x", ((TextView) tempo.findViewById(R.id.tv_value)).getText().toString());
        click(R.id.btn_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At double pace, one second from the selection start at 2000 ms brings the playhead to
        // about 4000 ms.
        assertEquals(4000, viewModel.getPlayhead(), 250);
    }

    private View openDialog(int button, String tag) {
        click(button);
        // The dialog fragment is found by the tag it was shown with; requireView fails if its view
        // is not there.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /** Drags a bar's thumb from its start to the given part of its track. */
    private void slide(SeekBar bar, float part) {
        float y = bar.getHeight() / 2f;
        // Thumb target inside the padding: x = left padding + track width × part, so 0.5 lands in
        // the middle of the track.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * part;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }
}
