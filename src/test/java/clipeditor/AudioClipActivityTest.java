package clipeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioClipActivityTest {

    @Test
    public void opensTheEditorForASharedAudioWhenPermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File wav = Wavs.constant(new File(app.getFilesDir(), "song.wav"), 3, (short) 1000);
        Uri uri = Uri.fromFile(wav);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "audio/wav")
                .putExtra("media_title", "My clip");

        ActivityController<AudioClipActivity> controller =
                Robolectric.buildActivity(AudioClipActivity.class, edit).setup();
        AudioClipActivity activity = controller.get();

        Wavs.waitFor(() -> {
            TextView total = activity.findViewById(R.id.time_total);
            return total != null && total.getText().length() > 0;
        });
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AudioClipFragment);
        assertEquals("00:03\"0", ((TextView) activity.findViewById(R.id.time_total)).getText().toString());
    }
}
