/*
 * Covers the expired-password screen that CommonOpener.openPwChangeActivity opens with "ALREADY"
 * after user pwold01 has reached the main screen. setUp repeats the sign-in and opening for each
 * test, so both start from the same screen with the server password still set to Pwold001!. One
 * test changes the password after a refused mismatch; the other postpones the change.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;

import standin.HomeServer;

/** Password change for an expired password (PwChangeActivity, as the main screen opens it). */
@RunWith(RobolectricTestRunner.class)
public class PwChangeTest {

    private HomeServer server;
    private PwChangeActivity screen;

    @Before
    public void setUp() {
        server = Run.server();
        Run.signIn("pwold01", "Pwold001!", false);
        Run.started(MainActivity.class);
        // Run.open runs the opener from a bare host activity; the second test checks that
        // pw_already_layout is visible when "ALREADY" is passed.
        screen = Run.start(Run.open(a -> CommonOpener.openPwChangeActivity(a, "ALREADY"), PwChangeActivity.class));
    }

    /** The new password is taken once both fields match; then the member signs in again. */
    @Test
    public void changesThePassword() {
        Run.type(screen, R.id.already_pw_edit, "Pwold001!");
        Run.type(screen, R.id.pw_change_pw_edit, "Pwnew0001!");
        // The confirmation differs from the new password (Pwnew0001! against Pwnew0002!), so the
        // first tap is refused with MSG_011 and the server password is left unchanged.
        Run.type(screen, R.id.pw_change_pw_check_edit, "Pwnew0002!");
        Run.click(screen, R.id.pw_change_ok_btn);
        assertEquals(screen.getString(R.string.MSG_011), ((android.widget.TextView) screen.findViewById(R.id.pw_change_pw_valid_text)).getText().toString());
        assertEquals("Pwold001!", server.data().user("pwold01").password);

        // Only the confirmation is retyped; the current and new password fields keep the values
        // typed earlier.
        Run.type(screen, R.id.pw_change_pw_check_edit, "Pwnew0001!");
        Run.click(screen, R.id.pw_change_ok_btn);
        Run.expectDialog(screen.getString(R.string.MSG_077));
        Run.ok();
        Run.started(SignInActivity.class);
        assertEquals("Pwnew0001!", server.data().user("pwold01").password);
    }

    /** "Change later" keeps the password, restarts its period and goes to the main screen. */
    @Test
    public void changeLaterKeepsThePassword() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pw_already_layout).getVisibility());
        Run.click(screen, R.id.pw_change_cancel_btn);
        Run.started(MainActivity.class);
        assertEquals("Pwold001!", server.data().user("pwold01").password);
        // The restarted period is seen as passwordSince falling within the last five minutes, a
        // margin that leaves room for the test's own run time.
        assertTrue(server.data().user("pwold01").passwordSince.isAfter(LocalDateTime.now().minusMinutes(5)));
    }
}
