/*
 * Redraws a bitmap with rounded corners whose radius is a dp value converted to pixels. transform
 * hands the work to circleCrop, which gets a same-size ARGB_4444 bitmap from pool.d or creates
 * one, then paints the source through a clamped shader. updateDiskCacheKey feeds the class name
 * and radius into the digest.
 */
package android.launcher.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import e3.h_2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import y2.d_2;

public class CircleTransform extends h_2 {
    private final float radius;

    public CircleTransform(int diameterDP) {
        // Converts dp to pixels with the system density: 24 dp at density 2.0 gives a 48 px
        // radius.
        this.radius = (float) diameterDP * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap circleCrop(d_2 pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap = pool.d(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            // When pool.d returns null, a new bitmap of the source's size is created.
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // outWidth and outHeight are ignored; the result always matches the source's size.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return bitmap;
    }

    @Override
    public Bitmap transform(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two instances with the same radius write the same bytes into the digest, and different
        // radii write different bytes.
        messageDigest.update(("android.launcher.setting.CircleTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }
}
