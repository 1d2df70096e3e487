package com.fenvaro.media.matrix.command;

import audioedit.EditListener;
import de.sciss.jump3r.lowlevel.LameEncoder;
import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Working replacement for the in-house native FFmpeg command wrapper, which no registry serves.
 * It reads the FFmpeg command lines that app.audio2.AudioEditor builds and does their work in
 * plain Java: it reads what javax.sound.sampled reads (PCM WAV, AIFF, AU) and MP3 (JLayer), and
 * does the cut (-ss/-to), the volume and afade filters (-af, -filter:), -metadata
 * title/artist/album (a LIST/INFO chunk in WAV, an ID3v2.4 tag in MP3), 16-bit PCM WAV output
 * (pcm_s16le), MP3 output (libmp3lame, through jump3r) and the showwavespic picture (PNG through
 * javax.imageio). Encoders it lacks (aac, libvorbis), other inputs (video containers, AAC, Ogg)
 * and other options end the job with onSimpleFailure. compand and aformat in the waveform
 * graph are not applied: the picture is drawn from the channels mixed to mono.
 * exec runs the job on the caller's thread; cancel stops the running job of that listener, which
 * then ends with onCancel.
 */
public final class FFmpegCmd {

    private static final Set<EditListener> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Set<EditListener> CANCELLED = ConcurrentHashMap.newKeySet();

    private FFmpegCmd() {
    }

