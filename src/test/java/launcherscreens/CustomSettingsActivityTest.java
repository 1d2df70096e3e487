/*
 * Starts CustomSettingsActivity with the intent its home-screen widget builds and finds its
 * PreferenceFragment in the content frame. Each test taps preferences by their keys, or picks rows
 * in their dialogs, and then checks three things: what PrefUtils stored, fields of the shared
 * MyApplication, and the activities or broadcasts recorded by Robolectric's shadow application.
 * Permission and device-admin answers are fed straight into onRequestPermissionsResult and
 * onActivityResult. The main looper is idled after each tap so that posted work has run before
 * anything is asserted.
 */
package launcherscreens;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.launcher.AppInfo;
import android.launcher.BackgroundSettingActivity;
import android.launcher.CustomSettingsActivity;
import android.launcher.GestureTipActivity;
import android.launcher.Launcher;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.activity.GestureLockActivity;
import android.launcher.dialog.PermissionDialog;
import android.launcher.search.SearchViewState;
import android.launcher.service.LockReceiver;
import android.launcher.util.PrefUtils;
import android.launcher.views.CustomSettingsView;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's settings (its settings widget opens them): one preference after another. */
@RunWith(RobolectricTestRunner.class)
public class CustomSettingsActivityTest {
    private Application app;
    private MyApplication myApp;
    private ActivityController<CustomSettingsActivity> controller;
    private CustomSettingsActivity activity;
    private PreferenceFragment fragment;

    @Before
    public void setUp() {
        // Cleared before any activity is built in the test, so the activity sees fresh launcher
        // state.
        ScreensTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        myApp = MyApplication.getInstance();
        // The field is static and so outlives a single test; each test starts from an empty list
        // so that permission requests left by an earlier test do not remain.
        ReflectionHelpers.setStaticField(CustomSettingsActivity.class, "pendingPermissions", new ArrayList<String>());
    }

