// A stand-in for the parking-status API (api.parking.example, GET
// api/v1/smarthome/services/visitparking_info?complexcd=) and the parking route server (POST
// /route), which are not served here. One HTTP server on 127.0.0.1 whose replies are computed from
// the test lot of stubs/mapdata (TEST01: floors B1, B2; zones A, B): free and used slots per floor
// from an occupancy kept in memory, and a route of vertices from a gate to a zone. The app reaches
// it through the system properties jaldavia.parkingstatus.server and jaldavia.parkingroute.server.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Start with {@code ParkingServer.start(0)}. Slots are named by their control_id ("B1-4"), the
 * key the map's status layer filters on; {@link #setUsed} changes which are taken.
 */
public final class ParkingServer {

    public static final String STATUS_PATH = "/api/v1/smarthome/services/visitparking_info";
    public static final String ROUTE_PATH = "/route";
    /** Taken at start and after {@link #reset()}: B1 has 4 of 6 free, B2 5 of 6. */
    public static final List<String> SEEDED_USED = Arrays.asList("B1-1", "B1-4", "B2-2");

    /** One slot of the detail GeoJSON. */
    static final class Slot {
        final String controlId, zone, type;
        final double x, y;

        Slot(String controlId, String zone, String type, double x, double y) {
            this.controlId = controlId;
            this.zone = zone;
            this.type = type;
            this.x = x;
            this.y = y;
        }
    }

    /** One floor: its slots and the point of each zone's label (on the aisle). */
    static final class Floor {
        final String name;
        final List<Slot> slots = new ArrayList<>();
        final Map<String, double[]> zoneLabels = new LinkedHashMap<>();

        Floor(String name) {
            this.name = name;
        }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final String lotCode;
    private final double lotWest;
    private final Map<String, Floor> floors = new LinkedHashMap<>();
    private final Set<String> used = new HashSet<>(SEEDED_USED);

    private ParkingServer(int port) throws IOException {
        Path data = MapDataServer.ROOT.resolve("v1/parking/data");
        JsonObject lot = JsonParser.parseString(Files.readString(data.resolve("parkingLot.json")))
                .getAsJsonObject().getAsJsonArray("features").get(0).getAsJsonObject();
        JsonObject props = lot.getAsJsonObject("properties");
        lotCode = props.get("name_code").getAsString();
        lotWest = lot.getAsJsonObject("geometry").getAsJsonArray("coordinates").get(0).getAsJsonArray()
                .get(0).getAsJsonArray().get(0).getAsDouble();
        for (JsonElement f : props.getAsJsonArray("floor_info")) {
            Floor floor = new Floor(f.getAsString());
            Path detail = data.resolve(props.get("parking_lot_id").getAsString()).resolve(floor.name).resolve("detail.json");
            for (JsonElement e : JsonParser.parseString(Files.readString(detail)).getAsJsonObject().getAsJsonArray("features")) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("properties");
                JsonArray c = e.getAsJsonObject().getAsJsonObject("geometry").getAsJsonArray("coordinates");
                String type = p.get("type").getAsString();
                if ("slot".equals(type)) {
                    double[] centre = centre(c.get(0).getAsJsonArray());
                    floor.slots.add(new Slot(p.get("control_id").getAsString(), p.get("zone").getAsString(),
                            p.get("slot_type").getAsString(), centre[0], centre[1]));
                } else if ("facility".equals(type) && "8".equals(p.get("facility_type").getAsString())) {
                    floor.zoneLabels.put(p.get("name").getAsString(), new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()});
                }
            }
            floors.put(floor.name, floor);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(DaemonThreads.pool("standin-parking"));
        http.createContext("/", this::handle);
        http.start();
    }

