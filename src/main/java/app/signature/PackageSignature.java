/*
 * Builds one Glide Key per package from the app's versionCode and caches it in keyCache. getKey
 * returns the cached key or creates one through createKey, which reads the PackageInfo and wraps
 * the version string in an ObjectKey. When the package cannot be resolved, a random UUID replaces
 * the version, and because the result is cached it stays the same for the life of the map.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public abstract class PackageSignature {

    /**
     * Static and shared by every caller in the process, keyed by package name.
     */
    public static final ConcurrentMap<String, Key> keyCache = new ConcurrentHashMap<>();

    public static PackageInfo getPackageInfo2(Context context) {
        try {
            // Flag 0 requests the basic PackageInfo; a NameNotFoundException leads to the null
            // return below.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Cannot resolve info for").append(context.getPackageName());
        }
        return null;
    }

    public static String getVersion(@Nullable PackageInfo packageInfo) {
        // versionCode 12 gives "12"; a null packageInfo gives a fresh random UUID on each call.
        return packageInfo != null
                ? String.valueOf(packageInfo.versionCode)
                : UUID.randomUUID().toString();//Returns a randomly generated type 4 UUID.
    }

    public static Key getKey(Context context) {
        String packageName = context.getPackageName();
        Key key = keyCache.get(packageName);
        if (key == null) {
            key = createKey(context);
            // putIfAbsent settles a race between threads: if another thread stored a key first,
            // its key is returned so every caller shares a single instance per package.
            Key currentKey = keyCache.putIfAbsent(packageName, key);
            if (currentKey != null) {
                key = currentKey;
            }
        }
        return key;
    }

    public static Key createKey(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String version = getVersion(packageInfo);

        // Wraps the version string, so keys from the same versionCode compare equal.
        return new ObjectKey(version);
    }
}
