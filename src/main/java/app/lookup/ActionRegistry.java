/*
 * Keeps handlers in named groups and answers which of them can turn a given source type into a
 * given target type. register adds an entry to its key's group, and getOrCreate creates the group
 * the first time a key is used. getAll and getDistinct walk the groups in the order held by keys
 * and filter entries with ActionEntry.matches. reorder changes that walk order without touching
 * the groups. Every public method locks the same instance.
 */
package app.lookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ActionRegistry {
    /**
     * Fixes the order in which groups are searched; it may hold keys that have no group in groups.
     */
    public final List keys = new ArrayList();
    public final Map groups = new HashMap();

    public static class ActionEntry {
        public final Class sourceType;
        public final Class targetType;
        public final ResourceDecoder handler;

        public ActionEntry(Class sourceType, Class targetType, ResourceDecoder handler) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.handler = handler;
        }

        /**
         * Matches when the entry accepts the requested source type and yields something usable as
         * the requested target. For example, an entry registered for (Object, String) matches a
         * query for (Integer, CharSequence).
         */
        public boolean matches(Class sourceType, Class targetType) {
            return this.sourceType.isAssignableFrom(sourceType) && targetType.isAssignableFrom(this.targetType);
        }
    }

    /**
     * Entries within a group keep their registration order, and duplicate entries are all kept.
     */
    public synchronized void register(String key, ResourceDecoder handler, Class sourceType, Class targetType) {
        List actionList = getOrCreate(key);
        actionList.add(new ActionEntry(sourceType, targetType, handler));
    }

    /**
     * Handlers come out ordered first by group position in keys, then by registration order within
     * the group.
     */
    public synchronized List getAll(Class sourceType, Class targetType) {
        List output = new ArrayList();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            String key = (String) keyIt.next();
            List group = (List) groups.get(key);
            // Keys added only through reorder have no group, so they are skipped here.
            if (group == null) continue;
            Iterator it = group.iterator();
            while (it.hasNext()) {
                ActionEntry entry = (ActionEntry) it.next();
                if (entry.matches(sourceType, targetType)) output.add(entry.handler);
            }
        }
        return output;
    }

    /**
     * Also called from register while the lock is already held; Java locks are reentrant, so this
     * does not block.
     */
    public final synchronized List getOrCreate(String key) {
        if (!keys.contains(key)) keys.add(key);
        List group = (List) groups.get(key);
        if (group == null) {
            group = new ArrayList();
            groups.put(key, group);
        }
        return group;
    }

    /**
     * Collects the target types of matching entries rather than their handlers. Each type appears
     * once, at the position where it first matched.
     */
    public synchronized List getDistinct(Class sourceType, Class targetType) {
        List output = new ArrayList();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            String key = (String) keyIt.next();
            List group = (List) groups.get(key);
            if (group == null) continue;
            Iterator groupIt = group.iterator();
            while (groupIt.hasNext()) {
                ActionEntry entry = (ActionEntry) groupIt.next();
                // output.contains compares Class objects, so a subtype and its supertype are kept
                // as separate entries.
                if (!entry.matches(sourceType, targetType) || output.contains(entry.targetType)) continue;
                output.add(entry.targetType);
            }
        }
        return output;
    }

    // Puts the given keys first, in order, followed by the remaining keys in their previous order.
    public synchronized void reorder(List newOrder) {
        // Worked example: with keys [a, b, c] and newOrder [c, x], keys becomes [c, x, a, b].
        // Because x has no group, it is skipped by the queries.
        List oldOrder = new ArrayList(keys);
        keys.clear();
        Iterator it = newOrder.iterator();
        while (it.hasNext()) keys.add((String) it.next());
        it = oldOrder.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (newOrder.contains(key)) continue;
            keys.add(key);
        }
    }

}
