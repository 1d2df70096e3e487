package android.launcher.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.launcher.ItemInfoWithIcon;

/** A launcher icon and its main colour. */
public class BitmapInfo {
    public Bitmap icon;
    public int color;

    /** The colour is the average of a few pixels of the icon, transparent ones left out. */
    public static BitmapInfo fromBitmap(Bitmap bitmap) {
        BitmapInfo info = new BitmapInfo();
        info.icon = bitmap;
        int r = 0, g = 0, b = 0, n = 0;
        int step = Math.max(1, bitmap.getWidth() / 8);
        for (int y = step / 2; y < bitmap.getHeight(); y += step) {
            for (int x = step / 2; x < bitmap.getWidth(); x += step) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 128) {
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
        }
        info.color = n == 0 ? Color.TRANSPARENT : Color.rgb(r / n, g / n, b / n);
        return info;
    }

    public void applyTo(ItemInfoWithIcon info) {
        info.iconBitmap = icon;
        info.iconColor = color;
    }
}
