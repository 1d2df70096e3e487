package compat

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * The overlay ("draw over other apps") permission on Flyme, which keeps it as an app op and grants
 * it in its own security app.
 */
class PermissionCompat private constructor() {

    fun hasOverlayPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    /**
     * Opens the app's page in Flyme's security app, where the permission is switched on.
     */
    fun requestOverlayPermission(activity: Activity) {
        activity.startActivity(
            Intent("com.meizu.safe.security.SHOW_APPSEC")
                .setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")
                .putExtra("packageName", activity.packageName)
        )
    }

    companion object {
        val instance: PermissionCompat by lazy { PermissionCompat() }
    }
}
