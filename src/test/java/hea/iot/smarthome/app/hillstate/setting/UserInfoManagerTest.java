/*
 * A single test walks the member settings screen for a user whose PIN lock is on. It toggles
 * screen lock, auto-login and simple login, and checks HPreference values and the server's
 * screenlockyn flag. The taps on the change-PIN row and on the simple-login switch each start the
 * PIN screen, and the test checks the mode and toolbar extras those intents carry.
 */
package hea.iot.smarthome.app.hillstate.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ToggleButton;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.auth.UserInfoActivity;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.HPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HomeData;

/** Member settings (openNative "member" -> CommonOpener.openUserInfoManagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest extends SettingRun {

    static void assertPinScreen(Intent intent, int type) {
        // The fallback values of -1 and false make a missing extra fail the check instead of
        // passing it.
        assertEquals(type, intent.getIntExtra(SimpleLoginActivity.SIMPLE_LOGIN_TYPE, -1));
        assertTrue(intent.getBooleanExtra(SimpleLoginActivity.SIMPLE_LOGIN_CHECK_TOOLBAR, false));
    }

    /** With a PIN in use: screen lock, auto-login, change PIN, user info, then simple login off and on again. */
    @Test
    public void memberSettings() {
        HomeData.User me = server.data().user("hillstate01");
        signedIn("hillstate01");
        // The lock is set after sign-in but before the screen opens, so the screen's first load
        // sees a PIN in use and shows simple login checked with screen lock enabled.
        me.screenlockyn = "Y";
        me.screenlockPin = "1234";

        UserInfoManagerActivity screen = open(CommonOpener::openUserInfoManagerActivity, UserInfoManagerActivity.class);
        Context app = screen.getApplication();
        ToggleButton simpleLogin = screen.findViewById(R.id.user_info_manager_switch);
        ToggleButton screenLock = screen.findViewById(R.id.user_info_manager_screen_lock_switch);
        assertTrue(simpleLogin.isChecked());
        assertTrue(screenLock.isEnabled());

        // Each switch writes its state to HPreference at once, so the check can follow the click
        // directly.
        Run.click(screenLock);
        assertTrue(HPreference.isLockScreen(app));
        Run.click(screen, R.id.user_info_manager_auto_login_switch);
        assertFalse(HPreference.isAutoLogin(app));

        // With a PIN in use, the change-PIN row opens the PIN screen in INPUT_PW mode, to confirm
        // the old PIN first.
        Run.click(screen, R.id.user_info_manager_simple_pw_layout);
        assertPinScreen(Run.started(SimpleLoginActivity.class), SimpleLoginFragment.INPUT_PW);
        Run.click(screen, R.id.user_info_manager_user_info_layout);
        Run.started(UserInfoActivity.class);

        // Turning simple login off clears screenlockyn on the server, and unchecks and disables
        // screen lock along with its preference.
        Run.click(simpleLogin);
        assertEquals("N", me.screenlockyn);
        assertFalse(screenLock.isChecked() || screenLock.isEnabled() || HPreference.isLockScreen(app));
        // Turning it on again opens the PIN screen in SETTING_PW mode, because no PIN is left to
        // check.
        Run.click(simpleLogin);
        assertPinScreen(Run.started(SimpleLoginActivity.class), SimpleLoginFragment.SETTING_PW);
    }
}
