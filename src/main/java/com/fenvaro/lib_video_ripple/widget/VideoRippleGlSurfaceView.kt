/*
 * Hosts a GlassesView renderer on an OpenGL ES 3 surface and forwards touch ripples, images, video
 * and parallax data to it. Setters and ripples are queued onto the GL thread with queueEvent,
 * while touches and timer ticks run on the handler's looper. Window visibility switches between
 * continuous and on-demand rendering and starts or cancels a Timer that fires random ripples.
 * After a touch-up or a random ripple, a runnable posted 4 s later keeps reposting itself every 4
 * s while the renderer is hidden or reports ready.
 */
package com.fenvaro.lib_video_ripple.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import app.glasses.GlassesView
import app.ripple.SettingsHolder
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlin.math.sqrt

open class VideoRippleGlSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : GLSurfaceView(context, attrs) {

    private lateinit var renderer: GlassesView
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var rippleCount = 0
    private var timer: Timer? = Timer()
    /**
     * Last point forwarded by sendRipple, used for duplicate and distance checks; ACTION_UP resets
     * it to 0,0 so the next gesture is measured from the origin.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Minimum move in pixels before a low-type ripple is sent, e.g. 3 dp at density 2.75 gives
     * 8.25 px.
     */
    private val squareThreshold: Float
    private lateinit var handler: Handler
    private lateinit var renderModelRunnable: Runnable

    init {
        setPreserveEGLContextOnPause(true)
        setEGLContextClientVersion(3)
        renderer = GlassesView(context)
        setRenderer(renderer)
        squareThreshold = dpToPx(3F)
        // Bound to the constructing thread's looper; touch handling, timer ticks and
        // renderModelRunnable all run on it, so they share lastX and lastY without locking.
        handler = Handler(Looper.myLooper()!!)
        renderModelRunnable = Runnable {
            if (!renderer.isVisible() || renderer.isReady()) {
                scheduleRenderModel()
            }
        }
    }

    fun configure(speedType: Int, sizeType: Int, isMoveTouchEnable: Boolean) {
        SettingsHolder.getSettings().apply {
            setDuration(speedType)
            setStrength(sizeType)
            setEnabled(isMoveTouchEnable)
        }
    }

    /**
     * A null argument leaves that renderer value unchanged.
     */
    fun updateConfig(horizon: Float? = null, vertical: Float? = null, ) {
        queueEvent {
            horizon?.let {
                renderer.setDepth(it)
            }
            vertical?.let {
                renderer.setSensitivity(it)
            }
        }
    }


    fun setImages(
        originalImage: Array<String>,
        grayImage: Array<String>,
        gyro: Array<Float>,
        anim: Boolean
    ) {
        queueEvent {
            renderer.updateGlasses(originalImage, grayImage, gyro, anim, 40)
        }
    }

    fun setOffset(offset: Float) {
        queueEvent {
            renderer.applyTilt(offset)
        }
    }

    fun setEffect(path: String?, effectType: Int) {
        queueEvent {
            renderer.updateVideo(path, effectType)
        }
    }

    override fun dispatchWindowVisibilityChanged(visibility: Int) {
        super.dispatchWindowVisibilityChanged(visibility)
        // Visible: continuous frames and a fresh ripple timer; otherwise frames are drawn only on
        // request and the timer stops.
        if (visibility == View.VISIBLE) {
            renderer.resume()
            renderMode = RENDERMODE_CONTINUOUSLY
            startRippleTimer()
        } else {
            renderer.pause()
            renderMode = RENDERMODE_WHEN_DIRTY
            timer?.cancel()
        }
    }

    val videoPath: String?
        get() = renderer.getPath()

