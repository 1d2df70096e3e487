package app.audio.bass

import android.util.Log
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.un4seen.bass.BASSenc
import com.un4seen.bass.BASSenc_MP3
import com.un4seen.bass.BASSenc_OGG

/**
 * The BASS calls that the player and the encoder share. Positions and lengths are in
 * milliseconds, tempo is a percentage offset and pitch is in semitones.
 */
object BassHelper {

    fun setup() {
        BASS.BASS_Init(-1, 44100, 0)
    }

    fun free(handle: Int) {
        if (handle != 0) BASS.BASS_StreamFree(handle)
    }

    fun play(handle: Int) {
        BASS.BASS_ChannelPlay(handle, false)
    }

    // BASS pauses, so the position is kept for the next play.
    fun stop(handle: Int) {
        BASS.BASS_ChannelPause(handle)
    }

    fun isPlaying(handle: Int): Boolean =
        BASS.BASS_ChannelIsActive(handle) == BASS.BASS_ACTIVE_PLAYING

    fun getPosition(handle: Int): Int =
        (BASS.BASS_ChannelBytes2Seconds(handle, BASS.BASS_ChannelGetPosition(handle, BASS.BASS_POS_BYTE)) * 1000).toInt()

    fun setPosition(handle: Int, position: Int) {
        BASS.BASS_ChannelSetPosition(handle, BASS.BASS_ChannelSeconds2Bytes(handle, position / 1000.0), BASS.BASS_POS_BYTE)
    }

    fun getLength(handle: Int): Int =
        (BASS.BASS_ChannelBytes2Seconds(handle, BASS.BASS_ChannelGetLength(handle, BASS.BASS_POS_BYTE)) * 1000).toInt()

    fun setTempo(handle: Int, tempo: Float) {
        BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO, tempo)
    }

    fun setPitch(handle: Int, pitch: Float) {
        BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, pitch)
    }

    /** A float decoding stream of the file that plays from start to end (ms). */
    fun createStream(path: String, start: Int, end: Int): Int {
        val handle = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT)
        BASS.BASS_ChannelSetPosition(handle, BASS.BASS_ChannelSeconds2Bytes(handle, end / 1000.0), BASS.BASS_POS_END)
        setPosition(handle, start)
        return handle
    }

    /** Attaches an encoder for the codec (mp3, ogg, else wav) writing to path; 0 on failure. */
    fun startEncoder(handle: Int, path: String, codec: String): Int = when (codec) {
        "mp3" -> BASSenc_MP3.BASS_Encode_MP3_StartFile(handle, "", BASSenc.BASS_ENCODE_AUTOFREE, path)
        "ogg" -> BASSenc_OGG.BASS_Encode_OGG_StartFile(handle, "", BASSenc.BASS_ENCODE_AUTOFREE, path)
        else -> BASSenc.BASS_Encode_Start(handle, path, BASSenc.BASS_ENCODE_PCM or BASSenc.BASS_ENCODE_AUTOFREE, null, null)
    }

    fun logError(tag: String) {
        Log.e("BassHelper", "$tag: BASS error ${BASS.BASS_ErrorGetCode()}")
    }
}
