/*
 * Drives two household flows through real screens, checked against the HomeServer data that
 * Run.server() resets before each test. The first is a family member's authorisation request and
 * the status checks that follow it; the second renews the homenet link after a server error
 * answer. Each test signs in through SignInActivity first, then waits with Run.started for the
 * screen the app opens, so the order of steps follows the app's own navigation. Server records are
 * read to confirm what the app sent, and written between taps to change what the next request
 * returns.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HomeServer;

/** Jobs 10 and 11: household-head authorisation of a family member, and the homenet (master account) link. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {

    private HomeServer server;

    @Before
    public void setUp() {
        // Reset per test, so the authorizationyn edits made below cannot carry over into another
        // test.
        server = Run.server();
    }

    /** A family member asks the household head, then gets the waiting, rejected and approved answers. */
    @Test
    public void familyMemberAsksTheHouseholdHead() {
        Run.signIn("family01", "Family1!", false);
        // Run.started consumes the AuthFamilyMemberActivity intent that the sign-in produced, and
        // Run.start builds the screen from that same intent.
        AuthFamilyMemberActivity screen = Run.start(Run.started(AuthFamilyMemberActivity.class));
        assertEquals("Hillstate Gangnam", ((TextView) screen.findViewById(R.id.auth_family_member_complex_edit)).getText().toString());
        Run.click(screen, R.id.auth_family_member_request_auth_number);
        Run.until(() -> screen.getCurrentFragment() instanceof SignUpCompleteFragment);
        // Reaching the complete fragment does not by itself show the request was stored, so the
        // user's record on the server is read as well.
        assertEquals("A", server.data().user("family01").authorizationyn);

        Run.click(screen, R.id.sign_up_complete_start_service_btn);
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_75));
        Run.ok();
        // Only the test changes this field on the server record between taps, so each tap of the
        // same button queries the status again and gets a different dialog.
        server.data().user("family01").authorizationyn = "R";
        Run.click(screen, R.id.sign_up_complete_start_service_btn);
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_76));
        Run.ok();
        server.data().user("family01").authorizationyn = "Y";
        Run.click(screen, R.id.sign_up_complete_start_service_btn);
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_38));
        Run.ok();
        // Confirming the last dialog is expected to lead to SignInActivity; Run.started fails if
        // no such intent appears within its 200 settle rounds.
        Run.started(SignInActivity.class);
    }

    /** The platform.error.interface.00006 answer leads to MasterAccountAuthActivity, which links the homenet account. */
    @Test
    public void anExpiredHomenetLinkIsRenewedOnTheMasterAccountScreen() {
        Run.signIn("hillstate02", "Hillstate2!", false);
        Run.started(MainActivity.class);
        Run.start(Run.open(CommonOpener::openUserInfoActivity, UserInfoActivity.class)); // a screen for the answer to land on
        NetRetrofit.getInstance().getService().getHomenetServiceList().enqueue(new RetrofitCallBack<>(result -> { })); // as the home screen asks
        Run.expectDialog("The link to your homenet account has expired.");
        Run.ok();

        // The node code extra and the dong label are checked before typing, because the link is
        // expected to land on household C002-201-0101, whose record is asserted at the end.
        MasterAccountAuthActivity screen = Run.start(Run.started(MasterAccountAuthActivity.class));
        assertEquals("N0002", screen.getIntent().getStringExtra("key_node_cd"));
        assertEquals("201-dong", ((TextView) screen.findViewById(R.id.master_account_auth_dong)).getText().toString());
        Run.type(screen, R.id.master_account_auth_id_edit, "hn2010101");
        Run.type(screen, R.id.master_account_auth_password_edit, "homenet0101");
        Run.click(screen, R.id.master_account_auth_login_btn);
        Run.expectDialog(screen.getString(R.string.UNKNOWN_CODE_20));
        Run.ok();
        // After its success dialog is confirmed the screen finishes itself, and the household's
        // partnerLinked flag on the server is true.
        assertTrue(screen.isFinishing());
        assertTrue(server.data().household("C002-201-0101").partnerLinked);
    }
}
