package android.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.launcher.graphics.BitmapInfo;
import android.launcher.graphics.LauncherIcons;
import android.os.Build;
import android.os.UserHandle;

import java.util.HashMap;

/** App icons made into launcher icons once and kept, by component. */
public class IconCache {
    private final Context mContext;
    private final HashMap<ComponentName, BitmapInfo> mCache = new HashMap<>();
    private BitmapInfo mDefaultIcon;

    public IconCache(Context context) {
        mContext = context;
    }

    /** Forgets every icon, so they are made again (after the icon shape changed). */
    public synchronized void clear() {
        mCache.clear();
        mDefaultIcon = null;
    }

    /** The icon of an activity; the default icon when the activity is not installed. */
    public synchronized BitmapInfo getIcon(ComponentName component, UserHandle user) {
        BitmapInfo info = mCache.get(component);
        if (info == null) {
            try {
                Drawable drawable = mContext.getPackageManager().getActivityIcon(component);
                info = makeIcon(drawable, user);
                mCache.put(component, info);
            } catch (PackageManager.NameNotFoundException e) {
                return getDefaultIcon(user);
            }
        }
        return info;
    }

    public synchronized BitmapInfo getDefaultIcon(UserHandle user) {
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
