/*
 * Drives the set-as screen of an online ringtone under Robolectric. A test opens the activity
 * either with a category, position and ringtone id, or with a whole OnlineRingtoneUiState, then
 * clicks buttons and checks playback icons, toasts, dialogs, started activities, the system
 * default ringtone URIs and the row count of the test MediaStore. setUp serves two files from a
 * stub server, gives every clip a 1 s length, installs the test MediaStore and allows writing
 * settings. Tests switch VIP and the write-settings permission themselves, and tearDown restores
 * the static animator scale and the VIP state that tests change.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.media.common.ProgressMediaPlayer;
import app.ringtone.player.RingtonePlayerViewModel;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory;
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState;
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneSetAsActivity;
import com.fenvaro.special.effects.ui.dialog.DialogLoading;
import com.fenvaro.special.effects.ui.dialog.DownloadDialog;
import com.fenvaro.special.effects.ui.dialog.PermissionDialog;
import com.fenvaro.special.effects.ui.view.ArcSeekBar;

import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity;
import app.util.ServerSetting;
import stubserver.FileServer;
import testing.Vip;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.animation.ValueAnimator;

import java.nio.file.Path;
import java.time.Duration;

/**
 * The set-as screen of an online ringtone, opened from a category list (category + ringtone id)
 * or from a history list (the ringtone itself).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RingtoneTestSupport.ShadowScanner.class)
public class RingtoneSetAsActivityTest {
    /**
     * A fresh folder for each test holds the stub server's files; the rule deletes it after
     * tearDown has closed the server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FileServer server;
    /**
     * The in-memory MediaStore installed in setUp; tests read its row count to see how many files
     * were saved.
     */
    private TestMediaStore media;

    @Before
    public void setUp() throws Exception {
        Path files = folder.getRoot().toPath();
        // Alarm 1 of the category list, 4044 bytes; the category intent of openFromCategory
        // resolves to this file.
        RingtoneTestSupport.serveRingtone(files, "/ringtones/101/alarm_1.wav", 4044);
        // A 9000-byte file for the long-song test, served at the path its URL names.
        RingtoneTestSupport.serveRingtone(files, "/long/song.wav", 9000);
        server = FileServer.startFor(files);
        // Every clip reports 1000 ms, which lets the arc test turn a quarter of the arc into 750
        // ms.
        RingtoneTestSupport.mediaOfLength(1000);
        media = TestMediaStore.install();
        // Reset to allowed before each test, because the app-op outlives each test's application
        // and one test denies it.
        RingtoneTestSupport.writeSettings(true);
        // Only clears the ringtone database; the returned DAO is not needed here.
        RingtoneTestSupport.ringtones();
    }

    @After
    public void tearDown() {
        // The duration scale is static, so a 0 set by a test would carry over into later tests
        // without this.
        ValueAnimator.setDurationScale(1);
        server.close();
        // Several tests turn VIP on, and it would otherwise stay on for the next test.
        Vip.set(false);
    }

    /**
     * Opens the screen as a category list would: position 0 of the ALARM category, ringtone id 1,
     * with playing flagged on. The activity resolves the id to its ringtone asynchronously, so
     * this waits until the name view reads Alarm 1 before returning.
     */
    private RingtoneSetAsActivity openFromCategory() throws InterruptedException {
        Intent intent = new Intent(app, RingtoneSetAsActivity.class)
                .putExtra("ringtone_category_position", 0)
                .putExtra("category_ringtone_id", 1L)
                .putExtra("category", OnlineRingtoneCategory.ALARM)
                .putExtra("is_online_ringtone_play", true);
        RingtoneSetAsActivity activity = Robolectric.buildActivity(RingtoneSetAsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_ringtone_name);
        RingtoneTestSupport.waitFor(() -> "Alarm 1".contentEquals(name.getText()));
        return activity;
    }

    /**
     * Reports which drawable resource the play button's image was created from, so tests can tell
     * the ic_play and ic_stop icons apart.
     */
    private static int playIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper's clock by 300 ms and runs whatever falls due, so delayed posts
     * such as dialog shows and activity starts have happened.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void playPauseAndFavorite() throws Exception {
        // The arc counts the preview down with an animator; the test's clock would run it to its
        // end (and the preview with it) at once.
        ValueAnimator.setDurationScale(0);
        RingtoneSetAsActivity activity = openFromCategory();
        // The first click turns the icon to ic_play and the second back to ic_stop; each change
        // follows player work, so each is waited for.
        activity.findViewById(R.id.ll_play).performClick();
        RingtoneTestSupport.waitFor(() -> playIcon(activity) == R.drawable.ic_play);
        activity.findViewById(R.id.ll_play).performClick();
        RingtoneTestSupport.waitFor(() -> playIcon(activity) == R.drawable.ic_stop);

        // Favoriting selects the button, toasts at once and sets the activity result to RESULT_OK.
        activity.findViewById(R.id.btn_favorite).performClick();
        assertTrue(activity.findViewById(R.id.btn_favorite).isSelected());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Without VIP, set-as opens the download sheet; its buy button starts the billing activity,
     * and no ringtone gets set.
     */
    @Test
    public void setAsIsLockedForNonVipUsersAndTheSheetOffersBilling() throws Exception {
        RingtoneSetAsActivity activity = openFromCategory();
        activity.findViewById(R.id.iv_set_as_ringtone).performClick();
        later();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DownloadDialog);

        sheet.findViewById(R.id.tv_buy_and_apply).performClick();
        later();
        assertEquals(KuxunVipBillingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The default ringtone is still unset, so nothing was applied on the way to billing.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    /**
     * The sheet's free unlock saves the file into the MediaStore and makes it the default
     * ringtone; setting the alarm afterwards reuses that file without showing a new sheet.
     */
    @Test
    public void theFreeUnlockSetsTheRingtoneThenTheAlarmWithoutAskingAgain() throws Exception {
        RingtoneSetAsActivity activity = openFromCategory();
        activity.findViewById(R.id.iv_set_as_ringtone).performClick();
        later();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unlock_for_free).performClick();
        later();

        // The in-memory table starts empty, so the first inserted audio row gets id 1.
        Uri saved = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1");
        RingtoneTestSupport.waitFor(() -> saved.equals(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
        assertEquals("\"Alarm 1\" is set as your ringtone", ShadowToast.getTextOfLatestToast());

        Dialog sheet = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.iv_set_as_alarm).performClick();
        RingtoneTestSupport.waitFor(() -> saved.equals(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM)));
        // The latest dialog is still the sheet from before, so the alarm click opened no second
        // sheet.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        // One row means the alarm reused the saved file instead of inserting it again.
        assertEquals(1, media.count());
    }

    /**
     * A VIP user without write-settings permission gets the explainer dialog, whose OK opens the
     * system's manage-write-settings screen.
     */
    @Test
    public void withoutWriteSettingsTheExplainerLeadsToTheSystemScreen() throws Exception {
        Vip.set(true);
        RingtoneTestSupport.writeSettings(false);
        RingtoneSetAsActivity activity = openFromCategory();
        activity.findViewById(R.id.iv_set_as_notification).performClick();
        later();
        Dialog explainer = ShadowDialog.getLatestDialog();
        assertTrue(explainer instanceof PermissionDialog);
        explainer.findViewById(R.id.tv_ok).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * The first download click only requests storage permission; after the grant, a second click
     * saves the file under Ringtones/Online Ringtone/101 and toasts that path.
     */
    @Test
    public void downloadNeedsTheStoragePermissionThenToastsThePath() throws Exception {
        Vip.set(true);
        RingtoneSetAsActivity activity = openFromCategory();
        activity.findViewById(R.id.btn_download).performClick();
        later();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        // Grants exactly the permissions the activity asked for, whichever they are, so the second
        // click finds them held.
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        activity.findViewById(R.id.btn_download).performClick();
        RingtoneTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().endsWith("/Ringtones/Online Ringtone/101/alarm_1.wav"));
        // The download inserted one audio row.
        assertEquals(1, media.count());
    }

    /**
     * Setting a contact ringtone starts the contact picker for a result; handing back the test
     * contact's data URI makes the activity write the saved file's media URI as that contact's
     * custom ringtone.
     */
    @Test
    public void contactRingtoneGoesThroughThePicker() throws Exception {
        Vip.set(true);
        TestContacts contacts = TestContacts.install();
        // Both contact permissions are granted up front, so no permission request comes before the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        RingtoneSetAsActivity activity = openFromCategory();
        activity.findViewById(R.id.iv_set_as_contact).performClick();
        later();
        RingtoneTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Delivers the picker's result as if the user had chosen the test contact.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestContacts.PICKED));
        assertEquals("content://media/external/audio/media/1", contacts.customRingtone);
        // The toast names the file, alarm_1, not the title Alarm 1.
        assertEquals("\"alarm_1\" is set as the ringtone of Ann", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The ringtone is passed whole through ringtone_data, and the stub server has no file at its
     * URL; setting it as the alarm toasts Download failed and leaves the default alarm unset.
     */
    @Test
    public void aRingtoneMissingOnTheServerEndsInDownloadFailed() throws Exception {
        Vip.set(true);
        OnlineRingtoneUiState missing = new OnlineRingtoneUiState(91, "Missing", 101,
                ServerSetting.url("http://toolsres.example/ringtones/101/missing.wav"), 3000, 100,
                null, null, false, false, null);
        RingtoneSetAsActivity activity = Robolectric.buildActivity(RingtoneSetAsActivity.class,
                new Intent(app, RingtoneSetAsActivity.class).putExtra("ringtone_data", missing)).setup().get();
        activity.findViewById(R.id.iv_set_as_alarm).performClick();
        RingtoneTestSupport.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
    }

    /**
     * Setting this ringtone as the alarm shows the loading dialog while its 9000-byte file
     * downloads; the test then waits for the default alarm to be set and checks the dialog has
     * closed.
     */
    @Test
    public void longRingtonesShowTheLoadingDialogWhileTheyDownload() throws Exception {
        Vip.set(true);
        OnlineRingtoneUiState song = new OnlineRingtoneUiState(90, "Long song", 101,
                ServerSetting.url("http://toolsres.example/long/song.wav"), 31000, 9000,
                null, null, false, false, null);
        RingtoneSetAsActivity activity = Robolectric.buildActivity(RingtoneSetAsActivity.class,
                new Intent(app, RingtoneSetAsActivity.class).putExtra("ringtone_data", song)).setup().get();
        activity.findViewById(R.id.iv_set_as_alarm).performClick();
        RingtoneTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogLoading);
        RingtoneTestSupport.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM) != null);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** The user holds the arc's thumb while the ringtone plays, drags it a quarter round and lets go. */
    @Test
    public void holdingTheArcPausesTheRingtoneAndLettingGoLeavesItPausedAtTheDraggedPlace() throws Exception {
        // Zero for the same reason as in playPauseAndFavorite.
        ValueAnimator.setDurationScale(0);
        RingtoneSetAsActivity activity = openFromCategory();
        activity.findViewById(R.id.ll_play).performClick();
        RingtoneTestSupport.waitFor(() -> playIcon(activity) == R.drawable.ic_play);
        // The activity's view model owns the player, so the test reads playback state straight
        // from its controller.
        ProgressMediaPlayer player = new ViewModelProvider(activity).get(RingtonePlayerViewModel.class).getPlayerController();
        ArcSeekBar arc = activity.findViewById(R.id.arc_seekbar);
        // The arc hit-tests a press against where it last drew the thumb; the test's window never draws.
        arc.draw(new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888)));

        // Pressing the thumb at the top (0°) pauses playback at once and marks item 1 as the
        // paused one.
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_DOWN, 0);
        assertFalse(player.isPlaying());
        assertEquals(Long.valueOf(1), player.getPausedItemFlow().getValue());
        // Three moves carry the finger clockwise to 90°, a quarter of the way round.
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_MOVE, 30);
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_MOVE, 60);
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_MOVE, 90);

        // The arc counts the time left, so a quarter of it left is 750 ms into the 1 s ringtone.
        RingtoneTestSupport.finger(arc, MotionEvent.ACTION_UP, 90);
        // Letting go seeks but does not resume: still paused on item 1, at 750 ms within 20 ms.
        assertFalse(player.isPlaying());
        assertEquals(Long.valueOf(1), player.getPausedItemFlow().getValue());
        assertEquals(750, player.getCurrentPosition(), 20);
    }
}
