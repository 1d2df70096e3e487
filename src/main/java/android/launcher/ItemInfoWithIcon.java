package android.launcher;

import android.graphics.Bitmap;

/** An item that draws its own icon: an app or a shortcut. */
public abstract class ItemInfoWithIcon extends ItemInfo {
    public Bitmap iconBitmap;
    /** The icon's main colour. */
    public int iconColor;
}
