/*
 * GLSurfaceView that creates an OpenGL ES 3 context and draws with a MotionRenderer. The public
 * setters post their work through queueEvent, so the renderer is only called on the GL thread
 * where its context is current.
 */
package com.fenvaro.lib_video_ripple.parallax3d

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import motion.MotionRenderer

open class Parallax3dGlSurfaceView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    private var renderer: MotionRenderer

    init {
        // Keeps the EGL context across pause, so textures already loaded stay valid after resume.
        preserveEGLContextOnPause = true
        setEGLContextClientVersion(3)
        renderer = MotionRenderer(context)
        setRenderer(renderer)
    }

    fun setMobileFactors(path: Array<String>, mobileFactor: FloatArray) {
        queueEvent { updateMobileFactors(this, path, mobileFactor) }
    }

    fun setHorizonAndVertical(horizon: Float?, vertical: Float?) {
        queueEvent { updateHorizonVertical(horizon, vertical, this) }
    }

    fun reset() {}

    companion object {

        fun updateMobileFactors(
            view: Parallax3dGlSurfaceView,
            path: Array<String>,
            mobileFactor: FloatArray
        ) {
            // Runs on the GL thread via queueEvent, which texture loading needs because it
            // requires the current context.
            view.renderer.loadTextures(path, mobileFactor)
        }

        fun updateHorizonVertical(
            horizon: Float?,
            vertical: Float?,
            view: Parallax3dGlSurfaceView
        ) {
            // A null argument leaves that setting unchanged; horizon sets the depth and vertical
            // sets the sensitivity.
            horizon?.let {
                view.renderer.setDepth(it)
            }

            vertical?.let {
                view.renderer.setSensitivity(it)
            }
        }
    }
}
