/*
 * Drives the crop-history screen through one scenario in order, on a single activity instance. A
 * test MediaStore gets three audio rows, two under the app's save directory and one elsewhere, and
 * the list is expected to hold only the two saved cuts. A tap on a row should then take audio
 * focus, and a long press enters batch mode. The delete is confirmed by playing the system's part,
 * and a set-as tap should start MediaSetAsActivity. Each step's expected row count follows from
 * the step before it.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.ringtones.HistoryRingtoneCropActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.MediaSetAsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import storage.AppStorage;

/** The cropped ringtones: the app's saved cuts in the MediaStore, opened from the "my" page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRingtoneCropActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures the list and lays it out at a fixed 1080 by 2000 so that its rows are bound and
     * findViewHolderForAdapterPosition can return them. It is called again before each lookup
     * because the row count changes during the test.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void playBatchDeleteAndSetAs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        TestMediaStore media = TestMediaStore.install();
        String dir = AppStorage.INSTANCE.getSaveDir();
        // first keeps the MediaStore id of the first cut so that the test can remove exactly that
        // row from the store below.
        long first = media.addAudio(dir + "/cut_one.mp3", "Cut one", 5_000);
        media.addAudio(dir + "/cut_two.mp3", "Cut two", 6_000);
        // This file lies outside the save directory, so an expected count of 2 shows that the
        // screen picks its rows by location.
        media.addAudio("/sdcard/Music/song.mp3", "Song", 60_000);
        RingtoneTestSupport.mediaOfLength(5_000);
        AudioManager audio = RingtoneTestSupport.audioManager();
        HistoryRingtoneCropActivity activity = Robolectric.buildActivity(HistoryRingtoneCropActivity.class).setup().get();
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Playback is taken as started once the AudioManager shadow has recorded a focus request.
        RingtoneTestSupport.waitFor(() -> shadowOf(audio).getLastAudioFocusRequest() != null);

        // A long press starts the batch mode with that row selected; delete asks the system.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_batch_toolbar).getVisibility());
        activity.findViewById(R.id.iv_delete).performClick();
        // The delete goes out as an IntentSender request rather than removing rows itself. The
        // test therefore removes the row from the test store and then answers that request code
        // with RESULT_OK.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        media.delete(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, first), null, null);
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // After the result the list is expected to reload from the store and keep only the second
        // cut.
        RingtoneTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 1);

        // Row 0 is now the remaining cut. The main looper is run after the click so that anything
        // the click posted has happened before the started intent is read.
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_iv_set_as).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSetAsActivity.class.getName(), next.getComponent().getClassName());
    }
}
