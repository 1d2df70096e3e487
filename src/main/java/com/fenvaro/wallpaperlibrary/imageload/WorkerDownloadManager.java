/*
 * Downloads wallpaper images and videos in the background. downloadImage and downloadVideo first
 * record the item in static pending lists and reject a name that is already pending. They then
 * enqueue a one-time WorkManager request that needs a network and carries the name, URL and type.
 * doWork starts an asynchronous OkHttp call, and its callback streams the body into a .temp file,
 * renames it to the final .png or .mp4, requests a media scan, sends a broadcast and removes the
 * item from the pending lists. Progress, completion and errors go through one static
 * DownloadCallback shared by all workers, which each enqueue call replaces and two mute flags can
 * silence.
 */
package com.fenvaro.wallpaperlibrary.imageload;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.media.common.MediaScanUtil;
import app.media.common.WallpaperConstants;
import app.util.ServerSetting;
import app.wallpaper.common.callback.DownloadCallback;
import wallpaper.lib.core.utils.LogUtils;

import com.fenvaro.wallpaperlibrary.model.image.UnsplashPhoto;
import com.fenvaro.wallpaperlibrary.model.video.VideoData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WorkerDownloadManager extends Worker {

    /**
     * The video lists are parallel: index i of pendingVideos belongs to index i of
     * pendingVideoNames, so entries are added and removed together while holding the names list's
     * lock.
     */
    public final static List<VideoData> pendingVideos = new ArrayList<>();
    public final static List<String> pendingVideoNames = new ArrayList<>();

    /**
     * Images use the same parallel pairing, guarded by pendingImageNames.
     */
    public final static List<UnsplashPhoto> pendingImages = new ArrayList<>();
    public final static List<String> pendingImageNames = new ArrayList<>();

    /**
     * One listener serves every in-flight download, and each downloadImage or downloadVideo call
     * overwrites it, so earlier requests report to the most recently supplied callback.
     */
    public static DownloadCallback callback;
    /**
     * Muting suppresses progress, normal completion and stream-error reports in the response
     * handlers. It does not suppress errors from onFailure or the report from the
     * already-downloaded early exit.
     */
    public static boolean videoCallbackMuted;
    public static boolean imageCallbackMuted;
    /**
     * Set to the last file that finished a full download, just before its broadcast; the early
     * exit for a file already on disk leaves these unchanged.
     */
    public static File downloadedImageFile, downloadedVideoFile;
    private Context context;

    /**
     * Holds the name of the worker that most recently entered doWork. A finished download fires
     * its final downloaded callback only when its file name contains this value: with currentName
     * "sea", the file "sky.png" gives indexOf -1 and no callback.
     */
    public static String currentName = "";
    /**
     * Overwritten with the current video's file name on each chunk read in downloadVideoFile.
     */
    public static String currentProgressName = "doWork";
    /**
     * Holds only the most recently built request; each enqueue call replaces it.
     */
    public static OneTimeWorkRequest workRequest;

    /**
     * 1视频 2图片
     */
    public static int downloadType = 2;

    public WorkerDownloadManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Returns null and enqueues nothing when an image with the same display name is already
     * pending; otherwise the LiveData follows the new request's WorkInfo. The pending entry is
     * added before enqueueing and is removed by the response handlers on success, on a non-success
     * status and on network failure.
     */
    public static LiveData<WorkInfo> downloadImage(UnsplashPhoto unsplashPhoto, DownloadCallback callback) {
        String displayName = unsplashPhoto.getName();
        downloadType = 2;
        WorkerDownloadManager.callback = callback;
        synchronized (pendingImageNames) {
            if (pendingImageNames != null && pendingImageNames.contains(displayName))
                return null;

            pendingImageNames.add(displayName);
            pendingImages.add(unsplashPhoto);
        }

        // CONNECTED makes WorkManager hold the request until some network is available.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        Data.Builder data = new Data.Builder();
        // doWork reads these keys back, and type 2 sends the request to downloadImageFile.
        data.putString("key_name", unsplashPhoto.getName());
        data.putString("key_url", unsplashPhoto.getUrl());
        data.putInt("key_type", 2);

        // Tagging with the display name lets the work be looked up or cancelled by that name
        // through WorkManager.
        workRequest = new OneTimeWorkRequest.Builder(WorkerDownloadManager.class)
                .addTag(unsplashPhoto.getName())
                .setConstraints(constraints)
                .setInputData(data.build())
                .build();
        WorkManager workManager = WorkManager.getInstance();
        workManager.enqueue(workRequest);

        return workManager.getWorkInfoByIdLiveData(workRequest.getId());
    }

    /**
     * Works like downloadImage but for videos: the same duplicate check and null return, with type
     * 1 and the video URL.
     */
    public static LiveData<WorkInfo> downloadVideo(VideoData video, DownloadCallback callback) {
        String displayName = video.getName();
        downloadType = 1;
        WorkerDownloadManager.callback = callback;
        synchronized (pendingVideoNames) {
            if (pendingVideoNames != null && pendingVideoNames.contains(displayName))
                return null;

            pendingVideoNames.add(video.getName());
            pendingVideos.add(video);
        }

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data.Builder data = new Data.Builder();
        data.putString("key_name", video.getName());
        data.putString("key_url", video.getVideo_url());
        data.putInt("key_type", 1);

        workRequest = new OneTimeWorkRequest.Builder(WorkerDownloadManager.class)
                .addTag(video.getName())
                .setConstraints(constraints)
                .setInputData(data.build())
                .build();

        WorkManager workManager = WorkManager.getInstance();
        workManager.enqueue(workRequest);

        return workManager.getWorkInfoByIdLiveData(workRequest.getId());
    }

    public static void setCallback(DownloadCallback callback) {
        WorkerDownloadManager.callback = callback;
    }

    public static void setImageCallbackMuted(boolean isMuted) {
        imageCallbackMuted = isMuted;
    }

    public static void setVideoCallbackMuted(boolean isMuted) {
        videoCallbackMuted = isMuted;
    }

    /**
     * Cancels every WorkManager request of the app, including any that this class did not enqueue.
     */
    public static void cancelAll() {
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWork();
    }

    /**
     * Android's media scanner skips a directory holding a .nomedia file. The file is created only
     * if absent, and any failure is printed and ignored.
     */
    private void createNoMediaFile(String path) {
        File file = new File(path + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the pending pair whose name matches the file's last path segment. It holds the names
     * list lock so the removal cannot interleave with the duplicate check on the enqueue side;
     * with no match the lists are left untouched.
     */
    private void removePendingVideo(File file) {
        synchronized (pendingVideoNames) {
            for (int i = 0; i < pendingVideoNames.size(); i++) {
                String videoName = pendingVideoNames.get(i);
                // Matches the pending name itself or its file, so "sky" matches "sky" and
                // "sky.mp4". Only the first match is removed.
                if (file.getName().equals(videoName) || file.getName().equals(videoName + ".mp4")) {
                    pendingVideos.remove(i);
                    pendingVideoNames.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Image counterpart of removePendingVideo, accepting the bare name or the name plus .png.
     */
    private void removePendingImage(File file) {
        synchronized (pendingImageNames) {
            for (int i = 0; i < pendingImageNames.size(); i++) {
                String imgName = pendingImageNames.get(i);
                if (file.getName().equals(imgName) || file.getName().equals(imgName + ".png")) {
                    pendingImages.remove(i);
                    pendingImageNames.remove(i);
                    break;
                }
            }
        }
    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) file.delete();
    }

    /**
     * Only starts the download. The OkHttp call runs on its own thread, so success is returned as
     * soon as the call is enqueued, and the WorkInfo state does not show whether the file arrived.
     */
    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String filename = inputData.getString("key_name");
        String url = inputData.getString("key_url");
        // Recorded so the response handlers can compare finished file names against the latest
        // started worker.
        currentName = filename;
        // Taken from the request's input data, falling back to the shared field for requests
        // enqueued without it.
        int type = inputData.getInt("key_type", downloadType);
        // Type 1 selects the video path; any other value, including 2, selects images.
        if (type == 1) {
            downloadVideoFile(url, filename);
        } else {
            downloadImageFile(url, filename);
        }
        return Result.success();
    }

    /**
     * A null URL returns without any callback.
     */
    public void downloadImageFile(String url, final String filename) {
        if (null == url) {
            return;
        }
        // Max-age 0 with a max-stale of 365 days lets OkHttp answer from its disk cache with a
        // stored response up to a year old.
        final CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        //缓存一年
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();
        // A new client and Cache object are built on each call, each using the app cache directory
        // with a limit of 50 * 1024 * 1024 = 52,428,800 bytes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(8L, TimeUnit.SECONDS)
                .cache(new Cache(getApplicationContext().getCacheDir(), 50 * 1024 * 1024))
                .build();
        Request request = new Request.Builder()
                .get()
                .url(ServerSetting.url(url))
                .cacheControl(cacheControl)
                .build();
        // OkHttp runs these callbacks on its own dispatcher thread, after doWork has already
        // returned.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // For a plain name, new File(name).getName() returns the name itself, so it
                // matches the pending entry directly.
                removePendingImage(new File(filename));
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == WallpaperConstants.SUCCESS_CODE) {
                        InputStream is = null;
                        byte[] buffer = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        String filePath = WallpaperConstants.DOWNLOAD_IMAGE_PATH;
                        String fileName = filename + ".png";
                        File file = new File(filePath);
                        createNoMediaFile(filePath);
                        if (!file.exists()) {
                            file.mkdirs();// 创建文件目录
                        }

                        File myIconFile = new File(file, fileName);
                        File tmpDownloadingFile = new File(file, filename + ".temp");
                        long iconLength = 0;

                        // A non-empty, readable file already in place counts as downloaded. The
                        // body is not read, any leftover .temp is deleted and completion is
                        // reported regardless of the mute flag and currentName.
                        if (myIconFile.length() > 0 && myIconFile.exists() && myIconFile.canRead()) {
                            deleteFile(tmpDownloadingFile);
                            removePendingImage(myIconFile);
                            if (callback != null) {
                                callback.onImageDownloaded(myIconFile);
                            }
                            // Closing releases the unread response body and its connection.
                            response.close();
                            return;
                        }

                        try {
                            is = response.body().byteStream();
                            // contentLength is -1 when the server sends no length, which is why
                            // progress is reported only when total > 0.
                            long total = response.body().contentLength();
                            fos = new FileOutputStream(tmpDownloadingFile);
                            int progress;

                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                iconLength += len;
                                // Gives the progress as a percentage: after 1,048,576 of 4,194,304
                                // bytes, 1048576 / 4194304 * 100 = 25.
                                progress = ((int) (iconLength * 1.0f / total * 100));

                                if (callback != null && !imageCallbackMuted && total > 0) {
                                    callback.onImageProgress(progress, myIconFile.getName());
                                }
                            }

                            fos.flush();
                            // Bytes are written to the .temp sibling, and the file takes the final
                            // name only after the whole body has been written, so a partial body
                            // never appears under the name the early exit checks.
                            tmpDownloadingFile.renameTo(myIconFile);
                            //Notify system
                            if (context != null) {
                                downloadedImageFile = myIconFile;
                                MediaScanUtil.scanFile(context, myIconFile.getPath());
                                context.sendBroadcast(new Intent("hd.wallpaper.livewallpaper.IMAGE_DOWNLOAD_FINISH"));
                            }
                            removePendingImage(myIconFile);
                            // Unlike the early exit, completion here is suppressed when muted or
                            // when the file name does not contain currentName.
                            if (callback != null && !imageCallbackMuted && myIconFile.getName().indexOf(currentName) != -1) {
                                callback.onImageDownloaded(myIconFile);
                            }
                        } catch (Exception e) {
                            // Both files are deleted so a partial file cannot pass the non-empty
                            // check on the next attempt. This path does not remove the pending
                            // entry.
                            deleteFile(tmpDownloadingFile);
                            deleteFile(myIconFile);
                            if (callback != null && !imageCallbackMuted) {
                                callback.onError(e.getMessage());
                            }
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }

                    } else {
                        // A failed response is left unread: closing it would store it in the cache,
                        // which the request reads with a year's max-stale, so a retry would never
                        // reach the server again.
                        removePendingImage(new File(filename));
                        if (callback != null && !imageCallbackMuted)
                            callback.onError("错误 " + WallpaperConstants.NOT_FOUND_CODE + " ");
                    }
                } catch (Exception e) {
                    // Exceptions outside the streaming block, such as those thrown by callbacks in
                    // the early exit, are only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Video counterpart of downloadImageFile, with the same cache, timeouts and flow. It writes
     * name.mp4 under the video download path and logs failures.
     */
    public void downloadVideoFile(String url, String name) {
        if (null == url) {
            return;
        }
        final CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        //缓存一年
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(8L, TimeUnit.SECONDS)
                .cache(new Cache(getApplicationContext().getCacheDir(), 50 * 1024 * 1024))
                .build();
        Request request = new Request.Builder()
                .get()
                .url(ServerSetting.url(url))
                .cacheControl(cacheControl)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log("WorkerDownloadManager", "onFailure =" + e.getMessage());
                // The bare name matches the pending video entry directly.
                removePendingVideo(new File(name));
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == WallpaperConstants.SUCCESS_CODE) {
                        InputStream is = null;
                        byte[] videoBuf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        String filePath = WallpaperConstants.DOWNLOAD_VIDEO_PATH;
                        File file = new File(filePath);
                        createNoMediaFile(filePath);
                        if (!file.exists()) {
                            file.mkdirs();// 创建文件目录
                        }

                        File myVideoFile = new File(file, name + ".mp4");
                        File tmpDownloadingFile = new File(file, name + ".temp");
                        long videoLength = 0;

                        // Only the length is checked, because a missing file reports length 0, so
                        // this test also covers existence.
                        if (myVideoFile.length() > 0) {
                            deleteFile(tmpDownloadingFile);
                            removePendingVideo(myVideoFile);
                            if (callback != null) {
                                callback.onVideoDownloaded(myVideoFile);
                            }
                            response.close();
                            return;
                        }

                        try {
                            is = response.body().byteStream();
                            long total = response.body().contentLength();
                            fos = new FileOutputStream(tmpDownloadingFile);
                            int progress;

                            while ((len = is.read(videoBuf)) != -1) {
                                fos.write(videoBuf, 0, len);
                                videoLength += len;
                                progress = ((int) (videoLength * 1.0f / total * 100));
                                currentProgressName = myVideoFile.getName();
                                if (callback != null && !videoCallbackMuted && total > 0) {
                                    callback.onVideoProgress(progress, myVideoFile.getName());
                                }
                            }

                            fos.flush();

                            tmpDownloadingFile.renameTo(myVideoFile);

                            //Notify system
                            if (context != null) {
                                downloadedVideoFile = myVideoFile;
                                MediaScanUtil.scanFile(context, myVideoFile.getPath());
                                context.sendBroadcast(new Intent("hd.wallpaper.livewallpaper.VIDEO_DOWNLOAD_FINISH"));
                            }
                            removePendingVideo(myVideoFile);
                            // Uses the same currentName and mute gate as the image path.
                            if (callback != null && !videoCallbackMuted && myVideoFile.getName().indexOf(currentName) != -1) {
                                callback.onVideoDownloaded(myVideoFile);
                            }
                        } catch (Exception e) {
                            LogUtils.log("WorkerDownloadManager", "downLoadVideo e =" + e.getMessage());
                            deleteFile(tmpDownloadingFile);
                            deleteFile(myVideoFile);
                            if (callback != null && !videoCallbackMuted) {
                                callback.onError(e.getMessage());
                            }
                        } finally {
                            // Each stream is closed in its own try, so a failure while closing the
                            // input still lets the output close.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }
                    } else {
                        // new File(name) yields the bare name, which removePendingVideo matches
                        // directly.
                        removePendingVideo(new File(name));
                        if (callback != null && !videoCallbackMuted)
                            callback.onError("错误 " + WallpaperConstants.NOT_FOUND_CODE + " ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("WorkerDownloadManager", " downLoadVideo e =" + e.getMessage());
                }
            }
        });
    }
}
