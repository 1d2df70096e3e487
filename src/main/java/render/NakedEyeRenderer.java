/*
 * Draws a stack of depth-displaced grid meshes, each textured with a color image, and tilts them
 * with device motion. setTextures and onSurfaceChanged both lead to setupSensors, which waits
 * until the surface exists and paths are set. It then builds textures, meshes and the shader
 * program and registers the sensors. Sensor callbacks turn gyroscope rates, or accelerometer plus
 * magnetometer orientation, into angleX and angleY. A main-thread animator varies zoomScale, and
 * onDrawFrame combines both into the MVP matrix. A timer watchdog re-registers sensors when events
 * stop for over a second.
 */
package render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.fenvaro.lib_pic_album.R;
import com.fenvaro.lib_video_ripple.ui.ForegroundPixelActivity;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import shader.ShaderProgramLoader;
import app.log.AppLog;

public class NakedEyeRenderer implements SensorEventListener, ValueAnimator.AnimatorUpdateListener {


    // 1. 用于存储视图投影矩阵，初始化为单位矩阵
    public final float[] viewProjectionMatrix = new float[16];
    // 3. 投影矩阵：用于定义视锥体
    public final float[] projectionMatrix = new float[16];
    // 2. 视图矩阵：用于定义摄像机的位置和方向
    public final float[] viewMatrix = new float[16];
    public final Context context;
    public SensorManager sensorManager;
    public Sensor gyroscope;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public int mvpLocation;
    public int textureLocation;
    public int positionLocation;
    /**
     * -1 means there is no program for the current GL context. onSurfaceCreated and release reset
     * it, so setupSensors rebuilds the program and onDrawFrame skips drawing meanwhile.
     */
    public int programId = -1;

    // 模型矩阵，用于存储物体的变换信息（如旋转、缩放等）
    public float[] modelMatrix = new float[16];
    // MVP 矩阵：模型矩阵 × 视图矩阵 × 投影矩阵，用于处理顶点的最终变换
    public float[] mvpMatrix = new float[16];

    // Surface 尺寸
    public int surfaceWidth;
    public int surfaceHeight;

    // renderLoop 角度
    public float angleX = 0.0f;
    /**
     * Tilt in degrees for updateMvpMatrix. It is written by sensor callbacks and read on the GL
     * thread with no locking.
     */
    public float angleY = 0.0f;


    public Timer idleTimer;

    /**
     * Main-thread handler, where startAnimation builds the animator and release cancels it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 设备旋转方向
    public int displayRotation = 0;
    // Surface 是否已创建
    public boolean ready = false;
    // 支点距离相机的 Z轴 距离
    public float pivotDistance = 0;
    // 基本缩放
    public float baseZoom = 3.0f; // 初始缩放比例
    // 缩放比例
    public float zoomScale = baseZoom;
    // 支点距离系数（0到1），控制支点到相机的距离
    public float pivotFactor = 0.64f;
    // Y轴范围 留出余地
    public float rangeY = 5.0f;
    // X轴范围 物体 留出余地
    public float rangeX = 5.0f;

    /**
     * When false, startAnimation only cancels any running animator, so zoomScale keeps its last
     * value, initially 3.
     */
    public boolean autoAnimate = true;


    // 最近一次收到传感器事件的时间
    public long lastEventTime = System.currentTimeMillis();


    public ValueAnimator animator; // 缩放动画
    /**
     * Cleared by pauseSensors and set by resumeSensors. setupSensors and reregisterSensors
     * register listeners only while it is true.
     */
    public boolean sensorsActive = true;// 传感器是否激活

    public String[] colorPaths;
    public String[] depthPaths;

    /**
     * Parallel arrays with one entry per color path: meshes[i] is drawn with textureIds[i].
     */
    public GridMesh[] meshes;
    public int[] textureIds;




