/*
 * Draws layered pictures with OpenGL, with all GL work done in drawFrame on the GL thread. The
 * program and vertex buffer are built on the first frame after a surface is created. Textures are
 * uploaded when loadTextures or a new surface sets the dirty flag. The gravity sensor, registered
 * by resume, writes the tilt that each frame reads.
 */
package motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.video.render.BaseRenderer
import com.fenvaro.lib_pic_album.R
import render.TextureLoader
import shader.ShaderProgramLoader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The parallax wallpaper (effect 30): layer pictures drawn back to front, each shifted by the
 * device tilt times its own factor, so near layers move more than far ones. depth scales the
 * horizontal shift and sensitivity the vertical one (the preview's factor sliders).
 */
class MotionRenderer(private val context: Context) : SensorEventListener, GLSurfaceView.Renderer {
    /**
     * -1 means not built for the current GL context; a built value that is not positive makes
     * drawFrame draw nothing.
     */
    private var program = -1
    private var paths: Array<String> = arrayOf()
    private var factors = FloatArray(0)
    private var textures = IntArray(0)
    /**
     * loadTextures makes no GL calls; the upload waits for the next drawFrame on the GL thread.
     */
    private var texturesDirty = false
    private var tiltX = 0f
    private var tiltY = 0f
    private var depth = 1f
    private var sensitivity = 1f
    private var vertexBuffer: FloatBuffer? = null
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    fun loadTextures(paths: Array<String>, factors: FloatArray) {
        this.paths = paths
        this.factors = factors
        texturesDirty = true
    }

    fun setDepth(depth: Float) {
        this.depth = depth
    }

    fun setSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // A new surface has a new GL context, so the program is rebuilt and the textures reloaded
        // if any paths are set.
        program = -1
        texturesDirty = paths.isNotEmpty()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) = drawFrame(gl)

    fun drawFrame(gl: GL10?) {
        if (program == -1) {
            program = ShaderProgramLoader.buildProgram(context, R.raw.motion_vertex, R.raw.motion_fragment)
            vertexBuffer = ByteBuffer.allocateDirect(BaseRenderer.vertices.size * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(BaseRenderer.vertices).apply { position(0) }
        }
        if (texturesDirty) {
            deleteTextures()
            // One texture per path in path order, so the first path is the back layer, drawn
            // first.
            textures = IntArray(paths.size) { TextureLoader.loadTexture(context, paths[it], true) }
            texturesDirty = false
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The clear comes before this return, so a frame with nothing to draw is blank.
        if (program <= 0 || textures.isEmpty()) return
        GLES20.glUseProgram(program)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        val vertex = GLES20.glGetAttribLocation(program, "vertex")
        GLES20.glEnableVertexAttribArray(vertex)
        GLES20.glVertexAttribPointer(vertex, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        textures.forEachIndexed { i, texture ->
            val factor = factors.getOrElse(i) { 1f }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_texture"), 0)
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_offset"),
                tiltX * factor * depth * 0.02f, tiltY * factor * sensitivity * 0.02f)
            // Every layer uses the same four vertices, and only the texture and offset change; the
            // alpha blending enabled above lets later layers show over earlier ones.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        }
        GLES20.glDisableVertexAttribArray(vertex)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    fun pause() {
        sensorManager?.unregisterListener(this)
    }

    fun resume() {
        // Without a gravity sensor nothing registers, the tilt stays 0 and the layers do not move.
        sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /** Frees the textures and stops the sensor; the next loadTextures starts over. */
    fun release() {
        pause()
        deleteTextures()
        // With no paths left, a later surface creation leaves the textures clean.
        paths = arrayOf()
        factors = FloatArray(0)
    }

    private fun deleteTextures() {
        if (textures.isNotEmpty()) GLES20.glDeleteTextures(textures.size, textures, 0)
        textures = IntArray(0)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Only the x and y gravity components are used; z is ignored.
        tiltX = event.values[0]
        tiltY = event.values[1]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
