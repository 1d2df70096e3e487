/*
 * Draws an uploaded picture as a full-screen quad through a ripple shader, sampling a second
 * texture passed in each frame, and cross-fades from the previous picture whenever a new one is
 * uploaded. setupProgram needs onSurfaceCreated, a stored bitmap and a nonzero size from
 * onSurfaceChanged before it builds the vertex buffer, uploads the scaled bitmap and compiles the
 * shader. drawFrame then eases progress toward setTargetProgress by a small step per frame and
 * feeds it to the shader as a horizontal offset.
 */
package app.ripple

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLUtils
import com.fenvaro.lib_pic_album.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import app.video.render.BaseRenderer
import bitmap.BitmapSaver
import shader.ShaderProgramLoader
import util.RenderConfig

class RippleDrawer(private val context: Context) : BaseRenderer() {
    private var alphaLocation = 0
    private var hasRippleDataLocation = 0
    private var offsetXLocation = 0
    /**
     * -1 means no shader is built yet; drawFrame draws nothing until this is set.
     */
    private var programId = -1
    private var textureId = 0
    /**
     * Nonzero only during a cross-fade, when it holds the outgoing picture's texture.
     */
    private var prevTextureId = 0
    private var fadeAlpha = 0f
    private var progress = 0f
    private var vertexBuffer: FloatBuffer? = null
    private var bitmap: Bitmap? = null
    private var alphaTextureId: Int = 0
    private var textureMapLocation: Int = 0
    private var vertexLocation: Int = 0
    private var widthRatioLocation: Int = 0
    /**
     * The picture is scaled 15% wider than the view, and the offset in drawFrame moves across that
     * extra width.
     */
    private val RIPPLE_RATIO = 0.15f
    private var surfaceReady: Boolean = false
    private var targetProgress = 0f
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private fun setupProgram() {
        if (!surfaceReady) return
        if (bitmap == null) return
        // Four bytes per float, in native order, rewound to position 0 so GL reads the vertices
        // from the start.
        vertexBuffer = BaseRenderer.vertices
            .run { ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(this) }
            .apply { position(0) }
        // Also runs on every size change, so a resize rescales the stored picture and, if a
        // texture already exists, cross-fades from it.
        uploadBitmap(bitmap)
        // Built once per surface; onSurfaceCreated resets programId to -1 so that a new context
        // compiles it again.
        if (programId == -1) {
            programId = ShaderProgramLoader.buildProgram(
                context,
                R.raw.vertex_ripple,
                R.raw.fragment_texture
            ).apply {
                widthRatioLocation = glGetUniformLocation(this, "widthRatio")
                hasRippleDataLocation = glGetUniformLocation(this, "hasRippleData")
                offsetXLocation = glGetUniformLocation(this, "offsetX")
                alphaTextureId = glGetUniformLocation(this, "u_texture")
                textureMapLocation = glGetUniformLocation(this, "s_TextureMap")
                alphaLocation = glGetUniformLocation(this, "alpha")
                vertexLocation = glGetAttribLocation(this, "vertex")
            }
        }
    }

