/*
 * Extends the API 25 variant for API 28, passing quiet-mode requests for a given user straight to
 * the platform UserManager.
 */
package android.launcher.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserHandle;

/**
 * TargetApi only silences lint, so this class should be built only on API 28 or later, where the
 * platform method exists.
 */
@TargetApi(Build.VERSION_CODES.P)
public class UserManagerCompatVP extends UserManagerCompatVNMr1 {

    public UserManagerCompatVP(Context context) {
        super(context);
    }

    @Override
    public boolean requestQuietModeEnabled(boolean enabled, UserHandle user) {
        return mUserManager.requestQuietModeEnabled(enabled, user);
    }
}
