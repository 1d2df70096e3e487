/*
 * Part of the working replacement for the in-house native audio player (not served): the
 * callbacks that AudioPlayer reports. They arrive on the main thread.
 */
package com.fenvaro.media.matrix.video.player;

public abstract class AudioPlayer2 {

    public interface OnPreparedListener {
        void onPrepared(AudioPlayer2 mp);
    }

    /**
     * The replacement has no info events to report.
     */
    public interface OnInfoListener {
    }

    public interface OnCompletionListener {
        void onCompletion(AudioPlayer2 mp);
    }

    public interface OnErrorListener {
        boolean onError(AudioPlayer2 mp, int what, int extra);
    }
}
