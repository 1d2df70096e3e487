/*
 * Working replacement for BASSmix (com.un4seen.bass.BASSmix, native, not served), with only the
 * members the app calls: a decoding mixer. On its first read it reads each source to its end,
 * converts it to the mixer's rate (linear) and channel count, and adds it in at its start offset.
 * As in BASSmix, only BASS_MIXER_END makes it end; without it, silence follows for ever, and a
 * source added with BASS_STREAM_AUTOFREE is freed when the mixer is freed.
 */
package com.un4seen.bass;

import java.util.ArrayList;
import java.util.List;

public class BASSmix {
    public static final int BASS_MIXER_END = 0x10000;

    static class Mixer extends BASS.Channel {
        final List<Object[]> sources = new ArrayList<>();
        private float[] mix;

        Mixer(int freq, int chans, int flags) {
            this.freq = freq;
            this.chans = chans;
            this.flags = flags;
        }

        @Override
        int read(float[] out, int frames) {
            if (mix == null) mix = mixSources();
            long end = mix.length / chans;
            int n = (flags & BASS_MIXER_END) != 0 ? (int) Math.max(0, Math.min(frames, end - pos)) : frames;
            for (int i = 0; i < n * chans; i++) {
                long at = pos * chans + i;
                out[i] = at < mix.length ? mix[(int) at] : 0f;
            }
            pos += n;
            return n;
        }

        @Override
        long length() {
            return -1;
        }

        void freeSources() {
            for (Object[] s : sources) {
                if (((int) s[2] & BASS.BASS_STREAM_AUTOFREE) != 0) BASS.BASS_StreamFree(BASS.handleOf((BASS.Channel) s[0]));
            }
        }

        private float[] mixSources() {
            List<float[]> parts = new ArrayList<>();
            int total = 0;
            for (Object[] s : sources) {
                BASS.Channel src = (BASS.Channel) s[0];
                float[] in = BASS.readAll(src);
                int inFrames = in.length / src.chans;
                int outFrames = (int) ((long) inFrames * freq / src.freq);
                float[] conv = new float[outFrames * chans];
                for (int f = 0; f < outFrames; f++) {
                    double x = (double) f * src.freq / freq;
                    int i0 = (int) x;
                    int i1 = Math.min(i0 + 1, inFrames - 1);
                    double t = x - i0;
                    for (int c = 0; c < chans; c++) {
                        int sc = Math.min(c, src.chans - 1);
                        conv[f * chans + c] = (float) (in[i0 * src.chans + sc] * (1 - t) + in[i1 * src.chans + sc] * t);
                    }
                }
                parts.add(conv);
                total = Math.max(total, (int) (long) s[1] * chans + conv.length);
            }
            float[] result = new float[total];
            for (int p = 0; p < parts.size(); p++) {
                int offset = (int) (long) sources.get(p)[1] * chans;
                float[] conv = parts.get(p);
                for (int i = 0; i < conv.length; i++) result[offset + i] += conv[i];
            }
            return result;
        }
    }

    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        return BASS.register(new Mixer(freq, chans, flags));
    }

    public static boolean BASS_Mixer_StreamAddChannel(int handle, int channel, int flags) {
        return BASS_Mixer_StreamAddChannelEx(handle, channel, flags, 0, 0);
    }

    /** start is the delay in the mixer's bytes; length 0 plays the source to its end. */
    public static boolean BASS_Mixer_StreamAddChannelEx(int handle, int channel, int flags, long start, long length) {
        BASS.Channel mixer = BASS.get(handle);
        BASS.Channel source = BASS.get(channel);
        if (!(mixer instanceof Mixer) || source == null) return false;
        ((Mixer) mixer).sources.add(new Object[]{source, start / (mixer.chans * mixer.bytesPerSample()), flags});
        return true;
    }
}
