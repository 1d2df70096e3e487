/*
 * Copies frames from a SurfaceTexture's external OES texture into an offscreen framebuffer. The
 * framebuffer's color attachment is a view-sized RGBA 2D texture, which getVideoTexture returns.
 * initIfReady does nothing until both onSurfaceCreated and onFrameAvailable have been called.
 * Then, on each call, it rebuilds the vertex buffers, the external texture with a new
 * SurfaceTexture (handed to frameCallback), the target texture and the framebuffer, reapplies any
 * known video size, and builds the program once. onVideoSize crops the texture coordinates to the
 * view's aspect ratio and resets the matrix. Each onDrawFrame latches the latest video frame,
 * draws it into the framebuffer, and then rebinds the default framebuffer.
 */
package app.video.render

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import app.log.AppLog
import shader.ShaderProgramLoader
import com.fenvaro.lib_pic_album.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoTextureRenderer(val context: Context) {

    /**
     * -1 until a texture is created; onDrawFrame skips drawing while it is -1.
     */
    var externalTexture = -1
        private set
    /**
     * Color attachment of framebuffer; its size is taken from the view at init time.
     */
    private var videoTexture = 0
    var framebuffer = 0
    var program = -1

    // Kept at -1; never read by this renderer.
    var reservedLocation = -1
    var mvpLocation = -1
    var alphaLocation = -1
    var positionLocation = -1
    var coordLocation = -1
    var textureLocation = -1

    /**
     * Sent as a constant vertex attribute rather than a uniform; see drawQuad.
     */
    var alpha: Float = 1.0f
    var surfaceCreated = false
    var frameAvailable = false

    var vertexBuffer: FloatBuffer? = null
    var texCoordBuffer: FloatBuffer? = null
    var flippedTexCoordBuffer: FloatBuffer? = null

    /**
     * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right); texCoords
     * and computeTexCoords use the same corner order.
     */
    val vertexCoords = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    val texCoords = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)
    val flippedCoords = floatArrayOf(-1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f)

    var videoWidth = 0
    var videoHeight = 0
    var rotation = 0
    var viewWidth = -1
    var viewHeight = -1
    var contentWidth = -1
    var contentHeight = -1

    var surfaceTexture: SurfaceTexture? = null
    /**
     * Receives each new SurfaceTexture. It must be set before initIfReady runs, or the surface
     * made then is not passed on.
     */
    private var frameCallback: ((SurfaceTexture) -> Unit)? = null
    /**
     * Null means "rebuild on the next updateMatrix"; once set, it is cached until something nulls
     * it.
     */
    var mvpMatrix: FloatArray? = null

    /**
     * updateMatrix changes only one of these per call; the other keeps its earlier value.
     */
    var scaleX = 1.0f
    var scaleY = 1.0f

    fun createBuffers() {
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.size * 4).apply {
            order(ByteOrder.nativeOrder())
        }.asFloatBuffer().apply {
            put(vertexCoords)
        }
        vertexBuffer?.position(0)

        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.size * 4).apply {
            order(ByteOrder.nativeOrder())
        }.asFloatBuffer().apply {
            put(texCoords)
        }
        texCoordBuffer?.position(0)

        flippedTexCoordBuffer = ByteBuffer.allocateDirect(flippedCoords.size * 4).apply {
            order(ByteOrder.nativeOrder())
        }.asFloatBuffer().apply {
            put(flippedCoords)
        }
        flippedTexCoordBuffer?.position(0)
    }

    /**
     * Deletes the previous external texture, if any, and replaces it and its SurfaceTexture with
     * new ones.
     */
    fun recreateExternalTexture() {
        if (externalTexture > 0) {
            GLES20.glDeleteTextures(1, intArrayOf(externalTexture), 0)
        }
        setExternalTexture(generateTextures(1))
    }

    fun onDrawFrame(gl: GL10?) {
        if (program > -1) {
            GLES20.glViewport(0, 0, viewWidth, viewHeight)
            if (externalTexture != -1) {
                // The program must be in use before setupFramebuffer and drawQuad set its
                // uniforms, because uniform calls apply to the current program.
                GLES20.glUseProgram(program)
                updateMatrix()
                setupFramebuffer()
                updateFrame()
                drawQuad()
            }
        }
    }

    /**
     * Content size is set equal to the view size, so updateMatrix sees equal ratios.
     */
    fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        contentWidth = width
        contentHeight = height
        initIfReady()
    }

    fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        surfaceCreated = true
    }

    /**
     * SurfaceTexture.release frees the surface's buffers. Every handle is zeroed so later create
     * calls do not delete stale names.
     */
    fun release() {
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(coordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        if (externalTexture > 0) GLES20.glDeleteTextures(1, intArrayOf(externalTexture), 0)
        if (videoTexture > 0) GLES20.glDeleteTextures(1, intArrayOf(videoTexture), 0)
        if (framebuffer > 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        GLES20.glDeleteProgram(program)
        surfaceTexture?.release()
        surfaceTexture = null
        program = -1
        externalTexture = 0
        videoTexture = 0
        framebuffer = 0
        vertexBuffer = null
        texCoordBuffer = null
        flippedTexCoordBuffer = null
    }

    fun onVideoSize(width: Int, height: Int, rotationDeg: Int) {
        AppLog.debug("videoW=${width}_videoH=${height}_rotation=$rotationDeg")
        videoWidth = width
        videoHeight = height
        rotation = rotationDeg

        // For rotations of 90 or 270 degrees the view ratio is inverted, because the video is
        // shown turned a quarter turn.
        val videoRatio = videoWidth.toFloat() / videoHeight
        val viewRatio = if (rotation == 0 || rotation == 180) {
            viewWidth.toFloat() / viewHeight
        } else {
            viewHeight.toFloat() / viewWidth
        }

        // The old texCoordBuffer is replaced by a new buffer holding the cropped corners.
        val coords = computeTexCoords(videoRatio, viewRatio)
        val buffer = ByteBuffer.allocateDirect(coords.size * 4)
        buffer.order(ByteOrder.nativeOrder())
        texCoordBuffer?.clear()
        texCoordBuffer = buffer.asFloatBuffer()
        texCoordBuffer?.put(coords)
        texCoordBuffer?.position(0)
        mvpMatrix = null
        updateMatrix()
        // setRotateM overwrites the whole matrix, so the uniform then holds only this rotation and
        // not the projection product. If updateMatrix returned early, the matrix stays null and no
        // rotation is applied.
        mvpMatrix?.let { Matrix.setRotateM(it, 0, rotation.toFloat(), 0f, 0f, 1f) }
    }

    /**
     * The previous SurfaceTexture is released before a new one is bound to the given texture name.
     */
    fun setExternalTexture(texture: Int) {
        externalTexture = texture
        surfaceTexture?.release()
        val surface = SurfaceTexture(texture)
        surfaceTexture = surface
        frameCallback?.invoke(surface)
    }

    /**
     * Frees any earlier target, then allocates uninitialised RGBA storage: minification is
     * nearest, magnification is linear, and edges are clamped.
     */
    fun createVideoTexture(width: Int, height: Int): Int {
        if (videoTexture > 0) {
            GLES20.glDeleteTextures(1, intArrayOf(videoTexture), 0)
        }
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return ids[0]
    }

    /**
     * An incomplete framebuffer is only logged; its id is still returned and stored.
     */
    fun createFramebuffer(texture: Int): Int {
        if (framebuffer > 0) {
            GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        }
        val ids = IntArray(1)
        GLES20.glGenFramebuffers(1, ids, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0)
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            AppLog.error("Framebuffer not complete, status: $status")
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return ids[0]
    }

    /**
     * Binds the external texture on unit 0 and makes the offscreen framebuffer the draw target.
     * The filtering and wrap parameters are set again on every frame.
     */
    fun setupFramebuffer() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, externalTexture)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    fun drawQuad() {
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glEnableVertexAttribArray(coordLocation)
        mvpMatrix?.let { GLES20.glUniformMatrix4fv(mvpLocation, 1, false, it, 0) }
        vertexBuffer?.let { GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, it) }
        texCoordBuffer?.let { GLES20.glVertexAttribPointer(coordLocation, 2, GLES20.GL_FLOAT, false, 0, it) }
        // The alpha attribute array is never enabled, so this constant value applies to all four
        // vertices.
        GLES20.glVertexAttrib1f(alphaLocation, alpha)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(coordLocation)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        // Restores the default framebuffer so later drawing reaches the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun updateFrame() {
        // Latches the newest queued frame into the external texture; it must run before drawQuad
        // samples that texture.
        surfaceTexture?.updateTexImage()
    }

    fun onFrameAvailable() {
        frameAvailable = true
        initIfReady()
    }

    fun initIfReady() {
        if (surfaceCreated && frameAvailable) {
            createBuffers()
            recreateExternalTexture()
            // The target texture is sized to the view, not to the video.
            videoTexture = createVideoTexture(viewWidth, viewHeight)
            framebuffer = createFramebuffer(videoTexture)
            // Reapplies a video size that arrived before setup so that its crop and rotation take
            // effect.
            if (videoWidth > 0 && videoHeight > 0) {
                onVideoSize(videoWidth, videoHeight, rotation)
            }
            initProgram()
        }
    }

    fun initProgram() {
        if (program == -1) {
            program = ShaderProgramLoader.buildProgram(
                context,
                R.raw.video_frame_vertex,
                R.raw.video_frame_fragment
            )
            mvpLocation = GLES20.glGetUniformLocation(program, "uMatrix")
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
            textureLocation = GLES20.glGetUniformLocation(program, "uTexture")
            coordLocation = GLES20.glGetAttribLocation(program, "aCoordinate")
            alphaLocation = GLES20.glGetAttribLocation(program, "alpha")
        }
    }

    fun updateMatrix() {
        // Returns at once while a matrix is cached, so only onVideoSize or a null reset rebuilds
        // it.
        if (mvpMatrix != null) return
        if (contentWidth == -1 || contentHeight == -1 || viewWidth == -1 || contentHeight == -1) return

        AppLog.debug("new Matrix_$this")
        mvpMatrix = FloatArray(16)
        val projection = FloatArray(16)
        val viewMatrix = FloatArray(16)

        val contentRatio = contentWidth.toFloat() / contentHeight
        val viewRatio = viewWidth.toFloat() / viewHeight

        // The surface sets content and view to the same size, so the ratios are equal and the else
        // branches run. For 1080x1920, scaleX = 1 and the projection spans -1..1.
        if (viewWidth > viewHeight) {
            if (contentRatio > viewRatio) {
                scaleY = contentRatio / viewRatio
                Matrix.orthoM(projection, 0, -scaleX, scaleX, -scaleY, scaleY, 3.0f, 5.0f)
            } else {
                scaleX = viewRatio / contentRatio
                Matrix.orthoM(projection, 0, -scaleX, scaleX, -scaleY, scaleY, 3.0f, 5.0f)
            }
        } else if (contentRatio > viewRatio) {
            scaleY = contentRatio / viewRatio
            Matrix.orthoM(projection, 0, -scaleX, scaleX, -scaleY, scaleY, 3.0f, 5.0f)
        } else {
            scaleX = viewRatio / contentRatio
            Matrix.orthoM(projection, 0, -scaleX, scaleX, -scaleY, scaleY, 3.0f, 5.0f)
        }

        // The camera sits at z = 5 and looks at the origin with +y up.
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f)
        mvpMatrix?.let { Matrix.multiplyMM(it, 0, projection, 0, viewMatrix, 0) }
    }

    // Crops the texture coordinates so the video fills the view without distortion.
    fun computeTexCoords(videoRatio: Float, viewRatio: Float): FloatArray {
        // Example: a 16:9 video (1.778) in a 1080x1920 view (0.5625) gives ratio 0.316, so u runs
        // from 0.342 to 0.658 and the centre third is shown.
        return if (videoRatio > viewRatio) {
            val ratio = viewRatio / videoRatio
            floatArrayOf((1.0f - ratio) / 2.0f, 0.0f, (ratio + 1.0f) / 2.0f, 0.0f, (1.0f - ratio) / 2.0f, 1.0f, (ratio + 1.0f) / 2.0f, 1.0f)
        } else {
            val ratio = videoRatio / viewRatio
            floatArrayOf(0.0f, (1.0f - ratio) / 2.0f, 1.0f, (1.0f - ratio) / 2.0f, 0.0f, (ratio + 1.0f) / 2.0f, 1.0f, (ratio + 1.0f) / 2.0f)
        }
    }

    /**
     * Only the first generated name is returned.
     */
    fun generateTextures(count: Int): Int {
        val ids = IntArray(count)
        GLES20.glGenTextures(count, ids, 0)
        return ids[0]
    }

    fun setFrameCallback(callback: (SurfaceTexture) -> Unit) {
        frameCallback = callback
    }

    fun getVideoTexture(): Int = videoTexture
}
