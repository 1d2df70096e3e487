package app.audio.control

import com.un4seen.bass.BASS

/**
 * The gain of a stream's data (1 = unchanged, up to 5), apart from the volume that the fades move.
 */
class TempoControl(private val handle: Int) {

    fun setGain(gain: Float) {
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOLDSP, gain)
    }
}
