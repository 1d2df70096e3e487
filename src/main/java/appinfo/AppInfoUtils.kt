package appinfo

import android.content.Context

object AppInfoUtils {
    /**
     * The app's version name from its package info.
     */
    @JvmStatic
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
