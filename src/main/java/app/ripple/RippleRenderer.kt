/*
 * Combines a RippleRenderer2 background pass with a RippleDrawer and forwards surface events,
 * progress and ripple input to them. Each frame clears the screen, draws the ripples when the
 * effect is shown, then has the drawer render the picture using the background's texture.
 */
package app.ripple

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class RippleRenderer(private val context: Context) {

    private val backgroundRenderer = RippleRenderer2(context)

    private val rippleDrawer = RippleDrawer(context)

    private var showEffect: Boolean = true

    fun setRippleProgress(progress: Float) {
        getRippleDrawer().setTargetProgress(progress)
    }

    fun isRippleAnimating(): Boolean {
        return getRippleDrawer().isAnimating()
    }

    fun updateBackground(rippleX: Float, rippleY: Float, rippleIndex: Int, clear: Boolean) {
        getBackgroundRenderer().addRipple(rippleX, rippleY, rippleIndex, clear)
    }

    private fun getRippleDrawer(): RippleDrawer {
        return rippleDrawer
    }

    private fun getBackgroundRenderer(): RippleRenderer2 {
        return backgroundRenderer
    }

    fun isBackgroundIdle(): Boolean {
        return getBackgroundRenderer().isEmpty()
    }

    fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        if (showEffect) {
            backgroundRenderer.drawRipples(gl)
        }
        // empty is true when the effect is off or the background has no ripples, which sends
        // hasRippleData as 0 to the shader.
        rippleDrawer.drawFrame(gl, !showEffect || backgroundRenderer.isEmpty(), backgroundRenderer.textureId)
    }

    fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        rippleDrawer.onSurfaceChanged(gl, width, height)
        backgroundRenderer.setSize(gl, width, height)
    }

    fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Clears to fully transparent black; RippleDrawer sets its own blend function again on
        // every draw.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        backgroundRenderer.surfaceCreated(gl, config)
        rippleDrawer.onSurfaceCreated(gl, config)
    }
    fun onResume() {
    }

    fun release() {
        backgroundRenderer.release()
        rippleDrawer.release()
    }

    fun onPause() {
    }

    fun setImage(bitmap: Bitmap?, mode: Int) {
        // Only mode 10 turns the ripple pass on; any other mode draws the plain picture.
        showEffect = mode == 10
        backgroundRenderer.markReady()
        rippleDrawer.setBitmap(bitmap)
    }

    /**
     * Returns the background's rippleCount.
     */
    fun getBackgroundMode(): Int {
        return getBackgroundRenderer().rippleCount
    }
}
