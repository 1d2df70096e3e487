/*
 * Maps types to encoders. add appends entries in call order, and find walks them from the start,
 * so an entry for a supertype registered early hides later entries for its subtypes.
 */
package app.lookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.Encoder;

public class TypeRegistry {
    public final List entries = new ArrayList();

    public final static class TypeEntry {
        public final Class type;
        public final Encoder value;

        public TypeEntry(Class type, Encoder value) {
            this.type = type;
            this.value = value;
        }

        public boolean matches(Class c) {
            return this.type.isAssignableFrom(c);
        }
    }

    /**
     * Duplicates are not merged; a second entry for the same type is never returned by find,
     * because the first one always matches before it.
     */
    public synchronized void add(Class c, Encoder m) {
        this.entries.add(new TypeEntry(c, m));
    }

    // Returns the first registered value whose type is assignable from the given class.
    public synchronized Encoder find(Class c) {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            TypeEntry t = (TypeEntry) it.next();
            if (t.matches(c)) return t.value;
        }
        return null;
    }

}
