/*
 * Decodes image files at their stored pixel size. loadScaledBitmap shrinks large images to about
 * 2500 pixels for mesh building. loadTexture uploads one image as a linearly filtered GL texture
 * and returns its id, or 0 when the name cannot be generated or the file cannot be decoded.
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.log.AppLog;

public abstract class TextureLoader {


    public static Bitmap loadScaledBitmap(Context context, String path) {

        // 分析纹理数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int textureWidth = bitmap.getWidth();
        int textureHeight = bitmap.getHeight();

        // 设置分辨率
        int textureSize = textureWidth * textureHeight;
        int maxSize = 50 * 50;//容量分析
        if (textureSize <= maxSize) {
            return bitmap;
        } else {
            // The square root of the area ratio shrinks both sides equally: 1000x800 gives about
            // 0.056, or roughly 56x45.
            double scaleFactor = Math.sqrt((double) maxSize / textureSize);
            Matrix matrix = new Matrix();
            matrix.postScale((float) scaleFactor, (float) scaleFactor);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, textureWidth, textureHeight, matrix, true);
            return scaledBitmap;
        }
    }

    public static int loadTexture(Context context, String filePath, boolean openBlend) {

        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);

        if (textureIds[0] == 0) {
            AppLog.info("texture id is 0");
            return 0;
        }
        AppLog.debug("texture id is " + textureIds[0]);

        // 加载时不按屏幕密度缩放
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            AppLog.info("bitmap could not be decoded: " + filePath);
            // Deleting the generated name leaves no texture behind; callers receive 0.
            GLES20.glDeleteTextures(1, textureIds, 0);
            return 0;
        }

        // 绑定 texture ID，之后将 bitmap 上传到 GPU 显存
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

        // 过滤器，来决定纹理在放大或者缩小后是否会失真或者色块化
        // 缩小过滤器
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // 放大过滤器
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // x & (x-1) is 0 only for powers of two: 64 passes, while 50 gives 48 and takes this
        // branch.
        if ((width & (width - 1)) != 0 || (height & (height - 1)) != 0) {
            // 非 2 的幂尺寸的纹理在 GLES 2.0 中必须使用 CLAMP_TO_EDGE
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }

        // Blending is global GL state, so once enabled it applies to all later draws.
        if (openBlend) {
            // Enable blending for proper color mixing
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // 这个函数的作用是将 Bitmap 中的图像数据加载到当前绑定的 OpenGL 纹理单元。
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);


        // Unbind the texture to prevent accidental modification

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return textureIds[0];
    }

}
