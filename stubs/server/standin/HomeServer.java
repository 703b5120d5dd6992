// A stand-in for the app's smart-home server (hiot-web and the voice home REST API), which
// commands other machines and is not served here. A small HTTP server on 127.0.0.1 that keeps its
// data in memory (HomeData) and builds each reply from the request (HomeApi).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Start with {@code HomeServer.start(port)} (0 = any free port); the app reaches it through the
 * system property hillstate.server = {@link #baseUrl()}. {@code main} runs it stand-alone.
 */
public final class HomeServer {

    /** Session cookie set by exelogin and exeunlockingscreen. */
    public static final String COOKIE = "JSESSIONID";
    /** Idle time after which a session is gone (the next call gets smarthome.error.auth.00001). */
    public static final int SESSION_MINUTES = 30;

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile HomeData data;
    private volatile HomeApi api;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final boolean log = Boolean.getBoolean("standin.log");

    static final class Session {
        final String userid;
        LocalDateTime lastSeen = LocalDateTime.now();

        Session(String userid) {
            this.userid = userid;
        }
    }

    /** An error reply: non-2xx {errorcode, errormessage, ...extra}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;
        final Map<String, Object> extra = new LinkedHashMap<>();

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        ApiError with(String key, Object value) {
            extra.put(key, value);
            return this;
        }
    }

    private HomeServer(int port, HomeData data) throws IOException {
        this.data = data;
        this.api = new HomeApi(data, this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = DaemonThreads.pool("standin-http");
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static HomeServer start(int port) {
        return start(port, HomeData.seeded());
    }

    public static HomeServer start(int port, HomeData data) {
        try {
            return new HomeServer(port, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Origin to put in hillstate.server, e.g. http://127.0.0.1:18080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public HomeData data() {
        return data;
    }

    /** Puts the seeded data back and ends every session (for tests that share one server). */
    public synchronized void reset() {
        HomeData fresh = HomeData.seeded();
        api = new HomeApi(fresh, this);
        data = fresh;
        sessions.clear();
    }

    /** Ends every session, so the next call that needs one gets smarthome.error.auth.00001. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Ends the sessions of one user. */
    public void expireSessions(String userid) {
        sessions.values().removeIf(s -> s.userid.equals(userid));
    }

    String openSession(String userid) {
        String token = HomeData.random(32).toUpperCase();
        sessions.put(token, new Session(userid));
        return token;
    }

    void closeSession(String token) {
        if (token != null) sessions.remove(token);
    }

    private String sessionToken(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(COOKIE + "=")) return p.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private HomeData.User sessionUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (s.lastSeen.plusMinutes(SESSION_MINUTES).isBefore(LocalDateTime.now()) || data.user(s.userid) == null) {
            sessions.remove(token);
            return null;
        }
        s.lastSeen = LocalDateTime.now();
        return data.user(s.userid);
    }

    /** Takes the API path out of the request path, so a base URL with a path segment also works. */
    static String apiPath(String path) {
        for (String root : new String[]{"/hiot-web/", "/voicehome/", "/main/registerPushMessageTokenVal"}) {
            int i = path.indexOf(root);
            if (i >= 0) return path.substring(i);
        }
        return path;
    }

    private void handle(HttpExchange ex) throws IOException {
        HomeData data = this.data;
        HomeApi api = this.api;
        try {
            String method = ex.getRequestMethod();
            String path = apiPath(ex.getRequestURI().getPath());
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = "http://" + (host != null ? host : "127.0.0.1:" + port());
            String token = sessionToken(ex);
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (log) System.out.println("[standin] " + method + " " + path);

            HomeApi.Route route = api.route(method, path);
            if (route == null) {
                boolean apiRoot = path.startsWith("/hiot-web/") || path.startsWith("/voicehome/");
                if ("GET".equals(method) && !apiRoot) {
                    HomeData.User u;
                    synchronized (data) {
                        u = sessionUser(token);
                    }
                    send(ex, 200, "text/html; charset=utf-8", page(path, u));
                } else {
                    sendJson(ex, 404, error(new ApiError(404, HomeApi.NOT_FOUND, "No such API: " + path)), null);
                }
                return;
            }
            JsonObject body;
            try {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                sendJson(ex, 400, error(new ApiError(400, HomeApi.BAD_REQUEST, "The request body is not JSON.")), null);
                return;
            }
            HomeApi.Req req = new HomeApi.Req(body, origin, token);
            Object reply;
            synchronized (data) {
                req.user = sessionUser(token);
                try {
                    if (route.session && req.user == null) {
                        throw new ApiError(401, HomeApi.SESSION_EXPIRED, "Your session has expired. Please sign in again.");
                    }
                    try {
                        reply = route.handler.handle(req);
                    } catch (NumberFormatException e) {
                        throw new ApiError(400, HomeApi.BAD_REQUEST, "A number field is not a number: " + e.getMessage());
                    }
                } catch (ApiError e) {
                    reply = route.voice ? HomeApi.voiceError(e) : error(e);
                    sendJson(ex, e.status, reply, null);
                    return;
                }
            }
            sendJson(ex, 200, reply, req.newSession);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error(new ApiError(500, "smarthome.error.common.00500", "Internal error: " + e)), null);
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> error(ApiError e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorcode", e.code);
        m.put("errormessage", e.getMessage());
        m.putAll(e.extra);
        return m;
    }

    private void sendJson(HttpExchange ex, int status, Object reply, String newSession) throws IOException {
        if (newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + newSession + "; Path=/; HttpOnly");
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** A plain page for any web page path, so web views have something to show. */
    private static String page(String path, HomeData.User u) {
        String who = u == null ? "Not signed in." : "Signed in as " + esc(u.id) + ".";
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>Hillstate " + esc(path) + "</title></head>"
                + "<body><h1>" + esc(path) + "</h1><p>" + who + "</p>"
                + "<p>Page of the local stand-in server.</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the server until killed: {@code java standin.HomeServer [port]} (default 18080). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 18080);
        HomeServer s = start(port);
        System.out.println("Stand-in home server on " + s.baseUrl() + " (set -Dhillstate.server=" + s.baseUrl() + ")");
        Iterator<HomeData.User> users = s.data().users.values().iterator();
        while (users.hasNext()) {
            HomeData.User u = users.next();
            System.out.println("  user " + u.id + " / " + u.password + " (" + u.usertypecd + ", " + u.householdcd + ")");
        }
        Thread.currentThread().join();
    }
}
