/*
 * Entry and theme-picker screen. onCreate runs one-time setup and then takes one of three paths:
 * redirect to LauncherActivity for the guide, show the live-wallpaper picker, or forward straight
 * to the Launcher home. On the picker path, initView wires the buttons, hosts
 * LiveWallpaperFragment and fits the layout to the system bars, and getData runs later, on the
 * first focus gain. isFromSetting, isOpen and the app-wide isFirstOpen decide which exit
 * closeTheme and onBackPressed take.
 */
package android.launcher.activity;

import android.content.Intent;
import android.launcher.Launcher;
import android.launcher.LauncherAppState;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.Utilities;
import android.launcher.util.LauncherPreference;
import android.launcher.util.Utils;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import app.media.common.ActivityTransitions;

import com.fenvaro.special.effects.ui.activity.MainActivity;
import com.fenvaro.special.effects.ui.fragment.livewallpapers.LiveWallpaperFragment;

import consent.ConsentInfoUpdateListener;

import app.log.AppLog;

import net.fenvaro.android.xmlparser.LaunchPrefs;

public class ThemeActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatTextView ivThemeMore;
    private AppCompatImageView ivThemeBack;
    private Button btThemeSlip;
    private LinearLayoutCompat llThemeTitle;
    /**
     * Filled from the key_default_wallpaper_setting extra in getData. When true, the group is
     * hidden and closeTheme asks Launcher not to show its set-launcher dialog.
     */
    private boolean isFromSetting = false;
    /**
     * Copied from the isFirstOpen extra. True means the caller came from LauncherActivity, so
     * onCreate must not redirect back there.
     */
    private boolean isOpen = false;
    private boolean isInitState=false;
    private Group group;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        // Passing false asks for light bar icons, meant for the dark content drawn under the
        // edge-to-edge bars.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up, stops the system drawing a contrast scrim behind the navigation
            // bar.
            getWindow().setNavigationBarContrastEnforced(false);
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            isOpen = getIntent().getBooleanExtra("isFirstOpen", false);
        }
        AppLog.log("onCreate");
        // Defaults to true when unset. The value is mirrored into MyApplication, where
        // onBackPressed reads it.
        boolean is_first_open = (Boolean) LauncherPreference.get(ThemeActivity.this,"key_first_open", true);
        MyApplication.getInstance().isFirstOpen = is_first_open;
        if (is_first_open) {
            //初始化
            //布局
            String defaultType = Utils.getDisplayWidth(this)>=1080?"5x6":"4x6";
            LauncherPreference.set(ThemeActivity.this, "pref_desktop_layout", defaultType);
            LauncherPreference.set(ThemeActivity.this, "pref_all_app_layout", defaultType);
            Utilities.getDevicePrefs(ThemeActivity.this).edit().putString("pref_all_app_layout", defaultType).apply();
        }
        // One-time step: the flag is written first and the icon cache cleared, so later launches
        // skip this block.
        if (!((Boolean)LauncherPreference.get(ThemeActivity.this, "Launcher.IS_UPDATE_ICON_V3",false))) {
            LauncherPreference.set(ThemeActivity.this,"Launcher.IS_UPDATE_ICON_V3",true);
            //清除此前的图标缓存
            LauncherAppState.getInstance(this).getIconCache().clear();
        }
        boolean isNeedGuide = (Boolean)LauncherPreference.get(this, "IS_GUIDE",true);
        // On a first launch without the extra, this opens LauncherActivity and finishes.
        // LauncherActivity then returns here with isFirstOpen true, which falls through to the
        // picker.
        if ((is_first_open || isNeedGuide) && !isOpen) {
            startActivity(new Intent(ThemeActivity.this, LauncherActivity.class));
            finish();
        } else if (MyApplication.getInstance().isFirstOpen || isFromSetting || this.getIntent().hasExtra("key_default_wallpaper_setting")) {
            setContentView(R.layout.activity_theme);
            initView();
        } else {
            Intent intent = new Intent(this, Launcher.class);
            // is_first_open is always false on this path, since a true value takes one of the two
            // branches above.
            intent.putExtra("key_is_show_set_launcher_dialog", is_first_open);
            intent.putExtra("key_is_back_home", true);
            startActivity(intent);
            ActivityTransitions.applyEnterTransition(this);
            finish();
        }

    }

    /**
     * Uses group, so it needs the layout and initView from onCreate first. onWindowFocusChanged
     * calls it once, on the first focus gain.
     */
    private void getData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isFromSetting = bundle.getBoolean("key_default_wallpaper_setting",false);
            }
            if (isFromSetting) {
                group.setVisibility(View.GONE);
            }

        }
    }

    private void initView() {
        group = findViewById(R.id.group);
        ivThemeMore = (AppCompatTextView) findViewById(R.id.tv_theme_more);
        ivThemeBack = (AppCompatImageView) findViewById(R.id.iv_theme_back);
        btThemeSlip = (Button) findViewById(R.id.bt_theme_slip);
        llThemeTitle = (LinearLayoutCompat) findViewById(R.id.ll_theme_title);
        ivThemeBack.setOnClickListener(this);
        btThemeSlip.setOnClickListener(this);
        ivThemeMore.setOnClickListener(this);

        //加载fragment

        Fragment f = getSupportFragmentManager().findFragmentByTag(LiveWallpaperFragment.Companion.getLogTag());
        // Reuses a fragment already registered under the tag, such as one restored after
        // recreation, instead of adding a duplicate.
        if (f == null) f = new LiveWallpaperFragment();

        Bundle args = new Bundle();
        args.putBoolean(LiveWallpaperFragment.Companion.getLauncherKey(), true);
        f.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, f, LiveWallpaperFragment.Companion.getLogTag())
                .commit();
        // The root gets side and bottom padding only. The status-bar height goes into the title
        // row's top margin instead, pushing just that row below the bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets s= insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(s.left, 0, s.right, s.bottom);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLlThemeTitle(ThemeActivity.this).getLayoutParams();
                layoutParams.topMargin = s.top;
                getLlThemeTitle(ThemeActivity.this).setLayoutParams(layoutParams);
                return insets;
            }

        });
    }

    /**
     * Both paths open Launcher and finish. From settings, the dialog flag is false and finish()
     * comes before startActivity; otherwise the flag is true and finish() comes last.
     */
    private void closeTheme() {
        Intent intent = new Intent(ThemeActivity.this, Launcher.class);
        if (isFromSetting) {
            intent.putExtra("key_is_show_set_launcher_dialog", false);
            finish();
            startActivity(intent);
            ActivityTransitions.applyEnterTransition(this);
        } else {
            intent.putExtra("key_is_show_set_launcher_dialog", true);
            startActivity(intent);
            ActivityTransitions.applyEnterTransition(this);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_theme_back) {
            onBackPressed();
        } else if (v.getId() == R.id.bt_theme_slip) {
            closeTheme();
            ActivityTransitions.applyExitTransition(this);
        } else if (v.getId() == R.id.tv_theme_more) {
            // This screen is not finished, so it stays beneath MainActivity.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("is_show_exit_ad", false);
            startActivity(intent);
            ActivityTransitions.applyEnterTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the first-open flow from LauncherActivity, when not launched from settings, goes on
        // to Launcher with the dialog. Every other case just closes.
        if (!isFromSetting && MyApplication.getInstance().isFirstOpen && isOpen) {
            Intent intent = new Intent(ThemeActivity.this, Launcher.class);
            intent.putExtra("key_is_show_set_launcher_dialog", true);
            startActivity(intent);
        }
        finish();
        ActivityTransitions.applyExitTransition(this);
    }
    public static LinearLayoutCompat getLlThemeTitle(ThemeActivity themeActivity) {
        return themeActivity.llThemeTitle;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLog.log("hasFocus="+hasFocus);
        LaunchPrefs.requestConsentInfoUpdate(this, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
            }

            @Override
            public void onConsentInfoUpdateFailure(@androidx.annotation.Nullable String errorMessage) {

            }
        });

        //仅在首次获得焦点时读取数据
        if(hasFocus && !isInitState){
            isInitState=true;
            getData();
        }
    }


}
