// Stand-in for the Mapbox Maps SDK's MapboxMap (com.mapbox.maps), which is not served.
// The style, camera and listeners live in memory. Styles load at once: the layers of the style
// document come from the server that the system property mapbox.style.server names (the URI's
// path on it), none when it is unset; rendered-feature queries answer from the GeoJSON data of
// the queried layers' sources.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.Cancelable;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.extension.style.StyleContract;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapboxMap {
    private static final double TILE = 512.0;
    private final MapView view;
    private Style style;
    private CameraState cameraState = new CameraState(Point.fromLngLat(0.0, 0.0), new EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0);
    private final List<Style.OnStyleLoaded> pendingStyle = new ArrayList<>();
    private final List<CameraChangedCallback> cameraCallbacks = new ArrayList<>();
    private final List<StyleLoadedCallback> styleLoadedCallbacks = new ArrayList<>();
    private final List<SourceDataLoadedCallback> sourceCallbacks = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();

    public MapboxMap(MapView view) {
        this.view = view;
    }

    public Style getStyle() {
        return style;
    }

    /** Runs now if a style is loaded, else once one is. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) callback.onStyleLoaded(style);
        else pendingStyle.add(callback);
    }

    public String getStyleURI() {
        return style == null ? "" : style.getStyleURI();
    }

    public void loadStyle(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        style = new Style(styleUri, this);
        addDocumentLayers(style, styleUri);
        for (StyleLoadedCallback c : new ArrayList<>(styleLoadedCallbacks)) c.run(new StyleLoaded());
        if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(style);
        List<Style.OnStyleLoaded> pending = new ArrayList<>(pendingStyle);
        pendingStyle.clear();
        for (Style.OnStyleLoaded c : pending) c.onStyleLoaded(style);
    }

    /** The fill-extrusion layers of the style document, with their paint; the stand-in keeps no other type. */
    private static void addDocumentLayers(Style style, String styleUri) {
        String server = System.getProperty("mapbox.style.server");
        if (server == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + URI.create(styleUri).getRawPath()).openConnection();
            if (c.getResponseCode() != 200) return;
            JSONArray layers;
            try (InputStream in = c.getInputStream()) {
                layers = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("layers");
            }
            for (int i = 0; layers != null && i < layers.length(); i++) {
                JSONObject l = layers.getJSONObject(i);
                if (!"fill-extrusion".equals(l.getString("type"))) continue;
                // Only the layer's source id is taken from the document, and the document's
                // sources are not added, so queryRenderedFeatures finds features for these layers
                // only once a GeoJsonSource with that id is added to the style.
                Layer layer = new FillExtrusionLayer(l.getString("id"), l.optString("source"));
                JSONObject paint = l.optJSONObject("paint");
                for (String key : paint == null ? List.<String>of() : (Iterable<String>) paint::keys) layer.getProperties().put(key, paint.get(key));
                style.insertLayer(layer, style.layerCount());
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // A failed fetch, bad URI or malformed document throws out of loadStyle here, whereas
            // the real map reports a loading error to its listeners; a non-200 reply just leaves
            // the style without document layers.
            throw new IllegalStateException("Style " + styleUri + " could not be loaded", e);
        }
    }

    public void loadStyle(StyleContract.StyleExtension styleExtension, Style.OnStyleLoaded onStyleLoaded) {
        loadStyle(styleExtension.getStyle(), onStyleLoaded);
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    /** Unset options keep their current values. */
    public void setCamera(CameraOptions options) {
        CameraState c = cameraState;
        cameraState = new CameraState(
                options.getCenter() != null ? options.getCenter() : c.getCenter(),
                options.getPadding() != null ? options.getPadding() : c.getPadding(),
                options.getZoom() != null ? options.getZoom() : c.getZoom(),
                options.getBearing() != null ? options.getBearing() : c.getBearing(),
                options.getPitch() != null ? options.getPitch() : c.getPitch());
        for (CameraChangedCallback cb : new ArrayList<>(cameraCallbacks)) cb.run(new CameraChanged(cameraState));
    }

    /** The camera that shows the bounds inside the view less the padding. */
    public CameraOptions cameraForCoordinateBounds(CoordinateBounds bounds, EdgeInsets padding) {
        List<Point> corners = new ArrayList<>();
        corners.add(bounds.getSouthwest());
        corners.add(bounds.getNortheast());
        return cameraForCoordinates(corners, padding, null, null);
    }

    /**
     * The fit here uses only the points' bounding box in a flat, north-up projection: bearing and
     * pitch are copied into the result but change neither zoom nor center, unlike the real SDK.
     */
    public CameraOptions cameraForCoordinates(List<Point> points, EdgeInsets padding, Double bearing, Double pitch) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Point p : points) {
            minX = Math.min(minX, worldX(p.longitude(), TILE)); maxX = Math.max(maxX, worldX(p.longitude(), TILE));
            minY = Math.min(minY, worldY(p.latitude(), TILE)); maxY = Math.max(maxY, worldY(p.latitude(), TILE));
        }
        if (points.isEmpty()) return new CameraOptions.Builder().build();
        double w = Math.max(1.0, viewWidth() - padding.getLeft() - padding.getRight());
        double h = Math.max(1.0, viewHeight() - padding.getTop() - padding.getBottom());
        double zoom = cameraState.getZoom();
        if (maxX > minX || maxY > minY) {
            zoom = Math.log(Math.min(w / Math.max(maxX - minX, 1e-12), h / Math.max(maxY - minY, 1e-12))) / Math.log(2.0);
            zoom = Math.max(0.0, Math.min(22.0, zoom));
        }
        Point center = Point.fromLngLat(lng((minX + maxX) / 2, TILE), lat((minY + maxY) / 2, TILE));
        return new CameraOptions.Builder().center(center).zoom(zoom).bearing(bearing).pitch(pitch).build();
    }

    /**
     * Camera bearing and pitch are ignored in this stub, unlike the real map, so pixels match it
     * only for a flat, north-up camera.
     */
    public ScreenCoordinate pixelForCoordinate(Point point) {
        double ws = worldSize();
        Point c = cameraState.getCenter();
        return new ScreenCoordinate(
                viewWidth() / 2 + worldX(point.longitude(), ws) - worldX(c.longitude(), ws),
                viewHeight() / 2 + worldY(point.latitude(), ws) - worldY(c.latitude(), ws));
    }

    public Point coordinateForPixel(ScreenCoordinate pixel) {
        double ws = worldSize();
        Point c = cameraState.getCenter();
        return Point.fromLngLat(
                lng(worldX(c.longitude(), ws) + pixel.getX() - viewWidth() / 2, ws),
                lat(worldY(c.latitude(), ws) + pixel.getY() - viewHeight() / 2, ws));
    }

    /**
     * Features of the given layers' GeoJSON sources under the geometry, top layer first. Hidden
     * layers are skipped; a pixel hits a polygon it lies in or a point within 20 px, a box hits a
     * feature with a vertex inside it.
     */
    public void queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options,
                                      QueryFeaturesCallback callback) {
        // The callback runs before this method returns, while the real SDK answers a query
        // asynchronously.
        List<QueriedRenderedFeature> hits = new ArrayList<>();
        if (style != null) {
            List<StyleObjectInfo> infos = style.getStyleLayers();
            Collections.reverse(infos);
            for (StyleObjectInfo info : infos) {
                if (options.getLayerIds() != null && !options.getLayerIds().contains(info.getId())) continue;
                Layer layer = style.findLayer(info.getId());
                if ("none".equals(layer.getProperties().get("visibility"))) continue;
                Source source = layer.getSourceId() == null ? null : style.findSource(layer.getSourceId());
                if (!(source instanceof GeoJsonSource)) continue;
                for (Feature f : ((GeoJsonSource) source).features()) {
                    if (hit(f.geometry(), geometry)) {
                        hits.add(new QueriedRenderedFeature(new QueriedFeature(f, source.getSourceId(), null), Collections.singletonList(info.getId())));
                    }
                }
            }
        }
        callback.run(Expected.value(hits));
    }

    public Cancelable subscribeCameraChanged(CameraChangedCallback callback) {
        cameraCallbacks.add(callback);
        return () -> cameraCallbacks.remove(callback);
    }

    /**
     * Nothing is returned here, so this subscription cannot be cancelled; the real method returns
     * a Cancelable.
     */
    public void subscribeStyleLoaded(StyleLoadedCallback callback) {
        styleLoadedCallbacks.add(callback);
    }

    public void subscribeSourceDataLoaded(SourceDataLoadedCallback callback) {
        sourceCallbacks.add(callback);
    }

    void notifySourceDataLoaded(String sourceId) {
        for (SourceDataLoadedCallback c : new ArrayList<>(sourceCallbacks)) c.run(new SourceDataLoaded(sourceId, true));
    }

    public void registerClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** Gives the click to each listener until one consumes it. */
    public void dispatchClick(Point point) {
        for (OnMapClickListener l : new ArrayList<>(clickListeners)) if (l.onMapClick(point)) return;
    }

    private boolean hit(Geometry g, RenderedQueryGeometry q) {
        if (q.getScreenBox() != null) {
            ScreenBox box = q.getScreenBox();
            // A polygon that covers the whole box with no vertex inside it misses here, unlike a
            // rendered query in the real SDK.
            for (Point p : vertices(g)) {
                ScreenCoordinate s = pixelForCoordinate(p);
                if (s.getX() >= box.getMin().getX() && s.getX() <= box.getMax().getX()
                        && s.getY() >= box.getMin().getY() && s.getY() <= box.getMax().getY()) return true;
            }
            return false;
        }
        ScreenCoordinate px = q.getScreenCoordinate();
        Point at = coordinateForPixel(px);
        // Only the outer ring is tested, so a pixel inside a hole still hits, and a LineString
        // never hits a pixel query; the real map tests what it has drawn.
        if (g instanceof Polygon) return inRing(at, ((Polygon) g).coordinates().get(0));
        if (g instanceof MultiPolygon) {
            for (List<List<Point>> poly : ((MultiPolygon) g).coordinates()) if (inRing(at, poly.get(0))) return true;
            return false;
        }
        if (g instanceof Point) {
            ScreenCoordinate s = pixelForCoordinate((Point) g);
            return Math.hypot(s.getX() - px.getX(), s.getY() - px.getY()) <= 20.0;
        }
        return false;
    }

    private static List<Point> vertices(Geometry g) {
        List<Point> out = new ArrayList<>();
        if (g instanceof Point) out.add((Point) g);
        else if (g instanceof LineString) out.addAll(((LineString) g).coordinates());
        else if (g instanceof Polygon) for (List<Point> r : ((Polygon) g).coordinates()) out.addAll(r);
        else if (g instanceof MultiPolygon) for (List<List<Point>> p : ((MultiPolygon) g).coordinates()) for (List<Point> r : p) out.addAll(r);
        return out;
    }

    private static boolean inRing(Point p, List<Point> ring) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            Point a = ring.get(i), b = ring.get(j);
            if ((a.latitude() > p.latitude()) != (b.latitude() > p.latitude())
                    && p.longitude() < (b.longitude() - a.longitude()) * (p.latitude() - a.latitude()) / (b.latitude() - a.latitude()) + a.longitude()) in = !in;
        }
        return in;
    }

    private double viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : TILE;
    }

    private double viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : TILE;
    }

    private double worldSize() {
        return TILE * Math.pow(2.0, cameraState.getZoom());
    }

    private static double worldX(double lng, double ws) {
        return (lng + 180.0) / 360.0 * ws;
    }

    private static double worldY(double lat, double ws) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * ws;
    }

    private static double lng(double x, double ws) {
        return x / ws * 360.0 - 180.0;
    }

    private static double lat(double y, double ws) {
        double n = Math.PI - 2.0 * Math.PI * y / ws;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
