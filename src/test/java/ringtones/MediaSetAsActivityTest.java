/*
 * Exercises the set-as screen for one MediaStore audio opened by its id. setUp adds a 30 s song
 * and a 3 s clip and scales animator durations to zero, and tearDown restores that scale. open
 * builds the activity with the media_id extra and waits for the name to show, so every test starts
 * from a loaded screen. The tests cover play and pause through the play icon, sharing a content
 * uri, the length limit for cropping, and setting the system ringtone and a contact's ringtone.
 * They also cover seeking by dragging the arc's thumb.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.ringtones.MediaSetAsActivity;
import com.fenvaro.special.effects.ui.dialog.CommonDialog;
import com.fenvaro.special.effects.ui.view.ArcSeekBar;
import com.fenvaro.velmezo.CutterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The set-as screen of a local audio file, opened from the media library with its MediaStore id. */
@RunWith(RobolectricTestRunner.class)
public class MediaSetAsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These hold the MediaStore ids returned by addAudio. They are used both to open the screen
     * and to build the expected content uris.
     */
    private long song;
    private long shortClip;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        TestMediaStore media = TestMediaStore.install();
        song = media.addAudio("/sdcard/Music/night_rain.mp3", "Night rain", 30_000);
        shortClip = media.addAudio("/sdcard/Music/beep.mp3", "Beep", 3_000);
        RingtoneTestSupport.mediaOfLength(30_000);
        RingtoneTestSupport.writeSettings(true);
        // The arc counts the preview down with an animator, which the test's clock would run
        // (and the preview with it) to its end at once.
        ValueAnimator.setDurationScale(0);
    }

    @After
    public void tearDown() {
        // The duration scale is global to ValueAnimator, so it is put back after each test to keep
        // the next test's animators at normal speed.
        ValueAnimator.setDurationScale(1);
    }

    private MediaSetAsActivity open(long id) throws InterruptedException {
        MediaSetAsActivity activity = Robolectric.buildActivity(MediaSetAsActivity.class,
                new Intent(app, MediaSetAsActivity.class).putExtra("media_id", id)).setup().get();
        TextView name = activity.findViewById(R.id.tv_ringtone_name);
        // A non-empty name is the sign that the audio row has loaded, and the tests act only after
        // that.
        RingtoneTestSupport.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Reads which drawable resource the play button shows. The tests expect ic_play while the
     * audio plays and ic_stop while it is paused.
     */
    private static int playIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPauseAndShare() throws Exception {
        MediaSetAsActivity activity = open(song);
        activity.findViewById(R.id.ll_play).performClick();
        RingtoneTestSupport.waitFor(() -> playIcon(activity) == R.drawable.ic_play);
        activity.findViewById(R.id.ll_play).performClick();
        RingtoneTestSupport.waitFor(() -> playIcon(activity) == R.drawable.ic_stop);

        activity.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT. Its stream is the content uri built from the song's id, not the file path.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(song)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cropOpensTheCutterButRefusesClipsOfThreeSecondsOrLess() throws Exception {
        // The 3 s clip is at the limit, so crop shows a CommonDialog instead of starting the
        // cutter.
        open(shortClip).findViewById(R.id.btn_crop).performClick();
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal instanceof CommonDialog);
        // Back is pressed on the dialog, and the dialog is expected to stay open. Nothing should
        // have been started at this point.
        refusal.onBackPressed();
        assertTrue(refusal.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The 30 s song passes the limit. The cutter's extras are only checked to contain the file
        // path in their string form.
        open(song).findViewById(R.id.btn_crop).performClick();
        Intent cutter = shadowOf(app).getNextStartedActivity();
        assertEquals(CutterActivity.class.getName(), cutter.getComponent().getClassName());
        assertTrue(cutter.getExtras().toString().contains("/sdcard/Music/night_rain.mp3"));
    }

    @Test
    public void setAsRingtoneAndAsAContactsRingtone() throws Exception {
        TestContacts contacts = TestContacts.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MediaSetAsActivity activity = open(song);
        // Both the system ringtone and the contact's ringtone are expected to equal this content
        // uri.
        Uri audio = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(song));

        activity.findViewById(R.id.iv_set_as_ringtone).performClick();
        // The default ringtone is read back through RingtoneManager right after the click, with no
        // wait, so setting it is expected to finish synchronously.
        assertEquals(audio, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals("\"Night rain\" is set as your ringtone", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_set_as_contact).performClick();
        RingtoneTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The contact pick is started for a result. The test answers it with TestContacts.PICKED
        // and then expects that contact's custom ringtone to be the audio uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestContacts.PICKED));
        assertEquals(audio.toString(), contacts.customRingtone);
        assertEquals("\"Night rain\" is set as the ringtone of Ann", ShadowToast.getTextOfLatestToast());
    }

    /** The user holds the arc's thumb while the song plays, drags it a quarter round and lets go. */
    @Test
    public void holdingTheArcPausesTheSongAndLettingGoPlaysOnFromTheDraggedPlace() throws Exception {
        // A one-element array lets the create-listener lambda hand out the MediaPlayer that the
        // screen builds, so the test can read its state and position.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        MediaSetAsActivity activity = open(song);
        activity.findViewById(R.id.ll_play).performClick();
        RingtoneTestSupport.waitFor(() -> playIcon(activity) == R.drawable.ic_play);
        ArcSeekBar arc = activity.findViewById(R.id.arc_seekbar);
        // The arc hit-tests a press against where it last drew the thumb; the test's window never draws.
        arc.draw(new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888)));

        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_DOWN, 0);
        // Pressing the thumb is expected to pause playback at once, with no wait. The moves that
        // follow must keep it paused; only the release resumes it.
        assertEquals(R.drawable.ic_stop, playIcon(activity));
        assertFalse(player[0].isPlaying());
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_MOVE, 30);
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_MOVE, 60);
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_MOVE, 90);
        assertFalse(player[0].isPlaying());

        // The arc counts the time left, so a quarter of it left is 22.5 s into the 30 s song.
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_UP, 90);
        RingtoneTestSupport.waitFor(() -> player[0].isPlaying());
        assertEquals(R.drawable.ic_play, playIcon(activity));
        // The 500 ms tolerance accepts a position between 22,000 and 23,000 ms, which allows for
        // playback advancing after it resumes.
        assertEquals(22_500, player[0].getCurrentPosition(), 500);
    }
}
