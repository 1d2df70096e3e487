package android.launcher.util;

import android.os.Build;

/** Which maker's system the phone runs. */
public class PhoneSystem {
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
