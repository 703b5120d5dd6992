package hea.iot.smarthome.app.hillstate.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.AppUpdateDialog;
import hea.iot.smarthome.app.hillstate.main.MainActivity;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.HomeData;
import standin.HomeServer;

/** The start, and the steps behind the root check, each started as the intro's next step. */
@RunWith(RobolectricTestRunner.class)
public class IntroFlowTest {

    private HomeServer server;
    private Context app;

    @Before
    public void setUp() {
        server = Run.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** The launcher as Android starts it; its root check stays in force and refuses this build. */
    private IntroActivity launch() {
        return Run.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The start ends in the intro_warning dialog, and confirming it closes the app. */
    @Test
    public void startEndsInTheWarningAndCloses() {
        IntroActivity intro = launch();
        Run.expectDialog(app.getString(R.string.intro_warning));
        Run.ok();
        assertTrue(intro.isFinishing());
    }

    /** Behind the check: an older app version than the server's opens AppUpdateDialog. */
    @Test
    public void anOlderVersionOpensTheUpdateDialog() {
        server.data().androidVersion = "1.0.93";
        IntroActivity intro = behindTheCheck();
        Run.until(() -> intro.getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.class.getName()) != null);
        assertNotNull(intro.getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.class.getName()));
    }

    /**
     * The same version goes on: the first run shows PermissionFragment (each row with its own
     * description), its confirm asks for the permissions, then the top notice shows, and with
     * nothing stored SignInActivity opens.
     */
    @Test
    public void firstRunGoesThroughPermissionsAndNoticeToSignIn() {
        HomeData.Notice notice = new HomeData.Notice();
        notice.top = true;
        notice.title = "Water tank cleaning";
        notice.content = "Water is off today from 10:00 to 12:00.";
        notice.startdd = HomeData.today();
        server.data().notices.add(notice);

        IntroActivity intro = behindTheCheck();
        Run.until(() -> intro.getCurrentFragment() instanceof PermissionFragment);
        List<String> rows = StandIns.texts(intro.getCurrentFragment().getView());
        assertEquals(app.getString(R.string.permission_storage_desc), rows.get(rows.indexOf(app.getString(R.string.permission_storage)) + 1));
        Run.click(intro, R.id.permission_confirm_btn);
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertNotNull(request);
        int[] granted = new int[request.requestedPermissions.length];
        shadowOf(intro.getApplication()).grantPermissions(request.requestedPermissions);
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Run.expectDialog("Water tank cleaning");
        Run.ok();
        Run.started(SignInActivity.class);
        assertFalse(HPreference.isFirstAppAction(app));
    }

    /** Auto-login with the stored id and key leads to the main screen, or the PIN screen under screen lock; a refused key to sign-in. */
    @Test
    public void autoLoginLeadsToTheMainOrPinScreen() {
        HPreference.setFirstAppAction(app, false);
        HPreference.setAutoLogin(app, true);
        HPreference.setIdStorage(app, "hillstate01");
        HPreference.setUserKeyValuStorage(app, server.data().user("hillstate01").userkey);
        behindTheCheck();
        Run.started(MainActivity.class);

        server.data().user("hillstate01").screenlockyn = "Y";
        behindTheCheck();
        Run.started(SimpleLoginActivity.class);

        server.data().user("hillstate01").userkey = "a-key-the-server-no-longer-knows";
        behindTheCheck();
        Run.started(SignInActivity.class);
    }

    /** Offline, the intro asks for the wireless settings (request 20) and checks again when the user comes back. */
    @Test
    public void offlineOpensWirelessSettingsAndChecksAgainOnReturn() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        IntroActivity intro = behindTheCheck();
        Run.expectDialog(app.getString(R.string.MSG_067));
        Run.ok();
        ShadowActivity.IntentForResult settings = Run.startedForResult(intro);
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(20, settings.requestCode);

        shadowOf(network).setActiveNetworkInfo(online);
        shadowOf(intro).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Run.until(() -> intro.getCurrentFragment() instanceof PermissionFragment);
        assertTrue(intro.getCurrentFragment() instanceof PermissionFragment);
    }

    /** Starts the app, closes the warning unanswered, and calls the intro's next step (checkNetworkThenVersion). */
    private IntroActivity behindTheCheck() {
        IntroActivity intro = launch();
        Run.dialog().dismiss();
        ((IntroFragment) intro.getCurrentFragment()).checkNetworkThenVersion();
        return intro;
    }
}
