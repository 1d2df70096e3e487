/*
 * Shows the launcher's settings screen: the activity hosts a preference fragment that reads each
 * setting through PrefUtils, copies some values into the fragment's shared-preferences file, and
 * on every change writes the value back, updates MyApplication or SearchViewState fields and often
 * sends a broadcast. Background settings go through a storage-permission check that is requested
 * with code 1 and answered in the activity's onRequestPermissionsResult, which either opens
 * BackgroundSettingActivity or shows a permission dialog. The double-click lock switch may start a
 * device-admin request with code 22, whose result the fragment's onActivityResult writes back. A
 * preference key passed in the launching intent is scrolled to and highlighted once, and the
 * highlighted flag survives recreation through the saved state.
 */
package android.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.launcher.activity.GestureLockActivity;
import android.launcher.activity.ThemeActivity;
import android.launcher.dialog.PermissionDialog;
import android.launcher.graphics.AllAppLayoutOverride;
import android.launcher.graphics.DesktopAnimationOverride;
import android.launcher.graphics.DesktopLayoutOverride;
import android.launcher.graphics.IconShapeOverride;
import android.launcher.search.SearchViewState;
import android.launcher.service.LockReceiver;
import android.launcher.setting.OperationUtils;
import android.launcher.util.ActivityUtils;
import android.launcher.util.DefaultLauncherUtils;
import android.launcher.util.LauncherPreference;
import android.launcher.util.ListItemHighlighter;
import android.launcher.util.ListenerUtils;
import android.launcher.util.LogUtils;
import android.launcher.util.PrefUtils;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import launcher.desktop.R;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;
import net.fenvaro.android.xmlparser.LaunchPrefs;

/**
 * Hosts SettingsFragment in fl_content and handles the back button, slide-out animations,
 * storage-permission results, and an optional reset broadcast when it is destroyed.
 */
public class CustomSettingsActivity extends Activity implements View.OnClickListener {

    private LinearLayout settingsLayout;
    private ImageView backButton;
    private ImageView backgroundImage;
    /**
     * Looked up in bindViews and then passed to LaunchPrefs.setupGiftSwitchView in
     * readIntentExtras, so bindViews has to run first.
     */
    private GiftSwitchView adsView;
    /**
     * Storage permissions that must be granted before BackgroundSettingActivity is opened on API
     * 23 and above.
     */
    private static final String[] requiredPermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so every instance shares one list; SettingsFragment.requestPermissions clears and
     * refills it on each call, so it only holds the permissions missing at the last check.
     */
    private static List<String> pendingPermissions = new ArrayList<String>();
    /**
     * Set from the key_launcher_state extra; when true, onDestroy sends the launcher-state reset
     * broadcast.
     */
    private boolean launcherStateFlag= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setStatusBar(this, true);
        setContentView(R.layout.activiity_setting);

