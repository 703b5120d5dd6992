// Stand-in for the Mapbox Maps SDK's Style (com.mapbox.maps), which is not served.
// Layers (in drawing order), sources, images and terrain are kept in memory; nothing is rendered.
package com.mapbox.maps;

import android.graphics.Bitmap;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String styleURI;
    private final MapboxMap map;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private Object terrain;
    private String labelLanguage;

    public Style(String styleURI, MapboxMap map) {
        this.styleURI = styleURI;
        this.map = map;
    }

    public String getStyleURI() {
        return styleURI;
    }

    public List<StyleObjectInfo> getStyleLayers() {
        List<StyleObjectInfo> out = new ArrayList<>();
        for (Layer layer : layers) out.add(new StyleObjectInfo(layer.getLayerId(), layer.getType()));
        return out;
    }

    /** The layer with this id, or null. */
    public Layer findLayer(String id) {
        for (Layer layer : layers) if (layer.getLayerId().equals(id)) return layer;
        return null;
    }

    /** Index of the layer with this id in drawing order, or -1. */
    public int indexOfLayer(String id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).getLayerId().equals(id)) return i;
        return -1;
    }

    /** Inserts at index (bottom is 0); an id already present or an index out of range throws. */
    public void insertLayer(Layer layer, int index) {
        if (findLayer(layer.getLayerId()) != null) throw new IllegalStateException("Layer " + layer.getLayerId() + " already exists");
        if (index < 0 || index > layers.size()) throw new IllegalStateException("Layer index " + index + " out of range");
        layers.add(index, layer);
    }

    public int layerCount() {
        return layers.size();
    }

    public boolean removeStyleLayer(String id) {
        return layers.remove(findLayer(id));
    }

    public Source findSource(String id) {
        return sources.get(id);
    }

    /** Adds a source; an id already present throws, as the SDK does. */
    public void putSource(Source source) {
        if (sources.containsKey(source.getSourceId())) throw new IllegalStateException("Source " + source.getSourceId() + " already exists");
        sources.put(source.getSourceId(), source);
        source.attach(this);
    }

    /** A source still used by a layer is kept, as the SDK refuses to remove it. */
    public boolean removeStyleSource(String id) {
        for (Layer layer : layers) if (id.equals(layer.getSourceId())) return false;
        Source removed = sources.remove(id);
        if (removed != null) removed.attach(null);
        return removed != null;
    }

    /** Called by a source whose data changed. */
    public void sourceDataChanged(String sourceId) {
        if (map != null) map.notifySourceDataLoaded(sourceId);
    }

    public void addImage(String id, Bitmap bitmap) {
        images.put(id, bitmap);
    }

    public Bitmap getStyleImage(String id) {
        return images.get(id);
    }

    public boolean removeStyleImage(String id) {
        return images.remove(id) != null;
    }

    public Object storedTerrain() {
        return terrain;
    }

    public void storeTerrain(Object terrain) {
        this.terrain = terrain;
    }

    public String getLabelLanguage() {
        return labelLanguage;
    }

    public void setLabelLanguage(String labelLanguage) {
        this.labelLanguage = labelLanguage;
    }
}
