/*
 * Working replacement for BASS_FX (com.un4seen.bass.BASS_FX, native, not served), with only the
 * members the app calls: the tempo stream. Its position and length are the source's. Playing, it
 * moves through the source at the tempo's rate; read as a decoding channel, it reads the source
 * to its end and changes tempo and pitch with TarsosDSP (WSOLA time stretch, then resampling for
 * the pitch), one channel at a time.
 */
package com.un4seen.bass;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.WaveformSimilarityBasedOverlapAdd;
import be.tarsos.dsp.io.jvm.AudioDispatcherFactory;
import be.tarsos.dsp.resample.RateTransposer;

import java.util.Arrays;

/**
 * Wraps a decoding source in a tempo stream, which on its first read processes the whole source
 * and keeps the result; tempo or pitch set after that moves only the reported rate and position,
 * not the audio, whereas BASS_FX applies such changes as playback goes on.
 */
public class BASS_FX {
    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;

    static class TempoStream extends BASS.Channel {
        /** Percent faster (-95..5000) and semitones up. */
        private float tempo;
        private float pitch;
        private float[] out;
        private int outPos;

        TempoStream(BASS.Channel source, int flags) {
            this.source = source;
            this.freq = source.freq;
            this.chans = source.chans;
            this.flags = flags;
            this.pos = source.pos;
        }

        void set(int attrib, float value) {
            if (attrib == BASS_ATTRIB_TEMPO) tempo = value;
            else if (attrib == BASS_ATTRIB_TEMPO_PITCH) pitch = value;
        }

        @Override
        double rate() {
            return freq * (1 + tempo / 100.0);
        }

        @Override
        long length() {
            return source.length();
        }

        @Override
        int read(float[] buf, int frames) {
            // The whole source is read to its end here, in one go, unlike BASS_FX, which pulls the
            // source in small blocks as output is needed.
            if (out == null) out = process(BASS.readAll(source));
            int n = Math.max(0, Math.min(frames, out.length / chans - outPos));
            System.arraycopy(out, outPos * chans, buf, 0, n * chans);
            outPos += n;
            pos = Math.min(source.pos, pos + Math.round(n * (1 + tempo / 100.0)));
            return n;
        }

        private float[] process(float[] in) {
            double speed = 1 + tempo / 100.0;
            double pitchRatio = Math.pow(2, pitch / 12.0);
            if (speed == 1 && pitchRatio == 1) return in;
            int frames = in.length / chans;
            float[][] parts = new float[chans][];
            int outFrames = Integer.MAX_VALUE;
            for (int c = 0; c < chans; c++) {
                float[] mono = new float[frames];
                for (int f = 0; f < frames; f++) mono[f] = in[f * chans + c];
                parts[c] = stretch(mono, speed / pitchRatio, 1 / pitchRatio);
                outFrames = Math.min(outFrames, parts[c].length);
            }
            float[] result = new float[outFrames * chans];
            for (int f = 0; f < outFrames; f++) {
                for (int c = 0; c < chans; c++) result[f * chans + c] = parts[c][f];
            }
            return result;
        }

        /** WSOLA at the given tempo, then resampling by factor (the output length's ratio). */
        private float[] stretch(float[] mono, double wsolaTempo, double factor) {
            try {
                WaveformSimilarityBasedOverlapAdd wsola = new WaveformSimilarityBasedOverlapAdd(
                        WaveformSimilarityBasedOverlapAdd.Parameters.musicDefaults(wsolaTempo, freq));
                AudioDispatcher dispatcher = AudioDispatcherFactory.fromFloatArray(
                        mono, freq, wsola.getInputBufferSize(), wsola.getOverlap());
                wsola.setDispatcher(dispatcher);
                dispatcher.addAudioProcessor(wsola);
                if (factor != 1) dispatcher.addAudioProcessor(new RateTransposer(factor));
                final float[][] result = {new float[0]};
                final int[] size = {0};
                dispatcher.addAudioProcessor(new AudioProcessor() {
                    @Override
                    public boolean process(AudioEvent event) {
                        float[] b = event.getFloatBuffer();
                        int from = event.getOverlap();
                        int n = b.length - from;
                        if (size[0] + n > result[0].length) {
                            result[0] = Arrays.copyOf(result[0], Math.max(result[0].length * 2, size[0] + n));
                        }
                        System.arraycopy(b, from, result[0], size[0], n);
                        size[0] += n;
                        return true;
                    }

                    @Override
                    public void processingFinished() {
                    }
                });
                dispatcher.run();
                return Arrays.copyOf(result[0], size[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        BASS.Channel source = BASS.get(chan);
        if (source == null) return 0;
        if ((source.flags & BASS.BASS_STREAM_DECODE) == 0) {
            BASS.setError(BASS.BASS_ERROR_DECODE);
            return 0;
        }
        return BASS.register(new TempoStream(source, flags));
    }
}