    /**
     * viewMatrix and mvpMatrix stay zero until onSurfaceChanged and the first onDrawFrame fill
     * them.
     */
    public NakedEyeRenderer(Context context) {
        AppLog.debug("NakedEye3D");
        this.context = context;
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(viewProjectionMatrix, 0);
    }

    /**
     * Replaces any running watchdog with a new Timer that checks once a second. lastEventTime is
     * reset first, or the immediate first check could see a stale time and fire at once.
     */
    public final void restartSensorWatchdog() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        lastEventTime = System.currentTimeMillis();
        idleTimer = new Timer();
        idleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Over 1000 ms with no event counts as stalled. With checks every 1000 ms, a stall
                // is noticed one to two seconds after the last event.
                if (now - lastEventTime > 1000) {
                    // 传感器假死，重新注册
                    AppLog.info("Sensor restarting");
                    // This runs on the timer thread and does nothing while paused. Otherwise it
                    // restarts the watchdog, which cancels this timer.
                    reregisterSensors();

                    try {
                        // 启动 ForegroundPixelActivity
                        Intent intent = new Intent(context, ForegroundPixelActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context
                        // that is not an activity. Failures are only logged.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppLog.error(e);
                    }
                }
            }
        }, 0, 1000); // 每秒检查一次
    }

    /**
     * Proceeds only after both the surface and the paths exist. It makes GL calls, so the GL
     * context must be current, and each pass reloads every texture and mesh.
     */
    public void setupSensors() {
        if (!ready || colorPaths == null || depthPaths == null) {
            return;
        }

        loadTextures(colorPaths, depthPaths);
        // 创建包含顶点和片段着色器的 Program
        if (programId == -1) {
            // Rebuilt only after programId returns to -1. The uniform and attribute names must
            // match the shader sources.
            programId = ShaderProgramLoader.INSTANCE.buildProgram(context, R.raw.naked_eye_3d_vertex, R.raw.naked_eye_3d_fragment);
            mvpLocation = GLES20.glGetUniformLocation(programId, "u_MVPMatrix");
            // 获取纹理的 Uniform
            textureLocation = GLES20.glGetUniformLocation(programId, "u_Texture");
            // 获取顶点位置的 Attribute
            positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        }

        // 取消注册传感器，避免重复注册
        if (sensorManager != null) {
            // Unregistering first keeps the listener from being registered twice.
            sensorManager.unregisterListener(this); // 取消之前的传感器监听器
        }
        // 初始化传感器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // 获取陀螺仪（TYPE_GYROSCOPE）
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        // 如果没有陀螺仪，获取加速度和磁力计
        if (gyroscope == null) {
            AppLog.info("不支持GYROSCOPE");
            // Either fallback sensor may also be null.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        if (sensorsActive) {
            // registerListener returns false for a null sensor, so only sensors that were found
            // deliver events.
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            // Without any of these sensors no event ever comes, which the watchdog would take
            // for a stall.
            if (gyroscope != null || accelerometer != null || magnetometer != null) {
                restartSensorWatchdog();
            }
            startAnimation();
        }
    }

    /**
     * Exponential smoothing in place: each element moves a quarter of the way toward the input.
     * Output 0 and input 8 give 2, then 3.5 on the next equal sample. A null output returns the
     * input.
     */
    public float[] lowPassFilter(float[] input, float[] output) {
        if (output == null) return input;
        final float alpha = 0.25f; // 平滑因子
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + alpha * (input[i] - output[i]);
        }

        return output;
    }


    public void onDrawFrame(GL10 gl) {
        // Draws nothing until setupSensors has built the program, meshes and textures. The clear
        // color is set after glClear, so it applies from the next frame onward.
        if (programId > -1 && meshes != null && textureIds != null) {
            // 1. 清空颜色缓冲区和深度缓冲区
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // 2. 设置清屏颜色（背景色）
            GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);

            // 3. 绘制物体
            // 3.1 告诉 OpenGL 使用我们的着色器程序
            GLES20.glUseProgram(programId);

            // Rebuilt every frame so the latest angles and animated zoom apply; all meshes share
            // this matrix.
            updateMvpMatrix(angleX, angleY);

            // 3.2 将 MVP 矩阵传递给 Uniform，使用最新的 MVP 矩阵
            GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

            // Meshes are drawn in array order, each rebinding texture unit 0 and pointing the
            // sampler at it.
            for (int i = 0; i < meshes.length; i++) {
                // 4. 将纹理绑定到第 0 号纹理单元
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                GLES20.glUniform1i(textureLocation, 0);

                // 5. 绑定顶点属性
                meshes[i].draw(positionLocation);

                // 3.8 绘制网格
                meshes[i].drawGrid();

                // 3.9 解绑纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
        }


    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {

        // The rotation read here selects the axis mapping in onSensorChanged.
        displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        GLES20.glViewport(0, 0, width, height);

        // baseZoom is set before setupSensors below, so startAnimation centres the zoom on it: 3
        // in portrait, 6 in landscape.
        float aspectRatio = (float) width / height;
        // 1. 根据横竖屏设置基础缩放
        if (width < height) {
            // 竖屏，设置为基础缩放值
            baseZoom = 3.0f;
        } else {
            // 横屏，设置为基础缩放值
            baseZoom = 6.0f;
        }

        // Uses a 45° field of view with near plane 2 and far plane 10. With the eye at z = -5
        // facing the origin, the view axis keeps z from -3 to 5.
        Matrix.perspectiveM(projectionMatrix, 0, 45, aspectRatio, 2, 10);//n>2 f>10
        // 设置“相机”，即视点位置
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, -5f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        // Fixed here; updateMvpMatrix only multiplies the per-frame model matrix onto it.
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        setupSensors();
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        ready = true;
        // A new surface brings a new GL context, so the old program id is invalid and must be
        // rebuilt by setupSensors.
        programId = -1;
    }


    /**
     * Synchronized with resumeSensors and reregisterSensors, so a watchdog tick cannot re-register
     * listeners after the flag is cleared. Timer and animator are stopped only when a manager
     * exists.
     */
    public synchronized void pauseSensors() {
        sensorsActive = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this); // 取消所有传感器监听器
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer = null;
            }
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }


    public void release() {


        // The animator lives on the main thread, so it is cancelled there; the GL calls below need
        // the GL context current.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
            }
        });

        // 1. 停止定时器
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        // 2. 注销传感器
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }

        // 3. 禁用顶点属性数组
        // glDisableVertexAttribArray 是 OpenGL ES 中用来禁用顶点属性数组的一个函数。通过它，你可以停止使用某个顶点属性（比如位置、颜色、纹理坐标等）来驱动顶点着色器的输入
        GLES20.glDisableVertexAttribArray(positionLocation);

        // 4. 解绑纹理（确保不再使用）
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // 5. 删除纹理
        if (textureIds != null) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        }

        // 6. 删除着色器程序
        GLES20.glDeleteProgram(programId);
        // With programId -1 and textureIds null, onDrawFrame draws nothing until setupSensors runs
        // again.
        programId = -1;

        // 7. 置空引用，辅助垃圾回收
        textureIds = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Runs on the main thread each animation frame; onDrawFrame reads zoomScale on the GL
        // thread.
        zoomScale = (float) animation.getAnimatedValue();
    }

    /**
     * Smoothed outputs of updateAngles, each moving by smoothing (0.1) of the gap to its target.
     */
    public float smoothedAngleX = 0f;
    public float smoothedAngleY = 0f;
    /**
     * Tilt in radians, kept within ±MAX_TILT_THRESHOLD. The gyroscope path accumulates into it,
     * updateAngles overwrites it, and setRangeX and setRangeY scale it into degrees.
     */
    public double integratedX = 0, integratedY = 0;
    public float smoothing = 0.1f;// 平滑系数（0~1）

    // 最大倾斜角度：20 度（弧度）
    private static final double MAX_TILT_THRESHOLD = 0.3490658503988659;
    /**
     * Turns nanosecond timestamp differences into seconds.
     */
    public float nanoToSeconds = 1.0f / 1_000_000_000.0f;
    public long lastTimestamp = 0;

    /**
     * Ring buffers of the last five updateAngles inputs. They start at zero, so the first four
     * averages lean toward zero.
     */
    public float[] pitchHistory = new float[5];
    public float[] rollHistory = new float[5];
    public int historyIndex = 0;
    /**
     * Filter state; getRotationMatrix reads the first three elements of each.
     */
    public float[] accelData = new float[16];  // 用于加速度计
    public float[] magData = new float[16];    // 用于磁力计

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Feeds the watchdog. A lastTimestamp of 0 means no baseline, so the first event after
        // start or resume only records its time.
        lastEventTime = System.currentTimeMillis();
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            float finalDx, finalDy;
            // Maps device-axis rates to screen axes for the display rotation. finalDy drives
            // angleX and finalDx drives angleY.
            if (displayRotation == Surface.ROTATION_90) {
                finalDx = y;
                finalDy = x;
            } else if (displayRotation == Surface.ROTATION_270) {
                finalDx = -y;
                finalDy = -x;
            } else if (displayRotation == Surface.ROTATION_180) {
                finalDx = x;
                finalDy = -y;
            } else { //ROTATION_0
                finalDx = -x;
                finalDy = y;
            }

            // 只有某一轴的角速度占主导时，才累积该轴的积分角度
            float dt = (event.timestamp - lastTimestamp) * nanoToSeconds;
            // An axis accumulates only when its rate exceeds the other two combined. With finalDy
            // 1.0, finalDx 0.3 and z 0.2, X moves (1.0 > 0.5) and Y does not (0.3 < 1.2).
            boolean isXMoving = Math.abs(finalDy) > Math.abs(finalDx) + Math.abs(z);
            boolean isYMoving = Math.abs(finalDx) > Math.abs(finalDy) + Math.abs(z);
            if (isXMoving) {
                // Holding 1.0 rad/s for 20 ms adds 0.02 rad, giving angleX ≈ 0.29 with rangeX 5.
                // When clamped, angleX keeps its last in-range value.
                integratedX += finalDy * dt;
                // 限制积分范围，防止漂移
                if (integratedX > MAX_TILT_THRESHOLD) {
                    integratedX = MAX_TILT_THRESHOLD;
                } else if (integratedX < -MAX_TILT_THRESHOLD) {
                    integratedX = -MAX_TILT_THRESHOLD;
                } else {
                    // 归一化和线性插值（直接整合成一步）
                    angleX = (float) (integratedX / MAX_TILT_THRESHOLD * rangeX);
                }
            }
            if (isYMoving) {
                // Mirrors the X axis, with rangeY scaling the result.
                integratedY += finalDx * dt;
                // 限制积分范围，防止漂移
                if (integratedY > MAX_TILT_THRESHOLD) {
                    integratedY = MAX_TILT_THRESHOLD;
                } else if (integratedY < -MAX_TILT_THRESHOLD) {
                    integratedY = -MAX_TILT_THRESHOLD;
                } else {
                    angleY = (float) (integratedY / MAX_TILT_THRESHOLD * rangeY);

                }
            }

        } else {
            //对传感器原始数据进行低通滤波
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelData = lowPassFilter(event.values.clone(), accelData);
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magData = lowPassFilter(event.values.clone(), magData);
            }
            // 旋转矩阵
            float[] rotationMatrix = new float[9];

            // 方向数据
            float[] orientation = new float[3];
            // Runs on every accelerometer or magnetometer event, reusing the other sensor's latest
            // filtered vector.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelData, magData);
            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation[0]: azimuth 方位角
            // orientation[1]: pitch 俯仰角
            // orientation[2]: roll 翻滚角

            // 转换为角度
            float pitch = (float) Math.toDegrees(orientation[1]);
            // Roll can reach ±180°; the fold below mirrors values past ±90, so 120 becomes 60 and
            // -120 becomes -60.
            float roll = (float) Math.toDegrees(orientation[2]);

            // 处理翻滚角跳变
            if (roll > 90) roll = 90 - (roll - 90);
            else if (roll < -90) roll = -90 - (roll + 90);

            // 根据屏幕旋转调整坐标
            if (displayRotation == Surface.ROTATION_90) {
                // The first argument is always made non-positive, matching the -45° centre in
                // updateAngles.
                updateAngles(-Math.abs(roll), -pitch);

            } else if (displayRotation == Surface.ROTATION_270) {
                updateAngles(-Math.abs(roll), pitch);
            } else if (displayRotation == Surface.ROTATION_180) {
                updateAngles(-Math.abs(pitch), -roll);
            } else { //ROTATION_0
                updateAngles(-Math.abs(pitch), roll);

            }

        }
        // 更新最后处理的时间戳
        lastTimestamp = event.timestamp;

    }




    public synchronized void resumeSensors() {
        sensorsActive = true;
        // A fresh baseline keeps the pause from being integrated as one long dt. Registration
        // needs a manager and a sensor from setupSensors; otherwise setupSensors registers later.
        lastTimestamp = 0;
        if (sensorManager != null && (gyroscope != null || accelerometer != null || magnetometer != null)) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            restartSensorWatchdog();
            startAnimation();
        }
    }

    public void setRangeY(float rangeY) {
        this.rangeY = rangeY;
        // Applies the new range at once: integratedY at MAX_TILT_THRESHOLD with rangeY 8 gives
        // angleY 8.
        angleY = (float) (integratedY / MAX_TILT_THRESHOLD * this.rangeY);
    }

    public void setRangeX(float rangeX) {
        this.rangeX = rangeX;
        angleX = (float) (integratedX / MAX_TILT_THRESHOLD * this.rangeX);
    }

    public void setPivotFactor(float pivotFactor) {
        this.pivotFactor = pivotFactor;
    }


    public final void startAnimation() {
        // ValueAnimator needs a Looper thread, so it is created and started on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                if (autoAnimate) {
                    // Oscillates linearly 0.08 either side of baseZoom, 4 s each way, forever;
                    // that is 2.92 to 3.08 in portrait.
                    animator = ValueAnimator.ofFloat(baseZoom - 0.08f, baseZoom + 0.08f);
                    animator.setDuration(4000);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(NakedEyeRenderer.this);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                }
            }
        });
    }

    /**
     * Called from the timer thread. It shares a lock with pauseSensors, so a completed pause wins.
     */
    public final synchronized void reregisterSensors() {
        if (!sensorsActive) {
            return;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);

        }
        restartSensorWatchdog();
    }


    public void setTextures(String[] colorPaths, String[] depthPaths, Float[] ranges, boolean autoAnimation) {
        this.colorPaths = colorPaths;
        this.depthPaths = depthPaths;
        // ranges holds rangeY, rangeX and pivotFactor in that order; each element is unboxed, so
        // none may be null.
        setRangeY(ranges[0]);
        setRangeX(ranges[1]);
        setPivotFactor(ranges[2]);
        this.autoAnimate = autoAnimation;

        setupSensors();
    }


    /**
     * Replaces every texture and mesh and needs a current GL context. depthPaths must be at least
     * as long as colorPaths.
     */
    public final void loadTextures(String[] colorPaths, String[] depthPaths) {

        // 如果已有纹理，先清除
        if (textureIds != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        }


        textureIds = new int[colorPaths.length];
        meshes = new GridMesh[colorPaths.length];
        for (int i = 0; i < colorPaths.length; i++) {
            textureIds[i] = TextureLoader.loadTexture(context, colorPaths[i], true);

            // A depth path equal to its color path still sizes the grid from that image, but lays
            // it flat at z 0.
            boolean hasDepth = !depthPaths[i].equals(colorPaths[i]);
            meshes[i] = new GridMesh(TextureLoader.loadScaledBitmap(context, depthPaths[i]), hasDepth);
        }
    }

    public final void updateAngles(float pitch, float roll) {
        pitchHistory[historyIndex] = pitch;
        rollHistory[historyIndex] = roll;
        // The averages below cover the last five calls.
        historyIndex = (historyIndex + 1) % 5;

        float avgPitch = 0, avgRoll = 0;
        for (float v : pitchHistory) avgPitch += v;
        for (float v : rollHistory) avgRoll += v;
        avgPitch /= 5;
        avgRoll /= 5;

        // 俯仰角范围，对应垂直方向移动角度
        final float pitchCenter = -45F;
        final float pitchRange = 30F;

        // 翻滚角范围，对应水平方向移动角度
        final float rangeCenter = 0f;
        final float rollRange = 20f;

        // Roll is clamped to ±20° and scaled so the target is that fraction of rangeX; roll 10
        // gives 0.5 * rangeX.
        float localX = avgRoll - rangeCenter;
        localX = Math.max(-rollRange, Math.min(localX, rollRange));
        integratedX = (float) (localX * MAX_TILT_THRESHOLD / rollRange);

        // 线性插值平滑
        float targetAngleX = (float) (integratedX * rangeX / MAX_TILT_THRESHOLD);
        // Moves a tenth of the gap per call: toward 2.5 it goes 0.25, then 0.475.
        smoothedAngleX += (targetAngleX - smoothedAngleX) * smoothing;
        angleX = smoothedAngleX;

        // Y范围， 垂直方向移动角度
        localX = avgPitch - pitchCenter;
        // Pitch is centred on -45° and clamped to ±30° around it. An average of -60 gives -15, so
        // integratedY is -0.1745 and the target is -2.5 with rangeY 5.
        localX = Math.max(-pitchRange, Math.min(localX, pitchRange));
        integratedY = (float) (localX * MAX_TILT_THRESHOLD / pitchRange);


        // 线性插值平滑
        float targetAngleY = (float) (integratedY * rangeY / MAX_TILT_THRESHOLD);
        smoothedAngleY += (targetAngleY - smoothedAngleY) * smoothing;
        angleY = smoothedAngleY;


    }

    public final void updateMvpMatrix(float dx, float dy) {
        // translateM, rotateM and scaleM post-multiply, so vertices are scaled, shifted by
        // -pivotDistance, rotated, then shifted back. The tilt therefore turns the mesh about z =
        // pivotDistance.
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // 将物体移动到支点位置（支点在 Z 正方向）
        pivotDistance = pivotFactor * zoomScale; // pivotFactor 控制支点靠近或远离相机
        // pivotFactor 0.64 with zoomScale 3 puts the pivot at 1.92, so it follows the animated
        // zoom.
        Matrix.translateM(matrix, 0, 0, 0, pivotDistance);
        // 翻转
        Matrix.rotateM(matrix, 0, 180, 0f, 0f, 1f);
        // 绕 X 轴和 Y 轴旋转
        Matrix.rotateM(matrix, 0, dx, 0f, 1f, 0f);
        // After a fixed 180° turn about Z, dx turns about the Y axis and dy about the X axis, both
        // in degrees.
        Matrix.rotateM(matrix, 0, dy, 1f, 0f, 0f);
        // 将物体移回支点
        Matrix.translateM(matrix, 0, 0, 0, -pivotDistance);
        // 缩放模型
        Matrix.scaleM(matrix, 0, zoomScale, zoomScale, zoomScale);
        // 合并视图投影矩阵
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, matrix, 0);
    }
}
