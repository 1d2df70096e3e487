// Stand-in for the tools-suite cleaner module, another product's module that is not served: only the
// members that the cleaner screen and service (com.fenvaro.tools.f3) call.
package tools.suite.core.modules.base.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import tools.suite.core.modules.clean.R

/**
 * The app list and the phone boost read usage stats, so both ask for usage access.
 */
object PermissionHelper {

    /**
     * Runs granted when the app has usage access; otherwise opens the usage access settings (the
     * caller asks again when it resumes).
     */
    @JvmStatic
    fun requestAppListAccess(activity: Activity, granted: Runnable) {
        if (hasUsageAccess(activity)) granted.run() else openUsageAccessSettings(activity)
    }

    /**
     * Runs granted when the app has usage access. Otherwise a dialog says why it is needed: OK runs
     * confirm and opens the usage access settings, Cancel runs cancel, and closing the dialog in
     * any way runs dismissed.
     */
    @JvmStatic
    fun requestBoostAccess(activity: Activity, granted: Runnable, cancel: Runnable, dismissed: Runnable, confirm: Runnable) {
        if (hasUsageAccess(activity)) {
            granted.run()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(R.string.clean_boost_access)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                confirm.run()
                openUsageAccessSettings(activity)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancel.run() }
            .setOnDismissListener { dismissed.run() }
            .show()
    }

    private fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    private fun openUsageAccessSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }
}
