package android.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.launcher.MyApplication;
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
            bitmap = internalCreateBadgedIcon(badged, 0);
        }
        return BitmapInfo.fromBitmap(bitmap);
    }

    public BitmapInfo createIconBitmap(Bitmap icon) {
        if (icon.getWidth() == mIconBitmapSize && icon.getHeight() == mIconBitmapSize) {
            return BitmapInfo.fromBitmap(icon);
        }
        return BitmapInfo.fromBitmap(createIconBitmap(new BitmapDrawable(mContext.getResources(), icon)));
    }

    /** The launcher's icons take the icon shape chosen in the settings. */
    private Bitmap createIconBitmap(Drawable icon) {
        return internalCreateBadgedIcon(icon, MyApplication.getInstance().getIconShapePosition());
    }

    /**
     * The icon drawn at the launcher size inside an icon shape (the values of icon_shape_name_values):
     * 0 as the app draws it, 1 circle, 2 rounded square, 3 square, 4 teardrop.
     */
    public Bitmap internalCreateBadgedIcon(Drawable icon, int shape) {
        Bitmap bitmap = Bitmap.createBitmap(mIconBitmapSize, mIconBitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float s = mIconBitmapSize;
        Path path = new Path();
        switch (shape) {
            case 1:
                path.addCircle(s / 2, s / 2, s / 2, Path.Direction.CW);
                break;
            case 2:
                path.addRoundRect(new RectF(0, 0, s, s), s / 4, s / 4, Path.Direction.CW);
                break;
            case 3:
                path.addRoundRect(new RectF(0, 0, s, s), s / 16, s / 16, Path.Direction.CW);
                break;
            case 4:
                float r = s / 2;
                path.addRoundRect(new RectF(0, 0, s, s), new float[]{r, r, r, r, s / 8, s / 8, r, r},
                        Path.Direction.CW);
                break;
            default:
                path = null;
        }
        if (path != null) {
            canvas.clipPath(path);
        }
        icon.setBounds(0, 0, mIconBitmapSize, mIconBitmapSize);
        icon.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }
}
