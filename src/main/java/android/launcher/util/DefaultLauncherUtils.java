/*
 * Answers whether the system resolves the home intent to an activity of this package.
 */
package android.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class DefaultLauncherUtils {
    /** True when the system's HOME goes to this app (its default home activity). */
    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home,
                PackageManager.MATCH_DEFAULT_ONLY);
        // With no default home set, resolution gives the system chooser, which is another package,
        // so the result is false. A null result also gives false.
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
