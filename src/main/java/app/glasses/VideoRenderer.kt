/*
 * Plays a video file into a texture and draws it with two ripple layers: a preview layer that
 * collects ripples and a final effects pass that combines the video texture with the preview's
 * texture. setVideo stores the path and readies the three GL components. When the texture renderer
 * hands over its SurfaceTexture through the frame callback, playback starts on that surface.
 * Nothing is drawn until the video player reports that it is prepared, and GL setup, resizing and
 * release go through all three components.
 */
package app.glasses

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.view.Surface
import app.ripple.RippleRenderer2
import app.video.render.RippleRenderer
import app.video.render.VideoTextureRenderer
import app.log.AppLog
import media.AudioPlayer2
import media.MediaPlayerBase
import media.PlayerListener
import media.ProgressListener
import media.VideoFrame
import media.VideoPlayer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoRenderer(
    private val context: Context
) {

    /**
     * Volatile because the player's prepared callback writes it and drawFrame reads it, possibly
     * on different threads; while it is false drawFrame does nothing, not even the clear.
     */
    @Volatile
    private var frameReady: Boolean = false

    private var audioEnabled: Boolean = false

    private var surface: Surface? = null

    private var audioPlayer: AudioPlayer2? = null
    private var videoPlayer: VideoPlayer? = null

    private var path: String? = null

    private var overlayEnabled: Boolean = true

    private val preview: RippleRenderer2 =
        RippleRenderer2(context)
    private val texture: VideoTextureRenderer =
        VideoTextureRenderer(context).apply {
            // Each SurfaceTexture that the texture renderer provides is wrapped in a Surface and
            // used to start playback through attachSurface.
            setFrameCallback { s -> attachSurface(s) }
        }
    private val effects: RippleRenderer =
        RippleRenderer(context)

    fun getEffects(): RippleRenderer {
        return effects
    }

    fun setZoom(value: Float) {
        getEffects().setRippleTarget(value)
    }

    fun isReady(): Boolean {
        return getEffects().isRippleAnimating()
    }

    fun getPreview(): RippleRenderer2 {
        return preview
    }

    fun setLayout(
        value: Float,
        scroll: Float,
        rotation: Int,
        flip: Boolean
    ) {
        getPreview().addRipple(
            value, scroll, rotation, flip
        )
    }

    fun isFinished(): Boolean {
        return getPreview().isEmpty()
    }

    fun getCount(): Int {
        return getPreview().rippleCount
    }

    fun getPath(): String? {
        return path
    }

    private fun startPlayers(path: String, surface: Surface) {
        // Earlier players are stopped first, so a restart does not leave the previous player
        // running.
        videoPlayer?.stop()
        audioPlayer?.stop()
        // A new pool is made on each call; shutdown() below lets the submitted players keep
        // running but accepts no more tasks, so the pool's threads end when the players do.
        val executor: ExecutorService = Executors.newFixedThreadPool(
            10
        )
        // Reset before the new player exists, so drawing stays off until that player's onPrepared
        // sets it again.
        frameReady = false
        videoPlayer = VideoPlayer(context, path, null, surface).also {
            executor.execute(it)
        }
        if (audioEnabled) {
            audioPlayer = AudioPlayer2(context, path).also {
                executor.execute(it)
            }
        }
        executor.shutdown()
        videoPlayer?.start()
        audioPlayer?.start()
        videoPlayer?.setPlayerListener(object : PlayerListener {

            override fun onStarted(player: MediaPlayerBase?) {}

            override fun onFrame(
                player: MediaPlayerBase?,
                frame: VideoFrame
            ) {
            }

            override fun onPaused(player: MediaPlayerBase?) {
            }

            override fun onResumed(player: MediaPlayerBase?) {
            }

            override fun onStopped(player: MediaPlayerBase?) {
            }

            override fun onError(
                player: MediaPlayerBase?,
                msg: String
            ) {
            }

            override fun onPrepared(player: MediaPlayerBase?) {
                frameReady = true
            }

            override fun onCompleted(player: MediaPlayerBase?) {
            }
        })
        videoPlayer?.setProgressListener(object :
            ProgressListener {
            override fun onVideoSize(
                width: Int,
                height: Int,
                rotation: Int
            ) {
                // The video size is handed to the texture renderer as width, height and
                // rotation.
                applyTransform(
                    width, height, rotation
                )
            }
        })
    }

    fun drawFrame(gl: GL10?) {
        if (frameReady) {
            GLES20.glClear(
                GLES20.GL_COLOR_BUFFER_BIT or
                        GLES20.GL_DEPTH_BUFFER_BIT
            )
            texture.onDrawFrame(gl)
            if (overlayEnabled) {
                preview.drawRipples(gl)
            }
            // With the overlay off this is always true; with it on, it is true only when the
            // preview holds no ripples, so mode 10 with two active ripples gives false.
            val displayed =
                !overlayEnabled || preview.isEmpty()
            val videoTex = texture.getVideoTexture()
            // The preview's texture id is read after its ripples were drawn for this frame and
            // goes to the effects pass together with the video texture.
            val rotation = preview.textureId
            effects.drawFrame(
                gl, displayed, videoTex, rotation
            )
        }
    }

    fun resize(gl: GL10?, width: Int, height: Int) {

        GLES20.glViewport(0, 0, width, height)
        texture.onSurfaceChanged(gl, width, height)
        preview.setSize(gl, width, height)
        effects.onSurfaceChanged(
            gl, width, height
        )
    }

    fun initSurface(gl: GL10?, config: EGLConfig?) {
        AppLog.log("onSurfaceCreated")
        // A transparent black clear colour and standard alpha blending let the ripple layers
        // composite over the video.
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(
            GLES20.GL_SRC_ALPHA,
            GLES20.GL_ONE_MINUS_SRC_ALPHA
        )
        preview.surfaceCreated(gl, config)
        texture.onSurfaceCreated(gl, config)
        effects.onSurfaceCreated(
            gl, config
        )
    }

    fun pausePlayers() {
        videoPlayer?.pause()
        audioPlayer?.pause()
    }

    fun releaseAll() {
        videoPlayer?.stop()
        audioPlayer?.stop()
        preview.release()
        effects.release()
        texture.release()
    }

    fun resumePlayers() {
        videoPlayer?.start()
        audioPlayer?.start()
    }

    private fun applyTransform(
        position: Int,
        duration: Int,
        buffered: Int
    ) {
        texture.onVideoSize(
            position, duration, buffered
        )
    }

    fun setVideo(
        value: String?,
        mode: Int
    ) {
        path = value
        // Only mode 10 draws preview ripples; any other mode, such as 20, skips them and drawFrame
        // treats the preview as displayed.
        overlayEnabled =
            mode == 10
        preview.markReady()
        texture.onFrameAvailable()
        effects.markViewReady()
    }

    private fun attachSurface(surfaceTex: SurfaceTexture) {
        val surface = Surface(surfaceTex)
        this@VideoRenderer.surface = surface
        // Players start only when a non-empty path has been set; with a null or empty path the
        // surface is stored but nothing plays.
        path?.takeIf { it.isNotEmpty() }?.let { p ->
            startPlayers(p, surface)
        }
    }
}
