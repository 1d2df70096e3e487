package app.video.render

import android.content.Context
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Base of the live wallpaper renderers: the full-screen quad they draw (as a triangle fan, with
 * its texture coordinates) and a release hook.
 */
open class BaseRenderer(context: Context? = null) : GLSurfaceView.Renderer {

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

    override fun onDrawFrame(gl: GL10?) {}

    open fun release() {}

    companion object {
        val vertices = floatArrayOf(-1f, -1f, 1f, -1f, 1f, 1f, -1f, 1f)
        val texCoords = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
    }
}
