package android.launcher;

import android.content.Context;

/** The launcher's state that outlives its activity: the icon cache. */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final IconCache mIconCache;

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The grid as the settings give it now. */
    public static InvariantDeviceProfile getIDP(Context context) {
        return new InvariantDeviceProfile(context);
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
    }

    public Context getContext() {
        return mContext;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }
}
