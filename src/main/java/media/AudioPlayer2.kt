package media

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays the sound of a video file.
 */
class AudioPlayer2(context: Context, path: String) : MediaPlayerBase(context, path) {
    override fun configure(player: MediaPlayer) {}
}
