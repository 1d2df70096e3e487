/*
 * Reads Android system properties by running the getprop shell command, and uses that together
 * with Build fields to detect HUAWEI and MIUI devices.
 */
package app.media.common;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class SystemPropUtil {

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Only the first line of output is read; an IOException from starting the process or
            // reading gives null, and the finally block destroys the process and closes the reader
            // either way.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return line;
    }

    public static boolean isHuawei() {
        String brand = Build.BRAND;//手机厂商
        String manufacturer = Build.MANUFACTURER;//制造商
        // Only the exact uppercase "HUAWEI" in either brand or manufacturer matches.
        return "HUAWEI".equals(brand) || "HUAWEI".equals(manufacturer);
    }

    public static boolean isMiui() {
        final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
        String property3 = getSystemProperty(KEY_MIUI_VERSION_NAME);
        // The device counts as MIUI when the MIUI version-name property is non-empty; a null from
        // a failed read also gives false.
        return !TextUtils.isEmpty(property3);
    }
}
