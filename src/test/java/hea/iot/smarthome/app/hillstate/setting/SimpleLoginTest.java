package hea.iot.smarthome.app.hillstate.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.HomeData;

/** The PIN screen (SimpleLoginActivity), entering a PIN and setting one. */
@RunWith(RobolectricTestRunner.class)
public class SimpleLoginTest extends SettingRun {

    /** Taps the digits on the keypad, then lets the screen take the entry (it waits 300 ms). */
    static void pin(Activity screen, String digits) {
        RecyclerView pad = screen.findViewById(R.id.simple_login_rv_list);
        pad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 1080, 2000);
        for (char digit : digits.toCharArray()) {
            pad.findViewHolderForAdapterPosition(digit == '0' ? 10 : digit - '1').itemView.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StandIns.settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The start of a user with screen lock (PIN 1234) opens the PIN screen in INPUT_PW. */
    private Activity lockedStart(HomeData.User me) {
        me.screenlockyn = "Y";
        me.screenlockPin = "1234";
        startSignedIn(me.id);
        return start(Run.started(SimpleLoginActivity.class));
    }

    /** A user with screen lock: the start opens INPUT_PW; a wrong PIN shows the error, the right one unlocks to the main screen. */
    @Test
    public void unlock() {
        Activity screen = lockedStart(server.data().user("hillstate01"));

        pin(screen, "1111");
        assertEquals(screen.getString(R.string.MSG_056), text(screen, R.id.simple_login_title_text));
        assertEquals("", text(screen, R.id.simple_login_pw_action_1));
        pin(screen, "1234");
        Run.started(MainActivity.class);
    }

    /** The "normal login" link: confirming turns screen lock off (setscreenlockyn N) and opens sign-in. */
    @Test
    public void normalLoginLink() {
        HomeData.User me = server.data().user("hillstate01");
        Activity screen = lockedStart(me);

        Run.click(screen, R.id.normal_login_title_text);
        Run.expectDialog(screen.getString(R.string.MSG_095));
        Run.ok();
        Run.started(SignInActivity.class);
        assertEquals("N", me.screenlockyn);
    }

    /** SETTING_PW from the member settings switch: the PIN twice, saved, lock on; the switch follows when the screen closes. */
    @Test
    public void setPin() {
        HomeData.User me = server.data().user("hillstate01");
        signedIn("hillstate01");
        UserInfoManagerActivity settings = open(CommonOpener::openUserInfoManagerActivity, UserInfoManagerActivity.class);
        ToggleButton simpleLogin = settings.findViewById(R.id.user_info_manager_switch);
        Run.click(simpleLogin);
        ActivityController<SimpleLoginActivity> pinScreen =
                controller(Run.started(SimpleLoginActivity.class));
        SimpleLoginActivity screen = pinScreen.get();

        pin(screen, "2580");
        assertEquals(screen.getString(R.string.HD_7105_02), text(screen, R.id.simple_login_title));
        assertNull(me.screenlockPin);
        pin(screen, "2580");
        Run.expectDialog(screen.getString(R.string.MSG_057));
        assertEquals("Y", me.screenlockyn);
        assertEquals("2580", me.screenlockPin);
        assertTrue(HPreference.isSimpleLogin(screen));

        Run.ok();
        assertTrue(screen.isFinishing());
        pinScreen.pause().stop().destroy();
        assertTrue(simpleLogin.isChecked());
        assertTrue(settings.findViewById(R.id.user_info_manager_screen_lock_switch).isEnabled());
    }

    /** Two different entries are not saved: the error shows and the first prompt comes back. */
    @Test
    public void mismatchedPinIsNotSaved() {
        HomeData.User me = server.data().user("hillstate01");
        signedIn("hillstate01");
        Activity screen = open(a -> CommonOpener.openSimpleActivity(a, 0, true), SimpleLoginActivity.class);

        pin(screen, "1234");
        pin(screen, "1243");
        assertEquals(screen.getString(R.string.HD_7105_01), text(screen, R.id.simple_login_title));
        assertEquals(screen.getString(R.string.MSG_056), text(screen, R.id.simple_login_title_text));
        assertEquals("N", me.screenlockyn);
        assertNull(me.screenlockPin);
    }

    /** Change PIN from member settings: the right old PIN turns the same screen into setting a new one, which is saved. */
    @Test
    public void changePin() {
        HomeData.User me = server.data().user("hillstate01");
        signedIn("hillstate01");
        me.screenlockyn = "Y";
        me.screenlockPin = "1234";
        UserInfoManagerActivity settings = open(CommonOpener::openUserInfoManagerActivity, UserInfoManagerActivity.class);
        Run.click(settings, R.id.user_info_manager_simple_pw_layout);
        Activity screen = start(Run.started(SimpleLoginActivity.class));

        pin(screen, "1234");
        assertEquals(screen.getString(R.string.HD_7105_01), text(screen, R.id.simple_login_title));
        pin(screen, "5678");
        pin(screen, "5678");
        Run.expectDialog(screen.getString(R.string.MSG_057));
        assertEquals("5678", me.screenlockPin);
    }
}
