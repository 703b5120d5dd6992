package hea.iot.smarthome.app.hillstate.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.HomeData;

/** Location reporting: MainActivity, signed in with location allowed, starts LocationService; the test moves the device. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    private void moveTo(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        StandIns.settle();
    }

    @Test
    public void fixesArePostedWhileTheAppIsInTheForeground() throws Exception {
        StandIns.home().reset();
        StandIns.signIn("hillstate01", "Hillstate1!");
        HomeData.Household household = StandIns.home().data().household("C001-101-1001");
        // Permissions must be granted before MainActivity is set up, or it would not start the
        // service.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.settle();
        // Robolectric only records started services, so the service is built from MainActivity's
        // recorded Intent and created and started by hand.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, shadowOf(main.get()).getNextStartedService()).create().startCommand(0, 1);

        moveTo(37.4979, 127.0276);
        // Each post is recorded as user id, then @, then latitude and longitude.
        assertEquals(List.of("hillstate01@37.4979,127.0276"), household.locations);

        main.pause().stop(); // the app goes to the background: fixes are dropped
        moveTo(37.5, 127.03);
        // The list still holds only the first entry.
        assertEquals(1, household.locations.size());

        service.destroy();
        // Destroying the service must unregister every location listener.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }
}
