package android.launcher.activity;

import android.launcher.AppInfo;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.adapter.HideAppAdapter;
import android.launcher.databinding.ActivityHideAppBinding;
import android.launcher.databinding.FragmentGestureLockBinding;
import android.launcher.databinding.FragmentGestureLockProcedureHintLayoutBinding;
import android.launcher.fragment.AllAppSelectFragment;
import android.launcher.fragment.ForgetPasswordFragment;
import android.launcher.fragment.HideAppPasswordFragment;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.LauncherPreference;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden apps (settings' "key_hide_app"), behind a pattern lock while the password is on
 * ("key_hide_password_setting", the pattern in "key_gesture_lock"). The list holds the apps of the
 * allAppHideApp table: "Add" picks the apps to hide (AllAppSelectFragment), "Unhide" gives one
 * back to the launcher. The menu's pattern lock switch (HideAppPasswordFragment) sets a pattern
 * (step 1) and then the security questions (ForgetPasswordFragment, step 2) that let a forgotten
 * pattern be reset.
 */
public class GestureLockActivity extends AppCompatActivity implements
        AllAppSelectFragment.IAllAppSelectFragmentListener, HideAppAdapter.IHideAppOnItemClickListener {
    private static final int MODE_UNLOCK = 0;
    private static final int MODE_SET = 1;
    private static final int MODE_CONFIRM = 2;

    private MyApplication mApp;
    private RecentlyAppDao mDao;
    private FragmentGestureLockBinding mLockBinding;
    private ActivityHideAppBinding mHideBinding;
    private HideAppAdapter mAdapter;
    private final List<AppInfo> mHiddenApps = new ArrayList<>();
    private int mMode;
    private String mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = MyApplication.getInstance();
        mDao = RecentlyAppDao.getInstance();
        if ((boolean) LauncherPreference.get(this, "key_hide_password_setting", false)
                && !TextUtils.isEmpty((String) LauncherPreference.get(this, "key_gesture_lock", ""))) {
            showLock(MODE_UNLOCK);
        } else {
            showHiddenApps();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from setting a pattern returns to the list; the pattern is kept only once confirmed.
        if (mLockBinding != null && mMode != MODE_UNLOCK) {
            showHiddenApps();
        } else {
            super.onBackPressed();
        }
    }

    /** The pattern screen: to open the list (unlock) or to set a new pattern. */
    private void showLock(int mode) {
        mHideBinding = null;
        mLockBinding = FragmentGestureLockBinding.inflate(getLayoutInflater());
        setContentView(mLockBinding.getRoot());
        mLockBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mLockBinding.gestureLock.setOnGestureListener(this::onPattern);
        mMode = mode;
        if (mode == MODE_UNLOCK) {
            mLockBinding.tvGestureForget.setOnClickListener(v -> showForgetPassword(false));
            setTip(R.string.gesture_lock_draw);
        } else {
            mLockBinding.tvGestureForget.setVisibility(View.GONE);
            FragmentGestureLockProcedureHintLayoutBinding hint =
                    FragmentGestureLockProcedureHintLayoutBinding.bind(mLockBinding.fragmentGestureLockHint.inflate());
            hint.fragmentGestureLockProcedureHintNum.setText("1");
            hint.fragmentGestureLockProcedureHintMessage.setText(R.string.fragment_procedure_hint_message_setting_pattern);
            setTip(R.string.gesture_lock_set);
        }
    }

    private void setTip(int text) {
        mLockBinding.tvGestureTip.setText(text);
        mLockBinding.gestureLock.clear();
    }

    private void onPattern(String pattern) {
        if (mMode == MODE_UNLOCK) {
            if (pattern.equals(LauncherPreference.get(this, "key_gesture_lock", ""))) {
                showHiddenApps();
            } else {
                setTip(R.string.gesture_lock_wrong);
            }
        } else if (mMode == MODE_SET) {
            if (pattern.length() < 4) {
                setTip(R.string.gesture_lock_too_short);
            } else {
                mFirstPattern = pattern;
                mMode = MODE_CONFIRM;
                setTip(R.string.gesture_lock_confirm);
            }
        } else if (!pattern.equals(mFirstPattern)) {
            mMode = MODE_SET;
            setTip(R.string.gesture_lock_mismatch);
        } else {
            LauncherPreference.set(this, "key_gesture_lock", pattern);
            // With no answers stored yet, the questions come next and turn the password on;
            // after a reset through the questions, the new pattern is all that was missing.
            if (TextUtils.isEmpty((String) LauncherPreference.get(this, "key_hide_app_name", ""))
                    && TextUtils.isEmpty((String) LauncherPreference.get(this, "key_hide_app_birthday", ""))) {
                showForgetPassword(true);
            } else {
                LauncherPreference.set(this, "key_hide_password_setting", true);
                showHiddenApps();
            }
        }
    }

    /**
     * The security questions: set them (step 2 of turning the password on) or answer them to reset
     * a forgotten pattern.
     */
    private void showForgetPassword(final boolean settingForgetPassword) {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("settingForgetPassword", settingForgetPassword);
        fragment.setArguments(args);
        fragment.setForgetPasswordFragmentListener(new ForgetPasswordFragment.IForgetPasswordFragmentListener() {
            @Override
            public void finish(boolean isOpen) {
                if (settingForgetPassword) {
                    // Leaving the questions unanswered leaves the password off.
                    if (!isOpen) {
                        LauncherPreference.set(GestureLockActivity.this, "key_gesture_lock", "");
                    }
                    showHiddenApps();
                }
            }

            @Override
            public void resetPassword() {
                showLock(MODE_SET);
            }
        });
        fragment.show(getSupportFragmentManager(), "forget_password");
    }

    private void showHiddenApps() {
        if (mHideBinding != null) {
            return;
        }
        mLockBinding = null;
        mHideBinding = ActivityHideAppBinding.inflate(getLayoutInflater());
        setContentView(mHideBinding.getRoot());
        mHideBinding.toolbar.setNavigationOnClickListener(v -> finish());
        mHideBinding.toolbar.inflateMenu(R.menu.hide_app);
        mHideBinding.toolbar.setOnMenuItemClickListener(item -> {
            showPasswordSetting();
            return true;
        });
        mAdapter = new HideAppAdapter(this, null);
        mAdapter.setHideAppClickListener(this);
        mHideBinding.hideRecycler.setLayoutManager(new LinearLayoutManager(this));
        mHideBinding.hideRecycler.setAdapter(mAdapter);
        mHideBinding.btnAdd.setOnClickListener(v -> onAddHiddenApps());
        loadHiddenApps();
    }

    /** The launcher's apps that the allAppHideApp table names (they carry the icons). */
    private void loadHiddenApps() {
        List<String> hidden = mDao.queryAllAppHideAppClassName();
        mHiddenApps.clear();
        for (AppInfo info : mApp.appInfoList) {
            if (info.componentName != null && hidden.contains(info.componentName.getClassName())) {
                mHiddenApps.add(info);
            }
        }
        mAdapter.setData(mHiddenApps);
    }

    private void showPasswordSetting() {
        final HideAppPasswordFragment fragment = new HideAppPasswordFragment();
        fragment.setHideAppPasswordFragmentListener(() -> {
            fragment.dismiss();
            showLock(MODE_SET);
        });
        fragment.show(getSupportFragmentManager(), "hide_app_password");
    }

    @Override
    public void onSelectApp(List<AppInfo> selectList, List<String> unhideClassNames) {
        List<String> hidden = mDao.queryAllAppHideAppClassName();
        for (AppInfo info : selectList) {
            if (!hidden.contains(info.componentName.getClassName())) {
                mDao.addAllAppHideApp(info);
            }
        }
        // The picker has already handed the unhidden apps to the launcher (removeHideAppList).
        for (AppInfo info : mApp.appInfoList) {
            if (info.componentName != null && unhideClassNames.contains(info.componentName.getClassName())) {
                mDao.deleteAllAppHideApp(info.componentName.getPackageName());
            }
        }
        loadHiddenApps();
    }

    /** A hidden app opens from here. */
    @Override
    public void onItemClickListener(int position) {
        startActivity(mHiddenApps.get(position).getIntent());
    }

    @Override
    public void onItemClickUnhide(int position) {
        AppInfo info = mHiddenApps.get(position);
        mDao.deleteAllAppHideApp(info.componentName.getPackageName());
        mApp.removeHideAppList.add(info);
        loadHiddenApps();
    }

    @Override
    public void onAddHiddenApps() {
        new AllAppSelectFragment().show(getSupportFragmentManager(), "all_app_select");
    }
}
