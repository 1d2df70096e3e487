/*
 * Owns three renderers and draws with one of them, chosen by the integer mode that each update
 * call stores. Each update method releases the renderers it will not use, stores the mode and then
 * loads content into the chosen renderer. Queries and tilt or layout input reach the router only
 * in modes 10 and 20 and return fixed values otherwise. Surface creation and resizing go to all
 * three renderers so that any of them can draw after a switch.
 */
package app.glasses

import android.content.Context
import android.graphics.Bitmap
import app.log.AppLog
import app.video.render.BaseRenderer
import motion.MotionRenderer
import render.NakedEyeRenderer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlassesView(
    private val context: Context
) : BaseRenderer(context) {

    // 10 and 20 draw through the router, 30 the motion renderer, 40 the parallax renderer
    private var mode: Int = 10

    private val router: GlassesRouter =
        GlassesRouter(context)
    private val motionRenderer: MotionRenderer =
        MotionRenderer(context)
    private val parallaxRenderer =
        NakedEyeRenderer(context)

    /**
     * Releases all three renderers; router.resume() is the router's release call, not a restart.
     */
    fun stopAll() {
        router.resume()
        motionRenderer.release()
        parallaxRenderer.release()
    }

    fun applyTilt(value: Float) {
        // Modes other than 10 and 20 ignore the tilt, because only the router takes it here.
        when (mode) {
            10 -> {
                router.setZoom(value)
            }

            20 -> {
                router.setZoom(value)
            }
        }
    }

    fun isReady(): Boolean {
        // For 10 and 20 this reports whether the image ripple or the video effects ripple is
        // animating; every other mode yields false.
        return when (mode) {
            10 -> router.isActive()
            20 -> router.isActive()
            else -> false
        }
    }

    fun updateScale(
        value: Float,
        scroll: Float,
        rotation: Int,
        flip: Boolean
    ) {
        when (mode) {
            10 -> {
                router.setLayout(value, scroll, rotation, flip)
            }

            20 -> {
                router.setLayout(value, scroll, rotation, flip)
            }
        }
    }

    fun isVisible(): Boolean {
        // Outside the router modes the view counts as visible, and getPosition and getPath below
        // likewise return 0 and null.
        return when (mode) {
            10 -> router.isEnabled()
            20 -> router.isEnabled()
            else -> true
        }
    }

    fun getPosition(): Int {
        return when (mode) {
            10 -> router.getCount()
            20 -> router.getCount()
            else -> 0
        }
    }

    fun getPath(): String? {
        return when (mode) {
            10 -> router.getSource()
            20 -> router.getSource()
            else -> null
        }
    }

    fun pause() {
        // The router is paused only while it is the active renderer, but the motion and parallax
        // renderers are paused in every mode.
        when (mode) {
            10 -> router.pause()
            20 -> router.pause()
        }
        motionRenderer.pause()
        parallaxRenderer.pauseSensors()
    }

    fun resume() {
        when (mode) {
            // router.destroy() is the router's restart call and reverses router.pause().
            10 -> router.destroy()
            20 -> router.destroy()
        }
        motionRenderer.resume()
        parallaxRenderer.resumeSensors()
    }

    fun setDepth(t: Float) {
        motionRenderer.setDepth(t)
    }

    fun setSensitivity(s: Float) {
        motionRenderer.setSensitivity(s)
    }

    fun updateGlasses(
        originalImage: Array<String>,
        grayImage: Array<String>,
        gyro: Array<Float>,
        direction: Boolean,
        mode: Int
    ) {
        AppLog.log("updateGlasses")
        // Frees the motion renderer and the router but keeps the parallax renderer, which then
        // receives the image paths, gyro values and direction.
        motionRenderer.release()
        router.resume()
        this.mode = mode
        parallaxRenderer.setTextures(
            originalImage, grayImage, gyro, direction
        )
    }

    override fun onDrawFrame(gl: GL10?) {
        super.onDrawFrame(gl)
        when (mode) {
            10 -> router.drawFrame(gl)
            20 -> router.drawFrame(gl)
            30 -> motionRenderer.drawFrame(gl)
            40 -> parallaxRenderer.onDrawFrame(gl)
        }
    }

    override fun onSurfaceChanged(
        gl: GL10?,
        w: Int,
        h: Int
    ) {
        router.resize(gl, w, h)
        motionRenderer.onSurfaceChanged(gl, w, h)
        parallaxRenderer.onSurfaceChanged(gl, w, h)
    }

    override fun onSurfaceCreated(
        gl: GL10?,
        config: EGLConfig?
    ) {
        router.initSurface(gl, config)
        motionRenderer.onSurfaceCreated(gl, config)
        parallaxRenderer.onSurfaceCreated(gl, config)
    }

    fun updateImage(
        source: Bitmap?,
        mode: Int
    ) {
        AppLog.log("updateImage")
        // Releases only the video side of the router, because showImage below reuses the image
        // renderer; the same mode value goes to the router as well.
        motionRenderer.release()
        parallaxRenderer.release()
        router.releaseVideo()
        this.mode = mode
        router.showImage(source, mode)
    }

    fun updateParallax(
        path: Array<String>,
        mobileFactor: FloatArray,
        mode: Int
    ) {
        AppLog.log("updateParallax")
        // Frees the parallax renderer and the router, then loads the paths and mobile factors into
        // the motion renderer.
        parallaxRenderer.release()
        router.resume()
        this.mode = mode
        motionRenderer.loadTextures(path, mobileFactor)
    }

    fun updateVideo(
        path: String?,
        mode: Int
    ) {
        AppLog.log("updateVideo_$path")
        motionRenderer.release()
        parallaxRenderer.release()
        // Mirrors updateImage: the image renderer is freed, and playVideo switches the router to
        // video, where mode 10 turns the ripple overlay on.
        router.releaseImage()
        this.mode = mode
        router.playVideo(path, mode)
    }
}
