/*
 * Exports part of an audio file to a new file with gain, tempo, pitch and fades applied, and
 * reports progress and completion to a listener on the main thread. The builder fills one mutable
 * EncoderParams that encode reads. Audio flows from one or two cut source streams into a
 * decode-only mixer, then a tempo effect stream, then the encoder. A loop pulls that stream in
 * 1024-byte chunks, and the fade-out starts once the tempo-scaled byte count nears the end.
 */
package app.audio

import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.un4seen.bass.BASSenc
import com.un4seen.bass.BASSmix

import app.audio.bass.BassHelper.createStream
import app.audio.bass.BassHelper.logError
import app.audio.bass.BassHelper.setPitch
import app.audio.bass.BassHelper.setTempo
import app.audio.bass.BassHelper.startEncoder
import app.audio.control.StreamControl
import app.audio.control.TempoControl
import util.toTempo

import java.nio.ByteBuffer

import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioEncoder(private val params: EncoderParams) {

    /**
     * Encode music file
     *
     * @param listener receives the progress and the completion of the export
     */
    suspend fun encode(
        listener: ExportListener
    ) {
        // If either path is null or empty, encode returns without calling the listener, so the
        // caller gets neither progress nor completion.
        if (params.sourcePath.isNullOrEmpty()) {
            return
        }
        if (params.targetPath.isNullOrEmpty()) {
            return
        }

        withContext(Dispatchers.Default) {
            // A decode-only float mixer at 44100 Hz stereo, so data is pulled with ChannelGetData
            // instead of being played, in the same units as the float tempo stream, and it ends
            // with its sources.
            val mixerStream = BASSmix.BASS_Mixer_StreamCreate(
                44100,
                2,
                BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT or BASSmix.BASS_MIXER_END
            )
            val totalLength: Long

            // Positions are in milliseconds. Trim mode keeps only startPosition..endPosition,
            // while the other mode removes that span and joins the parts before and after it.
            if (params.isTrim) {
                val cutStream = createStream(params.sourcePath!!, params.startPosition, params.endPosition)
                BASSmix.BASS_Mixer_StreamAddChannel(mixerStream, cutStream, 8192 or BASS.BASS_STREAM_AUTOFREE)
                totalLength = BASS.BASS_ChannelSeconds2Bytes(
                    mixerStream,
                    (params.endPosition - params.startPosition) / 1000.0
                )
            } else {
                val left = createStream(params.sourcePath!!, 0, params.startPosition)
                val right = createStream(params.sourcePath!!, params.endPosition, params.duration)
                BASSmix.BASS_Mixer_StreamAddChannel(mixerStream, left, 8192 or BASS.BASS_STREAM_AUTOFREE)
                // The right part is queued at a byte offset equal to the left part's length, so it
                // follows the left part. For example, startPosition 30000 gives an offset of 30
                // seconds of mixer bytes.
                BASSmix.BASS_Mixer_StreamAddChannelEx(
                    mixerStream,
                    right,
                    8192 or BASS.BASS_STREAM_AUTOFREE,
                    BASS.BASS_ChannelSeconds2Bytes(mixerStream, params.startPosition / 1000.0),
                    0
                )
                // For example, duration 180000, start 30000 and end 90000 keep 120 seconds.
                totalLength = BASS.BASS_ChannelSeconds2Bytes(
                    mixerStream,
                    (params.duration - (params.endPosition - params.startPosition)) / 1000.0
                )
            }

            // With BASS_FX_FREESOURCE, freeing fxStream also frees the mixer, so cleanup frees
            // only fxStream.
            val fxStream = BASS_FX.BASS_FX_TempoCreate(
                mixerStream,
                BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT or BASS_FX.BASS_FX_FREESOURCE
            )

            val tc = TempoControl(fxStream)
            tc.setGain(params.gain)
            setTempo(fxStream, params.tempo)
            setPitch(fxStream, params.pitch)

            val streamControl = StreamControl(fxStream)

            streamControl.setFadeInTime(params.fadeInTime)
            streamControl.setFadeOutTime(params.fadeOutTime)
            streamControl.fadeIn()


            val encoder = startEncoder(fxStream, params.targetPath!!, params.codec)

            // A zero handle means the encoder failed to start. The stream chain is freed and
            // onComplete is never called.
            if (encoder == 0) {
                logError("Encode")
                BASS.BASS_StreamFree(fxStream)
                return@withContext
            }

            // Since on tempo change the playback speed changes with that the logical size gets more and
            // more off,
            // then I have to track the logical length of the file and offset the fade out time
            // accordingly.
            val tempoFactor = params.tempo.toTempo()
            val fadeOutTimeInBytes =
                BASS.BASS_ChannelSeconds2Bytes(fxStream, params.fadeOutTime / 1000.0)
            var encLen = 0

            val data = ByteBuffer.allocate(1024)
            var lastProgress = 0
            var isFadeOut = false

            try {
            while (true) { // read stream data and push to the encoder
                val bytesRead = BASS.BASS_ChannelGetData(fxStream, data, data.limit())
                if (bytesRead <= 0) break // end
                // Each chunk's size is scaled by the tempo factor so that encLen can be compared
                // with totalLength, which is measured in mixer bytes.
                encLen += (bytesRead * tempoFactor).toInt()

                // The result is clamped at 100 because scaled counting can overshoot. For example,
                // encLen 50000 of totalLength 200000 gives 25.
                val progress = min((encLen * 1f / totalLength * 100).roundToInt(), 100)
                // The listener is called only when the rounded percentage changes, which limits
                // the switches to the main dispatcher.
                if (lastProgress != progress) {
                    lastProgress = progress
                    withContext(Dispatchers.Main) {
                        listener.onProgress(lastProgress)
                    }
                }

                // For example, with totalLength 1000000, a fade-out of 100000 bytes and a factor
                // of 1, the fade starts at 900000. isFadeOut makes fadeOut run once.
                if (encLen >= totalLength - fadeOutTimeInBytes * tempoFactor && !isFadeOut) {
                    streamControl.fadeOut()
                    isFadeOut = true
                }
            }
            } finally {
                // The finally block frees the stream chain and stops the encoder even if the loop
                // is cancelled or a listener call throws.
                BASS.BASS_StreamFree(fxStream)
                BASSenc.BASS_Encode_Stop(encoder)
            }

            // onComplete runs only after cleanup has finished.
            withContext(Dispatchers.Main) {
                listener.onComplete()
            }
        }
    }

    /**
     * Each setter writes into the same params and returns this for chaining. build passes that
     * instance itself, so later setter calls also change an encoder that was already built.
     */
    class AudioEncoderBuilder {
        private val params = EncoderParams()

        fun setRange(duration: Int, startPosition: Int, endPosition: Int): AudioEncoderBuilder {
            params.duration = duration
            params.startPosition = startPosition
            params.endPosition = endPosition
            return this
        }

        fun setSource(source: String?): AudioEncoderBuilder {
            params.sourcePath = source
            return this
        }

        fun setFade(fadeInTime: Int, fadeOutTime: Int): AudioEncoderBuilder {
            params.fadeInTime = fadeInTime
            params.fadeOutTime = fadeOutTime
            return this
        }

        fun setEffects(gain: Float, tempo: Float, pitch: Float): AudioEncoderBuilder {
            params.gain = gain
            params.tempo = tempo
            params.pitch = pitch
            return this
        }

        fun setTarget(target: String?): AudioEncoderBuilder {
            params.targetPath = target
            return this
        }

        fun setCodec(codec: String): AudioEncoderBuilder {
            params.codec = codec
            return this
        }

        fun setTrimMode(isTrim: Boolean): AudioEncoderBuilder {
            params.isTrim = isTrim
            return this
        }

        fun build(): AudioEncoder {
            return AudioEncoder(params)
        }
    }

    /**
     * With the defaults, trim mode is on, the codec is mp3, gain is 1 and every position, effect
     * and fade value is zero.
     */
    class EncoderParams {
        var sourcePath: String? = null
        var targetPath: String? = null
        var isTrim = true
        var codec: String = "mp3"

        var gain: Float = 1f
        var duration = 0
        var startPosition = 0
        var endPosition = 0
        var tempo = 0f
        var pitch = 0f
        var fadeInTime = 0
        var fadeOutTime = 0
        override fun toString(): String {
            return "CutterParams(sourcePath=$sourcePath, targetPath=$targetPath, isTrim=$isTrim, duration=$duration, startPosition=$startPosition, endPosition=$endPosition, gain=$gain, tempo=$tempo, pitch=$pitch, fadeInTime=$fadeInTime, fadeOutTime=$fadeOutTime, codec='$codec')"
        }
    }
}
