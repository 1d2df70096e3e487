/*
 * Caches lists under a key built from three classes. get uses a shared key instance taken from
 * reusableKey and put back afterwards, and put stores a freshly built key. Both lock on the map.
 */
package app.lookup;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class TripleListCache {

    public final androidx.collection.ArrayMap cache;
    // A single key instance reused between lookups to avoid allocations.
    public final AtomicReference reusableKey;

    public TripleListCache() {
        this.cache = new androidx.collection.ArrayMap();
        this.reusableKey = new AtomicReference();
    }

    public List get(Class dataclass, Class resourceclass, Class transcodeclass) {
        // getAndSet leaves the slot empty while this call uses the key, so a concurrent get builds
        // its own key instead.
        Object oldkey = (MultiClassKey) this.reusableKey.getAndSet((Object) null);
        Object newkey;
        if (oldkey == null) {
            newkey = new MultiClassKey(dataclass, resourceclass, transcodeclass);
        } else {
            ((MultiClassKey) oldkey).set(dataclass, resourceclass, transcodeclass);
            newkey = oldkey;
        }

        Object cached;
        synchronized (this.cache) {
            cached = (List) this.cache.get(newkey);
        }

        // A null list stored by put reads back the same as a triple that was never stored.
        this.reusableKey.set(newkey);

        return (List) cached;
    }

    public void put(Class dataclas, Class resourceclass, Class transcodeclass, List decodepaths) {
        synchronized (this.cache) {
            // A new key is built so that later reuse of the shared key cannot alter this entry.
            this.cache.put(new MultiClassKey(dataclas, resourceclass, transcodeclass), decodepaths);
        }
    }
}
