package android.launcher;

import android.content.Intent;

/** An icon on a workspace page, in the hotseat or in a folder that starts an intent. */
public class ShortcutInfo extends ItemInfoWithIcon {
    public Intent intent;
    /** Made from a promotion (the store listing of a suggested app). */
    public boolean mIsAdSource;

    public ShortcutInfo() {
        itemType = 1;
    }

    public ShortcutInfo(AppInfo info) {
        id = info.id;
        itemType = 0;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        rank = info.rank;
        title = info.title;
        contentDescription = info.contentDescription;
        user = info.user;
        intent = new Intent(info.intent);
        iconBitmap = info.iconBitmap;
        iconColor = info.iconColor;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
