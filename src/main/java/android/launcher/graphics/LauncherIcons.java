package android.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.launcher.R;
import android.os.Process;
import android.os.UserHandle;

/**
 * Makes launcher icons: square bitmaps of one size, with the work badge for other users. Take one
 * with {@link #obtain} and give it back with {@link #recycle} (or {@link #close}).
 */
public class LauncherIcons implements AutoCloseable {
    private static final Object sPoolSync = new Object();
    private static LauncherIcons sPool;

    private final Context mContext;
    private final int mIconBitmapSize;
    private LauncherIcons next;

    public static LauncherIcons obtain(Context context) {
        synchronized (sPoolSync) {
            if (sPool != null) {
                LauncherIcons m = sPool;
                sPool = m.next;
                m.next = null;
                return m;
            }
        }
        return new LauncherIcons(context.getApplicationContext());
    }

    private LauncherIcons(Context context) {
        mContext = context;
        mIconBitmapSize = context.getResources().getDimensionPixelSize(R.dimen.launcher_icon_size);
    }

    public void recycle() {
        synchronized (sPoolSync) {
            next = sPool;
            sPool = this;
        }
    }

    @Override
    public void close() {
        recycle();
    }

    /** The icon drawn at the launcher size, badged when it belongs to another user (work profile). */
    public BitmapInfo createBadgedIconBitmap(Drawable icon, UserHandle user, int iconAppTargetSdk,
                                             boolean isInstantApp) {
        Bitmap bitmap = createIconBitmap(icon);
        if (user != null && !Process.myUserHandle().equals(user)) {
            Drawable badged = mContext.getPackageManager().getUserBadgedIcon(
                    new BitmapDrawable(mContext.getResources(), bitmap), user);
            bitmap = createIconBitmap(badged);
        }
        return BitmapInfo.fromBitmap(bitmap);
    }

    public BitmapInfo createIconBitmap(Bitmap icon) {
        if (icon.getWidth() == mIconBitmapSize && icon.getHeight() == mIconBitmapSize) {
            return BitmapInfo.fromBitmap(icon);
        }
        return BitmapInfo.fromBitmap(createIconBitmap(new BitmapDrawable(mContext.getResources(), icon)));
    }

    private Bitmap createIconBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(mIconBitmapSize, mIconBitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, mIconBitmapSize, mIconBitmapSize);
        icon.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }
}
