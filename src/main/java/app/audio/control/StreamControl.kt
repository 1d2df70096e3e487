package app.audio.control

import com.un4seen.bass.BASS

/**
 * Fades a stream's volume: in from silence when it starts, out to silence before it ends. A fade
 * time of 0 leaves the volume alone.
 */
class StreamControl(private val handle: Int) {
    private var fadeInTime = 0
    private var fadeOutTime = 0

    fun setFadeInTime(time: Int) {
        fadeInTime = time
    }

    fun setFadeOutTime(time: Int) {
        fadeOutTime = time
    }

    fun fadeIn() {
        if (fadeInTime <= 0) return
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOL, 0f)
        BASS.BASS_ChannelSlideAttribute(handle, BASS.BASS_ATTRIB_VOL, 1f, fadeInTime)
    }

    fun fadeOut() {
        if (fadeOutTime > 0) BASS.BASS_ChannelSlideAttribute(handle, BASS.BASS_ATTRIB_VOL, 0f, fadeOutTime)
    }

    /** Back to full volume, ending any fade. */
    fun reset() {
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOL, 1f)
    }
}
