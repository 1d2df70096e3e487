/*
 * Launch screen base that inflates an animation layout, sets its display time window by license
 * tier and stops the animation on destroy; subclasses supply createAnimState.
 */
package com.fenvaro.lib_base.lib_promotion.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import app.databinding.LauncherAnimBinding;
import license.LicenseManager;

public abstract class BaseAnimLauncherActivity extends AbstractLaunchActivity {
    public LauncherAnimBinding launcherBinding;

    @Override
    public void initParams() {
        // Without a LicenseManager instance the screen closes and the process exits, so
        // super.initParams() is never reached.
        LicenseManager sInstance = LicenseManager.sInstance;
        if (sInstance == null) {
            finish();
            System.exit(0);
            return;
        }
        // Platinum gets 1 to 2 seconds, others 2.5 to 5; set before super.initParams() so the
        // values are in place when it runs.
        if (sInstance.isPlatinum()) {
            mMaxLastTime = 2000L;
            mMinLastTime = 1000L;
        } else {
            mMaxLastTime = 5000L;
            mMinLastTime = 2500L;
        }
        super.initParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if setContentLoadingView never ran or inflation threw.
        if (launcherBinding != null) {
            launcherBinding.animView.cancelAnimation();
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Newer platforms require an explicit export flag for runtime receivers
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void setContentLoadingView() {
        try {
            // Any failure here, including one from a subclass's createAnimState, is printed and
            // swallowed; the returned AnimState is not kept.
            launcherBinding = LauncherAnimBinding.inflate(getLayoutInflater());
            createAnimState();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public abstract AnimState createAnimState();

    public static abstract class AnimState {

    }

}
