/*
 * Robolectric tests of the map SDK against map data that StandIns.parking() serves locally before
 * each test. The first test walks the order the SDK needs: initialise auth, load a style, register
 * a parking listener, move to a floor, then draw a line and a marker. It checks each step through
 * the style's layers, sources and images, and ends with a rendered-feature query. The second test
 * checks that a package-changed broadcast for the app itself, with fine location granted, makes
 * the manifest's receivers start LocationService. The await helper drives the main looper so that
 * callbacks posted there actually run.
 */
package com.jaldavia.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo;
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData;
import com.jaldavia.mapsdk.dataclass.SingleLineData;
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication;
import com.jaldavia.mapsdk.utils.LocationService;
import com.mapbox.geojson.Point;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import hea.iot.smarthome.app.hillstate.StandIns;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map SDK on the test lot of stubs/mapdata, served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class JaldaviaMapTest {
    @Before
    public void serveMapData() {
        StandIns.parking();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep each, about 10 seconds in all. Each round idles the
     * main looper so that posted callbacks run; if the condition still fails, the assertion
     * reports a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void showsAFloorOfTheTestLotAndDrawsALineAndAMarker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        JaldaviaAuth auth = new JaldaviaAuth(context);
        auth.onJaldaviaInitializeListener(message -> events.add("initialized " + message));
        auth.initialize();
        await(() -> !events.isEmpty());
        // On success the initialise listener gets a null message, so the first event reads
        // "initialized null".
        assertEquals("initialized null", events.get(0));
        assertTrue(JaldaviaAuthentication.getInstance().isMapboxAuthCheck());

        // Layouts inflate the map through its XML constructor, which keeps the view's attributes.
        JaldaviaMap map = new JaldaviaMap(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/text1").build());
        assertEquals(android.R.id.text1, map.getId());
        Style[] loaded = new Style[1];
        // The array is checked right after the call with no await, so the style callback must
        // already have run when loadStyle returns.
        map.loadStyle("https://tile.mapsdk.example/v1/sdk/style/basic", style -> loaded[0] = style);
        assertNotNull(loaded[0]);
        Style style = loaded[0];
        // The parking detail polygon layer is present as soon as the style loads, before any floor
        // is chosen.
        assertNotNull(LayerUtils.getLayer(style, "parking_detail_polygon_layer"));

        map.onParkingInfoListener(new JaldaviaMap.OnParkingDetailListenerCallback() {
            @Override public void onParkingUpdated(ParkingLotInfo info) { events.add("updated " + info.getSelect_floor()); }
            @Override public void onParkingDetailClosed() {}
            @Override public void onParkingAllClosed() {}
        });
        // Moving lot TEST01 to floor B2 must first fire onParkingUpdated with the floor, then the
        // completion callback with true. The Kotlin function type requires returning
        // Unit.INSTANCE.
        ParkingLotInfo lot = new ParkingLotInfo.Builder().name_code("TEST01").select_floor("B2").build();
        map.setMoveParkingDetailFloor(lot, ok -> {
            events.add("complete " + ok);
            return Unit.INSTANCE;
        });
        await(() -> events.size() >= 3);
        // The order is part of the contract: initialisation, then the floor update, then
        // completion.
        assertEquals(Arrays.asList("initialized null", "updated B2", "complete true"), events);

        List<Point> route = Arrays.asList(Point.fromLngLat(127.0595, 37.5092), Point.fromLngLat(127.0598, 37.5093));
        // For the line id "route" the map must add route_line and route_stroke layers and a
        // route_source source, as the assertions below check.
        map.drawLine(new SingleLineData("route", route, 0xffff0000, 6.0, 1.0, 0.0, LineJoin.ROUND, LineCap.ROUND,
                0xffffffff, 2.0, 1.0, 0.0, null, null, null));
        assertNotNull(LayerUtils.getLayer(style, "route_line"));
        assertNotNull(LayerUtils.getLayer(style, "route_stroke"));
        assertNotNull(SourceUtils.getSource(style, "route_source"));

        Bitmap pin = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        // The marker layer id "pin" yields a pin_marker layer and a pin_image style image. The 9
        // by 9 bitmap only has to exist.
        map.drawParkingMarker(new ParkingMarkerData.Builder().layerId("pin").parking_zone("A").floor("B2").image(pin).build());
        assertNotNull(LayerUtils.getLayer(style, "pin_marker"));
        assertNotNull(style.getStyleImage("pin_image"));
        // The marker stands at the centre of zone A, where a query finds it again.
        Point zoneA = Point.fromLngLat(127.0594 + 2 * 0.00006, 37.5091 + 2 * 0.00004);
        List<Object> found = new ArrayList<>();
        // Zone A's centre is converted to a screen pixel and only the pin_marker layer is queried
        // there. Exactly one hit shows that the marker was placed at that zone's centre.
        map.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(map.getMapboxMap().pixelForCoordinate(zoneA)),
                new RenderedQueryOptions(Collections.singletonList("pin_marker"), null), result -> found.addAll(result.getValue()));
        assertEquals(1, found.size());
    }

    /** A package change of the app itself, with fine location granted, starts the SDK's location service. */
    @Test
    public void packageChangeWithFineLocationStartsTheLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The intent carries the app's own package name in a package: URI, which is how a
        // package-change broadcast names its target.
        Intent changed = new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", app.getPackageName(), null));
        // Robolectric's broadcast matching ignores the filter's data scheme: the manifest's receivers get it as Android delivers it.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(changed)) receiver.onReceive(app, changed);
        // Reads the first service start recorded since the app started; it must be the SDK's
        // LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
