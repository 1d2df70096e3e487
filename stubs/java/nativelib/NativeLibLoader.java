/*
 * Working replacement for the loader of the native FFmpeg libraries (not served). The FFmpeg
 * program of org.bytedeco:ffmpeg stands for them: load() unpacks its folder (ffmpeg, ffprobe and
 * their libraries, less the Java bindings) from the jar of this machine's kind (linux-x86_64 or
 * linux-arm64, by os.arch) into the temporary folder once, and returns that folder. load() may be
 * called any number of times.
 */
package nativelib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

public final class NativeLibLoader {
    private static File folder;

    private NativeLibLoader() {
    }

    public static synchronized File load() {
        if (folder != null) {
            return folder;
        }
        String arch = System.getProperty("os.arch");
        String dir = "org/bytedeco/ffmpeg/linux-" + (arch.equals("aarch64") || arch.equals("arm64") ? "arm64" : "x86_64") + "/";
        URL program = NativeLibLoader.class.getClassLoader().getResource(dir + "ffmpeg");
        if (program == null) {
            throw new IllegalStateException("no FFmpeg program for " + arch);
        }
        try {
            JarFile jar = ((JarURLConnection) program.openConnection()).getJarFile();
            Path target = Path.of(System.getProperty("java.io.tmpdir"), new File(jar.getName()).getName().replace(".jar", ""));
            if (!Files.isExecutable(target.resolve("ffmpeg"))) {
                Files.createDirectories(target);
                // ffmpeg comes last, so that its presence tells that the folder is whole; each file
                // is moved into place whole, as another test JVM may unpack the same folder.
                List<JarEntry> entries = jar.stream()
                        .filter(e -> e.getName().startsWith(dir) && !e.isDirectory() && !e.getName().contains("/libjni"))
                        .sorted(Comparator.comparing(e -> e.getName().equals(dir + "ffmpeg")))
                        .collect(Collectors.toList());
                for (JarEntry entry : entries) {
                    Path part = Files.createTempFile(target, "part", null);
                    try (InputStream in = jar.getInputStream(entry)) {
                        Files.copy(in, part, StandardCopyOption.REPLACE_EXISTING);
                    }
                    part.toFile().setExecutable(true);
                    Files.move(part, target.resolve(entry.getName().substring(dir.length())), StandardCopyOption.ATOMIC_MOVE);
                }
            }
            folder = target.toFile();
            return folder;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
