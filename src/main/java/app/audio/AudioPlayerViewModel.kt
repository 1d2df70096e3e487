/*
 * Drives single-track playback through BASS and keeps the UI in sync through LiveData. loadAudio
 * resets every setting, then builds a tempo-wrapped playback stream and, alongside it, a
 * decode-only stream that feeds the waveform. A region between a start and end position either
 * loops (loop mode) or is jumped over (skip mode). This runs from updatePosition, which
 * reschedules itself every 100 ms on the main looper while playing, and from a BASS end sync. The
 * playback handle, the region, the fade times and the two armed flags are shared across these
 * paths, and the region setters write LiveData directly, so they need the main thread.
 */
package app.audio

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.bass.BassHelper
import app.audio.control.StreamControl
import app.audio.control.TempoControl
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.toTempo

class AudioPlayerViewModel(application: Application) : BaseAudioViewModel(application) {

    /**
     * Handle of the tempo stream used for playback; 0 means no stream is loaded, and
     * updatePosition returns early on 0.
     */
    private var streamHandle = 0
    val startPositionLiveData = MutableLiveData<Int>()
    val endPositionLiveData = MutableLiveData<Int>()
    val loopEnabledLiveData = MutableLiveData<Boolean>()
    var duration = 0
        private set
    private var currentPath: String? = null
    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var updateInterval = 0
        private set
    private val handler = Handler(Looper.getMainLooper())
    private val positionTicker = Runnable { tickPosition() }
    /**
     * Pairs a state constant with a flag that is true when playing-ness changed or a refresh was
     * forced.
     */
    val stateLiveData = MutableLiveData<Pair<Int, Boolean>>()
    val rateLiveData = MutableLiveData<Float>()
    val tempoLiveData = MutableLiveData<Float>()
    val pitchLiveData = MutableLiveData<Float>()
    val volumeLiveData = MutableLiveData<Int>()
    val gainLiveData = MutableLiveData<Int>()
    val playheadLiveData = MutableLiveData<Int>()
    /**
     * Decode-only stream used for waveform scanning, kept so it can be freed when reloading or
     * clearing.
     */
    private var channelHandle = 0
    private var pendingJob: Job? = null

    val waveform = MutableLiveData<Pair<Float, ArrayList<Int>>>()
    private var streamControl: StreamControl? = null
    private var tempoControl: TempoControl? = null
    /**
     * One-shot guards: rewindArmed lets the skip jump fire once per entry into the region, and
     * preloadArmed lets fadeOut fire once per pass through a fade window.
     */
    private var rewindArmed: Boolean = true
    private var preloadArmed: Boolean = true

    companion object {
        /**
         * Divisor for the waveform read size, so a file yields roughly this many bars.
         */
        private const val SAMPLE_RES = 200

        private const val STATE_LOADING = 0
        private const val STATE_READY = 1
        private const val STATE_PLAYING = 2
        private const val STATE_PAUSED = 3
        private const val STATE_ENDED = 5
        private const val STATE_ERROR = 6
    }

    /**
     * Starts with loop mode on and state -1, which matches none of the constants below.
     */
    init {
        BassHelper.setup()
        loopEnabledLiveData.postValue(true)
        stateLiveData.postValue(Pair(-1, false))
    }

    fun setCurrentState(state: Int, update: Boolean = false) {
        val value = stateLiveData.value
        // Example: the old state is PLAYING and the new one is PAUSED, so the flag is true; going
        // from READY to PAUSED gives false unless update is set.
        val transitionToPlaying = (value?.first == STATE_PLAYING) != (state == STATE_PLAYING)
        stateLiveData.postValue(Pair(state, transitionToPlaying || update))
    }

    override fun onCleared() {
        super.onCleared()
        pendingJob?.cancel()
        BassHelper.free(streamHandle)
        BassHelper.free(channelHandle)
        releaseFocus()
        // Dropping pending ticks keeps updatePosition from running after both handles are freed.
        handler.removeCallbacksAndMessages(null)
    }

    fun getStartPosition(): Int {
        return startPositionLiveData.value ?: 0
    }

    fun getTempo(): Float {
        return tempoLiveData.value ?: 0f
    }


