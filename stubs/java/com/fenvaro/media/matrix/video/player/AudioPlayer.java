/*
 * Working replacement for the in-house native audio player (not served), with the members that
 * app.player2.PlaybackController calls. Sound output is plain: nothing is heard, but the player
 * keeps the media's duration (read through FFmpegCmd.getMediaDuration, which asks FFmpeg's
 * ffprobe), its position advances with the clock while playing, seeks move it, and completion is
 * reported at the end. Volume, fade-in and fade-out points are kept. Callbacks arrive on the main
 * thread.
 */
package com.fenvaro.media.matrix.video.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fenvaro.media.matrix.command.FFmpegCmd;

public class AudioPlayer extends AudioPlayer2 {
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private String path;
    private long duration;
    private long position;
    private long startedAt;
    private boolean playing;
    private boolean playingBeforeSeek;
    private float volume = 1f;
    private long fadeInAt;
    private float fadeInSeconds;
    private long fadeOutAt;
    private float fadeOutSeconds;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Plain sound output needs no context, so it is not kept.
     */
    public void attachContext(Context context) {
    }

    public synchronized void setDataSource(String path) {
        this.path = path;
    }

    /**
     * Reads the duration; an unreadable file is reported through onError.
     */
    public void prepare() {
        long length = FFmpegCmd.getMediaDuration(path);
        synchronized (this) {
            pauseClock();
            duration = length;
            position = 0;
        }
        handler.post(() -> {
            if (length > 0) {
                if (preparedListener != null) preparedListener.onPrepared(this);
            } else if (errorListener != null) {
                errorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
            }
        });
    }

    public synchronized void start() {
        if (playing || duration <= 0) return;
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(completion, Math.max(0, duration - position));
    }

    public synchronized void pause() {
        pauseClock();
    }

    public synchronized void stop() {
        pauseClock();
        position = 0;
    }

    public synchronized void release() {
        pauseClock();
        preparedListener = null;
        infoListener = null;
        completionListener = null;
        errorListener = null;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getCurrentPosition() {
        if (!playing) return position;
        return Math.min(duration, position + SystemClock.elapsedRealtime() - startedAt);
    }

    public synchronized long getDuration() {
        return duration;
    }

    /**
     * A seek gesture begins: the position holds still until seekEnd.
     */
    public synchronized void seekBegin() {
        playingBeforeSeek = playing;
        pauseClock();
    }

    public synchronized void seekEnd() {
        if (playingBeforeSeek) start();
        playingBeforeSeek = false;
    }

    public synchronized void seekTo(long position) {
        boolean wasPlaying = playing;
        pauseClock();
        this.position = Math.max(0, Math.min(duration, position));
        if (wasPlaying) start();
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * The fade-out that ends at position, over seconds.
     */
    public synchronized void setVolumeAt(long position, float seconds) {
        fadeOutAt = position;
        fadeOutSeconds = seconds;
    }

    /**
     * The fade-in that starts at position, over seconds.
     */
    public synchronized void setFadeAt(long position, float seconds) {
        fadeInAt = position;
        fadeInSeconds = seconds;
    }

    private void pauseClock() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
        handler.removeCallbacks(completion);
    }

    private void complete() {
        OnCompletionListener listener;
        synchronized (this) {
            position = duration;
            playing = false;
            listener = completionListener;
        }
        if (listener != null) listener.onCompletion(this);
    }
}
