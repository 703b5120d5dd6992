/*
 * Tests UserInfoActivity for the signed-in householder hillstate01: loading the member, changing
 * the password, changing the phone by SMS code, and leaving the household. setUp signs in, reaches
 * MainActivity, opens the screen through CommonOpener.openUserInfoActivity and waits until the id
 * field shows hillstate01, so every test starts after the member data has loaded. The text helper
 * reads any TextView on that screen by its id. Results are checked on the server's user record,
 * its smsOutbox and HPreference.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.HomeData;
import standin.HomeServer;

/** Member info (UserInfoActivity), opened from the menu of a signed-in householder. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private HomeServer server;
    private UserInfoActivity screen;

    @Before
    public void setUp() {
        server = Run.server();
        Run.signIn("hillstate01", "Hillstate1!", false);
        Run.started(MainActivity.class);
        screen = Run.start(Run.open(CommonOpener::openUserInfoActivity, UserInfoActivity.class));
        // The id field fills only after the member request returns, so this wait keeps the tests
        // from reading empty fields.
        Run.until(() -> text(R.id.user_info_id_edit).equals("hillstate01"));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Loads the member and changes the password; a wrong current password gets the server's message first. */
    @Test
    public void loadsAndChangesTheInfo() {
        assertEquals("Kim Minjun", text(R.id.user_info_name_edit));
        // The current password is wrong while the new pair matches, so the request is sent and the
        // message comes from the server rather than from the screen's own check.
        Run.type(screen, R.id.user_info_old_pw_edit, "NotMine001!");
        Run.type(screen, R.id.user_info_pw_edit, "Changed001!");
        Run.type(screen, R.id.user_info_pw_check_edit, "Changed001!");
        Run.click(screen, R.id.user_info_sign_up_btn);
        Run.expectDialog("The current password is incorrect.");
        Run.ok();

        // Only the current password is retyped; the new pair typed earlier stays in place.
        Run.type(screen, R.id.user_info_old_pw_edit, "Hillstate1!");
        Run.click(screen, R.id.user_info_sign_up_btn);
        Run.expectDialog(screen.getString(R.string.HD_7104_03));
        Run.ok();
        assertEquals("Changed001!", server.data().user("hillstate01").password);
        // After the change, the user key stored through HPreference must equal the userkey on the
        // server record.
        assertEquals(server.data().user("hillstate01").userkey, HPreference.getUserKeyValuStorage(screen));
    }

    /** A new password edited after its confirmation matched is refused before anything is sent. */
    @Test
    public void aPasswordEditedAfterItsConfirmationIsRefused() {
        Run.type(screen, R.id.user_info_old_pw_edit, "Hillstate1!");
        Run.type(screen, R.id.user_info_pw_edit, "Changed001!");
        Run.type(screen, R.id.user_info_pw_check_edit, "Changed001!");
        // Editing pw_edit after pw_check_edit already matched leaves the pair unequal (Changed002!
        // against Changed001!), so MSG_011 shows and the server password stays Hillstate1!.
        Run.type(screen, R.id.user_info_pw_edit, "Changed002!");
        Run.click(screen, R.id.user_info_sign_up_btn);
        assertEquals(screen.getString(R.string.MSG_011), text(R.id.user_info_pw_valid_text));
        assertEquals("Hillstate1!", server.data().user("hillstate01").password);
    }

    /** Changes the phone number through the SMS code: send, resend, then confirm the latest code. */
    @Test
    public void changesThePhoneThroughTheSmsCode() {
        // user_info_auth_num_send_btn is tapped before the new number is typed; the change-number
        // send button then requests the code.
        Run.click(screen, R.id.user_info_auth_num_send_btn);
        Run.type(screen, R.id.user_info_change_phone_edit, "01099990000");
        Run.click(screen, R.id.user_info_auth_change_num_send_btn);
        List<HomeData.Sms> outbox = server.data().smsOutbox;
        // Resending needs both the first message in the outbox and an enabled renew button, so the
        // wait checks both.
        Run.until(() -> outbox.size() == 1 && screen.findViewById(R.id.user_info_auth_time_renew_btn).isEnabled());
        Run.click(screen, R.id.user_info_auth_time_renew_btn);
        Run.until(() -> outbox.size() == 2);
        // outbox.get(1) holds the resent code; confirming with it checks that the latest code is
        // the one accepted.
        Run.type(screen, R.id.user_info_auth_num_edit, outbox.get(1).code);
        Run.click(screen, R.id.user_info_auth_confirm_btn);
        Run.expectDialog(screen.getString(R.string.user_info_phone_num_complete));
        assertEquals("01099990000", server.data().user("hillstate01").phone);
        assertEquals("01099990000", text(R.id.user_info_phone_edit));
    }

    /** Deleting the household membership signs out, forgets the stored id and returns to sign-in. */
    @Test
    public void deletesTheHouseholdMembership() {
        Context app = RuntimeEnvironment.getApplication();
        // Deletion goes through two dialogs, UNKNOWN_CODE_04 and then UNKNOWN_CODE_05, each
        // confirmed before SignInActivity is expected.
        Run.click(screen, R.id.user_info_del_smart_home_user_text);
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_04));
        Run.ok();
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_05));
        Run.ok();
        Run.started(SignInActivity.class);
        // The user is gone from the server, and the stored id in the preferences reads empty.
        assertNull(server.data().user("hillstate01"));
        assertEquals("", HPreference.getIdStorage(app));
    }
}
