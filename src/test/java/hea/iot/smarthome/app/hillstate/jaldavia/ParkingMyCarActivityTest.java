/*
 * Robolectric tests of ParkingMyCarActivity opened with a car location payload for the test lot.
 * With a car number, the map goes to the car's floor, the label names floor and zone, and a pin is
 * placed from the marker source with its layer visible. Without one, the screen shows a floor plan
 * but no label text and no marker source.
 */
package hea.iot.smarthome.app.hillstate.jaldavia;

import static hea.iot.smarthome.app.hillstate.jaldavia.ParkingJobs.await;
import static hea.iot.smarthome.app.hillstate.jaldavia.ParkingJobs.floor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hiot.openLocationMyCar: the car's floor and zone of the test lot, with its pin and label. */
@RunWith(RobolectricTestRunner.class)
public class ParkingMyCarActivityTest {

    @Test
    public void myCarShowsItsFloorZonePinAndLabel() {
        ParkingMyCarActivity a = ParkingJobs.open(ParkingMyCarActivity.class,
                "{\"complexcd\":\"TEST01\",\"carno\":\"12가3456\",\"parkingblock\":\"B\",\"parkingfloor\":\"B2\"}");
        // The style is checked first, so the marker source is looked up only once a style exists.
        await(() -> a.binding.mapView.getMapboxMap().getStyle() != null
                && SourceUtils.getSource(a.binding.mapView.getMapboxMap().getStyle(), "parking_marker_source") != null);
        Style style = a.binding.mapView.getMapboxMap().getStyle();
        assertEquals("B2", floor(a.binding.mapView));
        // The label combines the payload's floor B2 and block B.
        assertEquals("지하 2층 B", a.binding.myCar.carPosition.getText().toString());
        // The pin stands at the centre of zone B's slots.
        Point pin = (Point) ((GeoJsonSource) SourceUtils.getSource(style, "parking_marker_source")).features().get(0).geometry();
        assertEquals(127.05976, pin.longitude(), 1e-6);
        assertEquals(37.50918, pin.latitude(), 1e-6);
        // Passes whether visibility is set to something else or not set at all, since only "none"
        // fails.
        assertNotEquals("none", LayerUtils.getLayer(style, "parking_marker_marker").getProperties().get("visibility"));
    }

    /** The page leaves out carno, which the screen checks first: the lot's main floor, no pin. */
    @Test
    public void myCarWithoutCarNumberShowsTheLotWithoutPin() {
        ParkingMyCarActivity a = ParkingJobs.open(ParkingMyCarActivity.class,
                "{\"complexcd\":\"TEST01\",\"parkingblock\":\"B\",\"parkingfloor\":\"B2\"}");
        // No pin will appear here, so the test waits on the floor plan instead.
        await(() -> floor(a.binding.mapView) != null);
        // The payload's parkingfloor B2 is not what the map shows.
        assertEquals("B1", floor(a.binding.mapView));
        assertEquals("", a.binding.myCar.carPosition.getText().toString());
        // An empty label and a missing marker source together show that no car position was used.
        assertNull(SourceUtils.getSource(a.binding.mapView.getMapboxMap().getStyle(), "parking_marker_source"));
    }
}