    /**
     * Loop mode gives the region length, and skip mode gives what remains outside it; with
     * duration 10000 and region 2000..8000 that is 6000 or 4000.
     */
    val remaining: Int get() {
        val x = if (isLoopEnabled())
            getEndPosition() - getStartPosition()
        else
            duration - (getEndPosition() - getStartPosition())

        return x
    }

    fun getPitch(): Float {
        return pitchLiveData.value ?: 0f
    }

    fun getRate(): Float {
        return rateLiveData.value ?: 1f
    }

    fun getPlayhead(): Int {
        return BassHelper.getPosition(streamHandle)
    }

    fun getVolume(): Int {
        return volumeLiveData.value ?: 0
    }

    fun getGain(): Int {
        return gainLiveData.value ?: 0
    }

    fun getEndPosition(): Int {
        return endPositionLiveData.value ?: 0
    }

    val isPlaying: Boolean get() {
        return BassHelper.isPlaying(streamHandle)
    }

    fun isLoopEnabled(): Boolean {
        return loopEnabledLiveData.value ?: true
    }

    fun loadAudio(path: String) {
        reset()
        currentPath = path
        pendingJob?.cancel()

        // Cancels any earlier load, then runs stream setup and waveform scanning as parallel
        // children on IO.
        pendingJob = viewModelScope.launch(Dispatchers.IO) {
            launch { prepareStream(path) }
            launch { buildWaveform(path) }
        }
    }

    private fun buildWaveform(path: String?) {
        BassHelper.free(channelHandle)
        // Opens a second, decode-only stream so the waveform can be scanned without moving the
        // playback position.
        val channel = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_PRESCAN or BASS.BASS_STREAM_DECODE)
        channelHandle = channel

        val length = BASS.BASS_ChannelGetLength(channel, BASS.BASS_POS_BYTE)
        if (length == 0L) return

        val list = ArrayList<Int>()
        // Each read covers length/200 bytes, e.g. 2,000,000 bytes gives 10,000-byte reads and
        // about 200 bars.
        val buffer = ByteBuffer.allocate((length / SAMPLE_RES).toInt())

        // Loops until GetData returns -1. After each read it measures RMS over 0.01 s, keeps the
        // first channel clamped to 0..1 and scales it to 0..100, then posts a copy of the list
        // with the fraction decoded so far.
        while (BASS.BASS_ChannelGetData(channel, buffer, buffer.limit()) != -1) {
            val level = floatArrayOf(0f, 0f)
            BASS.BASS_ChannelGetLevelEx(channel, level, 0.01f, BASS.BASS_LEVEL_STEREO or BASS.BASS_LEVEL_RMS)
            level[0] = level[0].coerceIn(0f, 1f)
            list.add((level[0] * 100).toInt())

            val pos = BASS.BASS_ChannelGetPosition(channel, BASS.BASS_POS_BYTE)
            val fraction = (pos * 1f) / length
            waveform.postValue(Pair(fraction, ArrayList(list)))
        }

