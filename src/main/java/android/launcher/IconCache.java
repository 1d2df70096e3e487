/*
 * Turns PackageManager activity icons into badged launcher bitmaps through LauncherIcons and
 * caches them by component. Icons of the current user share one map, and each other profile gets
 * its own map, so one component keeps a separate badged bitmap in each profile. Every public
 * method is synchronized on the cache, so callers on different threads see consistent maps.
 */
package android.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.launcher.graphics.BitmapInfo;
import android.launcher.graphics.LauncherIcons;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import java.util.HashMap;

/** App icons made into launcher icons once and kept, by component. */
public class IconCache {
    private final Context mContext;
    private final HashMap<ComponentName, BitmapInfo> mCache = new HashMap<>();
    private final HashMap<UserHandle, HashMap<ComponentName, BitmapInfo>> mUserCaches =
            new HashMap<>();
    private BitmapInfo mDefaultIcon;

    public IconCache(Context context) {
        mContext = context;
    }

    /** Forgets every icon, so they are made again (after the icon shape changed). */
    public synchronized void clear() {
        mCache.clear();
        mUserCaches.clear();
        mDefaultIcon = null;
    }

    /** The icon of an activity; the default icon when the activity is not installed. */
    public synchronized BitmapInfo getIcon(ComponentName component, UserHandle user) {
        HashMap<ComponentName, BitmapInfo> cache = mCache;
        if (!Process.myUserHandle().equals(user)) {
            // computeIfAbsent creates a profile's map the first time that profile is asked for.
            cache = mUserCaches.computeIfAbsent(user, u -> new HashMap<>());
        }
        BitmapInfo info = cache.get(component);
        if (info == null) {
            try {
                Drawable drawable = mContext.getPackageManager().getActivityIcon(component);
                info = makeIcon(drawable, user);
                cache.put(component, info);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing component is not cached, so an app installed later is picked up on the
                // next call.
                return getDefaultIcon(user);
            }
        }
        return info;
    }

    public synchronized BitmapInfo getDefaultIcon(UserHandle user) {
        // Only the current user's default icon is kept. Other profiles get a newly made default
        // icon on each call.
        if (!Process.myUserHandle().equals(user)) {
            return makeIcon(mContext.getPackageManager().getDefaultActivityIcon(), user);
        }
        if (mDefaultIcon == null) {
            mDefaultIcon = makeIcon(mContext.getPackageManager().getDefaultActivityIcon(), user);
        }
        return mDefaultIcon;
    }

    private BitmapInfo makeIcon(Drawable drawable, UserHandle user) {
        LauncherIcons li = LauncherIcons.obtain(mContext);
        BitmapInfo info = li.createBadgedIconBitmap(drawable, user, Build.VERSION.SDK_INT, false);
        li.recycle();
        return info;
    }
}
