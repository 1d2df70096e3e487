package launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.launcher.Launcher;
import android.launcher.LauncherAppState;
import android.launcher.LauncherModel;
import android.launcher.setting.sql.DrawerDao;
import android.launcher.setting.sql.RecentlyAppDao;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Apps in Robolectric's package manager, fresh launcher singletons, and the HOME start. */
final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /** The launcher's singletons hold the databases of the test that made them. */
    static void resetSingletons() {
        ReflectionHelpers.setStaticField(LauncherModel.class, "sDb", null);
        ReflectionHelpers.setStaticField(LauncherAppState.class, "sInstance", null);
        ReflectionHelpers.setStaticField(RecentlyAppDao.class, "mSingleton", null);
        ReflectionHelpers.setStaticField(DrawerDao.class, "mSingleton", null);
    }

    /** An app with one launcher activity "&lt;pkg&gt;.Main" titled label. */
    static ComponentName installApp(String pkg, String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = pm.addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /** The launcher as the system starts it for HOME. */
    static ActivityController<Launcher> startHome(Intent extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(Launcher.class, intent).setup();
    }

    /** A finger drag over the view from (x, y) by (dx, dy). */
    static void swipe(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Sends the broadcast as the settings screen does and lets the launcher take it. */
    static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
