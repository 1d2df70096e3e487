package app.player2;

import com.fenvaro.videotoolbase.data.MediaItem;

/**
 * A preview player for one {@link MediaItem}. Commands may be given from any thread; the
 * listener hears back on the main thread.
 */
public interface MediaPlayer2 {

    interface Listener {
        void onPrepared();

        /**
         * The media could not be played. Nothing is done by default.
         */
        default void onError() {
        }

        /**
         * Playback started (playing true) or stopped at position.
         */
        void onStateChanged(boolean playing, long position);

        /**
         * The position while playing, ticked by the progress timer.
         */
        void onProgress(long position);
    }

    void setListener(Listener listener);

    void loadMedia(MediaItem item);

    void setVolume(float volume);

    void setSpeed(float speed);

    void pause();

    void resume();

    void stop();

    void release();

    /**
     * A seek gesture begins; progress reports hold until {@link #endSeek()}.
     */
    void startSeek();

    void endSeek();

    void seekTo(long position);

    /**
     * A whole seek (begin, move, end) in one call.
     */
    void seekToOnce(long position);

    /**
     * The fade-out that ends at position, over the given seconds.
     */
    void setVolumeAt(long position, float volume);

    /**
     * The fade-in that starts at position, over the given seconds.
     */
    void setFadeAt(long position, float volume);

    long getCurrentPosition();

    long getDuration();

    long getMaxProgress();

    void reportProgress();
}
