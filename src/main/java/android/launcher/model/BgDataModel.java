/*
 * Keeps the loaded launcher items in memory, indexed several ways at once: addItem files an item
 * into the id map and into whichever of the widget, folder and workspace collections its type and
 * container call for, and removeItem takes it out of all of them. All three methods synchronize on
 * the model, so they don't interleave.
 */
package android.launcher.model;

import android.launcher.FolderInfo;
import android.launcher.ItemInfo;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.util.LongArrayMap;

import java.util.ArrayList;

/** What the launcher's database holds, in memory: every item by id, and the widgets and folders. */
public class BgDataModel {
    public final LongArrayMap<ItemInfo> itemsIdMap = new LongArrayMap<>();
    /** Items whose container is a page or the hotseat (not those inside folders). */
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    public final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
    public final LongArrayMap<FolderInfo> folders = new LongArrayMap<>();
    public final ArrayList<Long> workspaceScreens = new ArrayList<>();

    public synchronized void clear() {
        itemsIdMap.clear();
        workspaceItems.clear();
        appWidgets.clear();
        folders.clear();
        workspaceScreens.clear();
    }

    /**
     * Widgets return early, so they never land in workspaceItems; a folder goes into folders and
     * also into workspaceItems when its container is -100 or -101.
     */
    public synchronized void addItem(ItemInfo item) {
        itemsIdMap.put(item.id, item);
        if (item instanceof LauncherAppWidgetInfo) {
            appWidgets.add((LauncherAppWidgetInfo) item);
            return;
        }
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
        }
        if (item.container == -100L || item.container == -101L) {
            workspaceItems.add(item);
        }
    }

    public synchronized void removeItem(ItemInfo item) {
        itemsIdMap.remove(item.id);
        workspaceItems.remove(item);
        appWidgets.remove(item);
        if (item instanceof FolderInfo) {
            folders.remove(item.id);
        }
    }
}
