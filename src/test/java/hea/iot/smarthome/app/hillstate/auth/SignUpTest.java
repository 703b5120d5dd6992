/*
 * Walks the native sign-up path from the complex picker to a first sign-in, and checks that an
 * area list arriving late opens no popup. identityChecked supplies the identity-check page's
 * answer by returning a DTO built with Utils.convertJsonToVerifyIdentityDTO as the screen's
 * activity result, and TermsTest reuses it. After the terms, one TermsActivity swaps its
 * fragments, so the steps wait on getCurrentFragment rather than on new intents. The new user's
 * server record and a sign-in with the new account are checked at the end.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.HomeServer;

/** The native sign-up chain as CommonOpener.openComplexActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private HomeServer server;

    @Before
    public void setUp() {
        server = Run.server();
    }

    /** What the identity-check page hands back (web_view_auth_data) for this person. */
    static void identityChecked(Activity screen, String urlEncodedName, String birth, String phone) {
        // The popup is recognised by its phone button, so a different dialog on top does not end
        // the wait.
        Run.until(() -> Run.dialog() != null && Run.dialog().findViewById(R.id.verify_identity_phone_btn) != null);
        Run.click(Run.dialog().findViewById(R.id.verify_identity_phone_btn));
        // Tapping the phone button must start CommonWebViewActivity for a result;
        // Run.startedForResult fails if nothing was started.
        ShadowActivity.IntentForResult page = Run.startedForResult(screen);
        assertEquals(CommonWebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        // The JSON is filled from the arguments: birth 19950505 and phone 01077778888 give RES_SEQ
        // RS19950505 and CI CI01077778888. The name stays URL-encoded as passed, for example
        // Han%20Jiwoo, and GENDER is always 2.
        Intent result = new Intent().putExtra("web_view_auth_data", Utils.convertJsonToVerifyIdentityDTO(
                "{\"NAME\":\"" + urlEncodedName + "\",\"BIRTHDATE\":\"" + birth + "\",\"GENDER\":\"2\",\"MOBILE_NO\":\"" + phone
                        + "\",\"RES_SEQ\":\"RS" + birth + "\",\"CI\":\"CI" + phone + "\"}"));
        // Delivering RESULT_OK to the screen is what moves the flow on; the settle afterwards lets
        // the requests that follow finish.
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_OK, result);
        StandIns.settle();
    }

    /** Area and complex, terms, identity result, member info (a taken id refused, then a free one), household authentication, sign-up; then sign-in. */
    /** A screen left while its area list is on its way opens no popup when the list arrives. */
    @Test
    public void areaListArrivingAfterTheScreenWasLeftOpensNothing() {
        // performClick is called directly rather than through Run.click, which would settle and
        // let the area reply arrive before the fragment is removed; commitNow then removes the
        // fragment at once.
        ComplexActivity complex = Run.start(Run.open(CommonOpener::openComplexActivity, ComplexActivity.class));
        complex.findViewById(R.id.complex_area_edit).performClick();
        complex.getSupportFragmentManager().beginTransaction().remove(complex.getCurrentFragment()).commitNow();
        StandIns.settle();
        // With the fragment gone, the arriving reply must leave no dialog on top.
        assertNull(Run.dialog());
    }

    @Test
    public void householderSignsUpAndCanSignIn() {
        ComplexActivity complex = Run.start(Run.open(CommonOpener::openComplexActivity, ComplexActivity.class));
        Run.click(complex, R.id.complex_area_edit);
        Run.pick("Seoul / Incheon");
        Run.click(complex, R.id.complex_apt_edit);
        Run.pick("Hillstate Gangnam");
        Run.click(complex, R.id.complex_next_btn);
        // Run.started returns the intent without starting it, so its company_code extra can be
        // checked first; for Hillstate Gangnam it is HEC.
        Intent termsIntent = Run.started(TermsActivity.class);
        assertEquals("HEC", termsIntent.getStringExtra("company_code"));

        TermsActivity terms = Run.start(termsIntent);
        // The all-agree row is tapped instead of each box, and terms_next_btn then leads to the
        // identity popup that identityChecked handles.
        Run.click(terms, R.id.terms_all_agree_check_box_layout);
        Run.click(terms, R.id.terms_next_btn);
        identityChecked(terms, "Han%20Jiwoo", "19950505", "01077778888");
        // The UNKNOWN_CODE_68 format is filled with HD_0406_16 here, while TermsTest's
        // re-authentication fills the same format with service_use.
        Run.expectDialog(terms.getString(R.string.UNKNOWN_CODE_68, terms.getString(R.string.HD_0406_16)));
        Run.ok();
        Run.until(() -> terms.getCurrentFragment() instanceof UserInfoFragment);

        TextView idCheck = terms.findViewById(R.id.user_info_id_valid_text);
        // hillstate01 is a seeded account, so the duplicate check must show MSG_017 before the
        // free id newhome01 gets MSG_018.
        Run.type(terms, R.id.user_info_id_edit, "hillstate01");
        Run.click(terms, R.id.user_info_id_check_btn);
        Run.until(() -> terms.getString(R.string.MSG_017).contentEquals(idCheck.getText()));
        Run.type(terms, R.id.user_info_id_edit, "newhome01");
        Run.click(terms, R.id.user_info_id_check_btn);
        Run.until(() -> terms.getString(R.string.MSG_018).contentEquals(idCheck.getText()));
        Run.type(terms, R.id.user_info_pw_edit, "Newhome01!");
        Run.type(terms, R.id.user_info_pw_check_edit, "Newhome01!");
        // The picks 101-dong and 1002 end up as householdcd C001-101-1002 on the server, which is
        // asserted after sign-up.
        Run.click(terms, R.id.user_info_householder_toggle);
        Run.click(terms, R.id.user_info_dong);
        Run.pick("101-dong");
        Run.click(terms, R.id.user_info_ho);
        Run.pick("1002");
        Run.type(terms, R.id.user_info_master_id_edit, "hn1011002");
        Run.type(terms, R.id.user_info_master_password_edit, "homenet1002");
        Run.click(terms, R.id.user_info_sign_up_btn);
        Run.until(() -> terms.getCurrentFragment() instanceof SignUpCompleteFragment);
        // StandIns.screen collects the screen's text; finding "Han Jiwoo" there shows the
        // URL-encoded name Han%20Jiwoo was decoded for display.
        assertTrue(StandIns.screen(terms).contains("Han Jiwoo"));
        assertEquals("C001-101-1002", server.data().user("newhome01").householdcd);

        // Reaching MainActivity with the new id and password confirms the account was stored
        // together with its password.
        Run.signIn("newhome01", "Newhome01!", false);
        Run.started(MainActivity.class);
    }
}
