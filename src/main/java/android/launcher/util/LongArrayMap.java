package android.launcher.util;

import android.util.LongSparseArray;

/** A map from long keys (item and page ids) to values. */
public class LongArrayMap<E> extends LongSparseArray<E> {
    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }
}
