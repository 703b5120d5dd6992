package hea.iot.smarthome.app.hillstate.evcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.Intents;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** EV charging QR: EvChargeActivity as CommonOpener.openEvChargeActivity starts it; the test plays the scanner's part. */
@RunWith(RobolectricTestRunner.class)
public class EvChargeTest {
    /**
     * Rebuilt before every test by opened.
     */
    private EvChargeActivity ev;

    @Before
    public void opened() throws Exception {
        StandIns.home().reset();
        StandIns.signIn("hillstate01", "Hillstate1!");
        // A bare Activity plays the caller, so the intent openEvChargeActivity starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonOpener.openEvChargeActivity(host);
        ev = Robolectric.buildActivity(EvChargeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps the scan icon; the scanner reads the text from a QR code. */
    private void scan(String text) {
        ev.findViewById(R.id.evcharge_scan_icon).performClick();
        // The scanner's reply puts the text under Intents.Scan.RESULT; the scan request itself is
        // taken from the queue of started activities.
        shadowOf(ev).receiveResult(shadowOf(ev).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
        StandIns.settle();
        // The charge button is pressed even after a bad scan, so the refusal test also shows that
        // the button asks for nothing.
        ev.findViewById(R.id.charge_ev_btn).performClick();
        StandIns.settle();
    }

    @Test
    public void aScannedChargerCodeGetsItsOtpShownOnCharge() {
        scan("ST0001,CH07");

        String otp = StandIns.home().data().evOtps.get("ST0001,CH07");
        // (?s) lets . match line breaks; the dump must show charger ID CH07, the button, and a
        // dialog holding the server's OTP, in that order, and is given as the failure message.
        assertTrue(StandIns.screen(ev), StandIns.screen(ev).matches("(?s).*충전기 ID : CH07 \\| Start charging \\|\\| dialog: Start charging\\? \\| " + otp + " .*"));
    }

    @Test
    public void anotherCodeIsRefusedWithoutAskingForAnOtp() {
        // The station part is present but the charger part after the comma is empty.
        scan("ST0001,");

        assertEquals("충전기 QR코드가 아닙니다.", ShadowToast.getTextOfLatestToast());
        // The QR contents area stays hidden.
        assertEquals(View.GONE, ev.findViewById(R.id.evcharge_qr_contents).getVisibility());
        // No OTP was requested from the server.
        assertTrue(StandIns.home().data().evOtps.isEmpty());
        assertNull(StandIns.screen(ev), org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCancelledScanNoLongerShowsTheOldIds() {
        scan("ST0001,CH07");
        ev.findViewById(R.id.evcharge_scan_icon).performClick();
        // A cancelled second scan sends back no data.
        shadowOf(ev).receiveResult(shadowOf(ev).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // After the cancel, the ids from the earlier scan are gone from the whole screen.
        assertFalse(StandIns.screen(ev), StandIns.screen(ev).contains("CH07"));
    }
}
