package app.lookup;

import j3.g_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import r3.j_2;

import x2.i_2;
import x2.s_2;

public class TripleCache {

    public final j.a_2 cache = new j.a_2();
    // A single key instance reused between lookups to avoid allocations.
    public final AtomicReference reusableKey = new AtomicReference();
    // Stored in place of a missing result so that "known absent" can be told from "not cached".
    public static final s_2 EMPTY_RESULT = new s_2(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new i_2(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new g_2(),
                            null
                    )
            ),
            null
    );

    /**
     * Returns null when the triple was never put; a stored miss comes back as EMPTY_RESULT, which
     * isEmpty detects.
     */
    public s_2 get(Class dataclass, Class resourceclass, Class transcodeclass) {
        j_2 key = this.obtainKey(dataclass, resourceclass, transcodeclass);

        s_2 lstdec;

        do {
            synchronized (this.cache) {
                lstdec = (s_2) this.cache.get(key);
            }
        } while (false);

        // The key is handed back only after the map read, so a concurrent get meanwhile finds null
        // and builds its own key.
        this.reusableKey.set(key);

        return lstdec;
    }

    public final j_2 obtainKey(Class dataclass, Class resourceclass, Class transcodeclass) {
        Object key = (j_2) this.reusableKey.getAndSet((Object) null);

        if (key == null) {
            key = new j_2();
        }

        j_2 triplekey = (j_2) key;

        triplekey.a(dataclass, resourceclass, transcodeclass);

        return triplekey;
    }

    public boolean isEmpty(s_2 path) {
        return EMPTY_RESULT.equals(path);
    }

    public void put(Class data, Class resource, Class transcode, s_2 path) {
        synchronized (this.cache) {
            // A new key is stored, not the reusable one, because that instance is handed out again
            // on later lookups.
            this.cache.put(new j_2(data, resource, transcode), path != null ? path : EMPTY_RESULT);
        }
    }

    public TripleCache() {
    }

}