        MyApplication.getInstance();
        // Must come before readIntentExtras, which needs adsView to be bound.
        bindViews();
        readIntentExtras();
        // The fragment is only added on first creation; on recreation the FragmentManager restores
        // the existing fragment, and replacing it would drop the highlighted flag it saved.
        // commitAllowingStateLoss does not throw if the state has already been saved.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, createSettingsFragment())
                    .commitAllowingStateLoss();
        }
    }
    /**
     * Sets up the gift switch view, then reads the launch extras; with no extras the flag keeps
     * its default of false.
     */
    private  void readIntentExtras(){
        LaunchPrefs.setupGiftSwitchView(this,adsView);
        Intent preIntent = getIntent();
        Bundle bundle = preIntent.getExtras();
        if (bundle != null){
            launcherStateFlag= bundle.getBoolean("key_launcher_state",false);
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
       // Only activities started with key_launcher_state true send the reset broadcast when they
       // are destroyed.
       if (launcherStateFlag){
           sendBroadcast(new Intent("launcher.desktop.reset.launcher.state"));
       }
    }
    private void bindViews() {
        settingsLayout =  findViewById(R.id.ll_setting);
        backButton =  findViewById(R.id.iv_setting_back);
        backgroundImage =  findViewById(R.id.iv_setting_bg);
        backButton.setOnClickListener(this);
        adsView = findViewById(R.id.gs_ads);
    }

    /**
     * Request code 1 comes both from SettingsFragment.requestPermissions, which asks through the
     * activity, and from the permission dialog's retry, so both results arrive here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                boolean isAllowPermissions = true;
                // Any denied entry clears the flag. For example, permissions [READ, WRITE] with
                // results [GRANTED, DENIED] lead to the permission dialog.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllowPermissions = false;
                        break;
                    }
                }
                // A cancelled request delivers empty arrays: the loop never runs and the flag
                // stays true, but the length check below means nothing is opened.
                if (isAllowPermissions == false) {
                    showPermissionDialog();
                } else if (permissions.length > 0) {
                    startActivity(new Intent(this, BackgroundSettingActivity.class));
                    overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
                }
                break;
            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Explains the denial. OK either sends the user to this app's details screen, when the system
     * will no longer show a rationale, or asks again for READ only with code 1. Cancel closes the
     * whole settings activity.
     */
    private void showPermissionDialog() {

        final PermissionDialog dialog = new PermissionDialog(this, R.color.library_dialog_bg, getString(R.string.permission_title));
        dialog.setPermissionDialogListener(new PermissionDialog.IPermissionDialogListener() {
            @Override
            public void okClick() {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(CustomSettingsActivity.this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityUtils.openAppDetailsSettings(CustomSettingsActivity.this);
                } else {
                    ActivityCompat.requestPermissions(CustomSettingsActivity.this,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                dialog.dismiss();
            }

            @Override
            public void cancelClick() {
                CustomSettingsActivity.this.finish();
                dialog.dismiss();
            }
        });
        // The dialog was just created, so this normally shows it.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Protected factory, so a subclass can supply a different fragment for fl_content.
     */
    protected PreferenceFragment createSettingsFragment() {
        return new SettingsFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides this screen out to the right, the reverse of the slide-in used when opening the
        // screens it leads to.
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view that has this listener, so other ids are ignored.
        if (view.getId() == R.id.iv_setting_back) {
            finish();
            overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
        }
    }

    /**
     * Builds its preferences from launcher_preferences.xml and wires a listener to each one.
     * Checkbox listeners return false, so the framework never stores the change itself; each
     * listener stores the value through PrefUtils and sets the checked state by hand.
     */
    public static class SettingsFragment extends PreferenceFragment {
        /**
         * Key of the preference to highlight, read from the ":settings:fragment_args_key" intent
         * extra in each onResume.
         */
        private String highlightKey;
        /**
         * True after a highlight has run; saved and restored under
         * "android:preference_highlighted" so that recreation does not highlight again.
         */
        private boolean highlighted = false;
        private MyApplication app;
        private CheckBoxPreference doubleClickLockPref;
        private Preference defaultLauncherPref;
        private Preference systemSettingPref;
        private Preference wallpaperPref;
        private Preference bgSettingPref;
        private Preference hideAppPref;

        /**
         * Released and cleared in onDestroy if it is non-null.
         */
        private PreferenceClickHelper helper;

        /**
         * Passes null to the ListenerUtils.BaseListener constructor and adds no code of its own.
         */
        private static class PreferenceClickHelper extends ListenerUtils.BaseListener implements OnPreferenceClickListener {
            protected PreferenceClickHelper() {
                super(null);
            }
        }

        /**
         * Collects the storage permissions not yet granted. If none are missing, background
         * settings open at once. Otherwise the missing ones are requested through the activity
         * with code 1, so the activity, not this fragment, receives the result. For example, with
         * READ granted and WRITE not, only WRITE is requested.
         */
        private void requestPermissions(Activity activity) {
            pendingPermissions.clear();
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permission);
                }
            }
            if (pendingPermissions == null || pendingPermissions.size() <= 0) {
                openBackgroundSettings();
            } else {
                ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[pendingPermissions.size()]),
                        1);
            }

        }

        // Scrolls to and highlights the preference whose key was passed to the activity.
        private void highlightPreference() {
            // onResume only posts this when highlightKey is non-empty; if no preference has that
            // key, nothing happens and highlighted stays false.
            Preference pref = findPreference(this.highlightKey);
            if (pref != null && getPreferenceScreen() != null) {
                PreferenceScreen topScreen = getPreferenceScreen();
                // From API 26, nested PreferenceScreens are opened first so that the list
                // containing the preference is on screen; if the chain cannot be opened, the
                // highlight is dropped.
                if (Utilities.ATLEAST_API_26) {
                    topScreen = openParentScreen(pref, topScreen);
                    if (topScreen == null) {
                        return;
                    }
                }

                // A nested PreferenceScreen shows as a dialog, so its list is found in the
                // dialog's decor view; otherwise the list is in this fragment's own view.
                ListView listView =
                        (ListView) (topScreen.getDialog() != null ? topScreen.getDialog()
                                .getWindow().getDecorView() : getView())
                                .findViewById(android.R.id.list);
                if (listView != null && listView.getAdapter() != null) {
                    Adapter adapter = listView.getAdapter();
                    // Searches the adapter from the end for the same Preference object. If it is
                    // not there, the loop ends with start at -1, and that value is passed to
                    // ListItemHighlighter.
                    int start = adapter.getCount() - 1;
                    while (start >= 0) {
                        if (pref == adapter.getItem(start)) {
                            break;
                        }
                        start--;
                    }
                    new ListItemHighlighter(listView, start);
                    // Marks the highlight as done, so that later resumes and recreated fragments
                    // do not repeat it.
                    this.highlighted = true;
                }
            }
        }

        /**
         * Walks up the preference's parents until it reaches the displayed top screen, then opens
         * each nested screen on the way back down. Example: a preference in screen B, which sits
         * inside top screen A, first gets B. B's key differs from A's, so the method recurses on
         * B; B's parent is A, which matches, so A is returned. A then opens B through onItemClick
         * with B's order as the position, and B is returned. Any parent that is not a
         * PreferenceScreen, such as a category, gives null.
         */
        @TargetApi(26)
        private PreferenceScreen openParentScreen(Preference pref, PreferenceScreen topScreen) {
            if (!(pref.getParent() instanceof PreferenceScreen)) {
                return null;
            }
            PreferenceScreen parent = (PreferenceScreen) pref.getParent();
            // Objects.equals treats two null keys as equal, so a keyless parent matches a keyless
            // top screen.
            if (Objects.equals(parent.getKey(), topScreen.getKey())) {
                return parent;
            }
            if (openParentScreen(parent, topScreen) != null) {
                ((PreferenceScreen) parent.getParent())
                        .onItemClick(null, null, parent.getOrder(), 0);
                return parent;
            }
            return null;
        }

        private void openBackgroundSettings() {
            // The fragment may be detached, for example when a permission result arrives late;
            // without an activity nothing is started.
            if (getActivity() != null) {

                startActivity(
                        new Intent(getActivity(), BackgroundSettingActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_right_in,
                        R.anim.fragment_none);
            }

        }

        private void onBackgroundSettingClick(){
            // Runtime permissions exist only from API 23, so older devices open background
            // settings directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requestPermissions(getActivity());
            }else{
                openBackgroundSettings();
            }
        }

        /**
         * An inner, non-static class, so it can call the enclosing fragment's
         * onBackgroundSettingClick.
         */
        class BackgroundClickListener implements Preference.OnPreferenceClickListener{

            @Override
            public boolean onPreferenceClick(Preference preference) {
                onBackgroundSettingClick();
                // Returning false lets the framework carry on with its default click handling.
                return false;
            }
        }

        /**
         * The device-admin screen is started from this fragment with startActivityForResult, so
         * its result arrives here and not at the activity. Any other request code, or a result
         * other than OK or cancelled, changes nothing.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Code 22 is the device-admin request, so the lock preference follows whether the user
            // granted admin rights.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 22:
                        PrefUtils.put(getActivity(), "pref_double_click_lock_screen", true);
                        doubleClickLockPref.setChecked(true);
                        break;
                    default:
                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                switch (requestCode) {
                    case 22:
                        PrefUtils.put(getActivity(), "pref_double_click_lock_screen", false);
                        doubleClickLockPref.setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        }


        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            if (bundle != null) {
                // Restores the flag so that a highlight done before recreation is not repeated.
                this.highlighted = bundle.getBoolean("android:preference_highlighted");
            }
            this.app = MyApplication.getInstance();
            // Must come before addPreferencesFromResource, so the XML preferences read from and
            // write to LauncherPreference.PREFS_NAME rather than the default preferences file.
            this.getPreferenceManager().setSharedPreferencesName(LauncherPreference.PREFS_NAME);
            this.addPreferencesFromResource(R.xml.launcher_preferences);
            this.defaultLauncherPref = this.findPreference("key_default_launcher");
            this.defaultLauncherPref.setOnPreferenceClickListener(
                    new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // When this app is not the default launcher, the click opens the
                            // launcher chooser through OperationUtils; otherwise it only shows a
                            // toast.
                            if (!DefaultLauncherUtils.isDefaultLauncher(
                                    SettingsFragment.this.getActivity())) {
                                OperationUtils.getToSettingLauncher(
                                        SettingsFragment.this.getActivity(), false);
                            } else {
                                Toast.makeText(SettingsFragment.this.getActivity(), "Launcher is default launcher", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            return false;
                        }
                    });
            this.systemSettingPref = this.findPreference("key_system_setting");
            this.systemSettingPref.setOnPreferenceClickListener(
                    new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Opens the system Settings app through its public action string.
                            Intent intent = new Intent("android.settings.SETTINGS");
                            SettingsFragment.this.startActivity(intent);
                            SettingsFragment.this.getActivity()
                                    .overridePendingTransition(R.anim.fragment_right_in,
                                            R.anim.fragment_none);
                            return false;
                        }
                    });
            this.wallpaperPref = this.findPreference("key_wallpaper_select");
            this.wallpaperPref.setOnPreferenceClickListener(
                    new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Intent intent = new Intent(SettingsFragment.this.getActivity(),
                                    ThemeActivity.class);
                            // Tells ThemeActivity that it was opened for the default wallpaper
                            // setting.
                            intent.putExtra("key_default_wallpaper_setting", true);
                            SettingsFragment.this.startActivity(intent);
                            SettingsFragment.this.getActivity()
                                    .overridePendingTransition(R.anim.fragment_right_in,
                                            R.anim.fragment_none);
                            return false;
                        }
                    });

            final CheckBoxPreference addIconPref =
                    (CheckBoxPreference) findPreference("pref_add_icon_to_home");
            // The checked state comes from PrefUtils with a default of true, not from the
            // preference's own stored value.
            addIconPref.setChecked( (Boolean) PrefUtils.get(
                    getActivity(), "pref_add_icon_to_home", true));
            addIconPref.setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            addIconPref.setChecked((boolean) newValue);
                            PrefUtils.put(getActivity(), "pref_add_icon_to_home",
                                    (boolean) newValue);
                            // Returning false rejects the framework's change, so the setChecked
                            // and PrefUtils.put above are the only places the new value is
                            // applied.
                            return false;
                        }
                    });

            Preference preference = findPreference("pref_override_icon_shape");
            if (preference != null) {
                // Where IconShapeOverride reports no support, the list is removed from the screen;
                // otherwise IconShapeOverride wires up the list itself.
                if (IconShapeOverride.isSupported(getActivity())) {
                    IconShapeOverride.handlePreferenceUi((ListPreference) preference);

                } else {
                    getPreferenceScreen().removePreference(
                            preference);
                }
            }

            preference = findPreference("pref_allowRotation");
            // The rotation preference is removed from the screen in every case.
            getPreferenceScreen().removePreference(preference);

            preference = findPreference("pref_desktop_layout");
            // Copies the PrefUtils value, default "4x6", into Utilities.getPrefs with a
            // synchronous commit, so the ListPreference shows the same value as its summary, for
            // example "4x6".
            String preValue = (String) PrefUtils.get(getActivity(),
                    "pref_desktop_layout", "4x6");
            Utilities.getPrefs(getActivity()).edit().putString("pref_desktop_layout",
                    preValue).commit();
            preference.setSummary(preValue);
            if (preference != null) {
                if (DesktopLayoutOverride.isSupported(getActivity())) {
                    DesktopLayoutOverride.handlePreferenceUi((ListPreference) preference);
                } else {
                    getPreferenceScreen().removePreference(preference);
                }
            }
            preference = findPreference("pref_all_app_layout");
            // Same copy for the all-apps grid, also with a default of "4x6"; the value is logged
            // before it is written.
            String allAppValue = (String) PrefUtils.get(getActivity(),
                    "pref_all_app_layout", "4x6");
            LogUtils.log("CustomSettingsActivity", "allAppValue =" + allAppValue);
            Utilities.getPrefs(getActivity()).edit().putString("pref_all_app_layout",
                    allAppValue).commit();
            preference.setSummary(allAppValue);
            // In drawer mode the all-apps grid preference is taken off the screen, but the support
            // check and UI setup below still run on the Preference object.
            if (app.drawerMode){
                getPreferenceScreen().removePreference(preference);
            }
            if (preference != null) {
                if (AllAppLayoutOverride.isSupported(getActivity())) {
                    AllAppLayoutOverride.handlePreferenceUi((ListPreference) preference);
                } else {
                    getPreferenceScreen().removePreference(preference);
                }
            }
            preference = findPreference("pref_desktop_animation");
            // The animation preference is detached from the screen here, while its summary and
            // override UI are still set up below.
            getPreferenceScreen().removePreference(preference);
            // The stored animation value is an index into icon_pref_desktop_animation_name. It is
            // written back as a string because ListPreference values are strings. For example,
            // stored 2 becomes "2", and the summary shows the array's third name.
            // PrefUtils and the list preference share one file, where the value is the string
            // written below.
            int desktopAnimationValue = Integer.parseInt((String) PrefUtils.get(getActivity(),
                    "pref_desktop_animation", "0"));
            Utilities.getPrefs(getActivity()).edit().putString("pref_desktop_animation",
                    String.valueOf(desktopAnimationValue)).commit();
            preference.setSummary(getActivity().getResources().getStringArray(
                    R.array.icon_pref_desktop_animation_name)[desktopAnimationValue]);
            if (preference != null) {
                if (DesktopAnimationOverride.isSupported(getActivity())) {
                    DesktopAnimationOverride.handlePreferenceUi((ListPreference) preference);
                } else {
                    getPreferenceScreen().removePreference(preference);
                }
            }

            doubleClickLockPref = (CheckBoxPreference)findPreference("pref_double_click_lock_screen");
            // The lock switch starts from the PrefUtils value, default false.
            boolean lockScreenAdminEnabled = ((Boolean) PrefUtils.get(getActivity(),
                    "pref_double_click_lock_screen", false)).booleanValue();
            doubleClickLockPref.setChecked(lockScreenAdminEnabled);
            doubleClickLockPref.setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // "device_policy" is the name of the DevicePolicyManager system
                            // service.
                            DevicePolicyManager devicePolicyManager =
                                    (DevicePolicyManager) SettingsFragment.this.getActivity().getSystemService(
                                            "device_policy");
                            ComponentName mAdminName = new ComponentName(SettingsFragment.this.getActivity(),
                                    LockReceiver.class);
                            // Admin rights are only requested when the switch is turned on and
                            // LockReceiver is not already an active admin. The value is stored as
                            // true at once; the result for code 22 then sets it to true or false
                            // again in onActivityResult. Turning the switch off only stores false.
                            if ((boolean) newValue && !devicePolicyManager.isAdminActive(mAdminName)) {
                                Intent intent = new Intent(
                                        "android.app.action.ADD_DEVICE_ADMIN");
                                intent.putExtra("android.app.extra.DEVICE_ADMIN",
                                        mAdminName);
                                SettingsFragment.this.startActivityForResult(intent, 22);
                            }
                            PrefUtils.put(SettingsFragment.this.getActivity(),
                                    "pref_double_click_lock_screen",
                                    (boolean) newValue);
                            SettingsFragment.this.doubleClickLockPref.setChecked(
                                    (boolean) newValue);
                            return false;
                        }
                    });


            // The search switch defaults to true. Its listener also sets the static
            // SearchViewState.enabled and sends a broadcast asking for the desktop search view to
            // be added or removed.
            final CheckBoxPreference removeDesktopSearch = (CheckBoxPreference) findPreference("pref_remove_or_restore_search");
            removeDesktopSearch.setChecked((Boolean) PrefUtils.get(getActivity(),
                    "pref_remove_or_restore_search", true));
            ((CheckBoxPreference) findPreference(
                    "pref_remove_or_restore_search")).setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            PrefUtils.put(getActivity(),
                                    "pref_remove_or_restore_search",
                                    (boolean) newValue);
                            SearchViewState.enabled = (boolean) newValue;
                            if ((boolean) newValue) {
                                removeDesktopSearch.setChecked((boolean) newValue);
                                // These two broadcasts are sent without setPackage, unlike the
                                // recent-apps and drawer-mode broadcasts below.
                                getActivity().sendBroadcast(
                                        new Intent("launcher.desktop.ADD_SEARCH_VIEW"));
                            } else {
                                removeDesktopSearch.setChecked((boolean) newValue);
                                getActivity().sendBroadcast(
                                        new Intent("launcher.desktop.REMOVE_SEARCH_VIEW"));
                            }
                            return false;
                        }
                    });

            // Defaults to false. On change it stores the value, then also passes it to
            // MyApplication.setAutomaticFill.
            final CheckBoxPreference pref_automatic_fill =
                    (CheckBoxPreference) findPreference("pref_automatic_fill");
            pref_automatic_fill.setChecked((Boolean) PrefUtils.get(getActivity(),
                    "pref_automatic_fill", false));
            pref_automatic_fill.setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            MyApplication.getInstance().setAutomaticFill(
                                    (boolean) newValue);
                            PrefUtils.put(getActivity(),
                                    "pref_automatic_fill",
                                    (boolean) newValue);
                            pref_automatic_fill.setChecked((boolean) newValue);
                            return false;
                        }
                    });

            // Defaults to false; the value is stored and copied into MyApplication.dragFill.
            final CheckBoxPreference dragFillCheck = (CheckBoxPreference) findPreference("pref_drag_fill");
            dragFillCheck.setChecked((Boolean) PrefUtils.get(getActivity(), "pref_drag_fill",
                    false));
            dragFillCheck.setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            PrefUtils.put(getActivity(), "pref_drag_fill",
                                    (boolean) newValue);
                            MyApplication.getInstance().dragFill = (boolean) newValue;
                            dragFillCheck.setChecked((boolean) newValue);
                            return false;
                        }
                    });

            // Defaults to true. In drawer mode this preference is removed from the screen, though
            // its listener is still attached.
            final CheckBoxPreference pref_recently_app_key =
                    (CheckBoxPreference) findPreference("recently_app_key");
            pref_recently_app_key.setChecked((Boolean) PrefUtils.get(getActivity(),
                    "recently_app_key", true));
            if (app.drawerMode) {
                getPreferenceScreen().removePreference(pref_recently_app_key);
            }
            pref_recently_app_key.setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            PrefUtils.put(getActivity(), "recently_app_key",
                                    (boolean) newValue);
                            app.showRecentApps = (boolean) newValue;
                            pref_recently_app_key.setChecked((boolean) newValue);
                            // The broadcast action has the same name as the preference key and is
                            // limited to this app's package.
                            Intent intent = new Intent();
                            intent.setAction("recently_app_key");
                            intent.setPackage(getActivity().getPackageName());
                            getActivity().sendBroadcast(intent);
                            return false;
                        }
                    });

            // The switch shows MyApplication.drawerMode rather than a PrefUtils value.
            final CheckBoxPreference pref_drawer_mode =
                    (CheckBoxPreference) findPreference("key_drawer_mode");
            pref_drawer_mode.setChecked(MyApplication.getInstance().drawerMode);
            pref_drawer_mode.setEnabled(true);
            pref_drawer_mode.setOnPreferenceChangeListener(
                    new OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // After one change the switch is disabled, so drawer mode can be
                            // switched only once per fragment instance; onCreate re-enables it
                            // when the fragment is created again.
                            pref_drawer_mode.setEnabled(false);
                            MyApplication.getInstance().drawerMode = (boolean) newValue;
                            PrefUtils.put(getActivity(), "key_drawer_mode", (boolean) newValue);
                            pref_drawer_mode.setChecked((boolean) newValue);
                            // Limited to this app's package, so only this app's receivers for
                            // launcher.desktop.DRAWER_MODE react to the switch.
                            SettingsFragment.this.getActivity().sendBroadcast(new Intent("launcher.desktop.DRAWER_MODE")
                                    .setPackage(getActivity().getPackageName()));
                            return false;
                        }
                    });
            bgSettingPref = findPreference("key_bg_setting");
            // Clicks go through onBackgroundSettingClick, which checks permissions before opening
            // BackgroundSettingActivity.
            bgSettingPref.setOnPreferenceClickListener(new BackgroundClickListener());
            hideAppPref = findPreference("key_hide_app");
            hideAppPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (getActivity() == null) {
                        return false;
                    }
                    // The hidden-apps screen opens only once the app list has loaded; while
                    // MyApplication.loadedApps is empty, a long toast is shown instead.
                    if (app.loadedApps.size() > 0) {
                        final Intent intent = new Intent(getActivity(), GestureLockActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.hide_app_load_app_finish), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            });
            Preference gestureActive = findPreference("key_gesture");
            gestureActive.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Opens the gesture tips screen from the host activity, with the same slide-in
                    // animation as the other screens.
                    Intent intent = new Intent(getActivity(), GestureTipActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
                    return false;
                }
            });
            findPreference("key_rate").setOnPreferenceClickListener(
                    new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // If no activity can handle the rating request, the
                            // ActivityNotFoundException is caught and the click returns false as
                            // usual.
                            try {
                                LaunchPrefs.rateForUs(SettingsFragment.this.getActivity());
                                return false;
                            } catch (ActivityNotFoundException e) {
                                return false;
                            }
                        }
                    });
            findPreference("key_privacy_policy").setOnPreferenceClickListener(
                    new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            try {
                                Intent intent = new Intent(SettingsFragment.this.getActivity(),
                                        PrivacyActivity.class);
                                // Asks PrivacyActivity for a light status bar; an
                                // ActivityNotFoundException is caught and the click is treated as
                                // unhandled.
                                intent.putExtra(PrivacyActivity.EXTRA_LIGHT_STATUS_BAR, true);
                                SettingsFragment.this.getActivity().startActivity(
                                        intent);
                                SettingsFragment.this.getActivity()
                                        .overridePendingTransition(R.anim.fragment_right_in,
                                                R.anim.fragment_none);
                                return false;
                            } catch (ActivityNotFoundException e) {
                                return false;
                            }
                        }
                    });
            findPreference("key_update")
                    .setOnPreferenceClickListener(
                            pref -> {
                                // The update check is handed off to LaunchPrefs with the host
                                // activity.
                                LaunchPrefs.checkForUpdate(SettingsFragment.this.getActivity());
                                return false;
                            });
        }

        @Override
        public void onDestroy() {
            // Release runs only if a helper was set, and the field is then cleared so that release
            // cannot run twice.
            if (helper != null) {
                helper.release();
                helper = null;
            }
            super.onDestroy();
        }

        @Override
        public void onResume() {
            super.onResume();
            // The key is read again on every resume, so a new intent extra is picked up once this
            // fragment is visible.
            this.highlightKey = getActivity().getIntent().getStringExtra(":settings:fragment_args_key");
            // The highlight runs only while the fragment is attached, has not been done yet, and a
            // key was given. It is posted on the fragment's view with a 600 ms delay instead of
            // running within this resume pass.
            if (isAdded() && !highlighted && !TextUtils.isEmpty(highlightKey)) {
                getView().postDelayed(
                        new Runnable() {
                            public void run() {
                                highlightPreference();
                            }
                        }, 600);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle bundle) {
            super.onSaveInstanceState(bundle);
            // Saves the flag that onCreate restores, so the highlight is not repeated after a
            // configuration change.
            bundle.putBoolean("android:preference_highlighted", this.highlighted);
        }
    }
}
