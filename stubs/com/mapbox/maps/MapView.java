// Stand-in for the Mapbox Maps SDK's MapView (com.mapbox.maps), which is not served.
// It draws nothing: it holds a MapboxMap whose style and camera live in memory, and turns a tap
// into a map click.
package com.mapbox.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl;
import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    /**
     * Layer visibility (the layers' Visibility type names this). It is declared here so that it,
     * not android.view.View's hidden Visibility annotation, is what "Visibility" means inside map
     * view subclasses.
     */
    public enum Visibility {
        VISIBLE("visible"), NONE("none");

        private final String value;

        Visibility(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final MapboxMap mapboxMap;
    private final Map<String, Object> plugins = new HashMap<>();
    private float downX, downY;

    public MapView(Context context) {
        this(context, new MapInitOptions(context));
    }

    public MapView(Context context, MapInitOptions mapInitOptions) {
        super(context, mapInitOptions.getAttrs());
        mapboxMap = new MapboxMap(this);
        plugins.put("MAPBOX_SCALEBAR_PLUGIN_ID", new ScaleBarPluginImpl());
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id) {
        return (T) plugins.get(id);
    }

    public void onStart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    /** A press and release within the touch slop is a click at that pixel. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                mapboxMap.dispatchClick(mapboxMap.coordinateForPixel(new ScreenCoordinate(event.getX(), event.getY())));
            }
        }
        return true;
    }
}
