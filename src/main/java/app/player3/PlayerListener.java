package app.player3;

/**
 * Callbacks of a wallpaper download: its progress, its failure and its finished file.
 */
public interface PlayerListener {
    void onProgress(int progress, String fileName);

    void onDownloadFailed(String name);

    void onDownloadFinished(String name);
}