    /**
     * DOWN cancels the pending render-model runnable and sends a type 2 press; UP sends type 3
     * only once renderer.getPosition() exceeds 10; MOVE sends type 0 only when the enabled setting
     * from configure is on. Non-null events return true so the view keeps getting the rest of the
     * gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    handler.removeCallbacks(renderModelRunnable)
                    if (rippleCount < 1) {
                        sendRipple(x, y, 2, true)
                    }
                    if (rippleCount < 1) {
                        onIdle()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (rippleCount < 1 && renderer.getPosition() > 10) {
                        sendRipple(x, y, 3, false)
                    }
                    lastX = 0f
                    lastY = 0f
                    scheduleRenderModel()
                }

                MotionEvent.ACTION_MOVE -> {
                    if (rippleCount < 1 && SettingsHolder.getSettings().isEnabled()) {
                        sendRipple(x, y, 0, true)
                    }
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * A point equal to the last one is dropped even for types 2 and 3. Coordinates become
     * fractions with y flipped, e.g. (540, 480) on a 1080x1920 surface gives (0.5, 0.75).
     */
    fun sendRipple(clickX: Float, clickY: Float, type: Int, isPress: Boolean) {
        if (clickX == lastX && clickY == lastY) {
            return
        }
        val squa_x = lastX - clickX
        val squa_y = lastY - clickY
        val squa = sqrt((squa_x * squa_x + squa_y * squa_y).toDouble())
        // Types 2 and above are always sent; lower ones only after moving far enough
        if (type >= 2 || squa > squareThreshold) {
            queueEvent {
                // Size is zero until surfaceChanged, so earlier ripples are dropped on the GL
                // thread, yet lastX and lastY are still updated below.
                if (surfaceWidth > 0 && surfaceHeight > 0) {

                    renderer.updateScale(
                        clickX / surfaceWidth,
                        1.0f - clickY / surfaceHeight,
                        type,
                        isPress
                    )
                }
            }
            lastX = clickX
            lastY = clickY
        }
    }


    private fun startRippleTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        // A cancelled Timer cannot be scheduled again, so each start makes a new one.
        timer = Timer()
        // First ripple after 5 s, then one every 6 s, posted from the timer's thread to the handler's thread.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                handler.post {
                    if (rippleCount >= 1) {
                        return@post
                    }
                    if (!renderer!!.isVisible()) {
                        return@post
                    }
                    val random = Random()
                    val x: Float
                    val y: Float
                    if (surfaceWidth > 10 && surfaceHeight > 10) {
                        // Random point in [0, width) by [0, height); type -1 is below 2, so it
                        // must also pass the distance threshold.
                        x = random.nextInt(surfaceWidth).toFloat()
                        y = random.nextInt(surfaceHeight).toFloat()
                        sendRipple(x, y, -1, false)
                        onIdle()
                        scheduleRenderModel()
                    }
                }
            }
        }, 5000, 6000)
    }

    fun stopRipples() {
        renderer!!.stopAll()
        handler!!.removeCallbacks(renderModelRunnable)
        timer!!.cancel()
    }


    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        super.surfaceChanged(holder, format, w, h)
        // Stored in pixels and used to normalize ripple coordinates.
        surfaceWidth = w
        surfaceHeight = h
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        startRippleTimer()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        timer!!.cancel()
    }

    private fun dpToPx(dp: Float): Float {
        // Falls back to returning the dp value unscaled if display metrics can't be read.
        var dp = dp
        try {
            val displayMetrics = Resources.getSystem().displayMetrics
            dp *= displayMetrics.density
        } catch (ignored: Exception) {
        }
        return dp
    }

    protected fun onIdle() {}
    private fun scheduleRenderModel() {
        val delay = 4000
        // Removing first keeps at most one pending runnable, so repeated calls push the 4 s delay
        // back rather than stacking.
        handler!!.removeCallbacks(renderModelRunnable)
        handler!!.postDelayed(renderModelRunnable, delay.toLong())
    }

    fun setBitmap(image: Bitmap, effectType: Int) {
        queueEvent {
            renderer.updateImage(image, effectType)
            // Runs on the GL thread here, unlike the onIdle calls from touch and timer code.
            onIdle()
        }
    }

    fun setPathAndFactors(path: Array<String>,mobileFactor: FloatArray) {
        queueEvent {
            renderer.updateParallax(path,mobileFactor, 30)
        }
    }
}
