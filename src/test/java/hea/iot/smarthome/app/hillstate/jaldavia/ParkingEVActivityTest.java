/*
 * Robolectric tests of ParkingEVActivity, each started through ParkingJobs.open with a page
 * payload whose chargerlist gives per-floor totals and whose datalist gives single chargers. The
 * first test walks the three bottom panels (all floors, one floor, one charger's details) by
 * tapping list rows. It waits on the map for the charger's pin and floor plan, then checks that
 * each back press closes one panel before the screen finishes. The second test feeds the same
 * payload without any stationid and expects an empty list and no crash.
 */
package hea.iot.smarthome.app.hillstate.jaldavia;

import static hea.iot.smarthome.app.hillstate.jaldavia.ParkingJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hea.iot.smarthome.app.hillstate.StandIns;

/** Hiot.openEvCharger: the chargers of the test lot, page by page, with a charger's pin. */
@RunWith(RobolectricTestRunner.class)
public class ParkingEVActivityTest {
    /**
     * Two B1 chargers (A-3 charging, B-3 waiting) and one B2 charger, with B1 totalling 2 slow and
     * B2 1 fast. The totals and rows that the first test awaits come from here, so changing an
     * entry changes those expected strings.
     */
    static final String CHARGERS = "{\"chargerlist\":["
            + "{\"complexcd\":\"TEST01\",\"chargerfloor\":\"B1\",\"chargecnt\":2,\"chargetype\":\"완속\"},"
            + "{\"complexcd\":\"TEST01\",\"chargerfloor\":\"B2\",\"chargecnt\":1,\"chargetype\":\"급속\"}],"
            + "\"datalist\":[" + charger("B1", "EV-1", "A-3", "A", "완속", "충전") + ","
            + charger("B1", "EV-2", "B-3", "B", "완속", "대기") + "," + charger("B2", "EV-3", "B-3", "B", "급속", "대기") + "]}";

    /**
     * Builds one datalist entry with fixed fields, ending in stationid S1. The second test removes
     * stationid by matching the exact text ,"stationid":"S1", so that field must keep this
     * spelling and order.
     */
    static String charger(String floor, String id, String location, String block, String type, String state) {
        return "{\"chargerfloor\":\"" + floor + "\",\"chargerid\":\"" + id + "\",\"chargerlocation\":\"" + location
                + "\",\"chargertype\":\"AC\",\"starttime\":\"10:00\",\"finishtime\":\"\",\"chargetime\":\"\","
                + "\"stationlocation\":\"\",\"remaintime\":\"30\",\"chargerblock\":\"" + block + "\",\"chargetype\":\""
                + type + "\",\"chargestate\":\"" + state + "\",\"stationid\":\"S1\"}";
    }

    /** Taps a row of a list once it is laid out. */
    static void tap(RecyclerView list, int position) {
        // A row has no view holder until the RecyclerView has laid it out. await idles the main
        // looper until one exists and fails with "timed out" after 400 rounds, so the second
        // lookup cannot return null.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void chargersGoFromTotalsToFloorToDetailAndBackAPageAtATime() {
        ParkingEVActivity a = ParkingJobs.open(ParkingEVActivity.class, CHARGERS);
        await(() -> StandIns.screen(a).contains("전체 충전소 목록 | B1 | 2 대 | 완속 | B2"));
        // The panel's title stands above the list; the last group shows once the list is scrolled.
        a.binding.bottomTotal.parkingStatus.scrollToPosition(3);
        await(() -> StandIns.screen(a).contains("B2 | 1 대 | 급속"));
        a.binding.bottomTotal.parkingStatus.scrollToPosition(0);

        // Row 1 leads to the B1 panel, which the next await shows listing the two B1 chargers, A-3
        // and B-3, with the slow type in the title.
        tap(a.binding.bottomTotal.parkingStatus, 1);
        await(() -> StandIns.screen(a).contains("B1층 충전소 목록(완속) | B1 | A-3 | B1 A B1  | B-3 | B1 B B1 "));

        // Row 2 of the floor panel is charger B-3 (EV-2), which the detail assertion names.
        tap(a.binding.bottomFloor.parkingStatus, 2);
        // Both conditions are needed because the detail text and the map marker source arrive at
        // different times; without the second, the pin lookup below could find no source.
        await(() -> StandIns.screen(a).contains("B 충전소 상세정보")
                && SourceUtils.getSource(a.binding.mapView.getMapboxMap().getStyle(), "marker1_source") != null);
        assertTrue(StandIns.screen(a), StandIns.screen(a).contains("B 충전소 상세정보 | B-3 | B1 B B1  | EV-2 | 충전 ID"));
        Style style = a.binding.mapView.getMapboxMap().getStyle();
        // Reads the first feature of marker1_source as a Point; the cast fails if the pin is ever
        // drawn as another geometry.
        Point pin = (Point) ((GeoJsonSource) SourceUtils.getSource(style, "marker1_source")).features().get(0).geometry();
        assertEquals(127.05976, pin.longitude(), 1e-6);
        // The map has switched to the floor plan of the charger's floor.
        assertEquals("B1", ParkingJobs.floor(a.binding.mapView));

        // Each back press closes only the top panel: detail to floor, then floor to totals, and on
        // the totals panel it finishes the activity.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.binding.bottomFloor.getRoot().getVisibility());
        assertEquals(View.GONE, a.binding.bottomDetail.getRoot().getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.binding.bottomTotal.getRoot().getVisibility());
        assertEquals(View.GONE, a.binding.bottomFloor.getRoot().getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A charger without its stationid, which the screen reads: an empty list, no crash. */
    @Test
    public void chargersWithoutStationIdShowAnEmptyList() {
        // replace strips stationid from all three chargers at once, since charger() writes the
        // same text into each entry.
        ParkingEVActivity a = ParkingJobs.open(ParkingEVActivity.class, CHARGERS.replace(",\"stationid\":\"S1\"", ""));
        // settle is used rather than await because nothing new is expected to appear.
        StandIns.settle();
        // No charger rows are shown, yet the title and panel header still render.
        assertEquals(0, a.binding.bottomTotal.parkingStatus.getAdapter().getItemCount());
        assertTrue(StandIns.screen(a), StandIns.screen(a).contains("전기차 충전 | 전체 충전소 목록"));
    }
}
