/*
 * Drives the audio clip editor the way another app opens it: with an ACTION_EDIT intent for a 3 s
 * WAV whose duration Robolectric is told. The READ_MEDIA_AUDIO permission is either granted up
 * front or denied through the activity's own result callback. When granted, the navigation host
 * shows AudioClipFragment and the total time reads 3 s. Denied with a rationale, a toast appears
 * and nothing loads; denied for good, a dialog offers the app's settings or exit.
 */
package clipeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.fenvaro.videotoolui.AudioClipActivity;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.main.AudioClipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioClipActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The edit intent another app sends for one of its audio files. */
    private Intent editIntent() throws Exception {
        // 3 seconds at the constant sample value 1000, matching the 3000 ms duration registered
        // below and the 00:03"0 the editor shows.
        File wav = Wavs.constant(new File(app.getFilesDir(), "song.wav"), 3, (short) 1000);
        Uri uri = Uri.fromFile(wav);
        // Robolectric's retriever returns no metadata unless it is registered for that exact data
        // source, so without this the editor would see no duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "audio/wav")
                .putExtra("media_title", "My clip");
    }

    /** Answers the editor's permission request with a denial. */
    private void deny(AudioClipActivity activity, boolean mayAskAgain) {
        // true means the user may still be asked again, which the editor answers with a toast;
        // false means denied for good, which it answers with the settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_MEDIA_AUDIO, mayAskAgain);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Consumes the permission screen's intent, so a later getNextStartedActivity returns what
        // the editor itself starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Feeds the denial straight into the callback with the request's own code and permissions,
        // as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheEditorForASharedAudioWhenPermissionIsGranted() throws Exception {
        // Granted before the activity starts, so no request is made and loading begins at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class, editIntent()).setup().get();

        // The clip loads asynchronously; a non-empty total time marks it as loaded.
        Wavs.waitFor(() -> {
            TextView total = activity.findViewById(R.id.time_total);
            return total != null && total.getText().length() > 0;
        });
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        // The editor screen must be the navigation host's primary fragment.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AudioClipFragment);
        // 3000 ms printed as minutes:seconds"tenths.
        assertEquals("00:03\"0", ((TextView) activity.findViewById(R.id.time_total)).getText().toString());
    }

    @Test
    public void deniedPermissionShowsAToast() throws Exception {
        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class, editIntent()).setup().get();

        deny(activity, true);

        // A denial that may still be asked again shows this toast.
        assertEquals(app.getString(R.string.fenvaro_msgs_cant_create_console), ShadowToast.getTextOfLatestToast());
        // An empty total time shows that no clip was loaded.
        assertEquals(0, ((TextView) activity.findViewById(R.id.time_total)).getText().length());
    }

    @Test
    public void permanentlyDeniedPermissionOffersTheAppSettings() throws Exception {
        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class, editIntent()).setup().get();

        deny(activity, false);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opened must be the details page for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void exitInThePermanentlyDeniedDialogClosesTheEditor() throws Exception {
        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class, editIntent()).setup().get();

        deny(activity, false);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fenvaro_exit), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, labelled exit, finishes the editor.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
