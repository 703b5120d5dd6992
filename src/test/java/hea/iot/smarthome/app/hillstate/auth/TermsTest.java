/*
 * Tests TermsActivity opened with type 1 for re-authentication, and TermsDetailActivity both when
 * it steps through versions and when it shows an agreement toggle. Each screen is opened through
 * the matching CommonOpener call from a bare host activity. Re-authentication reuses
 * SignUpTest.identityChecked for the identity result, so it depends on that helper's popup and
 * result handling. Assertions read the server's user record (verificationyn and agreements) and
 * the content the WebView was last given to load.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import standin.HomeServer;

/** Jobs 6 and 7: re-authentication with terms agreement (TermsActivity type 1), and the terms detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    private HomeServer server;

    @Before
    public void setUp() {
        server = Run.server();
    }

    /** An unverified member agrees again and verifies; back is refused meanwhile; the account ends verified. */
    @Test
    public void reAuthenticationAgreesVerifiesAndReturnsToSignIn() {
        Run.signIn("olduser01", "Olduser1!", false);
        Run.started(MainActivity.class);
        // openTermsActivity gets type 1 and company code HEC, the same code the sign-up flow
        // carries for its complex.
        TermsActivity terms = Run.start(Run.open(a -> CommonOpener.openTermsActivity(a, 1, "HEC"), TermsActivity.class));
        // Back is pressed directly on the activity; the re_terms_popup_title dialog appears, and
        // confirming it must not finish the screen.
        terms.onBackPressed();
        Run.expectDialog(terms.getString(R.string.re_terms_popup_title));
        Run.ok();
        assertFalse(terms.isFinishing());

        Run.click(terms, R.id.terms_all_agree_check_box_layout);
        Run.click(terms, R.id.terms_next_btn);
        SignUpTest.identityChecked(terms, "Park%20Jisoo", "19750511", "01045678901");
        // Here the UNKNOWN_CODE_68 format is filled with service_use rather than the sign-up
        // flow's HD_0406_16.
        Run.expectDialog(terms.getString(R.string.UNKNOWN_CODE_68, terms.getString(R.string.service_use)));
        Run.ok();
        Run.started(SignInActivity.class);
        assertEquals("Y", server.data().user("olduser01").verificationyn);
        // The RM agreement turns "Y" on the server along with verificationyn, showing the
        // all-agree tap reached that entry as well.
        assertEquals("Y", server.data().user("olduser01").agreements.get("RM").yn);
    }

    /** Terms detail steps to the previous version and back to the current one. */
    @Test
    public void termsDetailShowsPreviousAndNextVersions() {
        // The arguments 0, "SU" and true open the version view; each version is recognised by the
        // date found in the HTML handed to loadDataWithBaseURL.
        TermsDetailActivity detail = Run.start(Run.open(a -> CommonOpener.openTermsDetailActivity(a, 0, "SU", true), TermsDetailActivity.class));
        View prev = detail.findViewById(R.id.terms_detail_prev_btn);
        View next = detail.findViewById(R.id.terms_detail_next_btn);
        WebView page = detail.findViewById(R.id.terms_detail_web_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("2024-01-01"));
        // The screen opens on the newest version, 2024-01-01, with next hidden; each prev tap then
        // waits for the older text, because the content arrives asynchronously.
        assertEquals(View.GONE, next.getVisibility());

        Run.click(prev);
        Run.until(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("2021-07-01"));
        assertEquals(View.VISIBLE, next.getVisibility());
        Run.click(prev);
        Run.until(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("2019-01-01"));
        // At the oldest version, 2019-01-01, prev is hidden; next then returns to 2021-07-01 and
        // prev shows again.
        assertEquals(View.GONE, prev.getVisibility());
        Run.click(next);
        Run.until(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("2021-07-01"));
        assertEquals(View.VISIBLE, prev.getVisibility());
    }

    /** The optional-terms toggle withdraws the agreement and tells when, then leaves the screen. */
    @Test
    public void optionalTermsToggleGivesADatedResult() {
        Run.signIn("hillstate01", "Hillstate1!", false);
        Run.started(MainActivity.class);
        // The detail opens for "RM" with false after a sign-in; the switch becomes checked only
        // once the agreement has loaded, hence the wait before tapping it.
        TermsDetailActivity detail = Run.start(Run.open(a -> CommonOpener.openTermsDetailActivity(a, 0, "RM", false), TermsDetailActivity.class));
        ToggleButton agree = detail.findViewById(R.id.terms_detail_agree_switch);
        Run.until(agree::isChecked);

        Run.click(agree);
        Run.expectDialog(detail.getString(R.string.terms_detail_disagree));
        // The withdrawal dialog shows the current year followed by 년, so the expected text is
        // built from Calendar when the test runs rather than from a fixed year.
        assertTrue(Run.dialogText().contains(Calendar.getInstance().get(Calendar.YEAR) + "년"));
        // The server already holds "N" before the dialog is confirmed; confirming only closes the
        // screen.
        assertEquals("N", server.data().user("hillstate01").agreements.get("RM").yn);
        Run.ok();
        assertTrue(detail.isFinishing());
    }
}
