package hea.iot.smarthome.app.hillstate.jaldavia;

import static hea.iot.smarthome.app.hillstate.jaldavia.ParkingJobs.await;
import static hea.iot.smarthome.app.hillstate.jaldavia.ParkingJobs.floor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hea.iot.smarthome.app.hillstate.StandIns;

/** Hiot.openParkingLotMap: the lot map of the test lot TEST01 with its zones, gates and route. */
@RunWith(RobolectricTestRunner.class)
public class ParkingMapActivityTest {
    static final String LOT = "{\"complexcd\":\"TEST01\",\"pas_parking_space_list\":["
            + "{\"parking_name\":\"A\",\"parkingblock\":\"A\",\"parkingfloor\":\"B1\",\"default_yn\":\"N\"},"
            + "{\"parking_name\":\"B\",\"parkingblock\":\"B\",\"parkingfloor\":\"B2\",\"default_yn\":\"Y\"}],"
            + "\"pas_gate_list\":["
            + "{\"gate_nm\":\"West\",\"gate_floor\":\"B1\",\"longitude\":127.0594,\"latitude\":37.50928,\"default_yn\":\"Y\"},"
            + "{\"gate_nm\":\"East\",\"gate_floor\":\"B2\",\"longitude\":127.05988,\"latitude\":37.50928,\"default_yn\":\"N\"},"
            + "{\"gate_nm\":\"Lobby\",\"gate_floor\":\"1F\",\"longitude\":127.0596,\"latitude\":37.5094,\"default_yn\":\"N\"}]}";

    private static String screen(ParkingMapActivity a) {
        return StandIns.screen(a).replace('\n', ' ');
    }

    /** Opens a dropdown and picks a row of its popup list. */
    private static void pick(ParkingMapActivity a, android.view.View dropdown, int row) {
        dropdown.performClick();
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(hea.iot.smarthome.app.hillstate.R.id.popup_list_view);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The first point of the route line on the map, or null when none is drawn. */
    private static Point routeStart(ParkingMapActivity a) {
        GeoJsonSource line = (GeoJsonSource) SourceUtils.getSource(a.binding.mapView.getMapboxMap().getStyle(), "parking_line_source");
        return line == null ? null : ((LineString) line.features().get(0).geometry()).coordinates().get(0);
    }

    @Test
    public void lotMapShowsFloorsZonesGatesRouteAndRefreshes() {
        ParkingMapActivity a = ParkingJobs.open(ParkingMapActivity.class, LOT);
        await(() -> screen(a).contains("4/6 | B1 | 5/6 | B2"));
        assertEquals("B2", floor(a.binding.mapView));
        // The free slots of the floor shown are kept on the map style's parking status layer.
        assertEquals("[\"all\",[\"in\",[\"get\",\"control_id\"],[\"literal\",[\"B2-1\",\"B2-3\",\"B2-4\",\"B2-5\",\"B2-6\"]]]]", LayerUtils.getLayer(a.binding.mapView.getMapboxMap().getStyle(), "parking_lot_new_ctrl").getProperties().get("filter").toString());
        assertTrue(screen(a), screen(a).contains("주차장 지도 | 선호주차구역 - B | 주출입구 - West | 경로 탐색"));

        // Another zone moves the map to its floor; another gate is the route's new start.
        pick(a, a.binding.btnPreferredArea, 0);
        await(() -> "B1".equals(floor(a.binding.mapView)));
        pick(a, a.binding.btnEntranceExit, 1);
        assertTrue(screen(a), screen(a).contains("선호주차구역 - A | 주출입구 - East"));

        // The route from the East gate on B2 to zone A on B1: the map goes to the gate's floor and
        // draws that floor's part, from the gate, with the camera on it.
        Point before = a.binding.mapView.getMapboxMap().getCameraState().getCenter();
        a.binding.btnPathSearch.performClick();
        await(() -> a.binding.btnPathSearch.getText().toString().equals("경로\n제거") && routeStart(a) != null);
        assertEquals("B2", floor(a.binding.mapView));
        assertEquals(127.05988, routeStart(a).longitude(), 1e-9);
        assertNotEquals(before, a.binding.mapView.getMapboxMap().getCameraState().getCenter());

        // A floor row of the bottom list switches the map to that floor, and the line to its part
        // (from the ramp at the lot's west end); the button then takes the route away.
        ViewGroup rows = a.binding.bottom.parkingStatus;
        rows.getChildAt(0).performClick();
        await(() -> "B1".equals(floor(a.binding.mapView)) && routeStart(a) != null && routeStart(a).longitude() == 127.0594);
        a.binding.btnPathSearch.performClick();
        assertNull(routeStart(a));
        assertEquals("경로\n탐색", a.binding.btnPathSearch.getText().toString());

        // Folding the top and bottom panels moves them out by their heights.
        a.binding.topPopupShowHide.performClick();
        a.binding.bottomPopupShowHide.performClick();
        assertTrue(a.binding.topPopupShowHide.isSelected());
        assertEquals(-121, ((ViewGroup.MarginLayoutParams) a.binding.route.getLayoutParams()).topMargin);
        assertEquals(-165, ((ViewGroup.MarginLayoutParams) a.binding.bottom.getRoot().getLayoutParams()).bottomMargin);

        // Five minutes on, the status is fetched again and the list shows the new counts.
        StandIns.settle();
        StandIns.parking().setUsed(true, "B1-2", "B1-3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await(() -> screen(a).contains("2/6 | B1 | 5/6 | B2"));
    }

    /** The route server knows no way from a gate on a floor the lot lacks: its refusal is shown. */
    @Test
    public void routeFromAGateOffTheLotShowsTheRefusal() {
        ParkingMapActivity a = ParkingJobs.open(ParkingMapActivity.class, LOT);
        await(() -> screen(a).contains("5/6 | B2"));
        pick(a, a.binding.btnEntranceExit, 2);
        a.binding.btnPathSearch.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("탐색이 실패했습니다: Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("경로\n탐색", a.binding.btnPathSearch.getText().toString());
        assertNull(routeStart(a));
    }

    /** The page sends no gates: the lot and its zones show, the route can't be asked for. */
    @Test
    public void lotMapWithoutGatesShowsTheLotButNoRoute() {
        ParkingMapActivity a = ParkingJobs.open(ParkingMapActivity.class, LOT.substring(0, LOT.indexOf(",\"pas_gate_list\"")) + "}");
        await(() -> screen(a).contains("4/6 | B1 | 5/6 | B2"));
        assertEquals("B2", floor(a.binding.mapView));
        assertTrue(screen(a), screen(a).contains("선호주차구역 - B | Entrance / exit | Find route"));
        a.binding.btnPathSearch.performClick();
        assertEquals("Find route", a.binding.btnPathSearch.getText().toString());
    }
}
