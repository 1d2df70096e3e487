/*
 * Drives the cover picker through its three screens against FakeMediaStore rows: the folder list,
 * one folder's image grid, and the swipeable detail pager. Each screen is built from the intent
 * the one before it started for result, so the test passes intents forward and results back by
 * hand through the shadows. The chosen path must come back unchanged as key_cover_path, first from
 * the pager and then through the grid and folder screens, each of which finishes on an OK result.
 */
package wallpaperlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.wallpaperlibrary.activity.ImageDetailActivity;
import com.fenvaro.wallpaperlibrary.activity.ImageFileActivity;
import com.fenvaro.wallpaperlibrary.activity.ImageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import wallpaper.library.core.R;

@RunWith(RobolectricTestRunner.class)
public class CoverPickerTest {

    /**
     * Writes a PNG at Pictures/<bucket>/<taken>.png and inserts a matching images row through the
     * content resolver. For addImage("Camera", 1) that is Pictures/Camera/1.png with bucket_id
     * "id-Camera" and both datetaken and date_added set to 1. The returned path is what the picker
     * is expected to hand back.
     */
    private static String addImage(String bucket, long taken) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = WallpaperFiles.writePng(new File(dir, bucket + "/" + taken + ".png"));
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("bucket_id", "id-" + bucket);
        values.put("bucket_display_name", bucket);
        values.put("datetaken", taken);
        values.put("date_added", taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so the list is measured and laid
        // out in a 320 by 2000 frame first; otherwise findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void folderThenGridThenPagerReturnsTheChosenCoverPath() throws Exception {
        // The provider must be registered before addImage, because its inserts go to the media
        // authority.
        FakeMediaStore.install();
        String older = addImage("Camera", 1);
        addImage("Camera", 2);
        addImage("Screens", 3);

        // Folders: one row per bucket with its image count.
        ImageFileActivity files = Robolectric.buildActivity(ImageFileActivity.class).setup().get();
        RecyclerView folderList = files.findViewById(R.id.file_recycleView);
        WallpaperFiles.waitFor(() -> folderList.getAdapter().getItemCount() == 2);
        // The test does not fix the order of bucket rows, so the Camera row is found by name:
        // index 0 if row 0 reads Camera, otherwise 1.
        int camera = ((TextView) row(folderList, 0).itemView.findViewById(R.id.wp_name)).getText().toString().equals("Camera") ? 0 : 1;
        assertEquals("2", ((TextView) row(folderList, camera).itemView.findViewById(R.id.wp_count)).getText().toString());
        row(folderList, camera).itemView.performClick();
        ShadowActivity.IntentForResult toGrid = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(ImageShowActivity.class.getName(), toGrid.intent.getComponent().getClassName());

        // Grid: the folder's images, newest first.
        ImageShowActivity grid = Robolectric.buildActivity(ImageShowActivity.class, toGrid.intent).setup().get();
        RecyclerView imageList = grid.findViewById(R.id.image_recyclerView);
        WallpaperFiles.waitFor(() -> imageList.getAdapter().getItemCount() == 2);
        // Newest first puts the image taken at 2 at position 0, so this tap must open the pager
        // with clickPosition 0.
        row(imageList, 0).itemView.performClick();
        ShadowActivity.IntentForResult toPager = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(0, toPager.intent.getIntExtra("clickPosition", -1));

        // Pager: swipe to the older image and press OK.
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, toPager.intent).setup().get();
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 is the older Camera image, taken at 1, so OK must return the path saved in older.
        detail.findViewById(R.id.iv_detail_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(older, shadowOf(detail).getResultIntent().getStringExtra("key_cover_path"));

        // Each screen hands the path up and closes.
        shadowOf(grid).receiveResult(toPager.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(grid.isFinishing());
        // The grid set its own result when it handled the pager's OK. That result is replayed into
        // the folder screen to check that the path survives the second hop.
        shadowOf(files).receiveResult(toGrid.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        assertTrue(files.isFinishing());
        assertEquals(older, shadowOf(files).getResultIntent().getStringExtra("key_cover_path"));
    }
}
