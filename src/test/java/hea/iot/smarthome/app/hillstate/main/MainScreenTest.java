/*
 * Checks what MainActivity does when it opens after sign-in, depending on the account and the
 * server's data. This covers the start page and logo data, an expired password, unverified users,
 * terms due again, the first-use tutorial, service notices, a stored push and the notification
 * permission. Each test signs in with a seeded account, or first edits the server data or
 * HPreference, then reads the dialogs shown and intents started. Opening a second MainActivity
 * from the first checks what is remembered across openings.
 */
package hea.iot.smarthome.app.hillstate.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.PwChangeActivity;
import hea.iot.smarthome.app.hillstate.auth.TermsActivity;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.NormalOneButtonDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.OptionalTermsDialog;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;

/** The main screen after sign-in: its page, and what it checks and shows on opening. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends SignedInRun {

    @Test
    public void showsTheStartPageOfTheSignIn() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // getAppData with logo-data returns the complex's logo as a CSS background in JSON.
        assertEquals(StandIns.home().baseUrl() + "/hiot-appv2/home/main", loaded(main));
        assertEquals("{\"background\":\"url(/hiot-appv2/images/C001/title.png) no-repeat center/contain\"}",
                hiot(main, "getAppData", "logo-data"));
    }

    @Test
    public void expiredPasswordOffersChangeNowAndLater() {
        // pwold01's password is past its period, so the first dialog offers a change; OK starts
        // PwChangeActivity with temp_pw set to ALREADY.
        MainActivity main = main("pwold01", "Pwold001!");
        View dialog = dialog(main, NormalOneButtonDialog.class);
        assertTrue(texts(dialog), texts(dialog).contains(main.getString(R.string.HD_0102_10)));
        tap(dialog, R.id.dialog_normal_one_button_ok);
        assertEquals("ALREADY", started(PwChangeActivity.class).getStringExtra("temp_pw"));

        // Reopening shows the same dialog again, and cancelling it starts nothing.
        MainActivity again = open(MainActivity.class, new Intent(main, MainActivity.class));
        tap(dialog(again, NormalOneButtonDialog.class), R.id.dialog_normal_one_button_cancel);
        assertNull(started(PwChangeActivity.class));
        // "later" tells the server, which starts the password's period again
        assertTrue(StandIns.home().data().user("pwold01").passwordSince.isAfter(LocalDateTime.now().minusMinutes(1)));
    }

    @Test
    public void termsCheckSendsUnverifiedToTermsAndAsksForReagreement() {
        // olduser01 is unverified: confirming sends the user to TermsActivity with company code
        // HEC and finishes the main screen.
        MainActivity main = main("olduser01", "Olduser1!");
        View dialog = dialog(main, NormalOneButtonDialog.class);
        assertTrue(texts(dialog).contains(main.getString(R.string.UNKNOWN_CODE_70)));
        tap(dialog, R.id.dialog_normal_one_button_ok);
        assertEquals("HEC", started(TermsActivity.class).getStringExtra("company_code"));
        assertTrue(main.isFinishing());

        // Backdating the SU agreement makes it due again, so OptionalTermsDialog shows instead of
        // the one-button dialog.
        StandIns.home().data().user("hillstate01").agreements.get("SU").dt = "20230101000000";
        MainActivity reagree = main("hillstate01", "Hillstate1!");
        assertTrue(dialog(reagree, OptionalTermsDialog.class) != null);
        assertNull(dialog(reagree, NormalOneButtonDialog.class));
    }

    @Test
    public void tutorialOnFirstUseOnly() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // On first use the tutorial starts with the main image type. Closing and confirming
        // finishes it, and the next opening starts none.
        Intent tutorial = started(TutorialActivity.class);
        assertEquals("main_image_type", tutorial.getStringExtra("bg_image_type"));
        TutorialActivity guide = open(TutorialActivity.class, tutorial);
        tap(guide.getWindow().getDecorView(), R.id.tutorial_close_btn);
        tap(dialog(guide, NormalOneButtonDialog.class), R.id.dialog_normal_one_button_ok);
        assertTrue(guide.isFinishing());

        open(MainActivity.class, new Intent(main, MainActivity.class));
        assertNull(started(TutorialActivity.class));
    }

    @Test
    public void mainNoticesWithDoNotShowToday() {
        // Marking the main tutorial as closed keeps it from starting, so the notice dialog is the
        // one shown.
        HPreference.setClosedGuide(HApplication.getInstance(), "main_image_type", true);
        MainActivity main = main("hillstate01", "Hillstate1!");
        View notices = dialog(main, MainNoticeDialogFragment.class);
        assertTrue(texts(notices), texts(notices).contains("Elevator inspection"));
        // Do-not-show-today stores today's date as yyyyMMdd, which keeps the notices away on the
        // next opening that day.
        tap(notices, R.id.main_service_notice_dialog_does_not_show_today);
        assertNull(dialog(main, MainNoticeDialogFragment.class));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), HPreference.getServiceNoticeReadDate(main));
        MainActivity again = open(MainActivity.class, new Intent(main, MainActivity.class));
        assertNull(dialog(again, MainNoticeDialogFragment.class));

        // a complex that is not in operation shows its first notice, and closing it closes the app
        HPreference.setServiceNoticeReadDate(main, "");
        // The read date was cleared first so the notice can show again; with C001 not in operation
        // it comes as a one-button dialog.
        StandIns.home().data().complexes.get("C001").operationyn = "N";
        MainActivity closed = open(MainActivity.class, new Intent(main, MainActivity.class));
        View notice = dialog(closed, NormalOneButtonDialog.class);
        assertTrue(texts(notice).contains("Elevator inspection"));
        tap(notice, R.id.dialog_normal_one_button_ok);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void storedPushOpensItsPageOnResume() {
        // A VST push stored on the application before sign-in opens the visitor search page only
        // once PUSH_CHECK_DELAY has passed, and the stored intent is then cleared.
        PushInfo push = new PushInfo();
        push.setPushType("VST");
        HApplication.getInstance().setPushIntent(new Intent().putExtra("push_info", push));
        main("hillstate01", "Hillstate1!");
        assertNull(started(CommonWebViewActivity.class));
        later(MainActivity.PUSH_CHECK_DELAY);
        assertEquals(StandIns.home().baseUrl() + "/hiot-appv2/search/visitor",
                started(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.URL_ADDR));
        assertNull(HApplication.getInstance().getPushIntent());
    }

    @Test
    public void asksForNotificationsThenOffersPushAlarms() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // The app first asks for POST_NOTIFICATIONS, and a denial shows no dialog.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS};
        main.onRequestPermissionsResult(444, asked, new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        assertNull(dialog(main, NormalOneButtonDialog.class));

        // The grant is also given to the application so the app's own permission check agrees;
        // only then is the push-alarm offer shown.
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(444, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(texts(dialog(main, NormalOneButtonDialog.class)).contains(main.getString(R.string.push_accept_title)));
    }
}
