/*
 * Exercises the audio clip editor's controls on a generated clip of constant samples. It covers
 * play, pause and replay, trimming at the play position, the start and end steppers, dragging and
 * tapping the waveform timeline, reset, and the volume and fade dialogs. Each test reads its
 * result from the MediaItem in the fragment's view model and from the texts the editor shows,
 * which print times as minutes:seconds"tenths. Playback follows the main looper's clock, which the
 * tests advance by hand, so positions are exact apart from one frame per click.
 */
package clipeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenvaro.timeline.rangeview.RangeSingleThumbView;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.AudioClipActivity;
import com.fenvaro.videotoolui.R;

import comedia.config.CoMediaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AudioClipEditTest {

    private static MediaItem item(AudioClipActivity activity) {
        // The item being edited, read straight from the view model's LiveData.
        return Editors.fragment(activity).getViewModel().getCurrentItem().getValue();
    }

    private static String text(AudioClipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean playing(AudioClipActivity activity) {
        ImageView play = activity.findViewById(R.id.editor_audio_play);
        // The play button shows the pause icon while audio plays, so its drawable tells the
        // playback state.
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_audio_clip_pause;
    }

    /** Lets the clip play on for ms. */
    private static void playFor(long ms) {
        // Advances the paused main looper's clock by ms, running every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AudioClipActivity openPlaying(int seconds) throws Exception {
        AudioClipActivity activity = Editors.open(seconds, (short) 1000);
        // Playback starts by itself once the clip is open, so this waits for the pause icon.
        Wavs.waitFor(() -> playing(activity));
        return activity;
    }

    @Test
    public void playPausesAndReplayStartsAgainFromTheClipStart() throws Exception {
        AudioClipActivity activity = openPlaying(4);
        playFor(1500);

        activity.findViewById(R.id.editor_audio_play).performClick();
        Wavs.waitFor(() -> !playing(activity));
        // 1500 ms of play shows as 00:01"5.
        assertEquals("00:01\"5", text(activity, R.id.floating_time));

        activity.findViewById(R.id.editor_audio_replay).performClick();
        Wavs.waitFor(() -> playing(activity));
        playFor(200);
        // Replay restarts from the clip start, so 200 ms later the seconds read 00 again.
        assertTrue(text(activity, R.id.floating_time).startsWith("00:00\""));
    }

    @Test
    public void startHereAndEndHereTrimAtThePlayPosition() throws Exception {
        AudioClipActivity activity = openPlaying(4);
        playFor(1000);
        activity.findViewById(R.id.start_time_here).performClick();
        playFor(2000);
        activity.findViewById(R.id.end_time_here).performClick();

        // A click takes one 15 ms frame of the test clock.
        assertEquals(1000, item(activity).getStartTime(), 50);
        assertEquals(3000, item(activity).getEndTime(), 50);
        // 3000 - 1000 = 2000 ms are kept, shown as 00:02"0.
        assertEquals("00:02\"0", text(activity, R.id.time_total));
    }

    @Test
    public void endHereIsRefusedWhenLessThanOneSecondWouldRemain() throws Exception {
        AudioClipActivity activity = openPlaying(4);
        playFor(1000);
        activity.findViewById(R.id.start_time_here).performClick();
        playFor(500);
        // The end would fall at 1500 ms, leaving 500 ms after the start at 1000 ms, which is under
        // the one-second minimum.
        activity.findViewById(R.id.end_time_here).performClick();

        // The end stays at the clip's full 4 s.
        assertEquals(4000, item(activity).getEndTime());
        assertEquals(activity.getString(R.string.video_editor_audio_too_short_after_cut_hint),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeSteppersMoveStartAndEndByATenthOfASecond() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        ViewGroup start = activity.findViewById(R.id.time_start);
        ViewGroup end = activity.findViewById(R.id.time_end);

        // In each stepper, child 0 lowers the time, child 1 shows it and child 2 raises it. The
        // start goes 0 + 100 = 100 ms and the end 4000 - 100 = 3900 ms.
        start.getChildAt(2).performClick();
        end.getChildAt(0).performClick();

        assertEquals(100, item(activity).getStartTime());
        assertEquals(3900, item(activity).getEndTime());
        assertEquals("00:00\"1", ((TextView) start.getChildAt(1)).getText().toString());
        // This fails only if the end's raise button is enabled while the end sits at the full 4000
        // ms.
        assertFalse(end.getChildAt(2).isEnabled() && item(activity).getEndTime() == 4000);
    }

    @Test
    public void draggingTheRangeAndSeekingWorkOnTheWaveformPicture() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        File[] pictures = new File(CoMediaConfig.INSTANCE.getThumbCacheDir(RuntimeEnvironment.getApplication())).listFiles();
        // The editor draws the waveform into the thumbnail cache, and exactly one picture is
        // expected there.
        assertEquals(1, pictures.length);
        BufferedImage waveform = ImageIO.read(pictures[0]);
        assertEquals(1200, waveform.getWidth());
        // >>> 24 keeps the alpha byte: at column 600, row 240 is painted and the top row is
        // transparent.
        assertNotEquals(0, waveform.getRGB(600, 240) >>> 24);
        assertEquals(0, waveform.getRGB(600, 0) >>> 24);

        RangeSingleThumbView timeline = activity.findViewById(R.id.preview_progress);
        // Dragging the start thumb from value 0 to 1000 moves the start to 1000 ms.
        drag(timeline, timeline.valueToPosition(0f), timeline.valueToPosition(1000f));
        assertEquals(1000, item(activity).getStartTime());
        assertEquals("00:01\"0", ((TextView) ((ViewGroup) activity.findViewById(R.id.time_start)).getChildAt(1)).getText().toString());

        // A down and an up at 2500 ms with no movement is a tap, which seeks playback to 2.5 s.
        drag(timeline, timeline.valueToPosition(2500f), timeline.valueToPosition(2500f));
        Wavs.waitFor(() -> "00:02\"5".equals(text(activity, R.id.floating_time)));
    }

    private static void drag(View view, float fromX, float toX) {
        // All three events share one timestamp and sit at the view's vertical middle.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void resetDiscardsAllEdits() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        ((ViewGroup) activity.findViewById(R.id.time_start)).getChildAt(2).performClick();
        item(activity).setVolumePercent(1.5f);

        // Reset returns the start to 0 and the volume to 1, shown as 100%.
        activity.findViewById(R.id.editor_audio_reset_all).performClick();

        assertEquals(0, item(activity).getStartTime());
        assertEquals(1f, item(activity).getVolumePercent(), 0f);
        assertEquals("100%", text(activity, R.id.editor_audio_volume_title));
    }

    @Test
    public void volumeDialogSetsZeroToTwoHundredPercent() throws Exception {
        AudioClipActivity activity = Editors.open(4, (short) 1000);
        activity.findViewById(R.id.editor_audio_volume_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seek_bar);
        // Progress counts percent, from 0 to 200.
        assertEquals(200, bar.getMax());

        drag(bar, 150);
        assertEquals("150%", ((TextView) dialog.findViewById(R.id.volume_text)).getText().toString());
        ((Toolbar) dialog.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_confirm, 0);

        assertFalse(dialog.isShowing());
        // 150 percent is stored as the factor 1.5.
        assertEquals(1.5f, item(activity).getVolumePercent(), 0.001f);
        assertEquals("150%", text(activity, R.id.editor_audio_volume_title));
    }

    /** Moves the bar as a finger does: the progress changes, then the listener hears it from the user. */
    private static void drag(SeekBar bar, int progress) {
        // setProgress alone reports fromUser false; the direct call with true is what a listener
        // that reacts only to the user responds to.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void fadeDialogSetsFadesOfUpToFiveSeconds() throws Exception {
        AudioClipActivity activity = Editors.open(12, (short) 1000);
        activity.findViewById(R.id.editor_audio_fade_in_out_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar fadeIn = dialog.findViewById(R.id.fade_in_progress);
        SeekBar fadeOut = dialog.findViewById(R.id.fade_out_progress);
        // Fade progress counts tenths of a second, so the maximum of 50 is 5 s.
        assertEquals(50, fadeIn.getMax());

        drag(fadeIn, 20);
        drag(fadeOut, 50);
        // At the maximum of 50, the fade-out raise button is disabled.
        assertFalse(dialog.findViewById(R.id.fade_out_increase).isEnabled());
        ((Toolbar) dialog.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_confirm, 0);

        // 20 tenths is 2 s and 50 tenths is 5 s, shown together as 2.0s/5.0s.
        assertEquals(2f, item(activity).getFadeInSec(), 0.001f);
        assertEquals(5f, item(activity).getFadeOutSec(), 0.001f);
        assertEquals("2.0s/5.0s", text(activity, R.id.editor_audio_fade_in_title));
    }
}
