/*
 * Launches the main screen with or without the exit-ad extra and checks paging, menu visibility,
 * menu navigation, the media-audio permission flow, the gift badge and back handling. `launch`
 * builds the activity through setup and idles the main looper, so posted work finishes before any
 * assertion. `assertPage` ties the pager's current item to the toolbar title and to which
 * page-specific menu item is visible. Started activities are read from the application's queue, so
 * each `getNextStartedActivity` call consumes one entry. VIP state lives in two places, and both
 * are reset after each test.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.activity.SettingActivity;
import com.fenvaro.special.effects.ui.dialog.PermissionDialog;

import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The special-effects main screen, opened as the launcher's theme screen opens it ("More"). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetVip() {
        // The VIP test turns VIP on and then waits for LaunchPrefs to report it, so both are reset
        // to keep later tests non-VIP.
        testing.Vip.set(false);
        LaunchPrefs.updateVipState(app, false);
    }

    private ActivityController<MainActivity> launch(boolean withExtra) {
        Intent intent = new Intent(app, MainActivity.class);
        if (withExtra) {
            // With this extra set to false, back finishes the activity directly; launched without
            // it, back opens the exit dialog instead.
            intent.putExtra("is_show_exit_ad", false);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs work posted during creation before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Menu menu(MainActivity activity) {
        return activity.getViewBinding().toolbar.getMenu();
    }

    /**
     * Pages 0 to 2 each show one page-specific menu item and hide the other two, page 3 shows none
     * of them, and settings is visible on every page.
     */
    private static void assertPage(MainActivity activity, int page, String title) {
        assertEquals(page, activity.getViewBinding().viewPager.getCurrentItem());
        assertEquals(title, activity.getViewBinding().toolbar.getTitle().toString());
        Menu menu = menu(activity);
        assertEquals(page == 0, menu.findItem(R.id.menu_live_auto_switch).isVisible());
        assertEquals(page == 1, menu.findItem(R.id.menu_online_auto_switch).isVisible());
        assertEquals(page == 2, menu.findItem(R.id.menu_media_library).isVisible());
        assertTrue(menu.findItem(R.id.menu_settings).isVisible());
    }

    /**
     * Consumes the next started intent from the application's queue and fails if there is none.
     */
    private String nextStartedClass() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void opensOnTheLiveWallpaperPageAndTheBottomBarSwitchesPages() {
        MainActivity activity = launch(true).get();
        // Swiping is disabled, so only the bottom bar changes pages.
        assertFalse(activity.getViewBinding().viewPager.isUserInputEnabled());
        assertPage(activity, 0, "Live Wallpaper");
        assertTrue(activity.getViewBinding().mainIvBottomLiveWallpaper.isSelected());

        activity.findViewById(R.id.main_ll_bottom_wallpaper).performClick();
        assertPage(activity, 1, "Wallpaper");
        activity.findViewById(R.id.main_ll_bottom_ringtone).performClick();
        assertPage(activity, 2, "Ringtone");
        activity.findViewById(R.id.main_ll_bottom_my).performClick();
        assertPage(activity, 3, "My");
        assertTrue(activity.getViewBinding().mainIvBottomMy.isSelected());
        activity.findViewById(R.id.main_ll_bottom_live_wallpaper).performClick();
        assertPage(activity, 0, "Live Wallpaper");
    }

    @Test
    public void thePageSurvivesRecreation() {
        // The chosen page, its title and its menu must be restored after recreate rather than
        // reset to page 0.
        ActivityController<MainActivity> controller = launch(true);
        controller.get().findViewById(R.id.main_ll_bottom_ringtone).performClick();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(controller.get(), 2, "Ringtone");
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity activity = launch(true).get();
        shadowOf(activity).clickMenuItem(R.id.menu_live_auto_switch);
        assertEquals("com.fenvaro.special.effects.ui.activity.livewallpaper.download.AutoBackgroundSettingActivity",
                nextStartedClass());
        shadowOf(activity).clickMenuItem(R.id.menu_online_auto_switch);
        assertEquals("com.fenvaro.special.effects.ui.activity.wallpapers.AutoWallpaperSettingActivity",
                nextStartedClass());
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingActivity.class.getName(), nextStartedClass());
        // With the permission granted, the media library opens directly instead of requesting it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        shadowOf(activity).clickMenuItem(R.id.menu_media_library);
        assertEquals("com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity", nextStartedClass());
    }

    @Test
    public void mediaLibraryAsksForThePermissionThenSendsToSettings() {
        MainActivity activity = launch(true).get();
        String permission = Manifest.permission.READ_MEDIA_AUDIO;
        shadowOf(activity).clickMenuItem(R.id.menu_media_library);
        // The request code is kept so the simulated denials below reach the same requester.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Denied once: the dialog asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        // A denial while a rationale should show opens a dialog labelled Allow, and pressing it
        // requests again with the same code.
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionDialog ask = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow", ((TextView) ask.findViewById(R.id.tv_ok)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Denied for good: the dialog leads to this app's settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionDialog settings = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go to settings", ((TextView) settings.findViewById(R.id.tv_ok)).getText().toString());
        // Other activities may have been started earlier, so the loop drops them until it finds
        // the app-details settings intent or the queue runs out.
        settings.findViewById(R.id.tv_ok).performClick();
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()));
        assertNotNull(next);
        // The data URI names this package, so the settings page opens for this app.
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void aDenialOpensOneDialogThoughTheRingtonePageHasItsOwnRequester() {
        MainActivity activity = launch(true).get();
        // The ringtone page adds its own permission requester; one denial must still produce only
        // one dialog.
        activity.findViewById(R.id.main_ll_bottom_ringtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.menu_media_library);
        String permission = Manifest.permission.READ_MEDIA_AUDIO;
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theGiftBadgeShowsForNonVipUsersOnline() {
        MainActivity activity = launch(true).get();
        assertTrue(menu(activity).findItem(R.id.ml_menu_gift).isVisible());
        assertTrue(menu(activity).findItem(R.id.ml_menu_gift).getActionView() instanceof GiftBadgeActionView);
    }

    @Test
    public void theGiftBadgeHidesForVipUsers() {
        testing.Vip.set(true);
        MainActivity activity = launch(true).get();
        // VIP reaches LaunchPrefs asynchronously, so the looper advances in 10 ms steps at most
        // 200 times (2 seconds of looper time) before the menu is rebuilt.
        for (int i = 0; i < 200 && !LaunchPrefs.isVip(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        // Rebuilding the menu makes the gift item read the new VIP state.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu(activity).findItem(R.id.ml_menu_gift).isVisible());
    }

    @Test
    public void theGiftBadgeHidesOffline() {
        // With no active network set before launch, the screen counts as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = launch(true).get();
        assertFalse(menu(activity).findItem(R.id.ml_menu_gift).isVisible());
    }

    @Test
    public void backOnlyFinishesWhenOpenedFromTheLauncher() {
        MainActivity activity = launch(true).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // No exit_dialog fragment may be added when back finishes directly.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit_dialog"));
    }

    @Test
    public void backOtherwiseOpensTheExitDialog() {
        MainActivity activity = launch(false).get();
        activity.onBackPressed();
        // Idling lets the dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ExitBottomDialog dialog = (ExitBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("exit_dialog");
        assertNotNull(dialog);
        // The exit button's id comes from the promotion library's resources, since the dialog is
        // defined there.
        dialog.requireView().findViewById(net.fenvaro.promotionsdk.R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
