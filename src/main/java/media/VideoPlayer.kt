package media

import android.content.Context
import android.media.MediaPlayer
import android.view.Surface

/**
 * Plays a video's picture into a surface, silent (the sound, when wanted, is an AudioPlayer2).
 */
class VideoPlayer(
    context: Context,
    path: String,
    private val audioPath: String?,
    private val surface: Surface
) : MediaPlayerBase(context, path) {
    override fun configure(player: MediaPlayer) {
        player.setSurface(surface)
        player.setVolume(0f, 0f)
    }
}
