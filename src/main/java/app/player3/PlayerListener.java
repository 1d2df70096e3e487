package app.player3;

/**
 * Callbacks for player errors and for changes of the current media or source.
 */
public interface PlayerListener {
    void onError(int errorCode, String errorMessage);

    void onMediaChanged(String media);

    void onSourceChanged(String source);
}
