/*
 * Robolectric tests of the find-ID and find-password screen, run against the home server that
 * Run.server() provides before each test. Each test opens the screen through CommonOpener with a
 * type, fills the name and phone fields, and goes through the identity check. It then checks the
 * outcome: either the found ID shown in a dialog, or a new password that is stored on the server
 * and then works for sign-in.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HomeServer;

/** Native find ID and find password (FindIdAndPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class FindIdAndPasswordTest {

    private HomeServer server;

    @Before
    public void setUp() {
        server = Run.server();
    }

    /**
     * Fills only the fields both flows share, the name and the last two phone parts; each test
     * adds its own fields before pressing find.
     */
    private FindIdAndPasswordActivity open(int type) {
        FindIdAndPasswordActivity screen = Run.start(Run.open(a -> CommonOpener.openFindIdAndPasswordActivity(a, type), FindIdAndPasswordActivity.class));
        Run.type(screen, R.id.find_id_and_password_name_edit, "Kim Minjun");
        Run.type(screen, R.id.find_id_and_password_phone_2, "1234");
        Run.type(screen, R.id.find_id_and_password_phone_3, "5678");
        return screen;
    }

    @Test
    public void findIdShowsTheId() {
        FindIdAndPasswordActivity screen = open(FindIdAndPasswordFragment.TYPE_FIND_ID);
        Run.click(screen, R.id.find_id_and_password_apt_edit);
        Run.pick("Hillstate Gangnam");
        Run.click(screen, R.id.find_id_and_password_dong);
        Run.pick("101-dong");
        Run.click(screen, R.id.find_id_and_password_ho);
        Run.pick("1001");
        Run.click(screen, R.id.find_id_and_password_find_btn);
        // The identity check must receive the typed name URL-encoded, with the space sent as %20,
        // together with the birth date and phone number.
        SignUpTest.identityChecked(screen, "Kim%20Minjun", "19850315", "01012345678");
        Run.expectDialog("hillstate01");
    }

    @Test
    public void findPasswordLeadsToANewPassword() {
        FindIdAndPasswordActivity screen = open(FindIdAndPasswordFragment.TYPE_FIND_PW);
        Run.type(screen, R.id.find_id_and_password_id_edit, "hillstate01");
        Run.click(screen, R.id.find_id_and_password_find_btn);
        SignUpTest.identityChecked(screen, "Kim%20Minjun", "19850315", "01012345678");
        // A successful password search switches the activity to PasswordChangeFragment, so the
        // test waits for that fragment before typing.
        Run.until(() -> screen.getCurrentFragment() instanceof PasswordChangeFragment);

        Run.type(screen, R.id.pw_change_pw_edit, "Renewed001!");
        Run.type(screen, R.id.pw_change_pw_check_edit, "Renewed001!");
        Run.click(screen, R.id.pw_change_ok_btn);
        Run.expectDialog(screen.getString(R.string.MSG_077));
        Run.ok();
        Run.started(SignInActivity.class);
        // The server's stored password must change too, so the new password is real and not only
        // shown on screen.
        assertEquals("Renewed001!", server.data().user("hillstate01").password);

        // Signing in with the new password must reach MainActivity, which ties the change to a
        // working login.
        Run.signIn("hillstate01", "Renewed001!", false);
        Run.started(MainActivity.class);
    }
}
