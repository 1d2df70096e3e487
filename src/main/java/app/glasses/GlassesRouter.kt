/*
 * Routes each call to either a ripple image renderer or the video renderer, chosen by a flag that
 * starts in image mode and changes only through showImage and playVideo. Surface setup and
 * resizing reach both renderers whatever the flag is, so either one can draw right after a switch.
 * resume() frees both renderers, and releaseImage and releaseVideo free one each.
 */
package app.glasses

import android.content.Context
import android.graphics.Bitmap
import app.ripple.RippleRenderer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlassesRouter(
    context: Context
) {

    private var imageMode: Boolean = true

    private val videoRenderer: VideoRenderer =
        VideoRenderer(context)

    private val imageRenderer: RippleRenderer =
        RippleRenderer(context)

    /**
     * In image mode the value becomes the image renderer's ripple progress; in video mode it
     * becomes the ripple target of the effects pass inside VideoRenderer.
     */
    fun setZoom(value: Float) {
        if (imageMode) {
            imageRenderer.setRippleProgress(value)
        } else {
            videoRenderer.setZoom(value)
        }
    }

    fun isActive(): Boolean {
        return if (imageMode) {
            imageRenderer.isRippleAnimating()
        } else {
            videoRenderer.isReady()
        }
    }

    fun setLayout(
        value: Float,
        scroll: Float,
        rotation: Int,
        flip: Boolean
    ) {
        if (imageMode) {
            imageRenderer.updateBackground(
                value, scroll, rotation, flip
            )
        } else {
            videoRenderer.setLayout(
                value, scroll, rotation, flip
            )
        }
    }

    fun isEnabled(): Boolean {
        return if (imageMode) {
            imageRenderer.isBackgroundIdle()
        } else {
            videoRenderer.isFinished()
        }
    }

    fun getCount(): Int {
        return if (imageMode) {
            imageRenderer.getBackgroundMode()
        } else {
            videoRenderer.getCount()
        }
    }

    /**
     * Reads the video renderer without checking the flag, so in image mode it still returns
     * whatever video path was stored last.
     */
    fun getSource(): String? {
        return videoRenderer.getPath()
    }

    fun drawFrame(gl: GL10?) {
        if (imageMode) {
            imageRenderer.onDrawFrame(gl)
        } else {
            videoRenderer.drawFrame(gl)
        }
    }

    fun resize(
        gl: GL10?,
        width: Int,
        height: Int
    ) {
        // Both renderers get the new size regardless of mode, so the one that is not drawing now
        // is already sized when showImage or playVideo switches to it.
        imageRenderer.onSurfaceChanged(
            gl, width, height
        )
        videoRenderer.resize(gl, width, height)
    }

    fun initSurface(
        gl: GL10?,
        config: EGLConfig?
    ) {
        imageRenderer.onSurfaceCreated(gl, config)
        videoRenderer.initSurface(gl, config)
    }

    /**
     * Counterpart of destroy(): this pauses both renderers, and destroy() starts them again.
     */
    fun pause() {
        videoRenderer.pausePlayers()
        imageRenderer.onPause()
    }

    fun resume() {
        // Frees the image renderer and then everything the video renderer holds, including
        // stopping its players; GlassesView uses this call to clear the router.
        imageRenderer.release()
        videoRenderer.releaseAll()
    }

    fun releaseImage() {
        imageRenderer.release()
    }

    fun releaseVideo() {
        videoRenderer.releaseAll()
    }

    fun destroy() {
        videoRenderer.resumePlayers()
        imageRenderer.onResume()
    }

    fun showImage(
        source: Bitmap?,
        mode: Int
    ) {
        // The flag is set before the image is handed over, so every later call routes to the image
        // renderer.
        imageMode = true
        imageRenderer.setImage(source, mode)
    }

    fun playVideo(path: String?, mode: Int) {
        imageMode = false
        videoRenderer.setVideo(path, mode)
    }
}
