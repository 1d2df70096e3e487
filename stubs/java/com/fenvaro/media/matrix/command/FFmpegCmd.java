/*
 * Working replacement for the in-house native FFmpeg command wrapper (not served), with the
 * members that app.audio2.AudioEditor calls. It hands each command line on to the FFmpeg program
 * of org.bytedeco:ffmpeg (unpacked by nativelib.NativeLibLoader) and the durations on to its
 * ffprobe. That build has no libvorbis: its own vorbis encoder takes its place, which is
 * experimental (-strict -2), writes stereo only (-ac 2) and never ends when the output gets no
 * samples; the program warns of that ("No filtered frames"), and exec then kills it: the command
 * fails. exec runs the program on the caller's thread and reports its progress against
 * durationMs; cancel kills the program of that listener (SIGTERM leaves one that waits on its
 * input or in that encoder running), which then ends with onCancel.
 */
package com.fenvaro.media.matrix.command;

import audioedit.EditListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nativelib.NativeLibLoader;

public final class FFmpegCmd {

    private static final Map<EditListener, Process> RUNNING = new ConcurrentHashMap<>();
    private static final Set<EditListener> CANCELLED = ConcurrentHashMap.newKeySet();

    private FFmpegCmd() {
    }

    /**
     * The media duration in milliseconds, or 0 when the file can't be read.
     */
    public static long getMediaDuration(String path) {
        try {
            Process probe = new ProcessBuilder(new File(NativeLibLoader.load(), "ffprobe").getPath(), "-v", "error",
                    "-show_entries", "format=duration", "-of", "csv=p=0", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String seconds = new String(probe.getInputStream().readAllBytes()).trim();
            return probe.waitFor() == 0 ? Math.round(Double.parseDouble(seconds) * 1000) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs one command line (its first word is "ffmpeg"). durationMs is the length of the output
     * the caller expects, against which the program's progress is reported.
     */
    public static void exec(String[] cmd, long durationMs, EditListener listener) {
        List<String> args = new ArrayList<>(List.of(new File(NativeLibLoader.load(), "ffmpeg").getPath(),
                "-v", "warning", "-nostdin", "-progress", "pipe:1"));
        for (int i = 1; i < cmd.length; i++) {
            if (cmd[i].equals("libvorbis")) {
                args.addAll(List.of("vorbis", "-strict", "-2", "-ac", "2"));
            } else {
                args.add(cmd[i]);
            }
        }
        boolean done;
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            if (listener != null) {
                RUNNING.put(listener, process);
            }
            try (BufferedReader progress = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = progress.readLine()) != null; ) {
                    if (listener != null && durationMs > 0 && line.matches("out_time_us=\\d+")) {
                        listener.onProgress(Math.min(1f, Long.parseLong(line.substring(12)) / 1000f / durationMs));
                    }
                    if (line.contains("No filtered frames for output stream") && args.contains("vorbis")) {
                        process.destroyForcibly();
                    }
                }
            }
            done = process.waitFor() == 0;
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
        Process process = listener == null ? null : RUNNING.get(listener);
        if (process != null) {
            CANCELLED.add(listener);
            process.destroyForcibly();
        }
    }
}
