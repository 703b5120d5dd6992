/*
 * Plays the charger's reader against the NFC card service. Setup signs in, reports NFC hardware
 * present and opens the main page in CommonWebViewActivity, and each test then asks the page's
 * Hiot bridge to start or stop the card. The started NfcService is built from the intent the
 * bridge sent and fed command APDUs as hex, and it answers with the card data only when they come
 * in the order select, auth, read. The shadow adapter refuses enable() as a phone does, so with
 * NFC off the page has to send the user to the NFC settings.
 */
package hea.iot.smarthome.app.hillstate.nfccard.hce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;

import java.util.HexFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowDialog;

/** The EV charging card emulated over NFC, started by the page through Hiot.startNfcService; the test is the charger's reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcCardTest.PhoneNfcAdapter.class)
public class NfcCardTest {
    /** As on a phone, an app may not switch NFC on: Utils.changeNfcEnabled's reflective enable() is refused. */
    @Implements(NfcAdapter.class)
    public static class PhoneNfcAdapter extends ShadowNfcAdapter {
        @Implementation
        @Override
        protected boolean enable() {
            throw new SecurityException("WRITE_SECURE_SETTINGS");
        }
    }

    /**
     * The card number the page passes on; the data answer returns it followed by twelve zero bytes
     * and the 9000 status.
     */
    private static final String CARD = "8210000000000001";
    /**
     * Command APDUs in hex for the reader's three steps; the tests rely only on their order.
     */
    private static final String SELECT = "00A404000AA0001521012180003245", AUTH = "001500000411220000", READ = "00550000F0";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity page;

    @Before
    public void onTheMainPage() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true); // a phone with NFC
        String mainPage = StandIns.signIn("hillstate01", "Hillstate1!").getWebinitpageurl();
        CommonOpener.openCommonWebviewActivity(app, mainPage);
        // The page is built from the intent CommonOpener started, so it runs the main page address
        // the sign-in returned.
        page = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private NfcService startedCard() throws Exception {
        // NFC must be on before the call, or the page shows the settings dialog instead of
        // starting the service.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        StandIns.hiot(page, "startNfcService", CARD);
        // The service is created from the bridge's intent and given one start command with flags 0
        // and start id 1, as the system would.
        return Robolectric.buildService(NfcService.class, nfcStart()).create().startCommand(0, 1).get();
    }

    /** The intent that started NfcService, if one did (Firebase starts services of its own). */
    private Intent nfcStart() {
        // Started services are drained in order until NfcService's intent turns up, others are
        // skipped, and null means none was started.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(NfcService.class.getName())) {
                return i;
            }
        }
        return null;
    }

    private static String reader(NfcService card, String apdu) {
        // Hex goes in and comes out upper case so answers compare as strings, and the extras
        // argument is null.
        return HexFormat.of().withUpperCase().formatHex(card.processCommandApdu(HexFormat.of().parseHex(apdu), null));
    }

    @Test
    public void aReaderGetsTheCardNumberUntilTheServiceStops() throws Exception {
        NfcService card = startedCard();

        assertEquals("9000", reader(card, SELECT));
        String cardData = CARD + "000000000000000000000000" + "9000";
        assertEquals(cardData, reader(card, AUTH));
        assertEquals(cardData, reader(card, READ));

        // stopNfcService must stop the same service class that was started.
        StandIns.hiot(page, "stopNfcService");
        assertEquals(NfcService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aReaderOutOfOrderIsRefused() throws Exception {
        NfcService card = startedCard();

        assertEquals("0000", reader(card, READ));
        assertEquals("9000", reader(card, SELECT));
        assertEquals("0000", reader(card, READ)); // no AUTH yet
        assertEquals("0000", reader(card, AUTH)); // the refusal reset the selection
    }

    @Test
    public void withoutNfcTheCardDoesNotStart() throws Exception {
        // With the NFC feature switched off after setup, the page shows UNKNOWN_CODE_81 and starts
        // no service.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        StandIns.hiot(page, "startNfcService", CARD);
        assertTrue(StandIns.screen(page).contains(page.getString(R.string.UNKNOWN_CODE_81)));
        assertNull(nfcStart());
    }

    @Test
    public void withNfcOffTheDialogLeadsToNfcSettings() throws Exception {
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        StandIns.hiot(page, "startNfcService", CARD);
        assertTrue(StandIns.screen(page).contains(page.getString(R.string.nfc_card_for_on_title)));

        // OK on the dialog opens the NFC settings action rather than calling enable(), which the
        // shadow would refuse.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_one_button_ok).performClick();

        assertEquals("android.settings.NFC_SETTINGS", shadowOf(page).getNextStartedActivity().getAction());
        assertNull(nfcStart());
    }
}
