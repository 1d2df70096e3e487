/*
 * Working replacement for BASSenc (com.un4seen.bass.BASSenc, native, not served), with only the
 * members the app calls. An encoder is attached to a channel and takes the data that
 * BASS_ChannelGetData reads from it. BASS_Encode_Start supports BASS_ENCODE_PCM only (a WAV file,
 * 16-bit, named by cmdline, written as the data comes and its header completed at the stop);
 * command-line encoders are not available here. BASSenc_MP3 and BASSenc_OGG add the MP3 and Ogg
 * Vorbis encoders.
 */
package com.un4seen.bass;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class BASSenc {
    public static final int BASS_ENCODE_PCM = 64;
    public static final int BASS_ENCODE_AUTOFREE = 0x40000;

    public interface ENCODEPROC {
        void ENCODEPROC(int handle, int channel, ByteBuffer buffer, int length, Object user);
    }

    /** Takes interleaved float samples of its channel's format and writes them to a file. */
    abstract static class Encoder {
        final RandomAccessFile file;
        final int freq;
        final int chans;
        private boolean finished;

        Encoder(String path, BASS.Channel channel) throws IOException {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            freq = channel.freq;
            chans = channel.chans;
        }

        static byte[] pcm16(float[] buf, int samples) {
            ByteBuffer b = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < samples; i++) b.putShort((short) Math.round(buf[i] * 32767f));
            return b.array();
        }

        void write(float[] buf, int samples) {
            if (finished) return;
            try {
                encode(buf, samples);
            } catch (IOException e) {
                finish();
            }
        }

        void finish() {
            if (finished) return;
            finished = true;
            try {
                complete();
                file.close();
            } catch (IOException ignored) {
            }
        }

        abstract void encode(float[] buf, int samples) throws IOException;

        abstract void complete() throws IOException;
    }

    static class WavEncoder extends Encoder {
        WavEncoder(String path, BASS.Channel channel) throws IOException {
            super(path, channel);
            file.write(header(0));
        }

        @Override
        void encode(float[] buf, int samples) throws IOException {
            file.write(pcm16(buf, samples));
        }

        @Override
        void complete() throws IOException {
            long dataSize = file.length() - 44;
            file.seek(0);
            file.write(header((int) dataSize));
        }

        private byte[] header(int dataSize) {
            ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            h.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
            h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) chans)
                    .putInt(freq).putInt(freq * chans * 2).putShort((short) (chans * 2)).putShort((short) 16);
            h.put("data".getBytes()).putInt(dataSize);
            return h.array();
        }
    }

    private static final Map<Integer, Encoder> encoders = new HashMap<>();
    private static int nextEncoder = 0x70000001;

    static synchronized int attach(int handle, Encoder encoder) {
        BASS.Channel channel = BASS.get(handle);
        channel.encoder = encoder;
        int id = nextEncoder++;
        encoders.put(id, encoder);
        return id;
    }

    public static int BASS_Encode_Start(int handle, String cmdline, int flags, ENCODEPROC proc, Object user) {
        BASS.Channel channel = BASS.get(handle);
        if (channel == null) return 0;
        if ((flags & BASS_ENCODE_PCM) == 0) {
            BASS.setError(BASS.BASS_ERROR_NOTAVAIL);
            return 0;
        }
        try {
            return attach(handle, new WavEncoder(cmdline, channel));
        } catch (IOException e) {
            BASS.setError(BASS.BASS_ERROR_FILEOPEN);
            return 0;
        }
    }

    public static synchronized boolean BASS_Encode_Stop(int handle) {
        Encoder encoder = encoders.remove(handle);
        if (encoder == null) {
            BASS.setError(BASS.BASS_ERROR_HANDLE);
            return false;
        }
        encoder.finish();
        return true;
    }
}
