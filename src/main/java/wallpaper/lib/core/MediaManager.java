package wallpaper.lib.core;

/**
 * State that the wallpaper library's home screen shares with its pages.
 */
public class MediaManager {
    private static MediaManager instance;

    /** Number of promoted tool apps loaded for the exit flow. */
    public int appCount;
    /** The chosen size of downloaded images ("key_download_image_size"). */
    public int downloadImageSize;
    public boolean networkAvailable = true;

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /**
     * With no promoted tool app to offer, back closes the screen at once instead of going through
     * the exit flow.
     */
    public boolean shouldFinishDirectly() {
        return appCount <= 0;
    }
}
