/*
 * Draws one texture blended over the current framebuffer, sampled together with a second "ripple
 * map" texture, on a four-vertex quad through a shader program. Each drawFrame moves a horizontal
 * offset a small step toward a target and sends it to the shader. Setup needs two signals:
 * onSurfaceCreated sets surfaceCreated, and markViewReady sets viewReady. Both onSurfaceChanged
 * and markViewReady call initResources, so whichever comes last does the setup. onSurfaceCreated
 * also resets program to -1 so that a fresh program is built on the new surface.
 */
package app.video.render

import android.content.Context
import android.opengl.GLES20
import shader.ShaderProgramLoader
import com.fenvaro.lib_pic_album.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class RippleRenderer(val context: Context) : BaseRenderer() {

    /**
     * Direct, native-order buffers, as glVertexAttribPointer requires for client-side vertex
     * arrays; each holds two floats per vertex.
     */
    var vertexBuffer: FloatBuffer? = null
    var texCoordBuffer: FloatBuffer? = null
    var surfaceCreated = false
    var viewReady = false

    /**
     * Multiplies rippleOffset before it is sent as offsetX; for example, offset 0.5 with
     * widthRatio 2 gives offsetX 1.0.
     */
    var widthRatio = 0f
    var widthRatioLocation = 0
    /**
     * Kept within [0, 1] by drawFrame, which moves it toward rippleTarget by at most 0.002 per
     * frame.
     */
    var rippleOffset = 0f
    private var rippleTarget = 0f
    var offsetXLocation = 0
    var textureLocation = 0
    var rippleMapLocation = 0
    /**
     * -1 means no program exists: drawFrame draws nothing, and initResources compiles a program
     * only in this state.
     */
    var program = -1
    var alphaLocation = 0
    var hasRippleLocation = 0
    var vertexLocation = 0
    var texCoordLocation = 0
    var viewWidth = 0
    var viewHeight = 0

    override fun release() {
        GLES20.glDisableVertexAttribArray(vertexLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDeleteProgram(program)
        program = -1
        vertexBuffer = null
        texCoordBuffer = null
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        initResources()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        surfaceCreated = true
        // Clearing the handle makes the next initResources build a program for this surface
        // instead of reusing an old one.
        program = -1
    }

    fun initResources() {
        // Returns without doing anything until both flags are set, so an early onSurfaceChanged
        // has no effect until markViewReady arrives.
        if (!surfaceCreated || !viewReady) return

        // Four bytes per float.
        vertexBuffer = ByteBuffer.allocateDirect(BaseRenderer.vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        vertexBuffer?.put(BaseRenderer.vertices)
        // Rewinds to the start so GL reads the data from the first vertex.
        vertexBuffer?.position(0)

        texCoordBuffer = ByteBuffer.allocateDirect(BaseRenderer.texCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        texCoordBuffer?.put(BaseRenderer.texCoords)
        texCoordBuffer?.position(0)

        // The buffers are rebuilt on every call, but the program and its locations are looked up
        // once per surface.
        if (program == -1) {
            program = ShaderProgramLoader.buildProgram(
                context,
                R.raw.video_main_vertex,
                R.raw.video_main_fragment
            )
            widthRatioLocation = GLES20.glGetUniformLocation(program, "widthRatio")
            hasRippleLocation = GLES20.glGetUniformLocation(program, "hasRippleData")
            offsetXLocation = GLES20.glGetUniformLocation(program, "offsetX")
            textureLocation = GLES20.glGetUniformLocation(program, "u_texture")
            rippleMapLocation = GLES20.glGetUniformLocation(program, "s_TextureMap")
            alphaLocation = GLES20.glGetUniformLocation(program, "alpha")
            vertexLocation = GLES20.glGetAttribLocation(program, "vertex")
            texCoordLocation = GLES20.glGetAttribLocation(program, "texCoord")
        }
    }

    /**
     * Texture unit 0 feeds u_texture and unit 1 feeds s_TextureMap. The quad is blended with
     * source alpha. At the end, unit 1 is still active, so only its binding is cleared.
     */
    fun drawTextures(texture: Int, rippleMap: Int, alpha: Float) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rippleMap)
        GLES20.glUniform1i(rippleMapLocation, 1)
        GLES20.glUniform1f(alphaLocation, alpha)
        GLES20.glEnableVertexAttribArray(vertexLocation)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        vertexBuffer?.let {
            GLES20.glVertexAttribPointer(vertexLocation, 2, GLES20.GL_FLOAT, false, 0, it)
        }
        texCoordBuffer?.let {
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, it)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        GLES20.glDisableVertexAttribArray(vertexLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    fun isRippleAnimating(): Boolean {
        // Counts as settled only in the band [target, target + 0.01]. With target 0.5, offset
        // 0.505 is settled but 0.499 is not.
        return rippleOffset < rippleTarget || rippleOffset > rippleTarget + 0.01
    }

    fun drawFrame(gl: GL10?, noRipple: Boolean, textureId: Int, rippleMapId: Int) {
        if (program > -1) {
            GLES20.glUseProgram(program)
            GLES20.glViewport(0, 0, viewWidth, viewHeight)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glUniform1f(widthRatioLocation, widthRatio)
            GLES20.glUniform1i(hasRippleLocation, if (noRipple) 0 else 1)

            // Eases the offset towards the target, faster while still far away.
            if (rippleOffset < rippleTarget) {
                // Example: target 0.5 and offset 0.3 leave a gap of 0.2, so the offset steps by
                // 0.002. Once the gap is at most 0.05, it steps by 0.001 until it reaches or
                // passes the target.
                if (rippleTarget - rippleOffset > 0.05) {
                    rippleOffset += 0.002f
                } else {
                    rippleOffset += 0.001f
                }
            } else if (rippleOffset > rippleTarget + 0.01f) {
                if (rippleOffset - rippleTarget > 0.05) {
                    rippleOffset -= 0.002f
                } else {
                    rippleOffset -= 0.001f
                }
            }

            // If the target is outside [0, 1], the offset is held at the bound. With target 1.2 it
            // stays at 1.0, and isRippleAnimating keeps returning true.
            if (rippleOffset < 0.0f) {
                rippleOffset = 0.0f
            } else if (rippleOffset > 1.0f) {
                rippleOffset = 1.0f
            }

            GLES20.glUniform1f(offsetXLocation, rippleOffset * widthRatio)
            drawTextures(textureId, rippleMapId, 1.0f)
        }
    }

    /**
     * Not clamped here; drawFrame clamps the offset itself, not the target.
     */
    fun setRippleTarget(target: Float) {
        rippleTarget = target
    }

    fun markViewReady() {
        viewReady = true
        initResources()
    }
}
