/*
 * Glide Key that wraps one non-null object and takes its equality, hash and disk cache bytes from
 * that object. Two ObjectKeys are equal exactly when their wrapped objects are equal, and the
 * digest is fed with the object's toString text.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object object) {
        // checkNotNull throws NullPointerException on a null argument, so equals, hashCode and
        // updateDiskCacheKey can dereference object without checks.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Compares only the wrapped objects, so ObjectKey("12") equals another
            // ObjectKey("12").
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object=" + object
                + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the toString text encoded with the Key interface's CHARSET; a wrapped "12" adds
        // the two bytes for '1' and '2'.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
