package app.wallpaper.common.callback;

import java.io.File;

/**
 * Progress and results of the wallpaper library's background downloads (WorkerDownloadManager).
 * Called on the download thread.
 */
public interface DownloadCallback {
    void onError(String message);

    void onImageProgress(int progress, String fileName);

    void onImageDownloaded(File file);

    void onVideoProgress(int progress, String fileName);

    void onVideoDownloaded(File file);
}
