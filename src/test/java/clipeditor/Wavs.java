package clipeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvaro.media.matrix.command.FFmpegCmd;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Test audio made on the spot, and a wait for the editor's background work. */
final class Wavs {
    static final float RATE = 8000f;

    private Wavs() {
    }

    /** A mono 16-bit WAV of the given seconds holding one constant sample value. */
    static File constant(File file, int seconds, short value) throws IOException {
        int frames = (int) (RATE * seconds);
        byte[] data = new byte[frames * 2];
        for (int i = 0; i < frames; i++) {
            data[2 * i] = (byte) value;
            data[2 * i + 1] = (byte) (value >> 8);
        }
        AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames),
                AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** The 16-bit mono samples of a WAV stream. */
    static short[] samples(AudioInputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        short[] samples = new short[data.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return samples;
    }

    /** The length in seconds of an encoded file, decoded to WAV by the FFmpeg program. */
    static double decodedSeconds(File file) throws Exception {
        File wav = new File(file.getPath() + ".wav");
        FFmpegCmd.exec(new String[]{"ffmpeg", "-i", file.getPath(), "-acodec", "pcm_s16le", "-y", wav.getPath()}, 0, null);
        AudioInputStream in = AudioSystem.getAudioInputStream(wav);
        return in.getFrameLength() / in.getFormat().getFrameRate();
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 12000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
