/*
 * Tests the audio export of AudioPlayerViewModel against a 10 s WAV loaded fresh before each test.
 * Each test changes the selection or an effect, calls convert to write a file in the temporary
 * folder, waits until getFinished turns true, then reads the file back and checks its length and
 * loudness. Lengths and windows are measured in seconds by dividing sample counts by rate(), which
 * depends on the format recorded by the last read.
 */
package cutter;

import app.audio.AudioPlayerViewModel;

import com.un4seen.bass.BASS;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The export's rules: cut mode, the effects, and the codecs the BASS replacement has. */
@RunWith(RobolectricTestRunner.class)
public class AudioExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AudioPlayerViewModel viewModel;
    /**
     * A one-slot out-parameter that CutterFiles.samples fills with the decoded format, so rate()
     * only works after a file has been read into it.
     */
    private final AudioFormat[] format = new AudioFormat[1];

    @Before
    public void load() throws Exception {
        viewModel = new AudioPlayerViewModel(RuntimeEnvironment.getApplication());
        // Loading runs in the background, so setup waits until a duration and an end position
        // exist; otherwise a test could export before the default selection is set.
        viewModel.loadAudio(CutterFiles.wav(folder.newFile("song.wav"), 10).getPath());
        CutterFiles.await(() -> viewModel.getDuration() > 0 && viewModel.getEndPosition() > 0);
    }

    /**
     * Writes to out.<codec>, blocks until the finished flag is true, and returns the decoded
     * samples, also filling format.
     */
    private float[] export(String codec) throws Exception {
        File out = new File(folder.getRoot(), "out." + codec);
        viewModel.convert(out.getPath(), codec);
        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        return CutterFiles.samples(out, format);
    }

    /**
     * Values per second over all channels, so a sample count divided by it gives seconds; for
     * example, a stereo file at 8000 Hz gives 16000, and 4 s of it is 64000 values.
     */
    private int rate() {
        return (int) format[0].getSampleRate() * format[0].getChannels();
    }

    @Test
    public void cutModeJoinsWhatIsAroundTheSelection() throws Exception {
        // With the loop off the export keeps what lies outside the default 2..8 s selection, so 10
        // − 6 = 4 s remain.
        viewModel.setLoopEnabled(false);
        float[] out = export("wav");
        // 0..2 s (quiet) then 8..10 s (loud).
        assertEquals(4.0, (double) out.length / rate(), 0.05);
        // The first second comes from the quiet start of the song and 3..4 s of the output from
        // its loud end.
        assertEquals(0.07, CutterFiles.rms(out, 0, rate()), 0.01);
        assertEquals(0.57, CutterFiles.rms(out, 3 * rate(), 4 * rate()), 0.05);
    }

    @Test
    public void volumeAndFadesChangeTheSamples() throws Exception {
        // The selection becomes 2..4 s, the level 300 %, and setVolume and setGain set the fades
        // at the two ends.
        viewModel.setEndPosition(4000);
        viewModel.changeVolume(3f);
        viewModel.setVolume(1000);
        viewModel.setGain(500);
        float[] out = export("wav");
        int r = rate();
        // 300 % of the quiet tone in the middle, rising from silence and falling to it.
        assertEquals(0.21, CutterFiles.rms(out, r, r * 3 / 2), 0.02);
        // The first and last twentieth of a second are close to silence because of the fades.
        assertTrue(CutterFiles.rms(out, 0, r / 20) < 0.03);
        assertTrue(CutterFiles.rms(out, out.length - r / 20, out.length) < 0.03);
    }

    @Test
    public void tempoShortensAndPitchRaisesTheTone() throws Exception {
        // +100 % tempo plays twice as fast, so the 6 s selection becomes 3 s.
        viewModel.changeTempo(100f);
        viewModel.setPitch(12f);  // clamped to +10 semitones
        float[] out = export("wav");
        assertEquals(3.0, (double) out.length / rate(), 0.1);
        // 10 semitones up: 440 Hz becomes 784 Hz, at two crossings a cycle.
        int channels = format[0].getChannels();
        int crossings = 0;
        // Steps by the channel count, so the first channel is only compared with its own next
        // sample over the second second of output.
        for (int i = rate(); i < 2 * rate(); i += channels) {
            if ((out[i] < 0) != (out[i + channels] < 0)) crossings++;
        }
        // 440 × 2^(10/12) ≈ 784 Hz, and two sign changes per cycle give about 1568 crossings,
        // within 30.
        assertEquals(2 * 440 * Math.pow(2, 10 / 12.0), crossings, 30);
    }

    @Test
    public void mp3ExportDecodesBackToTheSelection() throws Exception {
        File out = new File(folder.getRoot(), "out.mp3");
        viewModel.convert(out.getPath(), "mp3");
        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        // Opens the MP3 in decode-only mode to measure it without playing, and 6 s is the default
        // 2..8 s selection.
        int stream = BASS.BASS_StreamCreateFile(out.getPath(), 0, 0, BASS.BASS_STREAM_DECODE);
        assertTrue(stream != 0);
        double seconds = BASS.BASS_ChannelBytes2Seconds(stream, BASS.BASS_ChannelGetLength(stream, BASS.BASS_POS_BYTE));
        assertEquals(6.0, seconds, 0.1);
        BASS.BASS_StreamFree(stream);
    }

    @Test(timeout = 60000)
    public void oggExportOfAFileWithNoReadableAudioEnds() throws Exception {
        // An .mp3 name over plain text bytes, so nothing in it decodes; the timeout turns a hang
        // into a failure.
        File notAudio = folder.newFile("notes.mp3");
        Files.write(notAudio.toPath(), "no audio here".getBytes());
        viewModel.loadAudio(notAudio.getPath());
        File out = new File(folder.getRoot(), "out.ogg");
        viewModel.convert(out.getPath(), "ogg");
        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));
        // The only check is that the export still finishes and writes something.
        assertTrue(out.length() > 0);
    }

    @Test
    public void aNewExportLeavesTheOneItReplacedAFinishedFile() throws Exception {
        File first = new File(folder.getRoot(), "first.wav");
        File second = new File(folder.getRoot(), "second.wav");
        viewModel.convert(first.getPath(), "wav");
        // The first export has begun writing (the main looper stays still, so it cannot end).
        for (int i = 0; i < 1000 && first.length() <= 44; i++) Thread.sleep(10);
        assertTrue(first.length() > 44);
        viewModel.convert(second.getPath(), "wav");
        CutterFiles.await(() -> Boolean.TRUE.equals(viewModel.getFinished().getValue()));

        // The data size in each header matches the bytes that follow it, so the first export,
        // though replaced, still got a complete header.
        assertEquals(first.length() - 44, wavDataSize(first));
        assertEquals(second.length() - 44, wavDataSize(second));
        assertEquals(6.0, (double) CutterFiles.samples(second, format).length / rate(), 0.05);
    }

    /** The data size a WAV's 44-byte header gives. */
    private static long wavDataSize(File wav) throws Exception {
        // Bytes 40..43 of the canonical 44-byte header hold the data chunk size as a little-endian
        // int.
        byte[] header = Arrays.copyOf(Files.readAllBytes(wav.toPath()), 44);
        return ByteBuffer.wrap(header, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
