/*
 * Keeps launcher.db's favorites table and the in-memory BgDataModel in step: each public method
 * first sets the item's placement fields, then writes the row that values() builds from them, then
 * refiles the item in the model. addOrMoveItemInDatabase picks insert or update by whether the
 * item has an id yet.
 */
package android.launcher.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.launcher.FolderInfo;
import android.launcher.ItemInfo;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.LauncherModel;
import android.launcher.ShortcutInfo;

import java.io.ByteArrayOutputStream;

/** Writes item changes to launcher.db and to the in-memory model together. */
public class ModelWriter {
    private final Context mContext;
    private final BgDataModel mBgDataModel;

    public ModelWriter(Context context, BgDataModel bgDataModel) {
        mContext = context;
        mBgDataModel = bgDataModel;
    }

    /**
     * Stores the item at the given place. It keeps its id (an item deleted and added again is
     * moved), unless it has none or another item has it: then it gets a new one.
     */
    public void addItemToDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // The fields are set before values() runs, because it reads them.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        SQLiteDatabase db = LauncherModel.getDatabase(mContext);
        boolean taken;
        // Finds whether a row already uses this id, in which case an insert with it would clash.
        try (Cursor c = db.rawQuery("SELECT _id FROM favorites WHERE _id = ?", new String[]{String.valueOf(item.id)})) {
            taken = c.moveToFirst();
        }
        // A new id is one past the largest in the table, or 1 when the table is empty and MAX is
        // null. For example, ids 3 and 7 give 8.
        if (item.id == ItemInfo.NO_ID || taken) {
            try (Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null)) {
                item.id = c.moveToFirst() && !c.isNull(0) ? c.getLong(0) + 1 : 1;
            }
        }
        ContentValues values = values(item);
        // values() leaves out _id, so the chosen id is added here.
        values.put("_id", item.id);
        db.insert("favorites", null, values);
        mBgDataModel.addItem(item);
    }

    public void modifyItemInDatabase(ItemInfo item, long container, long screenId, int cellX,
                                     int cellY, int spanX, int spanY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        LauncherModel.getDatabase(mContext).update("favorites", values(item), "_id = ?",
                new String[]{String.valueOf(item.id)});
        // Removing and adding again refiles the item under its new container. For example, a move
        // whose new container is neither -100 nor -101 drops it from workspaceItems.
        mBgDataModel.removeItem(item);
        mBgDataModel.addItem(item);
    }

    /** Adds an item that has no id yet, otherwise moves it. */
    public void addOrMoveItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(item, container, screenId, cellX, cellY);
        } else {
            // A move keeps the item's current spans.
            modifyItemInDatabase(item, container, screenId, cellX, cellY, item.spanX, item.spanY);
        }
    }

    public void deleteItemFromDatabase(ItemInfo item) {
        LauncherModel.getDatabase(mContext).delete("favorites", "_id = ?",
                new String[]{String.valueOf(item.id)});
        mBgDataModel.removeItem(item);
    }

    /**
     * Builds the row's columns from the item. The intent, icon, options and widget columns are put
     * only for items that have them, so an update leaves those columns of the row as they were
     * when they are absent.
     */
    private static ContentValues values(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("itemType", item.itemType);
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("rank", item.rank);
        values.put("title", item.title == null ? null : item.title.toString());
        if (item.getIntent() != null) {
            values.put("intent", item.getIntent().toUri(0));
        }
        // The icon is stored as a lossless PNG, and only for a ShortcutInfo of itemType 1 that
        // holds a bitmap.
        if (item instanceof ShortcutInfo && item.itemType == 1 && ((ShortcutInfo) item).iconBitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((ShortcutInfo) item).iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        if (item instanceof FolderInfo) {
            values.put("options", ((FolderInfo) item).options);
        }
        if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            values.put("appWidgetId", widget.appWidgetId);
            if (widget.providerName != null) {
                values.put("appWidgetProvider", widget.providerName.flattenToString());
            }
        }
        return values;
    }
}
