/*
 * Working replacement for BASSenc_MP3 (com.un4seen.bass.BASSenc_MP3, the LAME add-on of BASSenc,
 * native, not served), with only the members the app calls: MP3 through jump3r, the pure-Java
 * port of LAME (128 kbit/s CBR; options are not read), written to the file as the data comes.
 */
package com.un4seen.bass;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

public class BASSenc_MP3 {

    static class Mp3Encoder extends BASSenc.Encoder {
        private final LameEncoder lame;
        private final byte[] out;

        Mp3Encoder(String path, BASS.Channel channel) throws IOException {
            super(path, channel);
            lame = new LameEncoder(new AudioFormat(freq, 16, chans, true, false), 128,
                    LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
            out = new byte[lame.getMP3BufferSize()];
        }

        @Override
        void encode(float[] buf, int samples) throws IOException {
            byte[] pcm = pcm16(buf, samples);
            int step = lame.getPCMBufferSize();
            for (int off = 0; off < pcm.length; off += step) {
                int n = lame.encodeBuffer(pcm, off, Math.min(step, pcm.length - off), out);
                file.write(out, 0, n);
            }
        }

        @Override
        void complete() throws IOException {
            file.write(out, 0, lame.encodeFinish(out));
            lame.close();
        }
    }

    public static int BASS_Encode_MP3_StartFile(int handle, String options, int flags, String filename) {
        BASS.Channel channel = BASS.get(handle);
        if (channel == null) return 0;
        try {
            return BASSenc.attach(handle, new Mp3Encoder(filename, channel));
        } catch (IOException e) {
            BASS.setError(BASS.BASS_ERROR_FILEOPEN);
            return 0;
        }
    }
}
