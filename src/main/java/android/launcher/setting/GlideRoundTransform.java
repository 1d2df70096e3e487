/*
 * Glide BitmapTransformation that redraws images with rounded corners whose radius is given in dp
 * and converted to pixels. transform delegates to roundCrop, which draws the source through a
 * clamped BitmapShader onto a pooled or newly created bitmap of the same size. The disk cache key
 * combines the class name and the radius, so each radius is cached separately.
 */
package android.launcher.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius;

    public GlideRoundTransform(int diameterDP) {
        // 24 dp at density 3.0 gives a 72 px corner radius.
        this.radius = (float) diameterDP * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source passes through as null.
        if (source == null) return null;

        // ARGB_4444 keeps transparent corners at two bytes per pixel. If pool.get returns null, a
        // new bitmap is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Only pixels inside the rounded rectangle are painted, so the corners stay transparent;
        // outWidth and outHeight play no part.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // CHARSET is the UTF-8 constant that Glide's Key interface provides.
        messageDigest.update(("android.launcher.setting.GlideRoundTransform" + radius).getBytes(CHARSET));
    }
}
