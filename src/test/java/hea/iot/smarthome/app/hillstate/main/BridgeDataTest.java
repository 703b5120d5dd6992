/*
 * Robolectric tests of the web bridge's data calls, built on the signed-in helpers of SignedInRun.
 * Each test signs in with main, calls bridge methods by name through hiot, and checks either the
 * returned value or the last URL loaded into the page. Calls that need a second page first open a
 * CommonWebViewActivity through the bridge's openWebView. Together they cover user and app info,
 * shared app data, lock screen and auto-login preferences, delay values, state-code callbacks,
 * optional terms, location permissions and tab moves.
 */
package hea.iot.smarthome.app.hillstate.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.OptionalTermsDialog;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bridge's data groups: what pages read from the app and keep in it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeDataTest extends SignedInRun {

    /**
     * The bridge only records the start Intent, so the test waits for it and then builds the
     * activity from it; the order matters because started would return nothing before the wait.
     */
    private CommonWebViewActivity pageOn(MainActivity main, String url) {
        hiot(main, "openWebView", url);
        // Gives the delayed start of openWebView time to run.
        later(600);
        return open(CommonWebViewActivity.class, started(CommonWebViewActivity.class));
    }

    @Test
    public void infoGettersDescribeTheUserAndTheApp() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        assertEquals("hillstate01", hiot(main, "getUserId"));
        assertEquals("C001-101-1001", hiot(main, "getHouseHoldCd"));
        assertEquals("{\"complex\":\"Hillstate Gangnam\",\"dong\":\"101\",\"ho\":\"1001\"}", hiot(main, "getAddress"));
        assertEquals("android", hiot(main, "getOS"));
        assertEquals("A", hiot(main, "getMobileOsType"));
        assertEquals("{\"version\":\"1.0.92\",\"latest\":false}", hiot(main, "getAppversion"));
        // App name and open-source list are only checked for being non-empty.
        assertFalse(((String) hiot(main, "getAppName")).isEmpty());
        assertFalse(((String) hiot(main, "getOpenSourceLibs")).isEmpty());
        assertEquals(true, hiot(main, "isMainWebView"));
        assertEquals(false, hiot(main, "isClosedMainGuide"));

        CommonWebViewActivity page = pageOn(main, Settings.WebURL.SETTING_MAIN);
        // The UUID is app-wide: a second page reads the same value as the main page.
        assertEquals(hiot(main, "getUUID"), hiot(page, "getUUID"));
        assertEquals(false, hiot(page, "isMainWebView"));
        // after the sign-out the address is empty instead of failing
        LoginUser.getInstance().clear();
        // With no signed-in user, getAddress returns an empty JSON object.
        assertEquals("{}", hiot(page, "getAddress"));
    }

    @Test
    public void appDataIsKeptForEveryPage() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        hiot(main, "addAppData", "tab", "control");
        CommonWebViewActivity page = pageOn(main, Settings.WebURL.SETTING_MAIN);
        assertEquals("control", hiot(page, "getAppData", "tab"));
        hiot(page, "removeAppData", "tab");
        // Removal on the second page is seen on the main page, and an unknown key also reads as
        // null.
        assertNull(hiot(main, "getAppData", "tab"));
        assertNull(hiot(main, "getAppData", "never-added"));
        hiot(main, "clearAppData");
        // clearAppData removes every key, including ones this test never set.
        assertNull(hiot(main, "getAppData", "logo-data"));
    }

    @Test
    public void lockScreenAndAutoLoginPreferences() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        assertEquals(false, hiot(main, "getUseLockScreen"));
        // backgroundAndBack runs the pause-and-resume cycle that the lock check reacts to.
        backgroundAndBack(main);
        assertNull(started(SimpleLoginActivity.class));

        hiot(main, "setUseLockScreen", true);
        hiot(main, "setUseAutoLogin", true);
        assertEquals(true, hiot(main, "getUseLockScreen"));
        assertEquals(true, hiot(main, "getUseAutoLogin"));
        // The bridge setter also writes the auto-login flag that HPreference reads.
        assertTrue(HPreference.isAutoLogin(main));
        // with the lock on, coming back to the app asks for the simple password
        backgroundAndBack(main);
        assertNotNull(started(SimpleLoginActivity.class));
        hiot(main, "setUseAutoLogin", false);
        assertEquals(false, hiot(main, "getUseAutoLogin"));
    }

    @Test
    public void delayValuesSetOnOnePageAreReadOnAnother() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        hiot(main, "setNativeDoorTime", "10");
        hiot(main, "setNativeEngineTime", "20");
        hiot(main, "setNativeSignalTime", "3");
        hiot(main, "setNativeHootTime", "5");
        hiot(main, "setElevatorTime", "7");
        CommonWebViewActivity page = pageOn(main, Settings.WebURL.CAR_CONTROLLER);
        assertEquals("10", hiot(page, "getDoorTime"));
        assertEquals("20", hiot(page, "getEngineTime"));
        assertEquals("3", hiot(page, "getSignalTime"));
        assertEquals("5", hiot(page, "getHootTime"));
        assertEquals("7", hiot(page, "getElevatorTime"));
    }

    @Test
    public void stateCodeGoesToTheNamedCallbackAlsoAfterTheSessionEnded() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        hiot(main, "getStateCode", "FES.onState");
        // The loaded URL is passed as the failure message so a mismatch shows what was loaded.
        assertTrue(loaded(main), loaded(main).startsWith("javascript:FES.onState('{\"statecd\":[{\"userid\":\"hillstate01\""));
        hiot(main, "getStateCode", "FES.other");
        assertTrue(loaded(main).startsWith("javascript:FES.other('{"));

        // the session is gone: with auto login the app signs in again and still answers
        HPreference.setAutoLogin(main, true);
        // With auto-login on and the session expired, the app signs in again before answering.
        StandIns.home().expireSessions();
        hiot(main, "getStateCode", "FES.again");
        StandIns.settle(); // the re-login runs on a thread of its own
        assertTrue(loaded(main), loaded(main).startsWith("javascript:FES.again('{\"statecd\""));
    }

    @Test
    public void optionalTermsAreCheckedBeforeThePageGoesOn() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        hiot(main, "checkOptionalTerms", "/hiot-appv2/life/market");
        assertEquals("javascript:FES.openWebView('/hiot-appv2/life/market')", loaded(main));

        // Marking the TP agreement as not agreed makes the next call show the dialog instead of
        // going on.
        StandIns.home().data().user("hillstate01").agreements.get("TP").yn = "N";
        hiot(main, "checkOptionalTerms", "/hiot-appv2/life/community");
        assertNotNull(dialog(main, OptionalTermsDialog.class));
        // The last loaded URL is still the market one, so nothing was opened while the dialog is
        // up.
        assertEquals("javascript:FES.openWebView('/hiot-appv2/life/market')", loaded(main));

        // all agreed: the page goes on to the address it asked for
        tap(dialog(main, OptionalTermsDialog.class), R.id.dialog_optional_terms_all_agree_check_box);
        tap(dialog(main, OptionalTermsDialog.class), R.id.dialog_optional_terms_ok);
        assertEquals("javascript:FES.openWebView('/hiot-appv2/life/community')", loaded(main));
    }

    /**
     * Answers the screen's last permission request with every permission granted or every one
     * denied, and passes code back as the request code.
     */
    private static void answer(Activity screen, int code, boolean grant) {
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Grants on the application first, so checks made inside the result callback already see
        // the permissions.
        if (grant) shadowOf(screen.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Settles after the callback so any work it posts has run before the caller's assertions.
        screen.onRequestPermissionsResult(code, asked, results);
        settle();
    }

    @Test
    public void locationPermissionCallsAskAndReport() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        assertEquals(false, hiot(main, "isLocPermissionGranted"));
        assertEquals(false, hiot(main, "checkPermission"));
        hiot(main, "initGeofence", 37.4979, 127.0276, "IN", "N");

        hiot(main, "showLocPermission");
        // Denial leaves the IN geofence inactive even though initGeofence asked for it.
        answer(main, 300, false);
        assertFalse(HPreference.getGeofenceActivation(main, "IN"));
        hiot(main, "showLocPermission");
        answer(main, 300, true);
        // Coarse location is also granted on the application instance that isLocPermissionGranted
        // checks.
        shadowOf(HApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(true, hiot(main, "isLocPermissionGranted"));
        assertEquals(true, hiot(main, "checkPermission"));
        // the grant reached the page, which set up the home geofence
        assertEquals(true, hiot(main, "isActivatedGeofence", "IN"));

        assertEquals(false, hiot(main, "isBackLocPermissionGranted"));
        hiot(main, "setPermission");
        // setPermission opens the app's own settings page, addressed by package.
        assertEquals("package:" + main.getPackageName(), started().getDataString());
        CommonWebViewActivity page = pageOn(main, Settings.WebURL.MODE_MANAGER);
        // Loads a different URL first so the check at the end shows that MODE_MANAGER was loaded
        // again after the settings result.
        page(page).setWebViewLoadUrl("javascript:void(0)");
        hiot(page, "moveLocationPermission");
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);
        // An OK result from the location settings reloads the page's own address.
        assertEquals(Settings.WebURL.MODE_MANAGER, loaded(page));
    }

    @Test
    public void tabMovesKeepTheSinglePage() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        String start = loaded(main);
        page(main).setWebViewLoadUrl(Settings.WebURL.SEARCH_NOTICE);
        // The URL set just before is not what loaded reports afterwards; the start URL is.
        hiot(main, "moveMainTab");
        assertEquals(start, loaded(main));
        hiot(main, "moveControlTab");
        hiot(main, "moveLifeTab");
        settle();
        assertEquals(start, loaded(main));
        assertFalse(main.isFinishing());

        CommonWebViewActivity page = pageOn(main, Settings.WebURL.SPACE_MANAGER);
        hiot(page, "moveMainTab");
        assertEquals(Settings.WebURL.SPACE_MANAGER, loaded(page));
        // spaces changed on a page: the main page, the single one, reloads
        int reloads = shadowOf(webView(main)).getReloadInvocations();
        hiot(page, "isUpdateSpace");
        assertEquals(reloads + 1, shadowOf(webView(main)).getReloadInvocations());
    }
}
