/*
 * Drives the cutter's saved-file sheet end to end under Robolectric. Setup registers a fake media
 * provider under the "media" authority, starts CutterActivity through Companion.start with a
 * generated ten-second WAV, and waits for the player view model to load. It then saves the cut
 * through the save dialog and waits for the view model's finished flag and for the sheet's seek
 * bar to reach the player's duration. The scanner shadow completes every scan with ROW, so the
 * settings, share and rename checks all compare against that one uri. Tests click sheet buttons by
 * id and idle the main looper so that posted work runs before each assertion.
 */
package cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.audio.AudioPlayerViewModel;
import v3.EqStorage;

import com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity;
import com.fenvaro.velmezo.CutterActivity;
import com.fenvaro.velmezo.R;
import com.fenvaro.velmezo.main.CutterSavedFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved-file sheet, under the app's cutter host, with a media scanner that gives the file an id. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CutterSavedTest.ScannerWithId.class)
public class CutterSavedTest {
    static final long ID = 77;
    static final Uri ROW = Uri.parse("content://media/external/audio/media/" + ID);

    /**
     * Gives each test a fresh directory for the source WAV; the saved cut is looked for under
     * EqStorage.directory() instead.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every ContentValues that the fake provider receives in update for ROW, in call order; the
     * rename test reads the first one.
     */
    private final List<ContentValues> rowUpdates = new ArrayList<>();
    private CutterActivity activity;
    /**
     * Root view of the fragment found by the tag "CutterSavedFragment"; click() looks buttons up
     * in it.
     */
    private View sheet;
    private File saved;

    /** Hands every scanned file the MediaStore id ID. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerWithId {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) callback.onScanCompleted(path, ROW);
        }
    }

    /** The media provider's audio rows as far as the sheet uses them. */
    public class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "audio/x-wav"; }
        /**
         * Only an exact match with ROW is recorded; any other uri still reports one row changed
         * but leaves no trace.
         */
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            if (uri.equals(ROW)) rowUpdates.add(values);
            return 1;
        }
        /**
         * Queries and inserts return null and deletes return 0, so only updates can be checked.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Before
    public void saveACut() throws Exception {
        // Media is an inner class, so this instance records into this test's rowUpdates.
        Media media = new Media();
        media.attachInfo(RuntimeEnvironment.getApplication(), null);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);

        // A bare activity acts as caller so the intent that start() sends can be taken back with
        // getNextStartedActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File song = CutterFiles.wav(folder.newFile("song.wav"), 10);
        // The title "Song" reappears in the expected saved name Cutter_Song.wav.
        CutterActivity.Companion.start(caller, "Song", song.getPath());
        activity = Robolectric.buildActivity(CutterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        AudioPlayerViewModel viewModel = new ViewModelProvider(activity).get(AudioPlayerViewModel.class);
        // Loading runs in the background; await idles the main looper in 10 ms steps, up to 1000
        // of them, until both values are positive, else throws "timed out".
        CutterFiles.await(() -> viewModel.getDuration() > 0 && viewModel.getEndPosition() > 0);

        saved = new File(EqStorage.directory(), "Cutter_Song.wav");
        // The shadow MediaPlayer needs media info for a data source before it can play it; 6000 ms
        // with no preparation delay is why the sheet's seek bar waits for a max of 6000 and the
        // subtitle shows 00:06.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(saved)),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        activity.findViewById(R.id.toolbar_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog save = ShadowDialog.getLatestDialog();
        EditText name = save.findViewById(R.id.et_input);
        // Waits until the dialog fills in a default name before the format is picked.
        CutterFiles.await(() -> name.length() > 0);
        save.findViewById(R.id.btn_format).performClick();
        // The popup is not clicked through its views; its listener is called directly with the
        // menu item whose id is 1.
        shadowOf(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1));
        save.findViewById(R.id.tv_confirm).performClick();
        // Boolean.TRUE.equals keeps a not-yet-set null value from throwing while polling.
        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        sheet = ((CutterSavedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CutterSavedFragment")).requireView();
        CutterFiles.await(() -> ((SeekBar) sheet.findViewById(R.id.item_seekbar)).getMax() == 6000);
    }

    /**
     * Idling after the click lets posted updates land before the caller asserts.
     */
    private void click(int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The actions of the broadcasts that the app's cutter host sent. */
    private List<String> hostBroadcasts() {
        List<String> actions = new ArrayList<>();
        // Counts every broadcast with the action "save_cutter_record_broadcast" that the
        // application has sent since the test began.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("save_cutter_record_broadcast".equals(intent.getAction())) actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void playsPausesAndSeeksTheSavedFile() {
        assertEquals(1, hostBroadcasts().size());
        assertTrue(saved.exists());
        // A click on the icon starts playback, shown by the icon being selected; a second click
        // pauses it.
        click(R.id.item_icon);
        assertTrue(sheet.findViewById(R.id.item_icon).isSelected());
        // The sheet refreshes its position every second while playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Only the first 11 characters, elapsed and total as mm:ss/mm:ss, are compared; 1200 ms of
        // idle gives 00:01 of the 6000 ms file.
        assertEquals("00:01/00:06", ((TextView) sheet.findViewById(R.id.item_subtitle)).getText().toString().substring(0, 11));

        SeekBar bar = sheet.findViewById(R.id.item_seekbar);
        float y = bar.getHeight() / 2f;
        // Middle of the track between paddings; for width 200 with padding 10 on each side, x = 10
        // + 180 * 0.5 = 100.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.5f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Half of 6000 is 3000; the 200 tolerance allows for thumb and rounding offsets.
        assertEquals(3000, bar.getProgress(), 200);

        click(R.id.item_icon);
        assertFalse(sheet.findViewById(R.id.item_icon).isSelected());
    }

    @Test
    public void setsTheFileAsRingtoneAlarmAndNotification() {
        // WRITE_SETTINGS is granted before the buttons that write system settings are clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        click(R.id.btn_ringtone);
        click(R.id.btn_alarm);
        click(R.id.btn_notification);
        android.content.ContentResolver resolver = activity.getContentResolver();
        // Each setting holds the ROW string that the scanner shadow handed over.
        assertEquals(ROW.toString(), Settings.System.getString(resolver, Settings.System.RINGTONE));
        assertEquals(ROW.toString(), Settings.System.getString(resolver, Settings.System.ALARM_ALERT));
        assertEquals(ROW.toString(), Settings.System.getString(resolver, Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void renamesSharesAndLeavesThroughTheHost() {
        click(R.id.btn_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("Ring");
        rename.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File renamed = new File(saved.getParentFile(), "Ring.wav");
        // The file is moved within the same directory, not copied.
        assertTrue(renamed.exists() && !saved.exists());
        assertEquals("Ring", ((TextView) sheet.findViewById(R.id.item_title)).getText().toString());
        // The first recorded update to ROW carries the new path and display name.
        assertEquals(renamed.getPath(), rowUpdates.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Ring.wav", rowUpdates.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        click(R.id.btn_share);
        // Sharing starts a chooser; the SEND intent sits in its EXTRA_INTENT and streams ROW.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ROW, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The save sent one host broadcast; rename and share bring the total to two.
        assertEquals(2, hostBroadcasts().size());

        // Going to creations opens the media library but keeps the cutter open; home opens it too
        // and finishes the cutter.
        click(R.id.toolbar_creation);
        assertEquals(MediaLibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        click(R.id.toolbar_home);
        assertEquals(MediaLibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
