package android.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * Something the launcher shows: an app shortcut, a folder or a widget, with its place. The
 * container is a folder's id, -100 for a workspace page or -101 for the hotseat; screenId is the
 * page's id. itemType 0 is an app, 1 a shortcut, 2 a folder, 4 a widget.
 */
public class ItemInfo {
    public static final long NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** Position inside a folder. */
    public int rank = 0;
    public CharSequence title;
    public CharSequence contentDescription;
    public UserHandle user = Process.myUserHandle();
    /**
     * The edit-mode mark drawn on the icon: 1 selected, -1 selectable but not selected, 0 none
     * (normal mode).
     */
    public int iconSelect;

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    public void setIconSelect(int iconSelect) {
        this.iconSelect = iconSelect;
    }
}
