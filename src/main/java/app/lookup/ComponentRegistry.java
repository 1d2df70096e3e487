/*
 * Maps types to encoders. register appends entries, and find returns the value of the first entry
 * whose type is the given class or one of its supertypes, or null if none matches.
 */
package app.lookup;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ComponentRegistry {
    public final List entries = new ArrayList();

    public final static class ComponentEntry {
        public final Class type;
        public final ResourceEncoder value;

        public ComponentEntry(Class type, ResourceEncoder interceptor) {
            this.type = type;
            this.value = interceptor;
        }

        public boolean matches(Class c) {
            return this.type.isAssignableFrom(c);
        }
    }

    public synchronized void register(Class type, ResourceEncoder e) {
        this.entries.add(new ComponentEntry(type, e));
    }

    /**
     * Search order is registration order. If Object is registered before String, every String
     * lookup returns the Object entry's value.
     */
    public synchronized ResourceEncoder find(Class type) {
        for(int i=0; i < this.entries.size(); i++) {
            ComponentEntry c = (ComponentEntry) entries.get(i);
            if (c.matches(type)) return c.value;
        }
        return null;
    }

}
