package hea.iot.smarthome.app.hillstate.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.otto.Subscribe;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.InterceptorActivity;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push messages: the test builds what Firebase hands the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created once per test; only onCreate has run.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void signedIn() throws Exception {
        StandIns.home().reset();
        StandIns.signIn("hillstate01", "Hillstate1!");
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** The app in the foreground: its main screen is open. */
    private static MainActivity mainScreen() {
        // Building MainActivity through setup puts the app in the foreground for the foreground
        // tests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.settle();
        return main;
    }

    /**
     * Title and message are "T-" and "M-" followed by the category, so tests can tell which push a
     * text came from.
     */
    private void push(String category, String modecd) {
        service.onMessageReceived(new RemoteMessage.Builder("hillstate@fcm.googleapis.com")
                .setData(Map.of("category", category, "title", "T-" + category, "message", "M-" + category, "modecd", modecd)).build());
        // Lets any work the service posted to the main thread run before the test checks.
        StandIns.settle();
    }

    /**
     * Returns the most recently listed notification, or null when none was posted.
     */
    private Notification lastNotification() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void inTheForegroundMdqAsksThenRunsTheMode() {
        MainActivity main = mainScreen();
        push("MDQ", "M01");
        assertTrue(StandIns.screen(main).contains("M-MDQ"));

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_one_button_ok).performClick();
        StandIns.settle();

        // Mode runs are stored as the mode code, then "@", then more text; the part before "@"
        // must be the mode asked for, M01.
        assertEquals("M01", StandIns.home().data().household("C001-101-1001").modeRuns.get(0).split("@")[0]);
    }

    @Test
    public void inTheForegroundAtrAndAtiPostUpdateMemberEvent() {
        mainScreen();
        List<Boolean> events = new ArrayList<>();
        // Otto delivers events only to registered objects with public @Subscribe methods, so an
        // anonymous object collects each event's received-push flag.
        Object family = new Object() {
            @Subscribe
            public void on(BusProvider.UpdateMemberEvent e) {
                events.add(e.isReceivedPush());
            }
        };
        BusProvider.getInstance().register(family);
        try {
            push("ATR", "");
            push("ATI", "");
        } finally {
            BusProvider.getInstance().unregister(family);
        }
        // One event for each push, both marked as received by push.
        assertEquals(List.of(true, true), events);
        // These categories post no notification.
        assertNull(lastNotification());
    }

    @Test
    public void inTheForegroundTbdSignsOutToSignIn() {
        MainActivity main = mainScreen();
        push("TBD", "");
        // The user info is cleared as soon as TBD arrives, before the dialog is confirmed.
        assertNull(LoginUser.getInstance().getInfo());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_one_button_ok).performClick();
        StandIns.settle();

        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the confirm, the sign-in screen starts and the main screen closes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void inTheForegroundOtherTypesShowANotification() {
        mainScreen();
        push("NTC", "");
        // A category with no special handling becomes a notification titled from the message.
        assertEquals("T-NTC", lastNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void inTheBackgroundANotificationMessageGetsTheAppsNotificationOpeningInterceptor() throws Exception {
        // No activity has been built in this test, so the app is in the background.
        assertFalse(HApplication.getInstance().isForeground());
        // The intent carries the notification fields under gcm.n.* keys next to the plain data
        // fields.
        Intent fromFirebase = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:1").putExtra("from", "1234")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "T-NTC").putExtra("gcm.n.body", "M-NTC")
                .putExtra("category", "NTC").putExtra("title", "T-NTC").putExtra("message", "M-NTC");
        // handleIntent runs the library's own processing of the intent, as for a message arriving
        // with the app in the background.
        service.handleIntent(fromFirebase);
        StandIns.settle();

        Notification shown = lastNotification();
        // The notification uses the channel whose id is the package name.
        assertEquals(app.getPackageName(), shown.getChannelId());
        // Sending the content intent stands in for the user tapping the notification.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(InterceptorActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("NTC", ((PushInfo) tap.getParcelableExtra("push_info")).getPushType());
    }

    @Test
    public void aNewTokenWhileSignedInReachesTheServer() {
        service.onNewToken("token-2");
        StandIns.settle();
        // The new token is both stored locally and sent to the server for the signed-in user.
        assertEquals("token-2", HPreference.getFCMRegId(app));
        assertEquals("token-2", StandIns.home().data().user("hillstate01").pushToken);
    }
}
