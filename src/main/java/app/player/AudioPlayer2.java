/*
 * Wraps one MediaPlayer, tracks its lifecycle as an integer state and reports state changes and
 * native callbacks to one optional PlayerListener. The player registers itself for the prepared,
 * completion, error and seek callbacks. prepare or prepareAsync must run first: the code here sets
 * isPrepared true only in onPrepared, and until then position and duration read 0. play and
 * onPrepared call resetTempo, which, while playing, sets speed and pitch to 1.0 and then reapplies
 * the configured values 300 ms later.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class AudioPlayer2 implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Set to null by release; each method that uses it checks for null first, so after release,
     * calls only change state and notify the listener.
     */
    public MediaPlayer nativePlayer;

    // for speed
    public float speed;
    /**
     * Configured rate and pitch, applied by applyTempo; the no-argument constructor uses 1.0 for
     * both.
     */
    public float pitch;

    // 0 idle, 1 prepared, 2 playing, 3 paused, 4 stopped, 5 completed, 6 error
    public int state = 0;

    /**
     * Optional; each notification is skipped while it is null.
     */
    public PlayerListener listener;

    /**
     * True only between onPrepared and the next prepare, prepareAsync, stop, release or onError.
     */
    public boolean isPrepared = false;
    /**
     * Checked in onPrepared: when set, seekPendingPosition is sought once preparation ends.
     */
    public boolean isSeekPending = false;
    public int seekPendingPosition;

    public AudioPlayer2() {
        this(1.0f, 1.0f);
    }

    public AudioPlayer2(float speed, float pitch) {
        super();
        nativePlayer = new MediaPlayer();
        nativePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Registered before any data source is set, so the first onPrepared or onError from
        // prepareAsync reaches this object.
        nativePlayer.setOnPreparedListener(this);
        nativePlayer.setOnCompletionListener(this);
        nativePlayer.setOnErrorListener(this);
        nativePlayer.setOnSeekCompleteListener(this);

        this.speed = speed;
        this.pitch = pitch;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.isPrepared = true;
        // Force makes the listener hear this even when the state value is unchanged, with the
        // playing flag reported as changed; 2 if the native player already plays, otherwise 1.
        this.setStateForced(mediaPlayer.isPlaying() ? 2 : 1, true);
        this.resetTempo();

        // a seek requested while preparing is carried out now
        if (isSeekPending){
            // Cleared before seeking so the stored request runs only once.
            isSeekPending = false;
            seekTo(seekPendingPosition);
        }

        if (listener != null) {
            listener.onPrepared2(this);
        }
    }

    public int getState() {
        return this.state;
    }


    public int getPosition() {
        if (nativePlayer != null && isPrepared) {
            // After completion (state 5) the full duration is reported instead of the current
            // position.
            return (this.state == 5) ? nativePlayer.getDuration() : nativePlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (nativePlayer != null && isPrepared) {
            return nativePlayer.getDuration();
        } else {
            return 0;
        }
    }

    public void resetTempo() {
        new StringBuilder().append("initTempo: isPlaying=").append(isPlaying()).append(" isPrepared=").append(isPrepared);
        // Acts only while playing on a prepared player. Example: with speed 1.5, the rate is 1.0
        // for about 300 ms, then 1.5 again. new Handler() binds to the calling thread's Looper, so
        // this must run on a thread that has one.
        if (isPlaying() && isPrepared) {
            setSpeed2(1.0f);
            setPitch2(1.0f);

            // reapply the configured tempo after a short delay
            new Handler().postDelayed(this::applyTempo, 300);
        }
    }

    public boolean isPlaying() {
        // All four must hold, so a state other than 2 gives false even if the native player is
        // playing.
        return nativePlayer != null && isPrepared && nativePlayer.isPlaying() && state == 2;
    }

    /**
     * Posted by resetTempo to restore the configured speed and pitch after the temporary 1.0.
     */
    public final void applyTempo() {
        setSpeed2(speed);
        setPitch2(pitch);
    }


    public void pause() {
        if (nativePlayer != null) {
            nativePlayer.pause();
        }

        // State becomes 3 even when there is no native player.
        setState(3);
    }

    public void play() {
        if (nativePlayer != null) {
            nativePlayer.start();
        }

        // State 2 must be set before resetTempo, whose isPlaying check needs it.
        setState(2);
        resetTempo();
    }

    public void release() {
        // After release the instance has no native player, and prepare and prepareAsync skip a
        // null player, so it cannot be used again.
        isPrepared = false;

        if (nativePlayer != null) {
            nativePlayer.release();
            nativePlayer = null;
        }

        setState(0);
    }

    public void setVolume(float volume) {
        if (nativePlayer != null) {
            nativePlayer.setVolume(volume, volume);
        }
    }

    public void seekTo(int position) {
        if (nativePlayer != null) {
            // No state change here; onSeekComplete later sets 2 or 3.
            nativePlayer.seekTo(position);
        }
    }

    public void setState(int state) {
        this.setStateForced(state, false);
    }

    public void setStateForced(int state, boolean force) {
        // The listener hears a change when the value differs or force is set; the flag is true
        // when moving into or out of 2, or when forced. Example: 3 to 2 gives true, 1 to 3 gives
        // false, and 2 to 2 unforced sends nothing.
        boolean state0Changed = (this.state != state);
        boolean state1Changed = (this.state == 2) != (state == 2) || force;

        this.state = state;
        new StringBuilder().append("setCurrentState: ").append(state).append(" ").append(state1Changed);

        if (state0Changed || force) {
            if (listener != null) {
                listener.onStateChanged(this, state, state1Changed);
            }
        }
    }


    public void prepare(Context context, Uri uri) {
        // isPrepared becomes true only in onPrepared; failures here are printed, not rethrown, and
        // an unreadable source is reported through onError.
        isPrepared = false;
        if (nativePlayer != null) {
            try {
                // reset() returns the player to idle so a new data source can be set, whatever it
                // held before.
                nativePlayer.reset();
                nativePlayer.setDataSource(context, uri);
                nativePlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                postIoError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as prepare but returns at once; onPrepared or onError arrives later through the
     * registered callbacks.
     */
    public void prepareAsync(Context context, Uri uri) {
        isPrepared = false;
        if (nativePlayer != null) {
            try {
                nativePlayer.reset();
                nativePlayer.setDataSource(context, uri);
                nativePlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                postIoError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Callers prepare off the main thread; the error reaches the listener on the main thread, as
    // the native player's own callbacks do.
    private void postIoError() {
        // Reports the I/O failure as the extra code, so the listener sees state 6 just as for a
        // native error.
        new Handler(Looper.getMainLooper()).post(() ->
                onError(nativePlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // State 5 makes getPosition report the duration.
        setState(5);

        if (listener != null) {
            listener.onCompletion2(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extras) {
        new StringBuilder().append("onError: ").append(what).append(" ").append(extras);

        // Position and duration read 0 again until the next successful prepare.
        isPrepared = false;
        setState(6);

        if (listener != null) {
            listener.onError2(this);
        }

        // return true means we have handled the error, avoiding the onCompletion() when error occured
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Forced so the listener always hears it: 2 if the native player plays, otherwise 3, even
        // for a prepared player never started.
        setStateForced(mediaPlayer.isPlaying() ? 2 : 3, true);

        if (listener != null) {
            listener.onSeekComplete2(this);
        }
    }

    public void setPitch2(float pitch) {
        // Negative values are ignored; exceptions from the playback params are printed and
        // swallowed.
        if (pitch < 0) {
            return;
        }

        try {
            if (nativePlayer != null) {
                PlaybackParams params = nativePlayer.getPlaybackParams().setPitch(pitch);
                nativePlayer.setPlaybackParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Listener related code.
    public AudioPlayer2 setListener(PlayerListener callBack) {
        // Returns this so the call can be chained; a null callback turns notifications off.
        this.listener = callBack;
        return this;
    }



    public void setSpeed2(float speed) {
        if (speed < 0) {
            return;
        }

        try {
            if (nativePlayer != null) {
                PlaybackParams params = nativePlayer.getPlaybackParams().setSpeed(speed);
                nativePlayer.setPlaybackParams(params);

                // The listener gets the speed actually applied, which after retries can differ
                // from the speed field.
                if (listener != null) {
                    listener.onSpeedChanged(this, speed);
                }
            }
        } catch (IllegalArgumentException e) {
            // retry with a speed moved 0.1 towards 1.0
            e.printStackTrace();
            // Example: if 4.0 is rejected, 3.9 is tried, then 3.8; each retry is a new call, so
            // only an accepted value reaches the listener.
            if (speed > 1.0f) {
                setSpeed2(speed-0.1f);
            } else {
                setSpeed2(speed+0.1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void stop() {
        isPrepared = false;
        if (nativePlayer != null) {
            nativePlayer.stop();
            // reset() after stop() returns the native player to idle, so it must be prepared again
            // before play.
            nativePlayer.reset();
        }
        setState(4);
    }

    /**
     * Each method ending in 2 runs after this player has updated its own state;
     * statePlayingChanged is setStateForced's playing flag.
     */
    public interface PlayerListener {
        void onError2(AudioPlayer2 player);
        void onPrepared2(AudioPlayer2 player);
        void onCompletion2(AudioPlayer2 player);
        void onStateChanged(AudioPlayer2 player, int state, boolean statePlayingChanged);
        void onSeekComplete2(AudioPlayer2 player);
        void onSpeedChanged(AudioPlayer2 player, float speed);
    }
}
