package android.launcher.util;

/** Facts about the apps a phone usually comes with. */
public class SystemUtils {
    /**
     * Packages of the everyday apps (phone, messages, browser, camera, store, mail, maps...), most
     * used first: they go into the hotseat and seed the recent apps.
     */
    public static final String[] PLACE_HOLDERS = {
            "com.google.android.dialer", "com.android.dialer", "com.samsung.android.dialer",
            "com.google.android.apps.messaging", "com.android.mms", "com.samsung.android.messaging",
            "com.android.chrome", "com.android.browser", "com.sec.android.app.sbrowser",
            "com.android.camera2", "com.android.camera", "com.sec.android.app.camera",
            "com.android.vending", "com.google.android.gm", "com.google.android.apps.maps",
            "com.google.android.youtube", "com.google.android.apps.photos", "com.android.settings",
    };
}
