/*
 * Declares five transport commands for a player to implement.
 */
package app.player3;

public interface PlaybackControls {
    void play();

    void stop();

    void pause();

    void next();

    void previous();
}
