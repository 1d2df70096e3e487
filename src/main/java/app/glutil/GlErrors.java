package app.glutil;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Logs the GL error left by the last calls, if any.
 */
public final class GlErrors {
   public static void checkError(String operation) {
      int error = GLES20.glGetError();
      if (error != GLES20.GL_NO_ERROR) {
         Log.e("GlErrors", operation + ": glError " + error);
      }
   }
}
