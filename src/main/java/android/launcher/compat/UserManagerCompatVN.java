/*
 * Answers user questions for API levels below 25, where UserManagerCompat picks this class. It
 * fetches the platform UserManager once in the constructor and keeps it in a protected field for
 * subclasses.
 */
package android.launcher.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

public class UserManagerCompatVN extends UserManagerCompat {
    protected final UserManager mUserManager;

    UserManagerCompatVN(Context context) {
        mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    @Override
    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandle user) {
        // A null user gives back the label unchanged, so the platform call is never made with
        // null.
        if (user == null) {
            return label;
        }
        return mUserManager.getBadgedLabelForUser(label, user);
    }

    /** Demo users need API 25 ({@link UserManagerCompatVNMr1}). */
    @Override
    public boolean isDemoUser() {
        return false;
    }

    /** Quiet mode can be asked for from API 28 ({@link UserManagerCompatVP}). */
    @Override
    public boolean requestQuietModeEnabled(boolean enabled, UserHandle user) {
        return false;
    }
}
