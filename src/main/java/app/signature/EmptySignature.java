/*
 * Glide Key that adds nothing to the disk cache key and is shared through the static INSTANCE.
 * Since equals and hashCode are not overridden, equality is Object identity.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Writes no bytes, so this key leaves the digest unchanged.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
