/*
 * Glide Key that combines the package signature key with the night-mode bits of the current
 * configuration. create fetches the cached PackageSignature key and masks uiMode with
 * UI_MODE_NIGHT_MASK, so switching dark mode yields a different key while other uiMode bits are
 * ignored. equals, hashCode and the disk cache digest all use both parts.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class UiModeKey implements Key {
    public final int uiMode;
    public final Key signature;

    public UiModeKey(int uiMode, Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    public static Key create(Context context) {
        Key signature = PackageSignature.getKey(context);
        // Masking keeps only the night bits: a uiMode of 0x21, normal type with night yes, becomes
        // 0x20, while 0x11 becomes 0x10.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, signature);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey that = (UiModeKey) o;
            return uiMode == that.uiMode && signature.equals(that.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both parts so keys differing only in night mode usually hash differently.
        return Util.hashCode(signature, uiMode);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Order matters: the signature bytes go first, then the mode, so the digest is
        // deterministic for the same pair.
        signature.updateDiskCacheKey(messageDigest);
        // Writes uiMode as four big-endian bytes, so 0x20 adds 00 00 00 20.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());

    }
}
