package hea.iot.smarthome.app.hillstate.bell;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_ADVERTISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ncorti.slidetoact.SlideToActView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HexFormat;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.HomeData;

/** The emergency bell, opened from the main page's openNative("emergency-bell"); Robolectric's Bluetooth is the radio. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyBellTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so these are fetched again for
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private String mainPage;

    @Before
    public void signedIn() throws Exception {
        StandIns.home().reset();
        // The main page URL comes from the sign-in result and is what openFromMainPage opens
        // later.
        mainPage = StandIns.signIn("hillstate01", "Hillstate1!").getWebinitpageurl();
        // Everything the bell needs is granted here, so a test that studies a missing permission
        // denies it again before opening the screen.
        shadowOf(app).grantPermissions(BLUETOOTH_ADVERTISE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Bluetooth is on by default; the Bluetooth-off test switches it off before opening.
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Each getNextStartedActivity reads the intent queued by the step before it, so the web page
     * must be fully set up before openNative is called on it, and the bell is built from the
     * intent the page started.
     */
    private EmergencyBellActivity openFromMainPage() throws Exception {
        CommonOpener.openCommonWebviewActivity(app, mainPage);
        Activity page = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandIns.hiot(page, "openNative", "emergency-bell");
        EmergencyBellActivity bell = Robolectric.buildActivity(EmergencyBellActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Lets the bell's queued work, such as the smart key lookup or registration, finish before
        // tests read the user record or the banner.
        StandIns.settle();
        return bell;
    }

    /** The user's finger drags the slider's knob from its left end to its right end. */
    private static void slide(Activity activity) {
        SlideToActView slider = activity.findViewById(R.id.emergency_bell_slider);
        // All three events share t as their down time; the move and up events are stamped 50 and
        // 100 ms after it.
        long t = SystemClock.uptimeMillis();
        // Touches land on the vertical middle of the slider, where the knob is.
        float y = slider.getHeight() / 2f;
        // The press starts at x = 10, inside the knob at the slider's left end.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // width - 1 is the last pixel inside the view, so the knob is dragged the whole length.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        // Idling the main looper for 500 ms lets the slider's completion and anything it posts run
        // before the test checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Cuts the screen dump at the first "|| dialog:" marker and keeps the rest; with no marker it
     * returns "", so contains checks cannot match text from the screen behind.
     */
    private static String dialog(Activity activity) {
        String screen = StandIns.screen(activity);
        return screen.contains("|| dialog:") ? screen.substring(screen.indexOf("|| dialog:")) : "";
    }

    @Test
    public void aNewSmartKeyIsRegisteredAndTheSlideAdvertisesTheAlarm() throws Exception {
        EmergencyBellActivity bell = openFromMainPage();
        HomeData.User user = StandIns.home().data().user("hillstate01");
        assertNotNull(user.smartkeycd); // getsmartkey had none: getnewsmartkey, then inssmartkey

        slide(bell);

        // The frame is the manufacturer-specific data under id 0x4C in the last advertisement the
        // shadow advertiser recorded.
        byte[] frame = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getManufacturerSpecificData().get(0x4C);
        // The secret is split after its fourth character; for the secret "0123456789abcdef" the
        // UUID is f7310000-0000-00ee-0123-456789abcdef.
        UUID uuid = UUID.fromString("f7310000-0000-00ee-" + user.smartkeySecret.substring(0, 4) + "-" + user.smartkeySecret.substring(4));
        // 23 bytes: the two leading bytes 2 and 0x15, the 16 UUID bytes in big-endian order
        // (ByteBuffer's default), two zero shorts, and the final byte 0xC5, giving 1 + 1 + 16 + 2
        // + 2 + 1.
        byte[] expected = ByteBuffer.allocate(23).put((byte) 2).put((byte) 0x15).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).putShort((short) 0).putShort((short) 0).put((byte) 0xC5).array();
        // Comparing hex strings makes a failure print both frames in readable form.
        assertEquals(HexFormat.of().formatHex(expected), HexFormat.of().formatHex(frame));
        // A successful send shows the success dialog.
        assertTrue(dialog(bell).contains(bell.getString(R.string.emergency_bell_call_send_success_title)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the advertising ends; the library's static guard resets
    }

    /** The error banner's title, when it shows. */
    private static String banner(Activity activity) {
        View banner = activity.findViewById(R.id.emergency_bell_error_layout);
        return banner.getVisibility() == View.VISIBLE ? ((TextView) activity.findViewById(R.id.emergency_bell_error_title_text)).getText().toString() : "";
    }

    @Test
    public void withBluetoothOffTheBannerSaysSoAndTheSlideShowsTheOffDialog() throws Exception {
        HomeData.User user = StandIns.home().data().user("hillstate01");
        user.smartkeycd = "SK0000000001"; // a key registered on an earlier visit: getsmartkey returns it
        // A 16-character secret, the length the first test's UUID layout splits.
        user.smartkeySecret = "0123456789abcdef";
        // Bluetooth goes off before the screen opens, so the state the screen finds on opening
        // already has it off.
        shadowOf(adapter).setEnabled(false);
        EmergencyBellActivity bell = openFromMainPage();
        assertNull(user.pendingSmartkeycd); // no new key asked for
        // The banner shows the Bluetooth-off title from the start.
        assertEquals(bell.getString(R.string.emergency_bell_call_ble_off_msg_title), banner(bell));

        slide(bell);

        // No advertising data means nothing was broadcast.
        assertNull(shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData());
        // Instead of sending, the slide opens the dialog that explains Bluetooth is off.
        assertTrue(dialog(bell).contains(bell.getString(R.string.emergency_bell_call_ble_off_msg_desc)));
    }

    @Test
    public void withoutLocationTheBannerLeadsToAppSettingsAndClearsOnReturn() throws Exception {
        // Location is denied before opening, so the banner shows the permission title.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        EmergencyBellActivity bell = openFromMainPage();
        assertEquals(bell.getString(R.string.emergency_bell_call_permission_title), banner(bell));

        // Tapping the banner opens a one-button dialog; settling lets it show before it is looked
        // up.
        bell.findViewById(R.id.emergency_bell_error_layout).performClick();
        StandIns.settle();
        // Confirming the dialog starts the app-details settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_one_button_ok).performClick();
        Intent settings = shadowOf(bell).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION); // the user allows it there
        // The result is RESULT_CANCELED, yet the banner clears, so on return the screen checks the
        // permissions again rather than relying on the result code.
        shadowOf(bell).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // An empty string means the banner is no longer visible.
        assertEquals("", banner(bell));
    }
}
