package android.launcher.compat;

import android.content.Context;
import android.os.Build;
import android.os.UserHandle;

/** The platform's user manager, through the class of this API level. */
public abstract class UserManagerCompat {
    private static final Object sInstanceLock = new Object();
    private static UserManagerCompat sInstance;

    public static UserManagerCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                Context app = context.getApplicationContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    sInstance = new UserManagerCompatVP(app);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    sInstance = new UserManagerCompatVNMr1(app);
                } else {
                    sInstance = new UserManagerCompatVN(app);
                }
            }
            return sInstance;
        }
    }

    /** The label as the system shows it for that user (for example with "Work" before it). */
    public abstract CharSequence getBadgedLabelForUser(CharSequence label, UserHandle user);

    public abstract boolean isDemoUser();

    public abstract boolean requestQuietModeEnabled(boolean enabled, UserHandle user);
}
