package hea.iot.smarthome.app.hillstate.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.auth.UserInfoActivity;
import hea.iot.smarthome.app.hillstate.main.MainActivity;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HomeServer;

/** Session handling around any signed-in call (here the member info screen's first request). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private HomeServer server;

    @Before
    public void setUp() {
        server = Run.server();
    }

    private UserInfoActivity memberInfo() {
        return Run.start(Run.open(CommonOpener::openUserInfoActivity, UserInfoActivity.class));
    }

    private static String id(UserInfoActivity screen) {
        return ((TextView) screen.findViewById(R.id.user_info_id_edit)).getText().toString();
    }

    /** With auto-login on, an expired session (smarthome.error.auth.00001) signs in again and the call is retried. */
    @Test
    public void anExpiredSessionReLogsInAndRetries() {
        Run.signIn("hillstate01", "Hillstate1!", true);
        Run.started(MainActivity.class);
        server.expireSessions();
        UserInfoActivity screen = memberInfo();
        Run.until(() -> id(screen).equals("hillstate01"));
        assertEquals("hillstate01", id(screen));
        assertEquals("", Run.dialogText());
    }

    /** With simple login and screen lock, the retried call is joined by the session-out dialog, which leads to the PIN screen. */
    @Test
    public void theSessionOutDialogLeadsToThePinScreen() {
        server.data().user("hillstate01").screenlockyn = "Y";
        Run.signIn("hillstate01", "Hillstate1!", false);
        Run.started(SimpleLoginActivity.class);
        server.expireSessions();
        UserInfoActivity screen = memberInfo();
        Run.expectDialog("Your session has expired. Please sign in again.");
        Run.ok();
        Run.started(SimpleLoginActivity.class);
        assertEquals("hillstate01", id(screen));
    }

    /** Without auto or simple login nothing is retried: the sign-in prompt leads back to sign-in. */
    @Test
    public void withoutAutoLoginAnExpiredSessionAsksToSignIn() {
        Run.signIn("hillstate01", "Hillstate1!", false);
        Run.started(MainActivity.class);
        server.expireSessions();
        memberInfo();
        Run.expectDialog("로그인이 필요합니다.");
        Run.ok();
        Run.started(SignInActivity.class);
    }

    /** Logout (exeLogout) ends the session, forgets the auto-login and goes back to sign-in. */
    @Test
    public void logoutGoesBackToSignIn() {
        Run.signIn("hillstate01", "Hillstate1!", true);
        Run.started(MainActivity.class);
        UserInfoActivity screen = memberInfo();
        screen.showLogoutDialog();
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_52));
        Run.ok();
        Run.started(SignInActivity.class);
        assertFalse(HPreference.isAutoLogin(screen));
        assertEquals("", HPreference.getUserKeyValuStorage(screen));
    }
}
