/*
 * Checks the ringtone page of the main screen. It covers the category grid, with its names, counts
 * and the click that opens a category, and the media-library button, which asks for audio
 * permission before opening the library. openPage switches pages through the bottom bar and takes
 * the fragment only once its view exists and its list has an adapter, so both tests act on a
 * populated page. No permission is granted beforehand, and the second test relies on that.
 */
package ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity;
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneCategoryActivity;
import com.fenvaro.special.effects.ui.fragment.ringtones.OnlineRingtoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page 2 of the main screen: the online ringtone categories. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRingtoneFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private OnlineRingtoneFragment openPage(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.main_ll_bottom_ringtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The array lets the lambda pass the found fragment out. The condition stays false until a
        // fragment of that type has a view whose list has an adapter.
        OnlineRingtoneFragment[] page = new OnlineRingtoneFragment[1];
        RingtoneTestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof OnlineRingtoneFragment && f.getView() != null) {
                    page[0] = (OnlineRingtoneFragment) f;
                    return ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter() != null;
                }
            }
            return false;
        });
        return page[0];
    }

    @Test
    public void categoryGridShowsCountsAndOpensTheCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false)).setup().get();
        RecyclerView grid = openPage(activity).getView().findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        // The grid is laid out at 1080 by 4000 so that its rows are bound for
        // findViewHolderForAdapterPosition.
        grid.layout(0, 0, 1080, 4000);

        // Every category of the asset list but the favorite, recent and horror entries.
        assertEquals(OnlineRingtoneCategory.values().length - 3, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Hot & Trending", ((TextView) first.itemView.findViewById(R.id.item_tv_category)).getText().toString());
        assertEquals("2 ringtones", ((TextView) first.itemView.findViewById(R.id.item_tv_num)).getText().toString());

        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RingtoneCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The category is passed as a Serializable extra under "category", the same key that
        // RingtoneCategoryActivityTest uses to open that screen.
        assertEquals(OnlineRingtoneCategory.HOT_TRENDING, next.getSerializableExtra("category"));
    }

    @Test
    public void mediaLibraryOpensOnceTheAudioPermissionIsGranted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_show_exit_ad", false)).setup().get();
        OnlineRingtoneFragment page = openPage(activity);

        page.getView().findViewById(R.id.iv_media_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not granted yet: the permission is asked for, and nothing else opens.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The request appears as a started intent with ACTION_REQUEST_PERMISSIONS. The null that
        // follows shows that nothing else, and so not the library, was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The permissions are granted on the shadow before the result is delivered, so any check
        // made while handling the result sees them as granted.
        shadowOf(app).grantPermissions(permissions);
        // Only one grant result is passed, which matches the single permission checked below.
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, permissions[0]);
        assertEquals(MediaLibraryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