    /**
     * The media duration in milliseconds, or 0 when the file can't be read.
     */
    public static long getMediaDuration(String path) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
            long frames = format.getFrameLength();
            float rate = format.getFormat().getFrameRate();
            if (frames < 0 || rate <= 0) {
                return 0;
            }
            return (long) (frames * 1000.0 / rate);
        } catch (UnsupportedAudioFileException notPcm) {
            return mp3Duration(path);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The sum of the MP3 frame lengths (samples per frame over the sample rate), or 0 when there
     * is no MP3 frame.
     */
    private static long mp3Duration(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            Bitstream bits = new Bitstream(in);
            double ms = 0;
            Header header;
            while ((header = bits.readFrame()) != null) {
                int samples = header.layer() == 1 ? 384
                        : header.layer() == 2 || header.version() == Header.MPEG1 ? 1152 : 576;
                ms += samples * 1000.0 / header.frequency();
                bits.closeFrame();
            }
            return (long) ms;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs one command line. durationMs is the length of the output the caller expects; progress
     * is reported from the frames written instead.
     */
    public static void exec(String[] cmd, long durationMs, EditListener listener) {
        if (listener != null) {
            RUNNING.add(listener);
        }
        boolean done;
        try {
            done = run(cmd, listener);
        } catch (Exception e) {
            done = false;
        } finally {
            if (listener != null) {
                RUNNING.remove(listener);
            }
        }
        if (listener == null) {
            return;
        }
        if (CANCELLED.remove(listener)) {
            listener.onCancel();
        } else if (done) {
            listener.onSuccess();
        } else {
            listener.onSimpleFailure();
        }
    }

    public static void cancel(EditListener listener) {
        if (listener != null && RUNNING.contains(listener)) {
            CANCELLED.add(listener);
        }
    }

    private static boolean run(String[] cmd, EditListener listener) throws Exception {
        String input = null;
        String output = null;
        String codec = null;
        String filter = null;
        String graph = null;
        double start = -1;
        double end = -1;
        Map<String, String> metadata = new LinkedHashMap<>();
        for (int i = 1; i < cmd.length; i++) {
            String arg = cmd[i];
            switch (arg) {
                case "-i":
                    input = cmd[++i];
                    break;
                case "-ss":
                    start = parseTime(cmd[++i]);
                    break;
                case "-to":
                    end = parseTime(cmd[++i]);
                    break;
                case "-acodec":
                case "-c:a":
                    codec = cmd[++i];
                    break;
                case "-af":
                case "-filter:":
                case "-filter:a":
                    filter = cmd[++i];
                    break;
                case "-filter_complex":
                    graph = cmd[++i];
                    break;
                case "-metadata": {
                    String pair = cmd[++i];
                    int eq = pair.indexOf('=');
                    metadata.put(pair.substring(0, eq), pair.substring(eq + 1));
                    break;
                }
                case "-vn":
                case "-y":
                    break;
                default:
                    if (i != cmd.length - 1) {
                        throw new IllegalArgumentException("unsupported option " + arg);
                    }
                    output = arg;
            }
        }
        if (input == null || output == null) {
            return false;
        }
        if (graph != null) {
            return waveform(input, output, graph, listener);
        }
        if (!"pcm_s16le".equals(codec) && !"libmp3lame".equals(codec)) {
            return false;
        }
        return transcode(input, output, "libmp3lame".equals(codec), start, end, filter, metadata, listener);
    }

    /**
     * hh:mm:ss[.fff] or plain seconds, in seconds.
     */
    private static double parseTime(String text) {
        double seconds = 0;
        for (String part : text.split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }

    /**
     * Applies volume and fades on the input's own timeline (as FFmpeg does when -ss and -to are
     * output options), keeps [start, end) and writes 16-bit PCM WAV or MP3.
     */
    private static boolean transcode(String input, String output, boolean mp3, double start, double end,
                                     String filter, Map<String, String> metadata,
                                     EditListener listener) throws Exception {
        double volume = 1;
        double fadeInStart = 0;
        double fadeInLength = 0;
        double fadeOutStart = Double.MAX_VALUE;
        double fadeOutLength = 0;
        if (filter != null) {
            for (String term : filter.split(",")) {
                if (term.isEmpty()) {
                    continue;
                }
                if (term.startsWith("volume=")) {
                    volume *= Double.parseDouble(term.substring(7));
                } else if (term.startsWith("afade=")) {
                    Map<String, String> options = options(term.substring(6));
                    double st = Double.parseDouble(options.getOrDefault("st", "0"));
                    double d = Double.parseDouble(options.getOrDefault("d", "1"));
                    if ("out".equals(options.get("t"))) {
                        fadeOutStart = st;
                        fadeOutLength = d;
                    } else {
                        fadeInStart = st;
                        fadeInLength = d;
                    }
                } else {
                    throw new IllegalArgumentException("unsupported filter " + term);
                }
            }
        }
        try (AudioInputStream in = openPcm(input)) {
            AudioFormat pcm = in.getFormat();
            float rate = pcm.getSampleRate();
            int channels = pcm.getChannels();
            int frameSize = pcm.getFrameSize();
            long total = in.getFrameLength();
            long first = start > 0 ? Math.round(start * rate) : 0;
            long last = end > 0 ? Math.round(end * rate) : (total > 0 ? total : Long.MAX_VALUE);
            if (total > 0) {
                last = Math.min(last, total);
            }
            long outFrames = Math.max(1, last - first);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096 * frameSize];
            long frame = 0;
            int reported = 0;
            int read;
            while (frame < last && (read = readFrames(in, buffer)) > 0) {
                if (listener != null && CANCELLED.contains(listener)) {
                    return false;
                }
                for (int offset = 0; offset + frameSize <= read && frame < last; offset += frameSize, frame++) {
                    if (frame < first) {
                        continue;
                    }
                    double t = frame / (double) rate;
                    double gain = volume;
                    if (fadeInLength > 0 && t < fadeInStart + fadeInLength) {
                        gain *= Math.max(0, (t - fadeInStart) / fadeInLength);
                    }
                    if (fadeOutLength > 0 && t > fadeOutStart) {
                        gain *= Math.max(0, 1 - (t - fadeOutStart) / fadeOutLength);
                    }
                    for (int c = 0; c < channels; c++) {
                        int at = offset + c * 2;
                        int sample = (short) ((buffer[at] & 0xff) | (buffer[at + 1] << 8));
                        int scaled = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample * gain)));
                        data.write(scaled & 0xff);
                        data.write((scaled >> 8) & 0xff);
                    }
                }
                int percent = (int) (Math.max(0, frame - first) * 10 / outFrames);
                if (listener != null && percent > reported && percent < 10) {
                    reported = percent;
                    listener.onProgress(percent / 10f);
                }
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
            if (mp3) {
                writeMp3(new File(output), pcm, data.toByteArray(), metadata);
            } else {
                writeWav(new File(output), pcm, data.toByteArray(), metadata);
            }
            return true;
        }
    }

    /**
     * The input as 16-bit signed little-endian PCM: through javax.sound.sampled, or decoded from
     * MP3 by JLayer when javax.sound.sampled doesn't know the file.
     */
    private static AudioInputStream openPcm(String input) throws Exception {
        File file = new File(input);
        try {
            AudioInputStream source = AudioSystem.getAudioInputStream(file);
            AudioFormat from = source.getFormat();
            AudioFormat pcm = new AudioFormat(from.getSampleRate(), 16, from.getChannels(), true, false);
            return AudioSystem.getAudioInputStream(pcm, source);
        } catch (UnsupportedAudioFileException notPcm) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                Bitstream bits = new Bitstream(in);
                Decoder decoder = new Decoder();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                Header header;
                while ((header = bits.readFrame()) != null) {
                    SampleBuffer samples = (SampleBuffer) decoder.decodeFrame(header, bits);
                    short[] buffer = samples.getBuffer();
                    for (int i = 0; i < samples.getBufferLength(); i++) {
                        data.write(buffer[i] & 0xff);
                        data.write((buffer[i] >> 8) & 0xff);
                    }
                    bits.closeFrame();
                }
                if (data.size() == 0) {
                    throw notPcm;
                }
                AudioFormat pcm = new AudioFormat(decoder.getOutputFrequency(), 16, decoder.getOutputChannels(), true, false);
                return new AudioInputStream(new ByteArrayInputStream(data.toByteArray()), pcm,
                        data.size() / pcm.getFrameSize());
            }
        }
    }

    private static int readFrames(AudioInputStream in, byte[] buffer) throws IOException {
        int filled = 0;
        while (filled < buffer.length) {
            int n = in.read(buffer, filled, buffer.length - filled);
            if (n < 0) {
                break;
            }
            filled += n;
        }
        return filled;
    }

    /**
     * key=value pairs separated by ':'.
     */
    private static Map<String, String> options(String text) {
        Map<String, String> options = new LinkedHashMap<>();
        for (String pair : text.split(":")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                options.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return options;
    }

    /**
     * RIFF WAVE with a fmt chunk, a LIST/INFO chunk for the tags (INAM title, IART artist, IPRD
     * album) and the data chunk.
     */
    private static void writeWav(File file, AudioFormat format, byte[] data, Map<String, String> metadata) throws IOException {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        writeTag(info, "INAM", metadata.get("title"));
        writeTag(info, "IART", metadata.get("artist"));
        writeTag(info, "IPRD", metadata.get("album"));
        int listSize = info.size() > 0 ? 8 + 4 + info.size() : 0;
        int channels = format.getChannels();
        int rate = (int) format.getSampleRate();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            writeInt(out, 4 + 8 + 16 + listSize + 8 + data.length);
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, channels);
            writeInt(out, rate);
            writeInt(out, rate * channels * 2);
            writeShort(out, channels * 2);
            writeShort(out, 16);
            if (listSize > 0) {
                out.writeBytes("LIST");
                writeInt(out, 4 + info.size());
                out.writeBytes("INFO");
                info.writeTo(out);
            }
            out.writeBytes("data");
            writeInt(out, data.length);
            out.write(data);
        }
    }

    /**
     * An ID3v2.4 tag with the tags (TIT2 title, TPE1 artist, TALB album) in UTF-8, then the MP3
     * frames at 128 kbit/s.
     */
    private static void writeMp3(File file, AudioFormat format, byte[] data, Map<String, String> metadata) throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        writeId3Frame(frames, "TIT2", metadata.get("title"));
        writeId3Frame(frames, "TPE1", metadata.get("artist"));
        writeId3Frame(frames, "TALB", metadata.get("album"));
        LameEncoder lame = new LameEncoder(format, 128, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] out = new byte[lame.getMP3BufferSize()];
        int step = lame.getPCMBufferSize();
        try (FileOutputStream mp3 = new FileOutputStream(file)) {
            if (frames.size() > 0) {
                mp3.write(new byte[]{'I', 'D', '3', 4, 0, 0});
                mp3.write(syncSafe(frames.size()));
                frames.writeTo(mp3);
            }
            for (int off = 0; off < data.length; off += step) {
                mp3.write(out, 0, lame.encodeBuffer(data, off, Math.min(step, data.length - off), out));
            }
            mp3.write(out, 0, lame.encodeFinish(out));
        } finally {
            lame.close();
        }
    }

    private static void writeId3Frame(ByteArrayOutputStream out, String id, String value) throws IOException {
        if (value == null) {
            return;
        }
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        out.write(id.getBytes(StandardCharsets.ISO_8859_1));
        out.write(syncSafe(text.length + 1));
        out.write(new byte[]{0, 0, 3});
        out.write(text);
    }

    /**
     * ID3v2 sizes: 28 bits in four bytes of seven bits each.
     */
    private static byte[] syncSafe(int size) {
        return new byte[]{(byte) ((size >> 21) & 0x7f), (byte) ((size >> 14) & 0x7f), (byte) ((size >> 7) & 0x7f), (byte) (size & 0x7f)};
    }

    private static void writeTag(ByteArrayOutputStream out, String id, String value) throws IOException {
        if (value == null) {
            return;
        }
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        int size = text.length + 1;
        DataOutputStream chunk = new DataOutputStream(out);
        chunk.writeBytes(id);
        writeInt(chunk, size);
        chunk.write(text);
        chunk.write(0);
        if (size % 2 != 0) {
            chunk.write(0);
        }
    }

    private static void writeInt(DataOutputStream out, int value) throws IOException {
        out.writeInt(Integer.reverseBytes(value));
    }

    private static void writeShort(DataOutputStream out, int value) throws IOException {
        out.writeShort(Short.reverseBytes((short) value));
    }

    /**
     * showwavespic: one column per slice of the input, a vertical line as tall as the slice's
     * peak, centred, in the first of colors, on a transparent picture of size s.
     */
    private static boolean waveform(String input, String output, String graph, EditListener listener) throws Exception {
        int at = graph.indexOf("showwavespic=");
        if (at < 0) {
            return false;
        }
        String rest = graph.substring(at + "showwavespic=".length());
        int comma = rest.indexOf(',');
        Map<String, String> options = options(comma < 0 ? rest : rest.substring(0, comma));
        String[] size = options.getOrDefault("s", "600x240").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        int argb = parseColor(options.getOrDefault("colors", "red").split("\\|")[0]);
        float[] peaks = new float[width];
        try (AudioInputStream in = openPcm(input)) {
            AudioFormat pcm = in.getFormat();
            long total = in.getFrameLength();
            if (total <= 0) {
                return false;
            }
            int channels = pcm.getChannels();
            int frameSize = pcm.getFrameSize();
            byte[] buffer = new byte[4096 * frameSize];
            long frame = 0;
            int read;
            while ((read = readFrames(in, buffer)) > 0) {
                if (listener != null && CANCELLED.contains(listener)) {
                    return false;
                }
                for (int offset = 0; offset + frameSize <= read; offset += frameSize, frame++) {
                    float mono = 0;
                    for (int c = 0; c < channels; c++) {
                        int i = offset + c * 2;
                        mono += (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                    }
                    mono = Math.abs(mono / channels / 32768f);
                    int column = (int) Math.min(width - 1, frame * width / total);
                    peaks[column] = Math.max(peaks[column], mono);
                }
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int middle = height / 2;
        for (int x = 0; x < width; x++) {
            int half = Math.round(peaks[x] * height / 2f);
            for (int y = Math.max(0, middle - half); y <= Math.min(height - 1, middle + half); y++) {
                image.setRGB(x, y, argb);
            }
        }
        File file = new File(output);
        if (!ImageIO.write(image, "png", file)) {
            return false;
        }
        if (listener != null) {
            listener.onProgress(1f);
        }
        return true;
    }

    /**
     * FFmpeg colour syntax: #RRGGBB[AA] or 0xRRGGBB[AA], or white/black/red.
     */
    private static int parseColor(String text) {
        switch (text.toLowerCase()) {
            case "white":
                return 0xffffffff;
            case "black":
                return 0xff000000;
            case "red":
                return 0xffff0000;
            default:
        }
        String hex = text.startsWith("#") ? text.substring(1) : text.startsWith("0x") ? text.substring(2) : text;
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 8) {
            return (int) (((value & 0xff) << 24) | (value >>> 8));
        }
        return (int) (0xff000000L | value);
    }
}
