/*
 * Robolectric tests for three screens: the background dialog, the gesture tip list and the
 * icon-shape picker. Each test builds its activity from a plain intent and works its views. It
 * then checks the values stored in MyApplication and LauncherPreference and any broadcast or
 * result. Where work finishes on another looper or thread, the test drains or polls that looper
 * before asserting.
 */
package launcherscreens;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.launcher.BackgroundSettingActivity;
import android.launcher.CustomSettingsActivity;
import android.launcher.GestureTipActivity;
import android.launcher.IconCache;
import android.launcher.LauncherAppState;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.Utilities;
import android.launcher.activity.ModifyIconActivity;
import android.launcher.util.LauncherPreference;
import android.launcher.views.IndicatorSeekBar;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that the settings open: background, gestures; and the icon shape screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {
    private Application app;
    private MyApplication myApp;

    @Before
    public void setUp() {
        ScreensTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        myApp = MyApplication.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out at 480x800 so a RecyclerView creates its child rows before getChildAt
     * is used.
     */
    private static void laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void background_brightCoverAndTransparency_areAppliedAndBroadcast() {
        // AsyncTask work runs inline for this test, so the apply step's saving is finished before
        // the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The settings' background entry starts the screen so.
        Activity activity = Robolectric.buildActivity(BackgroundSettingActivity.class,
                new Intent(app, BackgroundSettingActivity.class)).setup().get();
        // The screen opens its settings dialog while being created, so the latest dialog is
        // already showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        IndicatorSeekBar seekBar = dialog.findViewById(R.id.indicator_seek_bar);
        assertEquals(50, seekBar.getProgress());

        // The bright option is stored as cover value 0, as the assertions on backgroundCover and
        // key_background_light_or_dark show.
        dialog.findViewById(R.id.rl_bright).performClick();
        seekBar.setProgress(30);
        assertEquals("30%", ((TextView) dialog.findViewById(R.id.tv_size)).getText().toString());
        // Progress 30 yields cover alpha 1 - 30/100 = 0.7, the same value later saved as the
        // background alpha.
        assertEquals(0.7f, dialog.findViewById(R.id.iv_cover).getAlpha(), 0.001f);
        dialog.findViewById(R.id.btn_apply).performClick();
        idle();

        assertEquals(0, myApp.backgroundCover);
        assertEquals(0.7f, myApp.backgroundAlpha, 0.001f);
        assertEquals(0, LauncherPreference.get(app, "key_background_light_or_dark", 1));
        assertEquals(0.7f, (Float) LauncherPreference.get(app, "key_background_alpha", 0.5f), 0.001f);
        // Apply sends the background-update broadcast as the first intent of the test.
        assertEquals("launcher.desktop.update_background", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
        // The restart flag is only set once the model's worker looper has run its queued task.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        assertTrue(myApp.isRestartApp());
    }

    @Test
    public void gestures_listTheHomeScreensGestures() {
        Activity activity = Robolectric.buildActivity(GestureTipActivity.class,
                new Intent(app, GestureTipActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.gesture_recycler);
        laidOut(list);
        // Three gesture rows; row 1's title is the swipe-up string followed by a single space.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.gesture_tip_swipe_up) + " ",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_gesture_title)).getText().toString());
    }

    @Test
    public void iconShape_applySavesTheShapeClearsTheIconsAndReturnsOk() throws Exception {
        IconCache cache = LauncherAppState.getInstance(app).getIconCache();
        // Two lookups put entries into the icon cache, so the final check proves apply emptied it.
        cache.getIcon(new ComponentName("com.example.none", "com.example.none.Main"), Process.myUserHandle());
        cache.getDefaultIcon(Process.myUserHandle());

        // The icon shape screen is a manifest entry: its intent names the class.
        ModifyIconActivity activity = Robolectric.buildActivity(ModifyIconActivity.class,
                new Intent(app, ModifyIconActivity.class)).setup().get();
        RecyclerView shapes = activity.findViewById(R.id.recycler_view);
        laidOut(shapes);
        // Five shapes are offered; clicking child 3 selects position 3, which is set as soon as
        // apply is clicked.
        assertEquals(5, shapes.getAdapter().getItemCount());
        shapes.getChildAt(3).performClick();
        activity.findViewById(R.id.btn_apply).performClick();
        assertEquals(3, myApp.getIconShapePosition());

        // Finishing comes from work off the main thread, so this polls up to 100 x 50 ms = 5 s and
        // drains the main looper between tries.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, LauncherPreference.get(app, "pref_icon_shape", 0));
        // The shape is saved twice: as an int in LauncherPreference and as the string "3" in the
        // device preferences.
        assertEquals("3", Utilities.getDevicePrefs(app).getString("pref_icon_shape", ""));
        // The private mCache map is read by reflection, since an empty cache is what clearing the
        // icons leaves.
        assertTrue(((Map<?, ?>) ReflectionHelpers.getField(cache, "mCache")).isEmpty());
    }
}
