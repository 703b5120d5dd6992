// A stand-in for the map SDK's servers (SDK auth, style, legend, lot list, id mapping and detail
// GeoJSON on api.mapsdk.example, maps-cdn.example, tile.parkingmaps.example), which are not served
// here. An HTTP server on 127.0.0.1 that answers each GET with the file of stubs/mapdata at the
// request's path; JaldaviaRestApi reaches it through the system property jaldavia.map.server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Start with {@code MapDataServer.start(0)}; put {@link #baseUrl()} in jaldavia.map.server. */
public final class MapDataServer {

    /** The test lot TEST01 (floors B1, B2; zones A, B), laid out by URL path. */
    public static final Path ROOT = Paths.get("stubs/mapdata").toAbsolutePath().normalize();

    private final HttpServer http;

    private MapDataServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(DaemonThreads.pool("standin-mapdata"));
        http.createContext("/", this::handle);
        http.start();
    }

    public static MapDataServer start(int port) {
        try {
            return new MapDataServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Path file = ROOT.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = "GET".equals(ex.getRequestMethod()) && file.startsWith(ROOT) && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : null;
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** Runs the server until killed: {@code java standin.MapDataServer [port]} (default 18089). */
    public static void main(String[] args) throws InterruptedException {
        MapDataServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("Map data stand-in on " + s.baseUrl() + " (set -Djaldavia.map.server=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
