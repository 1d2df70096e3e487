/*
 * Shows a video file as a live wallpaper and sends the user to the system chooser to pick it. The
 * setWallpaperFrom methods store the path in the static videoPath and run ApplyWallpaperTask,
 * which clears the current wallpaper on a worker thread and then, on the main thread, opens the
 * chooser for this service and saves the path under "key_video_path". Each VideoEngine loops the
 * path on its surface, falling back to the saved preference when the static path is empty, and
 * releases its player when the surface goes away. A receiver per engine changes the volume and
 * reloads the saved path on some broadcasts.
 */
package com.fenvaro.wallpaperlibrary.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import wallpaper.lib.core.utils.LogUtils;
import wallpaper.lib.core.utils.PrefUtils;
import wallpaper.lib.core.utils.ServiceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 视频动态壁纸
 * video path 视频的 path
 */
public class VideoLiveWallpaper extends WallpaperService {
    private static final String TAG = VideoLiveWallpaper.class.getName();
    /**
     * Static, so a path written through any instance, including one from getInstance, is the one
     * the task and every engine read; empty or null means nothing plays.
     */
    private static String videoPath;
    /**
     * Set either by getInstance, which builds a plain object with new, or by onCreate when the
     * system starts the service.
     */
    public static VideoLiveWallpaper instance;

    public VideoLiveWallpaper() {
        super();
    }

    /**
     * The class lock keeps two concurrent first calls from creating two objects; an object made
     * here is not a running service, but the setters work because they touch only the static path
     * and the task.
     */
    public static synchronized VideoLiveWallpaper getInstance() {
        if (null == instance) {
            instance = new VideoLiveWallpaper();
        }
        return instance;
    }

    /**
     * For a plain context such as the boot receiver's: fromUi is false, so the chooser is started
     * as a new task and the path is also saved under "identity".
     */
    public void setWallpaperFromContext(Context context, String videoPath) {
        this.videoPath = videoPath;
        new ApplyWallpaperTask(context, false).execute();
    }

    /**
     * The Activity constructor overload is chosen here, and the chooser starts for result with
     * request code 1001, delivered to that activity.
     */
    public void setWallpaperFromActivity(Activity activity, String videoPath) {
        this.videoPath = videoPath;
        new ApplyWallpaperTask(activity, true).execute();
    }

    /**
     * The 1001 result goes to the fragment; if it is gone or detached when the task finishes,
     * nothing is opened or saved.
     */
    public void setWallpaperFromFragment(Fragment fragment, String videoPath) {
        this.videoPath = videoPath;
        new ApplyWallpaperTask(fragment, true).execute();
    }

    /**
     * Clears the current wallpaper in the background, then opens the live wallpaper picker.
     */
    static class ApplyWallpaperTask extends AsyncTask<String, String, String> {
        /**
         * Each constructor fills exactly one of these three references and leaves the others null;
         * fromUi and null checks later pick the one that is set, and the weak references let an
         * activity or fragment be collected meanwhile.
         */
        WeakReference<Context> contextRef;
        WeakReference<Activity> activityRef;
        WeakReference<Fragment> fragmentRef;
        /**
         * True from the activity and fragment setters, false from setWallpaperFromContext.
         */
        boolean fromUi;

        private ApplyWallpaperTask(Context context, Boolean fromUi) {
            contextRef = new WeakReference<>(context);
            this.fromUi = fromUi;
        }

        private ApplyWallpaperTask(Activity activity, Boolean fromUi) {
            activityRef = new WeakReference<>(activity);
            this.fromUi = fromUi;
        }

        private ApplyWallpaperTask(Fragment fragment, Boolean fromUi) {
            fragmentRef = new WeakReference<>(fragment);
            this.fromUi = fromUi;
        }

