/*
 * Returns the launcher's shared static state to one starting point for tests: a single static
 * method clears cached singleton fields and restores two global flags.
 */
package launcherscreens;

import android.launcher.LauncherAppState;
import android.launcher.LauncherModel;
import android.launcher.MyApplication;
import android.launcher.search.SearchViewState;
import android.launcher.setting.sql.DrawerDao;
import android.launcher.setting.sql.RecentlyAppDao;

import org.robolectric.util.ReflectionHelpers;

/** Fresh launcher singletons and settings state for each test. */
final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    /**
     * The fields are named as strings, so renaming one breaks this only at run time. Search goes
     * back to enabled and restart goes back to false.
     */
    static void resetSingletons() {
        ReflectionHelpers.setStaticField(LauncherModel.class, "sDb", null);
        ReflectionHelpers.setStaticField(LauncherAppState.class, "sInstance", null);
        ReflectionHelpers.setStaticField(RecentlyAppDao.class, "mSingleton", null);
        ReflectionHelpers.setStaticField(DrawerDao.class, "mSingleton", null);
        SearchViewState.enabled = true;
        MyApplication.getInstance().setRestartApp(false);
    }
}
