package clipeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvaro.media.matrix.command.FFmpegCmd;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolbase.data.MediaStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioSystem;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import ralrolio.RalroLioHelper;

/** The batch transcoding that MediaSaveViewModel hands to RalroLioHelper. */
@RunWith(RobolectricTestRunner.class)
public class RalroLioHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    private final ShadowContentResolver resolver = shadowOf(app.getContentResolver());

    /** Records the listener's events; cancels the batch once cancelAfter items are saved. */
    private static final class Recorder implements RalroLioHelper.TransitionListener {
        final List<String> events = new ArrayList<>();
        final int cancelAfter;

        Recorder(int cancelAfter) {
            this.cancelAfter = cancelAfter;
        }

        @Override public boolean isCanceled() {
            return events.stream().filter(e -> e.startsWith("saved")).count() >= cancelAfter;
        }
        @Override public void onItemUpdated(int index, MediaItem item) {
            events.add("queued" + index);
        }
        @Override public void onTranscodeStarted(int index, MediaItem item) {
            events.add("started" + index);
        }
        @Override public void onTranscodeFailed(int index, MediaItem item) {
            events.add("failed" + index);
        }
        @Override public void onTranscodeProgress(int index, MediaItem item, float progress) {
        }
        @Override public void onTranscodeSaved(int index, MediaItem item, MediaItem savedItem) {
            events.add("saved" + index);
        }
    }

    private MediaItem item(File file, int flag, String title) {
        MediaItem item = new MediaItem(file.getPath(), "audio/wav", Uri.fromFile(file), 3000, 0, file.length(), flag);
        item.setTitle(title);
        return item;
    }

    private ByteArrayOutputStream output(int id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(collection, String.valueOf(id)), out);
        return out;
    }

    /** Runs the batch on a worker thread, as the view model does, turning the main looper until it ends. */
    private void transcode(List<MediaItem> items, String format, int action, Recorder listener) {
        AtomicBoolean done = new AtomicBoolean();
        new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        RalroLioHelper.INSTANCE.transcodeBatch(app, GlobalScope.INSTANCE, items, format,
                                "Music/CoMedia", action, listener, continuation));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            done.set(true);
        }).start();
        Wavs.waitFor(done::get);
    }

    private String relativePath(int insert) {
        return resolver.getInsertStatements().get(insert).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
    }

    @Test
    public void convertsAudioToMp3WithItsTitle() throws Exception {
        File wav = Wavs.constant(new File(app.getFilesDir(), "a.wav"), 3, (short) 700);
        ByteArrayOutputStream written = output(1);

        transcode(List.of(item(wav, MediaItem.FLAG_MEDIA_AUDIO, "Converted song")), "mp3", 0, new Recorder(99));

        assertEquals("Music/CoMedia/ConvertAudio", relativePath(0));
        assertEquals("audio/mpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        byte[] bytes = written.toByteArray();
        assertTrue(new String(bytes, 0, 40, StandardCharsets.UTF_8).contains("TIT2\u0000\u0000\u0000\u0010\u0000\u0000\u0003Converted song\u0000"));
        Bitstream mp3 = new Bitstream(new ByteArrayInputStream(bytes));
        Decoder decoder = new Decoder();
        int samples = 0;
        for (Header frame; (frame = mp3.readFrame()) != null; mp3.closeFrame()) {
            samples += ((SampleBuffer) decoder.decodeFrame(frame, mp3)).getBufferLength();
        }
        // LAME adds its encoder delay and padding, under a third of a second here.
        assertTrue(samples >= 3 * Wavs.RATE && samples < 3.3 * Wavs.RATE);
    }

    @Test
    public void extractsTheAudioOfAVideoItemWithItsVolume() throws Exception {
        // 3 s of video: MPEG-4 pictures and a constant 700 as 16-bit PCM sound.
        File clip = new File(app.getFilesDir(), "clip.mkv");
        FFmpegCmd.exec(new String[]{"ffmpeg", "-f", "lavfi", "-i", "color=s=32x32:d=3", "-f", "lavfi", "-i",
                "aevalsrc=700/32768:d=3:s=8000", "-c:v", "mpeg4", "-c:a", "pcm_s16le", "-y", clip.getPath()}, 0, null);
        MediaItem video = item(clip, MediaItem.FLAG_MEDIA_VIDEO, "Sound of clip");
        video.setEndTime(2000);
        video.setVolumePercent(2f);
        ByteArrayOutputStream written = output(1);

        transcode(List.of(video), "wav", 0, new Recorder(99));

        assertEquals("Music/CoMedia/VideoToAudio", relativePath(0));
        short[] samples = Wavs.samples(AudioSystem.getAudioInputStream(new ByteArrayInputStream(written.toByteArray())));
        assertEquals(2 * (int) Wavs.RATE, samples.length);
        assertEquals(1400, samples[100]);
        assertEquals(MediaStatus.FINISH, video.getTranscodeStatus());
    }

    @Test
    public void batchRunsOneItemAtATimeAndStopsWhenCancelled() throws Exception {
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(item(Wavs.constant(new File(app.getFilesDir(), i + ".wav"), 2, (short) 100), MediaItem.FLAG_MEDIA_AUDIO, "Cut " + i));
            output(i + 1);
        }
        Recorder listener = new Recorder(2);

        transcode(items, "wav", 1, listener);

        assertEquals(Arrays.asList("started0", "saved0", "started1", "saved1"), listener.events);
        assertEquals(MediaStatus.INIT, items.get(2).getTranscodeStatus());
        assertEquals("Music/CoMedia/AudioCutter", relativePath(1));
    }
}
