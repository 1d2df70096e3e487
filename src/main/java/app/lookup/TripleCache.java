/*
 * Caches LoadPath results under a key built from three classes, with reads and writes synchronised
 * on the map. get builds its lookup key through obtainKey and returns the key afterwards to
 * reusableKey for the next call. put stores EMPTY_RESULT in place of null, and isEmpty recognises
 * that marker.
 */
package app.lookup;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

public class TripleCache {

    public final androidx.collection.ArrayMap cache = new androidx.collection.ArrayMap();
    // A single key instance reused between lookups to avoid allocations.
    public final AtomicReference reusableKey = new AtomicReference();
    // Stored in place of a missing result so that "known absent" can be told from "not cached".
    public static final LoadPath EMPTY_RESULT = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new DecodePath(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new UnitTranscoder(),
                            null
                    )
            ),
            null
    );

    /**
     * Returns null when nothing was stored for the triple, and EMPTY_RESULT when put was called
     * with null.
     */
    public LoadPath get(Class dataclass, Class resourceclass, Class transcodeclass) {
        MultiClassKey key = this.obtainKey(dataclass, resourceclass, transcodeclass);

        LoadPath lstdec;

        // The loop body runs exactly once.
        do {
            synchronized (this.cache) {
                lstdec = (LoadPath) this.cache.get(key);
            }
        } while (false);

        // Hands the key back for reuse; if another thread did the same meanwhile, one of the two
        // instances is simply dropped.
        this.reusableKey.set(key);

        return lstdec;
    }

    public final MultiClassKey obtainKey(Class dataclass, Class resourceclass, Class transcodeclass) {
        // Taking the key out with getAndSet means two threads never fill the same instance; a
        // thread that finds none allocates its own.
        Object key = (MultiClassKey) this.reusableKey.getAndSet((Object) null);

        if (key == null) {
            key = new MultiClassKey();
        }

        MultiClassKey triplekey = (MultiClassKey) key;

        triplekey.set(dataclass, resourceclass, transcodeclass);

        return triplekey;
    }

    public boolean isEmpty(LoadPath path) {
        return EMPTY_RESULT.equals(path);
    }

    public void put(Class data, Class resource, Class transcode, LoadPath path) {
        synchronized (this.cache) {
            // A fresh key is stored because the shared lookup key is changed by later set calls,
            // which would corrupt the map's entry.
            this.cache.put(new MultiClassKey(data, resource, transcode), path != null ? path : EMPTY_RESULT);
        }
    }

    public TripleCache() {
    }

}
