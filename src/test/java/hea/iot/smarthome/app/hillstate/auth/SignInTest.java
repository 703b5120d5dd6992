/*
 * Exercises SignInActivity through Run.signIn, which types the id and password, sets the
 * auto-login and save-id boxes and taps login, and then asserts where each answer leads. Routing
 * is checked by the screen intent the app starts, stored choices are read through HPreference, and
 * answers come from the seeded accounts that Run.server() resets for each test. The last test does
 * not sign in at all and only taps the screen's link buttons.
 */
package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;
import hea.iot.smarthome.app.hillstate.main.MainActivity;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HomeServer;

/** Jobs 2 and 3: SignInActivity with id, password, save-id and auto-login, and its sign-up and find buttons. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private HomeServer server;
    /**
     * Application context, used both to build the SignInActivity intents and to read HPreference
     * values.
     */
    private Context app;

    @Before
    public void setUp() {
        server = Run.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Success routes on login[0]: main screen (the saved id then fills the next sign-in), PIN screen, household-head authorisation, resident-confirm page. */
    @Test
    public void signInRoutesOnTheLoginEntry() {
        // Both seeded users are edited before any sign-in so that each account routes to a
        // different screen: screenlockyn "Y" leads to SimpleLoginActivity, and residentconfirmcd
        // "RQ" leads to the resident-confirm page.
        server.data().user("olduser01").screenlockyn = "Y";
        server.data().user("pwold01").residentconfirmcd = "RQ";

        // Auto-login and save-id are both on only for this sign-in, so it alone stores the id that
        // the fresh SignInActivity below is expected to prefill.
        Run.signIn("hillstate01", "Hillstate1!", true, true);
        Run.started(MainActivity.class);
        assertEquals("hillstate01", HPreference.getIdStorage(app));
        assertTrue(HPreference.isAutoLogin(app));
        // A new screen is started to show the saved id is read back when the screen is created,
        // not kept over from the first screen.
        SignInActivity again = Run.start(new Intent(app, SignInActivity.class));
        assertEquals("hillstate01", ((TextView) again.findViewById(R.id.sign_in_id_edit)).getText().toString());

        // The sign-ins run one after another in the same test; Run.started drains the intents
        // already queued, so each check sees only the screen that its own sign-in started.
        Run.signIn("olduser01", "Olduser1!", false);
        Run.started(SimpleLoginActivity.class);
        Run.signIn("family01", "Family1!", false);
        Run.started(AuthFamilyMemberActivity.class);
        Run.signIn("pwold01", "Pwold001!", false);
        // The expected URL is built from server.baseUrl(), so the check follows the server's
        // actual address rather than a fixed host.
        assertEquals(server.baseUrl() + "/hiot-appv2/resident/confirm",
                Run.started(CommonWebViewActivity.class).getStringExtra("webview_url_addr"));
    }

    /** A wrong password shows the server's message inline; an unknown id gets its message in a dialog. */
    @Test
    public void wrongPasswordIsShownInlineAndUnknownIdInADialog() {
        SignInActivity screen = Run.signIn("hillstate01", "Wrong0000!", false);
        TextView error = screen.findViewById(R.id.sign_in_id_pw_val_text);
        // The error text appears only once the reply has come back, so the test waits for it to
        // become visible before reading it.
        Run.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The ID or password is incorrect.", error.getText().toString());
        // No dialog may show for a wrong password; Run.dialog ignores loading indicators, so a
        // spinner still on screen does not break this check.
        assertNull(Run.dialog());

        Run.signIn("nobody99", "Nobody000!", false);
        Run.expectDialog("The ID nobody99 is not registered.");
        // The unknown id leads nowhere: Run.start builds screens without queuing an intent, so the
        // started-activity queue stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An empty field is refused by the screen's own check: nothing is sent, so no error comes back either. */
    @Test
    public void anEmptyPasswordIsRefusedWithoutARequest() {
        // Auto-login is requested here, yet the stored id must stay empty, which shows nothing was
        // saved once the screen's check refused the form.
        SignInActivity screen = Run.signIn("hillstate01", "", true);
        // One more settle gives any request that might have been sent time to answer before the
        // asserts run.
        StandIns.settle();
        assertEquals("", ((TextView) screen.findViewById(R.id.sign_in_id_pw_val_text)).getText().toString());
        assertNull(Run.dialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", HPreference.getIdStorage(app));
    }

    /** Sign-up, find-id and find-password open their WebURL.*_V2 pages in CommonWebViewActivity. */
    @Test
    public void signUpAndFindButtonsOpenTheirWebPages() {
        SignInActivity screen = Run.start(new Intent(app, SignInActivity.class));
        // The buttons and pages arrays are parallel: the button at index i must open the page at
        // index i.
        int[] buttons = {R.id.sign_in_move_to_sign_up, R.id.sign_in_find_id_text, R.id.sign_in_find_password};
        String[] pages = {Settings.WebURL.SIGN_UP_V2, Settings.WebURL.FIND_ID_V2, Settings.WebURL.FIND_PW_V2};
        for (int i = 0; i < buttons.length; i++) {
            Run.click(screen, buttons[i]);
            Intent web = Run.started(CommonWebViewActivity.class);
            assertEquals(pages[i], web.getStringExtra("webview_url_addr"));
            // The intent is then started, to check that the WebView actually loads a URL beginning
            // with that page and not merely that the extra carries it.
            CommonWebViewActivity page = Run.start(web);
            WebView view = Run.find(page.getWindow().getDecorView(), WebView.class);
            assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(pages[i]));
        }
    }
}
