package cutter;

import android.app.Activity;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import static org.robolectric.Shadows.shadowOf;

/** Audio files the cutter tests make, and waiting for the cutter's background work. */
final class CutterFiles {
    static final int RATE = 8000;

    private CutterFiles() {
    }

    /** A mono 16-bit WAV: a 440 Hz tone, quiet (0.1) in the first half and loud (0.8) after. */
    static File wav(File file, int seconds) throws Exception {
        int frames = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            double amp = i < frames / 2 ? 0.1 : 0.8;
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / RATE) * amp * 32767));
        }
        AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b.array()), format, frames),
                AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** The samples of a 16-bit WAV, as floats, with its format. */
    static float[] samples(File file, AudioFormat[] format) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            format[0] = in.getFormat();
            byte[] bytes = in.readAllBytes();
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            float[] out = new float[bytes.length / 2];
            for (int i = 0; i < out.length; i++) out[i] = b.getShort() / 32768f;
            return out;
        }
    }

    static double rms(float[] s, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) sum += s[i] * s[i];
        return Math.sqrt(sum / (to - from));
    }

    /** Runs the main looper, 10 ms a step, until the condition holds, while background work goes on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
