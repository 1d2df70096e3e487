/*
 * Working replacement for BASS (com.un4seen.bass.BASS, a native library that no registry serves),
 * with only the members the app calls. A file stream is decoded whole into memory: WAV and the
 * other forms javax.sound.sampled reads through the JVM, MP3 through JLayer (javazoom). Sound
 * output is a plain device: a playing channel makes no sound, but its position advances with the
 * clock (SystemClock.uptimeMillis, times the rate of a BASS_FX tempo stream), stops or loops at
 * the end and fires its END syncs when a call looks at it. Data read with BASS_ChannelGetData
 * has the channel's volume applied (BASS_ATTRIB_VOL with its slides, which advance with the data
 * read, and BASS_ATTRIB_VOLDSP) and goes to an encoder that BASSenc attached to the channel.
 */
package com.un4seen.bass;

import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class BASS {
    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_DECODE = 38;
    public static final int BASS_ERROR_FILEFORM = 41;
    public static final int BASS_ERROR_ENDED = 45;

    public static final int BASS_SAMPLE_LOOP = 4;
    public static final int BASS_SAMPLE_FLOAT = 256;
    public static final int BASS_STREAM_PRESCAN = 0x20000;
    public static final int BASS_STREAM_AUTOFREE = 0x40000;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_POS_END = 0x10;
    public static final int BASS_LEVEL_STEREO = 2;
    public static final int BASS_LEVEL_RMS = 4;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_VOLDSP = 19;
    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_PAUSED = 3;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    /** One channel: interleaved float samples in, positions in frames of its own format. */
    abstract static class Channel {
        int freq;
        int chans;
        int flags;
        long pos;
        boolean playing;
        private long clockStart;
        private long clockPos;
        float vol = 1f;
        float volDsp = 1f;
        private float slideFrom;
        private float slideTo;
        private long slideFrames;
        private long slideDone;
        final List<Object[]> syncs = new ArrayList<>();
        BASSenc.Encoder encoder;
        Channel source;

        /** Reads up to frames frames at pos into out and moves pos; 0 at the end. */
        abstract int read(float[] out, int frames);

        /** Length in frames, or -1 when the channel has no end. */
        abstract long length();

        void seek(long frame) {
            pos = frame;
        }

        /** Source frames that one second of playing moves through. */
        double rate() {
            return freq;
        }

        int bytesPerSample() {
            return (flags & BASS_SAMPLE_FLOAT) != 0 ? 4 : 2;
        }

        /** Brings a playing channel's position up to the clock, and ends or loops it. */
        void advance() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            long target = clockPos + (long) ((now - clockStart) / 1000.0 * rate());
            long len = length();
            if (len >= 0 && target >= len) {
                if ((flags & BASS_SAMPLE_LOOP) != 0 && len > 0) {
                    seek(target % len);
                    startClock();
                } else {
                    seek(len);
                    // A channel that reaches its end stays registered even with
                    // BASS_STREAM_AUTOFREE set; real BASS frees such a stream once it ends.
                    playing = false;
                }
                fireEnd();
            } else {
                seek(target);
            }
        }

        void startClock() {
            clockStart = SystemClock.uptimeMillis();
            clockPos = pos;
        }

        void fireEnd() {
            for (Object[] s : new ArrayList<>(syncs)) {
                ((SYNCPROC) s[1]).SYNCPROC((Integer) s[0], handleOf(this), 0, s[2]);
            }
        }

        void slide(float to, long frames) {
            slideFrom = vol;
            slideTo = to;
            slideFrames = frames;
            slideDone = 0;
            if (frames <= 0) vol = to;
        }

        /** Applies the volume, moving a running slide on one frame at a time. */
        void applyVolume(float[] buf, int frames) {
            for (int f = 0; f < frames; f++) {
                if (slideDone < slideFrames) {
                    slideDone++;
                    vol = slideFrom + (slideTo - slideFrom) * slideDone / slideFrames;
                }
                float g = vol * volDsp;
                for (int c = 0; c < chans; c++) {
                    float v = buf[f * chans + c] * g;
                    buf[f * chans + c] = Math.max(-1f, Math.min(1f, v));
                }
            }
        }
    }

    /** A file decoded whole into memory; BASS_POS_END moves its end. */
    static class FileStream extends Channel {
        final float[] data;
        long end;

        FileStream(float[] data, int freq, int chans, int flags) {
            this.data = data;
            this.freq = freq;
            this.chans = chans;
            this.flags = flags;
            this.end = data.length / chans;
        }

        @Override
        int read(float[] out, int frames) {
            int n = (int) Math.max(0, Math.min(frames, end - pos));
            System.arraycopy(data, (int) pos * chans, out, 0, n * chans);
            pos += n;
            return n;
        }

        @Override
        long length() {
            return end;
        }
    }

    private static final Map<Integer, Channel> channels = new HashMap<>();
    private static int nextHandle = 1;
    /**
     * One error code is shared by all threads here, while real BASS keeps the last error per
     * thread, so a call on another thread can overwrite the code before BASS_ErrorGetCode reads
     * it.
     */
    private static int error = BASS_OK;

    static synchronized int register(Channel channel) {
        int handle = nextHandle++;
        channels.put(handle, channel);
        error = BASS_OK;
        return handle;
    }

    static synchronized Channel get(int handle) {
        Channel c = channels.get(handle);
        error = c == null ? BASS_ERROR_HANDLE : BASS_OK;
        return c;
    }

    static synchronized int handleOf(Channel channel) {
        for (Map.Entry<Integer, Channel> e : channels.entrySet()) {
            if (e.getValue() == channel) return e.getKey();
        }
        return 0;
    }

    static void setError(int code) {
        error = code;
    }

    /** Reads a channel from its position to its end. */
    static float[] readAll(Channel c) {
        float[] chunk = new float[4096 * c.chans];
        float[] all = new float[0];
        int total = 0;
        int n;
        while ((n = c.read(chunk, 4096)) > 0) {
            if (total + n * c.chans > all.length) {
                all = java.util.Arrays.copyOf(all, Math.max(all.length * 2, total + n * c.chans));
            }
            System.arraycopy(chunk, 0, all, total, n * c.chans);
            total += n * c.chans;
        }
        return java.util.Arrays.copyOf(all, total);
    }

    /**
     * The device, rate and flags are ignored and every call succeeds, including repeated ones,
     * where real BASS fails a second call for an already-initialized device.
     */
    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        error = BASS_OK;
        return true;
    }

    public static synchronized int BASS_ErrorGetCode() {
        return error;
    }

    /**
     * The offset and length arguments are ignored and the whole file is decoded, unlike real BASS,
     * which opens only the given byte range.
     */
    public static synchronized int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        File f = new File(file);
        if (!f.isFile()) {
            error = BASS_ERROR_FILEOPEN;
            return 0;
        }
        try {
            return register(decodeFile(f, flags));
        } catch (UnsupportedAudioFileException e) {
            error = BASS_ERROR_FILEFORM;
        } catch (Exception e) {
            error = BASS_ERROR_FILEOPEN;
        }
        return 0;
    }

    /** WAV and the like through javax.sound.sampled, anything else as MP3 through JLayer. */
    private static FileStream decodeFile(File f, int flags) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(f)) {
            AudioFormat src = in.getFormat();
            AudioFormat pcm = new AudioFormat(src.getSampleRate(), 16, src.getChannels(), true, false);
            try (AudioInputStream conv = AudioSystem.getAudioInputStream(pcm, in)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                conv.transferTo(bytes);
                ByteBuffer bb = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                float[] data = new float[bb.remaining() / 2];
                for (int i = 0; i < data.length; i++) data[i] = bb.getShort() / 32768f;
                return new FileStream(data, (int) src.getSampleRate(), src.getChannels(), flags);
            }
        } catch (UnsupportedAudioFileException notWav) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
                Bitstream bits = new Bitstream(in);
                Decoder decoder = new Decoder();
                float[] data = new float[0];
                int total = 0;
                Header header;
                while ((header = bits.readFrame()) != null) {
                    SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, bits);
                    short[] samples = out.getBuffer();
                    int n = out.getBufferLength();
                    if (total + n > data.length) data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, total + n));
                    for (int i = 0; i < n; i++) data[total + i] = samples[i] / 32768f;
                    total += n;
                    bits.closeFrame();
                }
                if (total == 0) throw notWav;
                return new FileStream(java.util.Arrays.copyOf(data, total),
                        decoder.getOutputFrequency(), decoder.getOutputChannels(), flags);
            }
        }
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        Channel c = channels.remove(handle);
        if (c == null) {
            error = BASS_ERROR_HANDLE;
            return false;
        }
        if (c.encoder != null) c.encoder.finish();
        if ((c.flags & BASS_FX.BASS_FX_FREESOURCE) != 0 && c.source != null) {
            BASS_StreamFree(handleOf(c.source));
        }
        if (c instanceof BASSmix.Mixer) ((BASSmix.Mixer) c).freeSources();
        error = BASS_OK;
        return true;
    }

    /**
     * The mode is ignored, so the result is always in bytes; real BASS also honours its other
     * position modes.
     */
    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Channel c = get(handle);
        if (c == null || c.length() < 0) return -1;
        return c.length() * c.chans * c.bytesPerSample();
    }

    /**
     * As with the length, the mode is ignored and the position is always given in bytes.
     */
    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        Channel c = get(handle);
        if (c == null) return -1;
        c.advance();
        return c.pos * c.chans * c.bytesPerSample();
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel c = get(handle);
        if (c == null) return false;
        long frame = pos / (c.chans * c.bytesPerSample());
        if (mode == BASS_POS_END) {
            ((FileStream) c).end = Math.min(frame, ((FileStream) c).data.length / c.chans);
        } else {
            c.advance();
            c.seek(Math.max(0, c.length() >= 0 ? Math.min(frame, c.length()) : frame));
            if (c.playing) c.startClock();
        }
        return true;
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Channel c = get(handle);
        if (c == null) return -1;
        return Math.round(pos * c.freq) * c.chans * c.bytesPerSample();
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Channel c = get(handle);
        if (c == null) return -1;
        return (double) (pos / (c.chans * c.bytesPerSample())) / c.freq;
    }

    /**
     * Fills buffer with the channel's next data (16-bit or float, little-endian, as the channel's
     * flags say) and returns the byte count, or -1 once a decoding channel has ended.
     */
    public static synchronized int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        // Real BASS also returns data for a playing, non-decoding channel and reads flags such as
        // the FFT ones from length; here only a byte count is read and non-decoding channels fail
        // with BASS_ERROR_DECODE.
        Channel c = get(handle);
        if (c == null) return -1;
        if ((c.flags & BASS_STREAM_DECODE) == 0) {
            error = BASS_ERROR_DECODE;
            return -1;
        }
        int frames = length / (c.chans * c.bytesPerSample());
        float[] buf = new float[frames * c.chans];
        int n = c.read(buf, frames);
        if (n <= 0) {
            error = BASS_ERROR_ENDED;
            return -1;
        }
        c.applyVolume(buf, n);
        if (c.encoder != null) c.encoder.write(buf, n * c.chans);
        buffer.clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n * c.chans; i++) {
            if (c.bytesPerSample() == 4) buffer.putFloat(buf[i]);
            else buffer.putShort((short) Math.round(buf[i] * 32767f));
        }
        buffer.flip();
        return n * c.chans * c.bytesPerSample();
    }

    /** Per-channel peak or RMS level of the next length seconds, read as BASS_ChannelGetData. */
    public static synchronized boolean BASS_ChannelGetLevelEx(int handle, float[] levels, float length, int flags) {
        // The data is read from the channel's position and the position moves on for every
        // channel; real BASS does that only for decoding channels and otherwise measures a playing
        // channel's recent output.
        Channel c = get(handle);
        if (c == null) return false;
        int frames = Math.max(1, Math.round(length * c.freq));
        float[] buf = new float[frames * c.chans];
        int n = c.read(buf, frames);
        c.applyVolume(buf, n);
        int outs = (flags & BASS_LEVEL_STEREO) != 0 ? 2 : 1;
        for (int o = 0; o < outs && o < levels.length; o++) {
            double sum = 0;
            float peak = 0;
            for (int f = 0; f < n; f++) {
                float v = Math.abs(buf[f * c.chans + Math.min(o, c.chans - 1)]);
                sum += v * v;
                peak = Math.max(peak, v);
            }
            levels[o] = (flags & BASS_LEVEL_RMS) != 0 ? (n > 0 ? (float) Math.sqrt(sum / n) : 0f) : peak;
        }
        return n > 0;
    }

    public static synchronized int BASS_ChannelFlags(int handle, int flags, int mask) {
        Channel c = get(handle);
        if (c == null) return -1;
        c.flags = (c.flags & ~mask) | (flags & mask);
        return c.flags;
    }

    /**
     * The type and param are ignored: every sync is stored as an end sync and fires only from
     * advance, whereas real BASS fires each sync for the event its type names.
     */
    public static synchronized int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Channel c = get(handle);
        if (c == null) return 0;
        int sync = nextHandle++;
        c.syncs.add(new Object[]{sync, proc, user});
        return sync;
    }

    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel c = get(handle);
        if (c == null) return false;
        if ((c.flags & BASS_STREAM_DECODE) != 0) {
            error = BASS_ERROR_DECODE;
            return false;
        }
        c.advance();
        if (restart) c.seek(0);
        c.playing = true;
        c.startClock();
        return true;
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Channel c = get(handle);
        if (c == null) return false;
        c.advance();
        c.playing = false;
        return true;
    }

    public static synchronized int BASS_ChannelIsActive(int handle) {
        Channel c = get(handle);
        if (c == null) return BASS_ACTIVE_STOPPED;
        c.advance();
        if (c.playing) return BASS_ACTIVE_PLAYING;
        return c.length() >= 0 && c.pos >= c.length() ? BASS_ACTIVE_STOPPED : BASS_ACTIVE_PAUSED;
    }

    /**
     * An attribute that this code does not handle on a non-tempo channel still returns true here,
     * where real BASS reports a failure.
     */
    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel c = get(handle);
        if (c == null) return false;
        if (attrib == BASS_ATTRIB_VOL) c.slide(value, 0);
        else if (attrib == BASS_ATTRIB_VOLDSP) c.volDsp = value;
        else if (c instanceof BASS_FX.TempoStream) {
            c.advance();
            if (c.playing) c.startClock();
            ((BASS_FX.TempoStream) c).set(attrib, value);
        }
        return true;
    }

    /** Slides the volume to value over time ms of the channel's data. */
    public static synchronized boolean BASS_ChannelSlideAttribute(int handle, int attrib, float value, int time) {
        Channel c = get(handle);
        if (c == null) return false;
        c.slide(value, (long) time * c.freq / 1000);
        return true;
    }
}