    /**
     * Uploads the bitmap into a newly generated texture with nearest filtering and returns its id,
     * leaving no texture bound.
     */
    private fun createTexture(bitmap: Bitmap): Int {
        val currentTexture = this.textureId
        if (currentTexture > 0) {
            val tmp = IntArray(1)
            tmp[0] = currentTexture
            glDeleteTextures(1, tmp, 0)
        }
        val tmp = IntArray(1)
        glGenTextures(1, tmp, 0)
        val newTextureId = tmp[0]
        glBindTexture(GL_TEXTURE_2D, newTextureId)
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST.toFloat())
        // The picture is rarely a power of two in size; GLES 2.0 samples such a texture only with
        // edge clamping.
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        glBindTexture(GL_TEXTURE_2D, 0)
        return newTextureId
    }

    /**
     * Alpha blending lets a partly transparent new picture mix over the old one during a fade.
     */
    private fun bindTexture(textureId: Int, textureUnit: Int) {
        glActiveTexture(textureUnit)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glEnable(GLES20.GL_BLEND)
        glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    }

    /**
     * Binds the picture on unit 0 and textureId2 on unit 1, then points the two sampler uniforms
     * at those units. It draws the four vertices as a fan, two floats each, tightly packed.
     */
    private fun drawTexture(textureId: Int, textureUnit: Int, textureId2: Int, alpha: Float) {
        bindTexture(textureId, textureUnit)
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, textureId2)
        glUniform1i(this.alphaTextureId, 0)
        glUniform1i(this.textureMapLocation, 1)
        glUniform1f(alphaLocation, alpha)
        glEnableVertexAttribArray(vertexLocation)
        glVertexAttribPointer(vertexLocation, 2, GL_FLOAT, false, 0, vertexBuffer)
        glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        glDisableVertexAttribArray(vertexLocation)
        glBindTexture(GL_TEXTURE_2D, 0)
        
    }

    /**
     * The 0.01 upper band matches drawFrame, so progress can rest slightly above the target. For
     * example, with a target of 0.5 and progress at 0.505, this reports not animating.
     */
    fun isAnimating(): Boolean = progress < targetProgress || progress > targetProgress + 0.01

    fun drawFrame(gl: GL10?, empty: Boolean, textureId2: Int) {
        if (programId > -1) {
            glUseProgram(programId)
            glViewport(0, 0, viewWidth, viewHeight)
            glBindFramebuffer(GL_FRAMEBUFFER, 0)
            glUniform1f(widthRatioLocation, RIPPLE_RATIO)
            glUniform1i(hasRippleDataLocation, if (!empty) 1 else 0)
            
            // 计算进度更新
            if (progress < targetProgress) {
                // Steps 0.002 per frame while the gap is over 0.05, then 0.001. From 0 to a target
                // of 0.5, that is about 225 coarse frames plus 50 fine ones.
                if (targetProgress - progress > 0.05) {
                    progress += 0.002f
                } else {
                    progress += 0.001f
                }
            } else if (progress > targetProgress + 0.01f) {
                if (progress - targetProgress > 0.05) {
                    progress -= 0.002f
                } else {
                    progress -= 0.001f
                }
            }
            
            // 确保进度在有效范围内
            if (progress < 0f) {
                // The clamp covers targets outside 0 to 1, since setTargetProgress does not check
                // them.
                progress = 0f
            } else if (progress > 1f) {
                progress = 1f
            }
            
            // Ranges from 0 to 0.15, matching the extra width added to the picture in
            // uploadBitmap.
            glUniform1f(offsetXLocation, RIPPLE_RATIO * progress)
            // 旧纹理完全显示，新纹理逐渐淡入
            if (prevTextureId != 0) {
                drawTexture(prevTextureId, GLES20.GL_TEXTURE0, textureId2, 1.0f)
                // fadeAlpha rises by 1/fadeSteps per frame. Once it passes 0.99, the new picture
                // is drawn one last time, the old texture is deleted and the fade ends.
                if (fadeAlpha > 0.99f) {
                    drawTexture(textureId, GLES20.GL_TEXTURE0, textureId2, fadeAlpha)
                    val tmp = IntArray(1)
                    tmp[0] = prevTextureId
                    glDeleteTextures(1, tmp, 0)
                    prevTextureId = 0
                    fadeAlpha = 0f
                } else {
                    val r = 1.0f / RenderConfig.fadeSteps
                    fadeAlpha += r
                    drawTexture(textureId, GLES20.GL_TEXTURE0, textureId2, fadeAlpha)
                }
            } else if (textureId != 0) {
                // With no previous picture, the current one is drawn opaque. Before any upload,
                // nothing is drawn.
                drawTexture(textureId, GLES20.GL_TEXTURE0, textureId2, 1.0f)
            }
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // The size must be stored before setupProgram, because uploadBitmap ignores the bitmap
        // while either dimension is 0.
        viewWidth = width
        viewHeight = height
        setupProgram()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Marks the surface as ready and forces the shader to be rebuilt on the next
        // onSurfaceChanged.
        surfaceReady = true
        programId = -1
    }

    /**
     * Deletes both textures and the program, then recycles the stored bitmap, so setBitmap must be
     * called again before anything is drawn.
     */
    override fun release() {
        glDisableVertexAttribArray(vertexLocation)
        glBindTexture(GL_TEXTURE_2D, 0)
        val currentTexture = this.textureId
        if (currentTexture > 0) {
            val tmp = IntArray(1)
            tmp[0] = currentTexture
            glDeleteTextures(1, tmp, 0)
        }
        val prevTexture = this.prevTextureId
        if (prevTexture > 0) {
            val tmp = IntArray(1)
            tmp[0] = prevTexture
            glDeleteTextures(1, tmp, 0)
        }
        glDeleteProgram(programId)
        programId = -1
        textureId = 0
        prevTextureId = 0
        vertexBuffer = null
        val bmp = bitmap
        bmp?.recycle()
        bitmap = null
    }

    fun setTargetProgress(progress: Float) {
        targetProgress = progress
    }

    /**
     * Skips the upload unless the bitmap and the view both have nonzero size. The picture is
     * scaled to the view width times 1.15 by the view height; a 1000x2000 view gives 1150x2000.
     */
    fun uploadBitmap(bitmap: Bitmap?) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            val scaledBitmap = BitmapSaver.scaleBitmap(
                bitmap,
                (
                    viewWidth * (
                        1 + RIPPLE_RATIO
                        )
                    ).toInt(),
                viewHeight
            )
            if (scaledBitmap != null) {
                // An existing picture becomes the fade source and fadeAlpha restarts at 0, so
                // drawFrame cross-fades into the new texture.
                if (textureId != 0) {
                    prevTextureId = textureId
                    textureId = 0
                    fadeAlpha = 0f
                }
                textureId = createTexture(scaledBitmap)
            }
            // The texture holds its own copy of the pixels after upload, so the scaled bitmap is
            // recycled.
            scaledBitmap?.recycle()
        }
    }

    /**
     * The bitmap is kept so that later size changes can upload it again; setupProgram does nothing
     * until the surface is ready.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        setupProgram()
    }
}