    /** The intent that the settings widget (CustomSettingsView) builds. */
    private Intent settingsIntent() {
        return new Intent(app, CustomSettingsActivity.class);
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so the fragment already
        // exists when it is looked up by the content frame id.
        controller = Robolectric.buildActivity(CustomSettingsActivity.class, intent).setup();
        activity = controller.get();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** A tap on the preference's row in the list. */
    private void click(String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // The preference's row is found by identity in the root adapter, and the click goes
        // through the screen's onItemClick just as a tap on the list would.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = screen.getRootAdapter();
        Preference pref = fragment.findPreference(key);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                // ListView positions count header rows but adapter indexes do not, so the header
                // count is added. For example, with one header, adapter index 3 becomes list
                // position 4.
                screen.onItemClick(list, null, i + list.getHeaderViewsCount(), i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when the key has no row on the screen, for example a preference the screen
        // has removed; findPreference would then have returned null.
        fail(key + " is not on the screen");
    }

    /** Picks one row of the list preference's dialog. */
    private void choose(String key, int index) {
        click(key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // index is the row of the list preference's dialog; on the desktop layout dialog, row 1
        // gives "5x6" in the test below.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A depth-first search that returns the first view of the given type, checking the view itself
     * before its children, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHomeScreensSettingsWidgetOpensTheSettings() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        CustomSettingsView widget = find(launcher.getWorkspace(), CustomSettingsView.class);
        // The widget's first child is the tapped view, and the activity it starts is reused as the
        // exact intent that opens the settings.
        widget.getChildAt(0).performClick();
        start(nextStarted());
        // Rotation and the page animation are taken off the screen; the rest is there.
        assertNull(fragment.findPreference("pref_allowRotation"));
        assertNull(fragment.findPreference("pref_desktop_animation"));
        assertNotNull(fragment.findPreference("pref_all_app_layout"));
        assertNotNull(fragment.findPreference("recently_app_key"));
    }

    @Test
    public void defaultLauncher_opensTheHomeSettings_orSaysItIsTheDefault() {
        start(settingsIntent());
        click("key_default_launcher");
        // While this app's Launcher component is enabled, the tap only shows a toast that the app
        // is the default.
        assertEquals("Launcher is default launcher", ShadowToast.getTextOfLatestToast());

        ComponentName home = new ComponentName(app, Launcher.class);
        // With the Launcher component disabled, the same tap opens the system's HOME settings.
        app.getPackageManager().setComponentEnabledSetting(home,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        click("key_default_launcher");
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void systemSettingsAndWallpaper_openTheirScreens() {
        start(settingsIntent());
        click("key_system_setting");
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        click("key_wallpaper_select");
        Intent theme = nextStarted();
        assertEquals("android.launcher.activity.ThemeActivity", theme.getComponent().getClassName());
        assertTrue(theme.getBooleanExtra("key_default_wallpaper_setting", false));
    }

    @Test
    public void gridsAndIconShape_areStoredAndReapplied() {
        start(settingsIntent());
        // The summary shows "4x6" before any choice is made, and the stored value is read with
        // "4x6" as its fallback.
        assertEquals("4x6", fragment.findPreference("pref_desktop_layout").getSummary());
        choose("pref_desktop_layout", 1);
        assertEquals("5x6", PrefUtils.get(app, "pref_desktop_layout", "4x6"));
        assertEquals("5x6", fragment.findPreference("pref_desktop_layout").getSummary());
        choose("pref_all_app_layout", 1);
        assertEquals("5x6", PrefUtils.get(app, "pref_all_app_layout", "4x6"));

        // Row 2 of the icon shape dialog is stored under pref_icon_shape, a key different from the
        // preference's own, and it is also set on MyApplication.
        choose("pref_override_icon_shape", 2);
        assertEquals(2, PrefUtils.get(app, "pref_icon_shape", 0));
        assertEquals(2, myApp.getIconShapePosition());
        // The restart flag is checked only after the model's worker looper has run the work queued
        // on it.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        assertTrue(myApp.isRestartApp());
    }

    @Test
    public void doubleTapLock_asksForDeviceAdmin_andFollowsTheAnswer() {
        start(settingsIntent());
        click("pref_double_click_lock_screen");
        Intent admin = nextStarted();
        // The device-admin request names LockReceiver as the admin component, and the switch is
        // stored as on before any answer comes back.
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", admin.getAction());
        assertEquals(new ComponentName(app, LockReceiver.class),
                admin.getParcelableExtra("android.app.extra.DEVICE_ADMIN"));
        assertEquals(true, PrefUtils.get(app, "pref_double_click_lock_screen", false));

        // A cancelled answer, delivered with request code 22, turns the stored value and the check
        // box back off.
        fragment.onActivityResult(22, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(false, PrefUtils.get(app, "pref_double_click_lock_screen", true));
        assertFalse(((CheckBoxPreference) fragment.findPreference("pref_double_click_lock_screen")).isChecked());
    }

    @Test
    public void doubleTapLock_turnedOff_staysOffWithoutAskingForDeviceAdmin() {
        PrefUtils.put(app, "pref_double_click_lock_screen", true);
        start(settingsIntent());
        CheckBoxPreference lock = (CheckBoxPreference) fragment.findPreference("pref_double_click_lock_screen");
        assertTrue(lock.isChecked());

        click("pref_double_click_lock_screen");
        // Turning the switch off starts no activity at all; only the stored value and the check
        // box change.
        assertNull(nextStarted());
        assertFalse(lock.isChecked());
        assertEquals(false, PrefUtils.get(app, "pref_double_click_lock_screen", true));
    }

    @Test
    public void switches_storeTheirSettingAndTellTheLauncher() {
        start(settingsIntent());
        click("pref_remove_or_restore_search");
        assertFalse(SearchViewState.enabled);
        assertEquals(false, PrefUtils.get(app, "pref_remove_or_restore_search", true));
        click("pref_remove_or_restore_search");
        assertTrue(SearchViewState.enabled);
        click("pref_drag_fill");
        assertTrue(myApp.dragFill);
        click("pref_automatic_fill");
        assertEquals(true, PrefUtils.get(app, "pref_automatic_fill", false));
        click("pref_add_icon_to_home");
        assertEquals(false, PrefUtils.get(app, "pref_add_icon_to_home", true));
        click("recently_app_key");
        assertFalse(myApp.showRecentApps);

        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        // Exactly three broadcasts are recorded: two for the search view toggles and one for
        // recent apps. So drag fill, automatic fill and add-icon-to-home change only their stored
        // values or MyApplication fields.
        assertEquals(List.of("launcher.desktop.REMOVE_SEARCH_VIEW", "launcher.desktop.ADD_SEARCH_VIEW",
                "recently_app_key"), actions);
    }

    @Test
    public void drawerMode_hidesTheDrawerOptions_andSwitchesOnce() {
        myApp.drawerMode = true;
        start(settingsIntent());
        // In drawer mode the drawer layout and recent apps options are absent from the screen.
        assertNull(fragment.findPreference("pref_all_app_layout"));
        assertNull(fragment.findPreference("recently_app_key"));

        click("key_drawer_mode");
        assertFalse(myApp.drawerMode);
        assertEquals(false, PrefUtils.get(app, "key_drawer_mode", true));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("launcher.desktop.DRAWER_MODE", broadcast.getAction());
        // The broadcast is limited to this app's own package, and the preference is disabled
        // afterwards, so drawer mode can be switched only once per opening of the screen.
        assertEquals(app.getPackageName(), broadcast.getPackage());
        assertFalse(fragment.findPreference("key_drawer_mode").isEnabled());
    }

    @Test
    public void background_withStorageAccess_opensTheBackgroundScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(settingsIntent());
        click("key_bg_setting");
        // With both storage permissions already granted, the tap opens the background screen
        // without asking for anything.
        assertEquals(BackgroundSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void background_asksForDeclaredStorage_deniedShowsThePermissionDialog() throws Exception {
        start(settingsIntent());
        click("key_bg_setting");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Exactly two permissions are requested, and every one of them is declared in the
        // manifest.
        assertEquals(2, asked.length);
        // The system asks the user only for what the app's manifest requests on this level.
        assertTrue(List.of(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(List.of(asked)));
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Not to be asked again: the app's page in the system settings.
        dialog.findViewById(R.id.btn_permission_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        // The OK button opens the app's page in the system settings and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void background_allowedOnAsking_opensStraightAwayTheNextTime() {
        start(settingsIntent());
        click("key_bg_setting");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The grant is made in the shadow application too, so that the next permission check also
        // sees it.
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ComponentName background = new ComponentName(app, BackgroundSettingActivity.class);
        assertEquals(background, nextStarted().getComponent());

        click("key_bg_setting");
        // The second tap finds the permissions already granted and opens the background screen
        // directly.
        assertEquals(background, nextStarted().getComponent());
    }

    @Test
    public void background_deniedAndDeclined_closesTheSettings() {
        start(settingsIntent());
        click("key_bg_setting");
        // A single denied permission is enough for the dialog to appear; its cancel button then
        // finishes the settings activity.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideApps_opensTheHiddenApps_onceTheAppsAreLoaded() {
        myApp.loadedApps = new ArrayList<>();
        start(settingsIntent());
        click("key_hide_app");
        // While loadedApps is empty, the tap only shows a toast and opens nothing.
        assertEquals(app.getString(R.string.hide_app_load_app_finish), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // With one loaded app present, the same tap opens GestureLockActivity.
        myApp.loadedApps.add(new AppInfo(new ComponentName("com.example.a", "com.example.a.Main"), "A"));
        click("key_hide_app");
        assertEquals(GestureLockActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gesturesRatePrivacyUpdateAndGifts_openTheirPages() {
        start(settingsIntent());
        click("key_gesture");
        assertEquals(GestureTipActivity.class.getName(), nextStarted().getComponent().getClassName());
        click("key_rate");
        // Rate and update both open the market details page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        click("key_privacy_policy");
        Intent privacy = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getBooleanExtra("light_status_bar", false));
        click("key_update");
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        // gs_ads is a view of the activity, not a preference, so it is tapped directly.
        activity.findViewById(R.id.gs_ads).performClick();
        assertEquals(GiftWithGameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDeepLinkedPreference_isHighlighted() {
        start(settingsIntent().putExtra(":settings:fragment_args_key", "key_hide_app"));
        // Right after start, the preference named in the deep-link extra is not highlighted yet;
        // 700 ms of main-looper time later it is.
        assertFalse((Boolean) ReflectionHelpers.getField(fragment, "highlighted"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue((Boolean) ReflectionHelpers.getField(fragment, "highlighted"));
    }

    @Test
    public void openedFromTheLauncherState_sendsTheResetOnClose() {
        start(settingsIntent().putExtra("key_launcher_state", true));
        // The back view finishes the activity; because key_launcher_state was set to true, the
        // reset broadcast is the first one recorded once the activity has been destroyed.
        activity.findViewById(R.id.iv_setting_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("launcher.desktop.reset.launcher.state",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