        /**
         * Finds a live context from whichever reference is set; if the referent is gone or the
         * fragment detached, it returns without clearing, and onPostExecute still runs.
         */
        private void clearWallpaper2() {
            Context context = null;

            if (fromUi) {
                if (activityRef != null)
                    context = activityRef.get();
                else {
                    Fragment fragment = fragmentRef.get();
                    if (fragment != null)
                        context = fragment.getContext();
                }
            } else {
                context = contextRef.get();
                if (context == null && fragmentRef != null) {
                    Fragment fragment = fragmentRef.get();
                    if (fragment != null)
                        context = fragment.getContext();
                }
            }

            // Any exception from clearing, such as a missing wallpaper permission, is printed and
            // swallowed, so the chooser still opens afterwards.
            try {
                if (context == null)
                    return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WallpaperManager.getInstance(context).clearWallpaper();
                } else
                    context.clearWallpaper();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread so clearing does not block the UI; the result is unused.
            clearWallpaper2();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread only after doInBackground returns, so the chooser follows
            // the clearing attempt.
            super.onPostExecute(result);

            if (fromUi) {
                if (activityRef != null) {
                    Log.e("BootBroadcastReceiver", "activity");
                    // A collected activity leaves this null; the exception raised when building
                    // the component is caught below and only logged.
                    Activity activity = activityRef.get();
                    try {
                        if (!TextUtils.isEmpty(videoPath)) {
                            //打开设置界面 选择壁纸
                            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            // The component extra makes the chooser open directly on this
                            // service's preview rather than the general list.
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoLiveWallpaper.class));
                            activity.startActivityForResult(intent, 1001);
                            // Saved only after the start succeeds; if it throws, the earlier saved
                            // path stays, and that is what engines and the boot receiver read
                            // later.
                            PrefUtils.put(activity, "key_video_path", videoPath);
                        }
                    } catch (ActivityNotFoundException e) {
                        LogUtils.log(TAG, "Exception e =" + e.getMessage());
                    } catch (Exception e) {
                        LogUtils.log(TAG, "Exception e =" + e.getMessage());
                    }
                } else {
                    try {
                        Log.e("BootBroadcastReceiver", "fragment");
                        Fragment fragment = fragmentRef.get();
                        if (fragment != null) {
                            Context context = fragment.getContext();
                            if (context != null && !TextUtils.isEmpty(videoPath)) {
                                //打开设置界面 选择壁纸
                                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoLiveWallpaper.class));
                                fragment.startActivityForResult(intent, 1001);
                                PrefUtils.put(context, "key_video_path", videoPath);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        LogUtils.log(TAG, "Exception e =" + e.getMessage());
                    } catch (Exception e) {
                        LogUtils.log(TAG, "Exception e =" + e.getMessage());
                    }
                }
            } else {
                Context context = contextRef.get();
                if (context != null) {
                    Log.e("BootBroadcastReceiver", "context");
                    try {
                        if (!TextUtils.isEmpty(videoPath)) {
                            //打开设置界面 选择壁纸
                            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoLiveWallpaper.class));
                            // A context that is no activity (the boot receiver's) needs a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            PrefUtils.put(context, "key_video_path", videoPath);
                            // Only this branch also stores the path under "identity".
                            PrefUtils.putString(context, "identity", videoPath);

                        }
                    } catch (ActivityNotFoundException e) {
                        LogUtils.log(TAG, "Exception e =" + e.getMessage());
                    } catch (Exception e) {
                        LogUtils.log(TAG, "Exception e =" + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The system-created service replaces any object made by getInstance, so later calls
        // return the running service.
        instance = this;
    }

    @Override
    public Engine onCreateEngine() {
        // The system may create several engines, for example a preview and the home screen, and
        // each gets its own player and receiver.
        return new VideoEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    class VideoEngine extends Engine {
        private BroadcastReceiver receiver;
        /**
         * Null until a surface is created with a non-empty path, and again after releasePlayer,
         * when the receiver's null check skips volume changes.
         */
        private MediaPlayer mediaPlayer;

        public VideoEngine() {
            super();
        }

        /**
         * Reloads the static path only when the service is not reported running; the new value is
         * used the next time a surface is created, not by a player already playing.
         */
        private void restoreVideoPath(Context context) {
            if (!ServiceUtils.isServiceRunning(context, VideoLiveWallpaper.class.getName())) {
                videoPath = (String) PrefUtils.get(context, "key_video_path", "");
                VideoLiveWallpaper.getInstance();
            }
        }

        /**
         * Listeners are cleared before release so no callback reaches a released player; nulling
         * the field makes a second call do nothing.
         */
        public void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            receiver = new VideoActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.videowallpager");
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            intentFilter.addAction("hd.wallpaper.livewallpaper.start_video_live");
            // Its actions are not only system ones, so from Android 14 the export flag is required.
            ContextCompat.registerReceiver(VideoLiveWallpaper.this, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(receiver);
            super.onDestroy();
        }

        /**
         * Left empty, so playback is not paused while the wallpaper is hidden.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

            // A new process starts with the static path unset, so the saved one is read; its
            // default is empty, which leaves no player created.
            if (TextUtils.isEmpty(videoPath))
                videoPath = (String) PrefUtils.get(getApplication(), "key_video_path", "");

            if (!TextUtils.isEmpty(videoPath)) {
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();

                // reset puts a reused player back in the idle state, the only state where
                // setDataSource is allowed.
                mediaPlayer.reset();
                mediaPlayer.setSurface(holder.getSurface());

                try {
                    mediaPlayer.setDataSource(videoPath);
                    // Must follow setDataSource; fills the surface keeping the aspect ratio and
                    // cropping the overflow.
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mp != null) {
                                mp.start();
                                mp.setLooping(true);
                            }
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Resets whatever player the field holds now, and nothing restarts
                            // playback until the surface is recreated; false leaves the error
                            // unhandled.
                            if (null != mediaPlayer)
                                mediaPlayer.reset();
                            LogUtils.log(TAG, "onError what=" + what + " extra=" + extra);
                            return false;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The player is bound to the destroyed surface, so it is released and the next
            // onSurfaceCreated builds a new one.
            releasePlayer();
        }

        class VideoActionReceiver extends BroadcastReceiver {
            public VideoActionReceiver() {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Gives -1 when the extra is missing, matching neither case. Volume changes apply
                // to all three registered actions: action "com.example.videowallpager" with extra
                // action=0x101 sets the volume to zero.
                int action = intent.getIntExtra("action", -1);
                // 0x101 mutes the video, 0x102 restores the volume
                if (mediaPlayer != null) {
                    switch (action) {
                        case 0x101:
                            mediaPlayer.setVolume(0, 0);
                            break;
                        case 0x102:
                            mediaPlayer.setVolume(1, 1);
                            break;
                    }
                }

                // Only the boot and start-video actions reload the saved path;
                // "com.example.videowallpager" only changes the volume.
                if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
                    restoreVideoPath(context);
                } else if (intent.getAction().equals("hd.wallpaper.livewallpaper.start_video_live")) {
                    restoreVideoPath(context);
                }
            }
        }
    }

}
