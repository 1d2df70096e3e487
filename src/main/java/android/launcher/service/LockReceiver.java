package android.launcher.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component that lets a double tap on the home screen lock the device
 * (setting "pref_double_click_lock_screen"); it asks only for the force-lock policy.
 */
public class LockReceiver extends DeviceAdminReceiver {
}
