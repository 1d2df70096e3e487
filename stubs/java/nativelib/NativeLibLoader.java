package nativelib;

/**
 * Working replacement for the loader of the native FFmpeg and player libraries (not served). The
 * replacements in stubs/java (com.fenvaro.media.matrix.*) are plain Java, so there is nothing to
 * load; load() may be called any number of times.
 */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static void load() {
    }
}
