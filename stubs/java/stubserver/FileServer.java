// Stand-in for the servers that the code downloads from: a small HTTP server on this machine's
// loopback that answers GET and POST with the file at folder/<host>/<path> (the layout that
// app.util.ServerSetting gives), or 404; a Range request gets 206 and the rest of the file.
// A request with a search query (query=<value>, as the Unsplash API takes) is answered from
// folder/<host>/<path>.<value> where the folder holds that file, else as above.
package stubserver;

import app.util.ServerSetting;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Start it, then set the system property "app.server" to {@link #url()}. */
public final class FileServer implements AutoCloseable {
    private final HttpServer server;

    public FileServer(Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            Path file = folder.resolve(path.substring(1)).normalize();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (!pair.startsWith("query=")) continue;
                Path asked = folder.resolve(path.substring(1) + "." + URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8)).normalize();
                if (asked.startsWith(folder) && Files.isRegularFile(asked)) file = asked;
            }
            exchange.getRequestBody().readAllBytes();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            int status = 200;
            // A resumed download asks for the bytes after those it holds ("bytes=<from>-").
            String range = exchange.getRequestHeaders().getFirst("Range");
            long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
            if (from >= body.length && from > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            if (from > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                body = Arrays.copyOfRange(body, (int) from, body.length);
                status = 206;
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts a server for the folder and points the app's servers at it. */
    public static FileServer startFor(Path folder) throws IOException {
        FileServer server = new FileServer(folder.toAbsolutePath().normalize(), 0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }
}