        BASS.BASS_StreamFree(channel)
        // Clears the field only if a newer scan has not already replaced it.
        if (channelHandle == channel) channelHandle = 0
    }

    fun stop() {
        BassHelper.stop(streamHandle)
        setCurrentState(STATE_PAUSED)
    }

    fun play() {
        requestFocus()
        BassHelper.play(streamHandle)
        setCurrentState(STATE_PLAYING)
        updatePosition()
    }

    fun togglePlayPause() {
        if (isPlaying)
            stop()
        else {
            val position = getPlayhead()
            playFrom(
                when {
                    // Loop mode restarts at the region start when the playhead is outside it. For
                    // example, with region 2000..8000 and playhead 9000 it plays from 2000. Skip
                    // mode restarts from 0 when the playhead sits inside the region, so 5000 plays
                    // from 0.
                    isLoopEnabled() -> {
                        if (position < getStartPosition() ||
                            position >= getEndPosition()
                        ) getStartPosition() else position
                    }

                    else -> when {
                        position >= getStartPosition() &&
                                position < getEndPosition() -> 0

                        else -> position
                    }
                }
            )
        }
    }

    private fun requestFocus() {
        audioManager.requestAudioFocus(onFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun releaseFocus() {
        audioManager.abandonAudioFocus(onFocusChange)
    }

    private val onFocusChange =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                // Any loss of focus, lasting or transient, pauses playback; other focus changes
                // are ignored.
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> stop()
            }
        }

    /**
     * Restores the same defaults the getters fall back to; it sets LiveData directly, so call it
     * on the main thread.
     */
    fun reset() {
        BassHelper.free(streamHandle)
        setCurrentState(-1)
        rateLiveData.value = 1f
        tempoLiveData.value = 0f
        pitchLiveData.value = 0f
        volumeLiveData.value = 0
        gainLiveData.value = 0
        duration = 0
        setStartPosition(0)
        setEndPosition(0)
    }

    fun convert(outputPath: String, extension: String) {
        // Builds the export from the current settings; the volume and gain values go in as fade-in
        // and fade-out times.
        val audioEncoder = AudioEncoder
            .AudioEncoderBuilder()
            .setSource(currentPath)
            .setTarget(outputPath)
            .setTrimMode(isLoopEnabled())
            .setRange(duration, getStartPosition(), getEndPosition())
            .setEffects(getRate(), getTempo(), getPitch())
            .setFade(getVolume(), getGain())
            .setCodec(extension)
            .build()

        currentJob?.cancel()
        // Replaces any running export and resets progress and finished before encoding; the
        // listener feeds both LiveData values.
        currentJob = viewModelScope.launch {
            progress.value = 0
            finished.value = false

            audioEncoder.encode(object : ExportListener {
                override fun onComplete() {
                    finished.value = true
                }

                override fun onProgress(percentage: Int) {
                    progress.value = percentage
                }
            })
        }
    }

    fun seek(seconds: Int) {
        BassHelper.setPosition(streamHandle, seconds)
        // Refreshes the playhead and restarts the 100 ms tick after moving.
        updatePosition()
    }

    fun playFrom(position: Int) {
        if (isPlaying)
            stop()
        // Clears fade state before seeking so a new fadeIn starts clean.
        streamControl?.reset()
        BassHelper.setPosition(streamHandle, position)

        if (isLoopEnabled()) {
            // fadeIn() runs only when playback starts at the region start in loop mode, or at 0 in
            // skip mode when the region also starts at 0.
            if (position == getStartPosition())
                streamControl?.fadeIn()
        } else if (getStartPosition() == 0)
            streamControl?.fadeIn()

        // Re-arming both guards lets the skip jump and fade-out fire again from the new position.
        preloadArmed = true
        rewindArmed = true
        play()
    }

    private suspend fun prepareStream(path: String?) {
        setCurrentState(STATE_LOADING)

        val stream = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_PRESCAN or BASS.BASS_STREAM_DECODE)
        // BASS_FX_FREESOURCE ties the decode stream's lifetime to the tempo handle, so freeing
        // streamHandle also frees it.
        streamHandle = BASS_FX.BASS_FX_TempoCreate(
            stream,
            BASS_FX.BASS_FX_FREESOURCE or BASS.BASS_SAMPLE_LOOP
        )

        if (streamHandle == 0) {
            setCurrentState(STATE_ERROR, true)
            BassHelper.logError("setDataSource")
            return
        }
        // Clears BASS_SAMPLE_LOOP on the tempo stream, so the end of the track triggers the sync
        // below.
        BASS.BASS_ChannelFlags(streamHandle, 0, BASS.BASS_SAMPLE_LOOP)


        // At the end of the track the state becomes ENDED, and the playhead returns to the region
        // start in loop mode or to 0 in skip mode.
        BASS.BASS_ChannelSetSync(streamHandle, BASS.BASS_SYNC_END, 0,
        { _, _, _, _ ->
            setCurrentState(STATE_ENDED)
            if (isLoopEnabled())
                seek(getStartPosition())
            else
                seek(0)
        }, 0)

        streamControl = StreamControl(streamHandle)
        tempoControl = TempoControl(streamHandle)
        // Reapplies the current rate, tempo and pitch, which reset has just set to their defaults.
        tempoControl?.setGain(getRate())
        BassHelper.setTempo(streamHandle, getTempo())
        BassHelper.setPitch(streamHandle, getPitch())

        duration = BassHelper.getLength(streamHandle)

        // Example: a duration of 45,000 falls in the second band and gives 1000; 800 gives 0.
        updateInterval = when {
            duration > 60_000 -> 5000
            duration > 10_000 -> 1000
            duration > 1_000 -> 300
            else -> 0
        }

        // LiveData values are set directly, so this has to run on the main thread
        withContext(Dispatchers.Main) {
            // The default region spans 20% to 80% of the track, e.g. duration 10000 gives
            // 2000..8000.
            setStartPosition((duration * 0.2f).toInt())
            setEndPosition((duration * 0.8f).toInt())
        }

        setCurrentState(STATE_READY, true)
    }

    fun updatePosition() {
        if (streamHandle == 0)
            return

        val current = getPlayhead()
        playheadLiveData.postValue(current)
        // Width of the window before an end point in which fadeOut() is triggered, scaled by
        // tempo.
        val effectiveFade = getGain() * getTempo().toTempo()

        if (isLoopEnabled()) {
            // Reaching the region end stops playback and rewinds to the region start; seek then
            // calls updatePosition again.
            if (current >= getEndPosition()) { stop(); seek(getStartPosition()) }

            if (current >= getEndPosition() - effectiveFade && current < getEndPosition()) {
                // fadeOut() fires once per pass through the window. Leaving the window re-arms
                // it.
                if (preloadArmed) { preloadArmed = false; streamControl?.fadeOut() }
            } else preloadArmed = true

        } else {
            // In skip mode, entering the region just after its start jumps once to its end. If the
            // region runs to the track end, playback stops and rewinds to 0 instead, unless the
            // region starts at 0. For example, with region 2000..8000, a playhead at 2100 jumps to
            // 8000.
            if (current > getStartPosition() && current < getEndPosition()) {
                if (rewindArmed) {
                    rewindArmed = false
                    if (getEndPosition() == duration) { stop(); if (getStartPosition() != 0) seek(0) }
                    else seek(getEndPosition())
                }
            } else if (current <= getStartPosition()) rewindArmed = true

            // Outside loop mode the fade window sits before the track end, not the region end.
            if (current >= duration - effectiveFade && current < duration) {
                if (preloadArmed) { preloadArmed = false; streamControl?.fadeOut() }
            } else preloadArmed = true
        }

        // Removing first keeps a single pending tick, however often updatePosition is called.
        handler.removeCallbacks(positionTicker)
        handler.postDelayed(positionTicker, 100)
    }

    private fun tickPosition() {
        // The tick chain stops once playback stops; play or seek starts it again.
        if (BassHelper.isPlaying(streamHandle))
            updatePosition()
    }

    fun setVolume(volume: Int) {
        // Clamped to 0..10000 and used as the fade-in time.
        val v = volume.coerceIn(0, 10_000)
        streamControl?.setFadeInTime(v)
        volumeLiveData.value = v
    }

    fun setGain(fade: Int) {
        // Clamped to 0..10000 and used as the fade-out time, which also sets the width of the
        // window in updatePosition.
        val fdin = fade.coerceIn(0, 10_000)
        streamControl?.setFadeOutTime(fdin)
        gainLiveData.value = fdin
    }

    fun changeVolume(rate: Float) {
        // Clamps the rate to 0..5 and passes it to TempoControl.setGain.
        rate.coerceIn(0f, 5f).also { r ->
            tempoControl?.setGain(r)
            rateLiveData.value = r
        }
    }

    fun setPitch(pitch: Float) {
        pitch.coerceIn(-10f, 10f).also { p ->
            BassHelper.setPitch(streamHandle, p)
            pitchLiveData.value = p
        }
    }

    fun changeTempo(tempo: Float) {
        tempo.coerceIn(-50f, 100f).also { t ->
            BassHelper.setTempo(streamHandle, t)
            tempoLiveData.value = t
        }
    }

    fun setEndPosition(endPoint: Int) {
        endPositionLiveData.value = endPoint
    }

    fun setLoopEnabled(enable: Boolean) {
        // Does nothing when the mode is unchanged; otherwise it pauses first so the region logic
        // does not act on a mode switch mid-play.
        if (this.loopEnabledLiveData.value != enable) {
            stop()
            this.loopEnabledLiveData.value = enable
        }
    }

    fun setStartPosition(startPoint: Int) {
        startPositionLiveData.value = startPoint
    }
}