    public static ParkingServer start(int port) {
        try {
            return new ParkingServer(port);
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

    /** Marks slots (control_ids) as taken or free. */
    public synchronized void setUsed(boolean taken, String... controlIds) {
        for (String id : controlIds) {
            if (taken) used.add(id); else used.remove(id);
        }
    }

    /** Puts the seeded occupancy back. */
    public synchronized void reset() {
        used.clear();
        used.addAll(SEEDED_USED);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.endsWith(STATUS_PATH)) {
                String complex = query(ex.getRequestURI().getRawQuery(), "complexcd");
                if (complex == null || complex.isEmpty()) {
                    send(ex, 400, error("complexcd is required"));
                } else {
                    send(ex, 200, status(complex));
                }
            } else if ("POST".equals(ex.getRequestMethod()) && path.endsWith(ROUTE_PATH)) {
                JsonObject body;
                try {
                    body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    send(ex, 400, error("the body is not a JSON object"));
                    return;
                }
                Object reply = route(body);
                send(ex, reply instanceof String ? 404 : 200, reply instanceof String ? error((String) reply) : reply);
            } else {
                send(ex, 404, error("no such path: " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, error("bad request: " + e));
        } finally {
            ex.close();
        }
    }

    /** {"Parkings":[{result_cd, result_msg, results:[one per floor]}]}; none for another complex. */
    private synchronized Map<String, Object> status(String complex) {
        List<Object> parkings = new ArrayList<>();
        if (lotCode.equals(complex)) {
            List<Object> results = new ArrayList<>();
            int index = 0;
            for (Floor floor : floors.values()) {
                List<Object> spaces = new ArrayList<>();
                int free = 0;
                boolean ev = false;
                for (Slot s : floor.slots) {
                    boolean taken = used.contains(s.controlId);
                    if (!taken) free++;
                    ev |= "2".equals(s.type);
                    Map<String, Object> space = new LinkedHashMap<>();
                    space.put("dong", "");
                    space.put("ev_charger_id", "2".equals(s.type) ? "EV-" + s.controlId : "");
                    space.put("ev_station_id", "2".equals(s.type) ? lotCode : "");
                    space.put("has_acplug", false);
                    space.put("index", s.controlId);
                    space.put("pillar", s.zone);
                    space.put("space_type", s.type);
                    space.put("status", taken ? "used" : "empty");
                    spaces.add(space);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("available_space_count", free);
                r.put("ev_space_type", ev ? "slow" : "");
                r.put("floor", floor.name);
                r.put("has_acplug_space", false);
                r.put("has_disabled_space", false);
                r.put("has_ev_space", ev);
                r.put("has_female_first_space", false);
                r.put("has_light_vehicle_space", false);
                r.put("index", String.valueOf(++index));
                r.put("is_underground", floor.name.startsWith("B"));
                r.put("parking_space_list", spaces);
                r.put("total_space_count", floor.slots.size());
                results.add(r);
            }
            Map<String, Object> parking = new LinkedHashMap<>();
            parking.put("result_cd", "0000");
            parking.put("result_msg", "success");
            parking.put("results", results);
            parkings.add(parking);
        }
        return Map.of("Parkings", parkings);
    }

    /**
     * From StartCoord (x, y, Floor) to the centre of EndPillar's zone (Pillar, Floor): along the
     * start floor's aisle (the line of its zone labels) to the ramp at the lot's west end, then
     * along the end floor's aisle to the zone. A reason string when the request can't be routed.
     */
    private Object route(JsonObject body) {
        JsonObject start = body.getAsJsonObject("StartCoord");
        JsonObject end = body.getAsJsonObject("EndPillar");
        if (!body.has("ParkingLot") || !lotCode.equals(body.get("ParkingLot").getAsString())) return "unknown parking lot";
        if (start == null || end == null) return "StartCoord and EndPillar are required";
        Floor from = floors.get(start.get("Floor").getAsString());
        Floor to = floors.get(end.get("Floor").getAsString());
        if (from == null || to == null) return "unknown floor";
        String zone = end.get("Pillar").getAsString();
        double[] target = zoneCentre(to, zone);
        if (target == null) return "unknown zone " + zone + " on " + to.name;
        double[] gate = {start.get("x").getAsDouble(), start.get("y").getAsDouble()};
        double toAisle = aisle(to, target);
        double[] zoneOnAisle = {target[0], toAisle};
        List<Object> links = new ArrayList<>();
        if (from == to) {
            links.add(link(1, to.name, gate, new double[]{gate[0], toAisle}, zoneOnAisle, target));
        } else {
            double fromAisle = aisle(from, gate);
            links.add(link(1, from.name, gate, new double[]{gate[0], fromAisle}, new double[]{lotWest, fromAisle}));
            links.add(link(2, to.name, new double[]{lotWest, toAisle}, zoneOnAisle, target));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Links", links);
        reply.put("PolyLine", List.of(Map.of("floor", from == to ? List.of(to.name) : List.of(from.name, to.name))));
        return reply;
    }

    private static double[] zoneCentre(Floor floor, String zone) {
        double x = 0, y = 0;
        int n = 0;
        for (Slot s : floor.slots) {
            if (s.zone.equals(zone)) {
                x += s.x;
                y += s.y;
                n++;
            }
        }
        return n == 0 ? null : new double[]{x / n, y / n};
    }

    /** The aisle's latitude: that of the floor's zone labels (the point's own if there are none). */
    private static double aisle(Floor floor, double[] near) {
        return floor.zoneLabels.isEmpty() ? near[1] : floor.zoneLabels.values().iterator().next()[1];
    }

    private static Map<String, Object> link(int id, String floor, double[]... points) {
        List<Object> vertices = new ArrayList<>();
        double metres = 0;
        double[] prev = null;
        for (double[] p : points) {
            if (prev != null && prev[0] == p[0] && prev[1] == p[1]) continue;
            if (prev != null) metres += metres(prev, p);
            vertices.add(Map.of("x", p[0], "y", p[1]));
            prev = p;
        }
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("Distance", String.format(java.util.Locale.ROOT, "%.1f", metres));
        link.put("Floor", floor);
        link.put("LinkID", id);
        link.put("TurnCode", "0");
        link.put("Vertex", vertices);
        return link;
    }

    private static double metres(double[] a, double[] b) {
        double dx = (b[0] - a[0]) * 111_320 * Math.cos(Math.toRadians(a[1]));
        double dy = (b[1] - a[1]) * 110_540;
        return Math.hypot(dx, dy);
    }

    private static double[] centre(JsonArray ring) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (JsonElement e : ring) {
            double x = e.getAsJsonArray().get(0).getAsDouble(), y = e.getAsJsonArray().get(1).getAsDouble();
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        return new double[]{(minX + maxX) / 2, (minY + maxY) / 2};
    }

    private static String query(String raw, String name) {
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static Map<String, Object> error(String message) {
        return Map.of("result_cd", "9999", "result_msg", message);
    }

    private void send(HttpExchange ex, int status, Object reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Runs the server until killed: {@code java standin.ParkingServer [port]} (default 18091). */
    public static void main(String[] args) throws InterruptedException {
        ParkingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18091);
        System.out.println("Parking status and route stand-in on " + s.baseUrl() + " (set -Djaldavia.parkingstatus.server="
                + s.baseUrl() + " -Djaldavia.parkingroute.server=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
