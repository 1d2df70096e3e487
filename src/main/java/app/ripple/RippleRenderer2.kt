/*
 * Call order matters: surfaceCreated must come before setSize, which builds a half-resolution
 * texture, its framebuffer and the shader program, and drawing also waits for markReady. addRipple
 * queues pulses under the list's lock. drawRipples runs each frame with the GL context current: it
 * advances and prunes the pulses, copies them into a fixed uniform array and fills the whole
 * texture with one full-screen quad. release frees the GL objects and resets their ids to the
 * values that make drawRipples skip.
 */
package app.ripple

import android.content.Context
import android.opengl.GLES20
import app.video.render.BaseRenderer
import com.fenvaro.lib_pic_album.R
import shader.ShaderProgramLoader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The ripple map of a water-ripple wallpaper: each touch or random drop starts a Pulse, and every
 * frame the running pulses are drawn as rings into a texture (textureId) whose red and green
 * channels hold the displacement that the picture or video shader applies.
 */
class RippleRenderer2(private val context: Context) {
    /**
     * Every access locks this list, so adding and drawing may run on different threads.
     */
    private val pulses = ArrayList<Pulse>()
    private var program = -1
    private var framebuffer = 0
    private var width = 0
    private var height = 0
    private var surfaceReady = false
    private var ready = false
    private var vertexBuffer: FloatBuffer? = null

    /** The ripple map texture; 0 until the surface has a size. */
    var textureId = 0
        private set

    val rippleCount: Int
        get() = synchronized(pulses) { pulses.size }

    /** x and y are in 0..1 with y up; clear drops the running pulses first. */
    fun addRipple(x: Float, y: Float, type: Int, clear: Boolean) {
        synchronized(pulses) {
            if (clear) pulses.clear()
            // At MAX_PULSES running pulses a new drop is ignored; with clear set the list is
            // emptied first, so the new pulse is always added.
            if (pulses.size < MAX_PULSES) pulses.add(Pulse(x, y, type, 0))
        }
    }

    fun isEmpty(): Boolean = synchronized(pulses) { pulses.isEmpty() }

    fun markReady() {
        ready = true
    }

    fun surfaceCreated(gl: GL10?, config: EGLConfig?) {
        surfaceReady = true
    }

    fun setSize(gl: GL10?, width: Int, height: Int) {
        // The map is half the surface size, by integer division: 1080 x 2340 gives 540 x 1170, and
        // a width of 1 gives 0, which skips the build below.
        this.width = width / 2
        this.height = height / 2
        if (!surfaceReady || this.width <= 0 || this.height <= 0) return
        // Frees the objects of an earlier size before new ones are made.
        release()
        // Eight floats (32 bytes) go in a direct, native-order buffer that glVertexAttribPointer
        // reads from; position 0 makes reading start at the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(BaseRenderer.vertices.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(BaseRenderer.vertices).apply { position(0) }
        program = ShaderProgramLoader.buildProgram(context, R.raw.vertex_ripple, R.raw.ripple_map_fragment)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Clamping keeps samples at one edge from wrapping to the opposite edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glGenFramebuffers(1, ids, 0)
        framebuffer = ids[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureId, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    /** Advances the pulses one step and draws the ripple map; finished pulses are dropped. */
    fun drawRipples(gl: GL10?) {
        // Nothing is drawn before markReady and a completed setSize.
        if (!ready || program <= 0 || framebuffer == 0) return
        val data = FloatArray(MAX_PULSES * 4)
        val count: Int
        // The lock covers only the copy into data, so the GL calls below run without holding it.
        synchronized(pulses) {
            pulses.forEach { it.advance() }
            pulses.removeAll { !it.isRunning }
            count = pulses.size
            // Each pulse takes four floats: pulse 2 fills data[8..11] with weight, spread,
            // progress and speed, and slots past count stay 0.
            pulses.forEachIndexed { i, p ->
                data[i * 4] = p.weight
                data[i * 4 + 1] = p.spread
                data[i * 4 + 2] = p.progress()
                data[i * 4 + 3] = p.speed
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0.5f, 0.5f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "u_pulses"), MAX_PULSES, data, 0)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_count"), count)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_aspect"), width.toFloat() / height)
        val vertex = GLES20.glGetAttribLocation(program, "vertex")
        GLES20.glEnableVertexAttribArray(vertex)
        GLES20.glVertexAttribPointer(vertex, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        GLES20.glDisableVertexAttribArray(vertex)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // The clear colour is context state, so it is reset for whatever clears next.
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    fun release() {
        // An id of 0 and a non-positive program both mean nothing is held, so a second release
        // does nothing.
        if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        if (framebuffer != 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        if (program > 0) GLES20.glDeleteProgram(program)
        textureId = 0
        framebuffer = 0
        program = -1
    }

    companion object {
        private const val MAX_PULSES = 8
    }
}
