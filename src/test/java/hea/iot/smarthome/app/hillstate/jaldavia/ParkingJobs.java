package hea.iot.smarthome.app.hillstate.jaldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jaldavia.mapsdk.JaldaviaAuth;
import com.jaldavia.mapsdk.JaldaviaMap;
import com.mapbox.geojson.Feature;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hea.iot.smarthome.app.hillstate.StandIns;

/** Test support for the parking screens: the start as the app makes it, and waiting on the map. */
final class ParkingJobs {

    private ParkingJobs() {}

    /**
     * The stand-ins, then the map SDK initialised as MainActivity.initJaldavia does it, then the
     * Intent that CommonWebViewFragment's Hiot.openParkingLotMap / openLocationMyCar /
     * openEvCharger starts, with the page's jsonData.
     */
    static <T extends Activity> T open(Class<T> screen, String jsonData) {
        StandIns.home();
        StandIns.parking().reset();
        Context context = RuntimeEnvironment.getApplication();
        List<String> result = new ArrayList<>();
        JaldaviaAuth jaldaviaAuth = new JaldaviaAuth(context);
        jaldaviaAuth.onJaldaviaInitializeListener(message -> result.add(String.valueOf(message)));
        jaldaviaAuth.initialize();
        await(() -> !result.isEmpty());
        assertEquals("null", result.get(0));

        Intent i = new Intent(context, screen);
        i.putExtra("jsonData", jsonData);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<T> controller = Robolectric.buildActivity(screen, i).setup();
        return controller.get();
    }

    /** The floor whose plan the map shows (the floor feature of its detail source), or null. */
    static String floor(JaldaviaMap map) {
        Style style = map.getMapboxMap().getStyle();
        GeoJsonSource detail = style == null ? null : (GeoJsonSource) SourceUtils.getSource(style, "parking_detail_source");
        if (detail != null) {
            for (Feature f : detail.features()) {
                if ("floor".equals(f.getStringProperty("type"))) return f.getStringProperty("name");
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (the map and the stand-ins answer on other threads). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
