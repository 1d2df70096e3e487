/*
 * Checks and requests the permission to draw overlays, choosing a route per device. When
 * RomUtils.isFlyme reports a Flyme build, both calls go through PermissionCompat; otherwise the
 * Settings members are reached by reflection. canDrawOverlays and requestPermission are the static
 * entry points, and they lead into checkPermission and requestPermissionByIntent.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import compat.PermissionCompat
import java.lang.ref.WeakReference

/**
 * 悬浮窗权限帮助类
 */
object OverlayPermissionHelper {

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return checkPermission(context)
    }

    @JvmStatic
    fun requestPermission(activity: Activity) {
        val activityRef = WeakReference(activity)
        activityRef.get()?.let { activity ->
            requestPermissionByIntent(activity)
        }
    }

    fun requestPermissionByIntent(activity: Activity) {
        if (RomUtils.isFlyme()) {
            requestPermissionModern(activity)
        } else {
            try {
                // The action name is read from the Settings field by reflection, and the package
                // URI set below points the settings screen at this app.
                val intent = Intent(
                    Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
                        .get(null)!!.toString()
                )
                intent.data = Uri.parse("package:${activity.packageName}")
                // Request code 1 is what the activity's onActivityResult receives when the
                // settings screen returns.
                activity.startActivityForResult(intent, 1)
            } catch (e: Exception) {
                // Any failure, including a missing field, is caught here, so no settings screen
                // opens and the caller gets no signal.
                Log.getStackTraceString(e)
            }
        }
    }

    fun checkPermission(context: Context): Boolean {
        if (RomUtils.isFlyme()) {
            return checkPermissionModern(context)
        }

        return try {
            Settings::class.java.getDeclaredMethod(
                "canDrawOverlays",
                Context::class.java
            ).invoke(null, context) as Boolean
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            // If the reflective check throws for any reason, the permission is reported as
            // granted.
            true
        }
    }

    fun checkPermissionModern(context: Context): Boolean {
        return PermissionCompat.instance.hasOverlayPermission(context)
    }

    fun requestPermissionModern(activity: Activity) {
        PermissionCompat.instance.requestOverlayPermission(activity)
    }
}
