package app.media.common;

import android.os.Environment;

/**
 * Free space of the external storage, where downloaded wallpapers are kept.
 */
public abstract class MemoryUtil {

    /** Whether the external storage is mounted and writable. */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The space free for this app on the external storage, in MB. */
    public static long getAvailableMemory() {
        return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
    }
}
