/*
 * Keeps a folder's shortcuts and tells every registered listener, in registration order, after
 * each add or remove. Views showing the folder use these calls to stay in step with the list.
 */
package android.launcher;

import java.util.ArrayList;

/** A folder: its shortcuts, in rank order, and the views that show it. */
public class FolderInfo extends ItemInfo {
    public int options;
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    private final ArrayList<FolderListener> mListeners = new ArrayList<>();

    public FolderInfo() {
        itemType = 2;
    }

    /**
     * The animate flag is not read here, and listeners are told only after the item is already in
     * contents.
     */
    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onAdd(item);
        }
    }

    public void remove(ShortcutInfo item, boolean animate) {
        // Listeners hear onRemove even when the item was not in the list.
        contents.remove(item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onRemove(item);
        }
    }

    public void addListener(FolderListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        mListeners.remove(listener);
    }

    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item);
    }
}
