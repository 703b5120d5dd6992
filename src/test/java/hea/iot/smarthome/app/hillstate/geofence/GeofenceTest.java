/*
 * Tests geofenced smart modes that the main web page sets up through the bridge calls initGeofence
 * and isActivatedGeofence, moving the device by feeding locations to the shadow LocationManager.
 * The @Before step signs in, looks up the household C001-101-1001 and its complex's coordinates,
 * grants location permissions, places the device away from home and opens the main page. Each test
 * switches directions on or off, moves in and out of the fence, and reads the mode runs the server
 * recorded, along with the toasts and notifications. The last test follows GeofenceActivity's
 * permission requests one by one instead.
 */
package hea.iot.smarthome.app.hillstate.geofence;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.HomeData;

/** Geofenced smart modes, set up by the page through Hiot.initGeofence; the test moves the device through LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * home holds the fence centre; household collects the mode runs the server records.
     */
    private HomeData.Complex home;
    private HomeData.Household household;
    private Activity page;

    @Before
    public void onTheMainPage() throws Exception {
        StandIns.home().reset();
        String mainPage = StandIns.signIn("hillstate01", "Hillstate1!").getWebinitpageurl();
        // The complex is looked up through the household's complexcd, so both refer to the same
        // home.
        household = StandIns.home().data().household("C001-101-1001");
        home = StandIns.home().data().complex(household.complexcd);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        // Starting outside makes the first move onto the home coordinates count as entering.
        moveTo(home.lat + 0.1, home.lon); // 11 km north of home
        // The page opens only after the first fix, so any fence added later already has a current
        // location.
        CommonOpener.openCommonWebviewActivity(app, mainPage);
        page = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Each fix is a GPS location stamped with the current time; settling afterwards lets the
     * location callbacks and any mode runs finish before the test checks.
     */
    private void moveTo(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        StandIns.settle();
    }

    /**
     * Returns the mode code before "@" in the last run, or "" when nothing has run.
     */
    private String lastRun() {
        return household.modeRuns.isEmpty() ? "" : household.modeRuns.get(household.modeRuns.size() - 1).split("@")[0];
    }

    @Test
    public void enteringAndLeavingRunTheModesUntilRemoved() throws Exception {
        // The last argument switches a direction on with "Y" and off with "N"; here both IN and
        // OUT are on at the home coordinates.
        StandIns.hiot(page, "initGeofence", home.lat, home.lon, "IN", "Y");
        StandIns.hiot(page, "initGeofence", home.lat, home.lon, "OUT", "Y");
        assertEquals(true, StandIns.hiot(page, "isActivatedGeofence", "IN"));
        assertEquals(true, StandIns.hiot(page, "isActivatedGeofence", "OUT"));

        // A point 0.001 degrees of longitude from the centre, which the test expects to be inside
        // the fence.
        moveTo(home.lat, home.lon + 0.001);
        assertEquals("M02", lastRun()); // Coming home (IN)
        assertEquals("스마트모드를 실행합니다.", ShadowToast.getTextOfLatestToast());
        // Entering also posts a notification naming the direction.
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("스마트모드[들어올 때]를 활성화합니다.", shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TEXT));

        moveTo(home.lat + 0.1, home.lon);
        assertEquals("M01", lastRun()); // Going out (OUT)

        // Passing "N" turns the IN direction off again.
        StandIns.hiot(page, "initGeofence", home.lat, home.lon, "IN", "N");
        assertEquals(false, StandIns.hiot(page, "isActivatedGeofence", "IN"));
        moveTo(home.lat, home.lon);
        // Still two runs, the IN and OUT ones, so entering after IN was switched off ran nothing.
        assertEquals(2, household.modeRuns.size());
    }

    @Test
    public void aDirectionNotSwitchedOnIsIgnored() throws Exception {
        // Only the IN direction is on.
        StandIns.hiot(page, "initGeofence", home.lat, home.lon, "IN", "Y");

        moveTo(home.lat, home.lon);
        // Leaving afterwards must not run OUT.
        moveTo(home.lat + 0.1, home.lon);

        assertEquals(1, household.modeRuns.size());
        assertEquals("M02", lastRun());
        // The single notification is the one from entering.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    /** GeofenceActivity, which nothing opens, as CommonOpener.openGeofenceActivity starts it on a device that has yet to allow location. */
    @Test
    public void geofenceActivityAsksForLocationThenAddsItsFence() {
        // Coarse location stays granted; fine and background are denied, so the activity has those
        // two to ask for.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        CommonOpener.openGeofenceActivity(page);
        GeofenceActivity activity = Robolectric.buildActivity(GeofenceActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        for (String permission : new String[] {ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION}) { // the user allows each in turn
            // Each request must name exactly one permission, fine first and then background, as
            // the loop expects.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(List.of(permission), List.of(asked.requestedPermissions));
            shadowOf(app).grantPermissions(permission);
            // The result is handed back directly, as if the user had allowed it in the system
            // dialog.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        }
        // Lets the fence be added after the second grant before the toast is read.
        StandIns.settle();

        assertEquals("Geofence added", ShadowToast.getTextOfLatestToast());
    }
}
