/*
 * Events that MediaPlayerBase reports, each passing the player itself; onError carries a text
 * built from the failure.
 */
package media

/**
 * Playback events of a MediaPlayerBase.
 */
interface PlayerListener {
    fun onStarted(player: MediaPlayerBase?)
    fun onFrame(player: MediaPlayerBase?, frame: VideoFrame)
    fun onPaused(player: MediaPlayerBase?)
    fun onResumed(player: MediaPlayerBase?)
    fun onStopped(player: MediaPlayerBase?)
    fun onError(player: MediaPlayerBase?, msg: String)
    fun onPrepared(player: MediaPlayerBase?)
    fun onCompleted(player: MediaPlayerBase?)
}
