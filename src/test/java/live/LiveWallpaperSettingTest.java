/*
 * Finds the water wallpaper's settings screen the way the wallpaper picker does: the service's
 * resolved entry becomes a WallpaperInfo, and the settings activity it names is launched. Flipping
 * the move-touch switch and choosing a size in the dialog must each update RenderSettings and send
 * a broadcast carrying the config-change flag. `lastBroadcast` reads that broadcast from the
 * application's recorded broadcasts.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaro.lib_pic_album.services.LiveWallPaperService1;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.livewallpaper.setting.LiveWallpaperSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import settings.RenderSettings;

/** The water wallpaper's settings screen, as the system's wallpaper picker opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the most recent broadcast recorded on the application; throws if none has been sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void touchRipplesAndSizeFromTheWallpapersSettings() throws Exception {
        // Starting state is move-touch on and size 2, which the screen labels Normal.
        RenderSettings.INSTANCE.initialize(app);
        RenderSettings.INSTANCE.setRippleMoveTouch(true);
        RenderSettings.INSTANCE.setRippleSize(2);
        // the picker reads the settings activity from the service's wallpaper meta-data
        Intent services = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        ResolveInfo water = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(services, PackageManager.GET_META_DATA)) {
            if (info.serviceInfo.name.equals(LiveWallPaperService1.class.getName())) water = info;
        }
        // WallpaperInfo parses the service's wallpaper XML, so this also checks that the XML names
        // the settings activity.
        String settings = new WallpaperInfo(app, water).getSettingsActivity();
        assertEquals(LiveWallpaperSettingActivity.class.getName(), settings);
        // Launched by the class name read from the XML rather than the class literal, as the
        // picker would.
        LiveWallpaperSettingActivity activity = Robolectric.buildActivity(LiveWallpaperSettingActivity.class,
                new Intent().setClassName(app, settings)).setup().get();

        activity.findViewById(R.id.setting_switch_ripple_move_touch).performClick();
        // One click flips the switch from its starting true to false, and the change is broadcast
        // right away.
        assertFalse(RenderSettings.INSTANCE.isRippleMoveTouch());
        assertTrue(lastBroadcast().getBooleanExtra("intent_data_config_change", false));

        ViewGroup size = activity.findViewById(R.id.setting_item_ripple_size);
        // The subtitle reflects the stored size 2 before anything is chosen.
        assertEquals("Normal", ((TextView) size.findViewById(R.id.subtitle_text)).getText().toString());
        size.performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.div_value_select_layout);
        // Choosing child 1 and pressing OK must store size 1 and relabel the row Large.
        options.getChildAt(1).performClick(); // "Large"
        LiveTests.later();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The choice is stored only once OK is pressed; the size row's subtitle then updates
        // without reopening the screen.
        assertEquals(1, RenderSettings.INSTANCE.getRippleSize(2));
        assertEquals("Large", ((TextView) size.findViewById(R.id.subtitle_text)).getText().toString());
        assertTrue(lastBroadcast().getBooleanExtra("intent_data_config_change", false));
    }
}
