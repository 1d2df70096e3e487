package clipeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.videotoolui.AudioClipActivity;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.main.AudioClipFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/** Opens the clip editor the way another app does, with the read permission granted. */
final class Editors {
    private Editors() {
    }

    /**
     * AndroidViewModelFactory keeps the first Application it sees in a static field; on a device
     * there is only one, but each Robolectric test has its own, so the field is cleared first.
     */
    static void forgetOldApplication() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The editor on a WAV of the given seconds and constant sample, loaded and playing. */
    static AudioClipActivity open(int seconds, short sample) throws Exception {
        forgetOldApplication();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File wav = Wavs.constant(new File(app.getFilesDir(), "song.wav"), seconds, sample);
        Uri uri = Uri.fromFile(wav);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "audio/wav")
                .putExtra("media_title", "My clip").putExtra("ask_result", true);
        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class, edit).setup().get();
        Wavs.waitFor(() -> fragment(activity) != null && fragment(activity).getViewModel().getCurrentItem().getValue() != null
                && Boolean.FALSE.equals(fragment(activity).getViewModel().getLoading().getValue())
                && fragment(activity).getView().findViewById(R.id.editor_audio_play) != null);
        return activity;
    }

    static AudioClipFragment fragment(AudioClipActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host == null ? null : (AudioClipFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
