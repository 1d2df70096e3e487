package android.launcher.util;

import android.preference.Preference;

public class ListenerUtils {
    /**
     * A listener that holds its owner until {@link #release} drops it, so a listener left behind
     * in a view does not keep a closed screen alive. Clicks do nothing until a subclass says
     * otherwise.
     */
    public static class BaseListener {
        protected Object mOwner;

        public BaseListener(Object owner) {
            mOwner = owner;
        }

        public boolean onPreferenceClick(Preference preference) {
            return false;
        }

        public void release() {
            mOwner = null;
        }
    }
}
