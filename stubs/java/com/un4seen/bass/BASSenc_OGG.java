/*
 * Working replacement for BASSenc_OGG (com.un4seen.bass.BASSenc_OGG, the Ogg Vorbis add-on of
 * BASSenc, native, not served), with only the members the app calls. It hands the channel's data
 * on to the FFmpeg program of org.bytedeco:ffmpeg (nativelib.NativeLibLoader), whose own vorbis
 * encoder (experimental, stereo only) writes the file; options are not read. That encoder never
 * ends when it is given no samples, so the program pads its input to one sample at least.
 */
package com.un4seen.bass;

import java.io.File;
import java.io.IOException;

import nativelib.NativeLibLoader;

public class BASSenc_OGG {

    static class OggEncoder extends BASSenc.Encoder {
        private final Process ffmpeg;

        OggEncoder(String path, BASS.Channel channel) throws IOException {
            // The base opens the file, which tells whether it can be written; the program writes it.
            super(path, channel);
            ffmpeg = new ProcessBuilder(new File(NativeLibLoader.load(), "ffmpeg").getPath(), "-v", "error",
                    "-f", "s16le", "-ar", String.valueOf(freq), "-ac", String.valueOf(chans), "-i", "pipe:0",
                    "-c:a", "vorbis", "-strict", "-2", "-ac", "2", "-af", "apad=whole_len=1", "-f", "ogg", "-y", path)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        }

        @Override
        void encode(float[] buf, int samples) throws IOException {
            ffmpeg.getOutputStream().write(pcm16(buf, samples));
        }

        /** The file is whole once the program has ended. */
        @Override
        void complete() throws IOException {
            ffmpeg.getOutputStream().close();
            try {
                ffmpeg.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static int BASS_Encode_OGG_StartFile(int handle, String options, int flags, String filename) {
        BASS.Channel channel = BASS.get(handle);
        if (channel == null) return 0;
        try {
            return BASSenc.attach(handle, new OggEncoder(filename, channel));
        } catch (IOException e) {
            BASS.setError(BASS.BASS_ERROR_FILEOPEN);
            return 0;
        }
    }
}
