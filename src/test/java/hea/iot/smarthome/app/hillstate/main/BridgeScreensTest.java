/*
 * Drives MainActivity's "Hiot" JavaScript bridge the way the page would, calling its methods by
 * name through SignedInRun.hiot on a screen opened after a real sign-in. Each test checks what the
 * calls start: native screens, web page screens, browser, store and share intents, image and video
 * viewers, dialogs and sign-out. started() drains every intent recorded so far, so each assertion
 * sees only what the calls since the last look started. Two calls made back to back start only one
 * screen, so the steps are separated by later(600) to let the next call through.
 */
package hea.iot.smarthome.app.hillstate.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.auth.TermsDetailActivity;
import hea.iot.smarthome.app.hillstate.bell.EmergencyBellActivity;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.NormalOneButtonDialog;
import hea.iot.smarthome.app.hillstate.common.ui.photoview.PhotoViewActivity;
import hea.iot.smarthome.app.hillstate.common.ui.videoview.VideoViewActivity;
import hea.iot.smarthome.app.hillstate.setting.AppInfoActivity;
import hea.iot.smarthome.app.hillstate.setting.FamilyMemberManagerActivity;
import hea.iot.smarthome.app.hillstate.setting.UserInfoManagerActivity;
import hea.iot.smarthome.app.hillstate.voicehome.VoiceHomeActivity;
import hea.iot.smarthome.app.hillstate.voicehome.setting.VoiceHomeSettingActivity;

import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The bridge's groups that open screens, sign out, or hand results back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeScreensTest extends SignedInRun {

    /**
     * Base64 PNG handed to the photo viewer as a data URL; the width and height assertions in the
     * image test depend on it, so replacing it means updating those numbers.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==";

    /**
     * Calls openNative with a screen code, then waits 600 ms so the next call is not dropped as a
     * repeat. Returns the class name of the latest screen started, or null when nothing started or
     * the intent has no component.
     */
    private String openedBy(MainActivity main, String code) {
        hiot(main, "openNative", code);
        later(600);
        Intent opened = started();
        return opened == null || opened.getComponent() == null ? null : opened.getComponent().getClassName();
    }

    @Test
    public void openNativeOpensEachScreen() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        assertEquals(VoiceHomeActivity.class.getName(), openedBy(main, "voice-home"));
        assertEquals(VoiceHomeSettingActivity.class.getName(), openedBy(main, "voice-home-settings"));
        assertEquals(EmergencyBellActivity.class.getName(), openedBy(main, "emergency-bell"));
        assertEquals(UserInfoManagerActivity.class.getName(), openedBy(main, "member"));
        assertEquals(FamilyMemberManagerActivity.class.getName(), openedBy(main, "family"));
        assertEquals(AppInfoActivity.class.getName(), openedBy(main, "appinfo"));
        // A code the bridge does not map to a screen starts nothing, so openedBy returns null.
        assertNull(openedBy(main, "weather"));

        // a double tap opens one screen; voice home without the location terms asks for them
        StandIns.home().data().user("hillstate01").agreements.get("LO").yn = "N";
        // family and voice-home are called with no wait between them, so only family starts.
        hiot(main, "openNative", "family");
        hiot(main, "openNative", "voice-home");
        assertEquals(FamilyMemberManagerActivity.class.getName(), started().getComponent().getClassName());
        later(600);
        // After the wait, voice home is refused because the LO agreement is N: nothing starts and
        // the terms-check dialog shows instead.
        assertNull(openedBy(main, "voice-home"));
        assertTrue(texts(dialog(main, NormalOneButtonDialog.class)).contains(main.getString(R.string.terms_check_title)));
    }

    @Test
    public void openWebViewInItsThreeFormsOpenBrowserAndCloseWebView() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // The URL||FLAG form splits at ||, and the part after it becomes the URL_ADDR_FLAG extra.
        hiot(main, "openWebView", Settings.WebURL.CAR_MANAGER + "||CAR");
        Intent flagged = started();
        assertEquals(Settings.WebURL.CAR_MANAGER, flagged.getStringExtra(CommonWebViewActivity.URL_ADDR));
        assertEquals("CAR", flagged.getStringExtra(CommonWebViewActivity.URL_ADDR_FLAG));
        // This call comes right after the previous open with no wait, so it is dropped and nothing
        // starts.
        hiot(main, "openWebView", Settings.WebURL.MANUAL);
        assertNull(started());
        later(600);
        // A flag of the literal text undefined, which is what page script passes for a missing
        // value, leaves the flag extra out altogether.
        hiot(main, "openWebView", Settings.WebURL.MANUAL + "||undefined");
        assertFalse(started().hasExtra(CommonWebViewActivity.URL_ADDR_FLAG));
        later(600);
        // The two-argument form starts the page for a result with request code 10 and carries the
        // second argument as DEVICE_LOGIN.
        hiot(main, "openWebView", Settings.WebURL.DEVICE_MANAGER, "manufPop");
        ShadowActivity.IntentForResult device = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("manufPop", device.intent.getStringExtra(CommonWebViewActivity.DEVICE_LOGIN));
        assertEquals(10, device.requestCode);
        later(600);
        // The three-argument form carries the title as TOOLBAR_TITLE; its intent is kept so the
        // page screen can be opened from it below.
        hiot(main, "openWebView", Settings.WebURL.SPACE_MANAGER, true, "Spaces");
        Intent titled = started(CommonWebViewActivity.class);
        assertEquals("Spaces", titled.getStringExtra(CommonWebViewActivity.TOOLBAR_TITLE));
        later(600);
        hiot(main, "openBrowser", "https://www.hillstate.example/c001");
        assertEquals(Intent.ACTION_VIEW, started().getAction());

        // On MainActivity, closeWebView leaves the screen running.
        hiot(main, "closeWebView");
        assertFalse(main.isFinishing());
        // On a page screen, closeWebView finishes it and passes its argument back to the main page
        // as a quoted getSpaceDataBySpaceSq call.
        CommonWebViewActivity page = open(CommonWebViewActivity.class, titled);
        hiot(page, "closeWebView", "3");
        assertTrue(page.isFinishing());
        assertEquals("javascript:FES.getSpaceDataBySpaceSq('3')", loaded(main));
    }

    @Test
    public void sessionEndAsksToSignInOnceOrSignsInAgainSilently() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        later(5000); // the device has been up a while (the second call is told apart by the time)
        // Two sessionEnd calls in a row must produce only one dialog, which the fragment count
        // below checks.
        hiot(main, "sessionEnd");
        hiot(main, "sessionEnd");
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NormalOneButtonDialog).count());
        // Confirming the dialog signs out: SignInActivity starts and LoginUser's info is cleared.
        tap(dialog(main, NormalOneButtonDialog.class), R.id.dialog_normal_one_button_ok);
        assertNotNull(started(SignInActivity.class));
        assertNull(LoginUser.getInstance().getInfo());

        // With auto-login on, sessionEnd signs in again without a dialog and reloads the main page
        // over the notice page loaded just before.
        MainActivity again = main("hillstate01", "Hillstate1!");
        HPreference.setAutoLogin(again, true);
        page(again).setWebViewLoadUrl(Settings.WebURL.SEARCH_NOTICE);
        later(5000);
        hiot(again, "sessionEnd");
        assertNull(dialog(again, NormalOneButtonDialog.class));
        assertEquals(StandIns.home().baseUrl() + "/hiot-appv2/home/main", loaded(again));
    }

    @Test
    public void phoneAndIpinAuthOpenTheirPagesAndACancelChangesNothing() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // Both auth calls start CommonWebViewActivity for a result, and the intents are read in
        // the order they started.
        hiot(main, "openPhoneAuth");
        Intent phone = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.WebURL.VERIFY_IDENTITY_V2, phone.getStringExtra(CommonWebViewActivity.URL_ADDR));
        hiot(main, "openIpinAuth");
        Intent ipin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.WebURL.I_PIN_AUTH_V2, ipin.getStringExtra(CommonWebViewActivity.URL_ADDR));
        // A cancelled result must run no JavaScript on the main page's web view.
        shadowOf(main).receiveResult(ipin, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(webView(main)).getLastEvaluatedJavascript());
    }

    @Test
    public void imagesAndVideosOpenTheirViewersWhichShowThem() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // An imgUrl holding a data URL opens PhotoViewActivity. Its ViewPager is the content
        // view's first child, and the picture is the pager's first child.
        hiot(main, "setJsonString", "{\"imgUrl\":\"data:image/png;base64," + PNG + "\"}");
        PhotoViewActivity photo = open(PhotoViewActivity.class, started(PhotoViewActivity.class));
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        ImageView picture = (ImageView) pager.getChildAt(0);
        assertEquals(2, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(3, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());

        // An imgSrc is passed on as a one-item imgListData JSON list, marked as neither base64 nor
        // video.
        hiot(main, "setJsonString", "{\"imgSrc\":\"" + Settings.SERVER_CONTEXT + "/files/car.png\"}");
        assertEquals("[{\"base64String\":false,\"video\":false,\"imgUrl\":\"" + Settings.SERVER_CONTEXT + "/files/car.png\"}]",
                started(PhotoViewActivity.class).getStringExtra("imgListData"));

        String movie = Settings.SERVER_CONTEXT + "/files/guide.mp4";
        // A videoUrl opens VideoViewActivity, which plays that address in its VideoView.
        hiot(main, "setJsonString", "{\"videoUrl\":\"" + movie + "\"}");
        VideoViewActivity video = open(VideoViewActivity.class, started(VideoViewActivity.class));
        assertEquals(movie, shadowOf((VideoView) video.findViewById(R.id.vv)).getVideoURIString());

        // Truncated JSON starts no screen.
        hiot(main, "setJsonString", "{\"videoUrl\":");
        assertNull(started());
    }

    @Test
    public void jsonForAccountTermsAndAuth() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // deleteUser N shows nothing. Y asks with the UNKNOWN_CODE_04 message, and cancelling
        // keeps the account on the server.
        hiot(main, "setJsonString", "{\"deleteUser\":\"N\"}");
        assertNull(dialog(main, NormalOneButtonDialog.class));
        hiot(main, "setJsonString", "{\"deleteUser\":\"Y\"}");
        View drop = dialog(main, NormalOneButtonDialog.class);
        assertTrue(texts(drop).contains(main.getString(R.string.UNKNOWN_CODE_04)));
        tap(drop, R.id.dialog_normal_one_button_cancel);
        assertNotNull(StandIns.home().data().user("hillstate01"));

        // A terms code is passed to TermsDetailActivity unchanged as terms_code.
        hiot(main, "setJsonString", "{\"terms\":\"PI\"}");
        assertEquals("PI", started(TermsDetailActivity.class).getStringExtra("terms_code"));

        // isWithdraw Y shows the UNKNOWN_CODE_52 message.
        hiot(main, "setJsonString", "{\"isWithdraw\":\"Y\"}");
        assertTrue(texts(dialog(main, NormalOneButtonDialog.class)).contains(main.getString(R.string.UNKNOWN_CODE_52)));

        MainActivity again = main("hillstate01", "Hillstate1!");
        // The identity page is opened with verify_identify as DEVICE_LOGIN. Its own bridge takes
        // an auth value (a JSON string nested inside the JSON), sets RESULT_OK with
        // web_view_auth_data, and finishes.
        hiot(again, "openWebView", Settings.WebURL.VERIFY_IDENTITY, "verify_identify");
        CommonWebViewActivity auth = open(CommonWebViewActivity.class, shadowOf(again).getNextStartedActivityForResult().intent);
        hiot(auth, "setJsonString", "{\"auth\":\"{\\\"name\\\":\\\"Kim Minjun\\\"}\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertNotNull(shadowOf(auth).getResultIntent().getSerializableExtra("web_view_auth_data"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void evChargerQrCodeGoesToThePage() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // evcharge Y starts the barcode CaptureActivity for a result.
        hiot(main, "setJsonString", "{\"evcharge\":\"Y\"}");
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A scan without the charger format only shows the not-a-charger-QR-code toast.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals("충전기 QR코드가 아닙니다.", ShadowToast.getTextOfLatestToast());

        hiot(main, "setJsonString", "{\"evcharge\":\"Y\"}");
        scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // A comma-separated code reaches the page's FES.setQrContents only after a delay, which
        // later(500) lets pass.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "C001,EV01"));
        later(500);
        assertEquals("FES.setQrContents(\"C001,EV01\")", shadowOf(webView(main)).getLastEvaluatedJavascript());
    }

    @Test
    public void dropUserAndSetLogoutEndInTheSignIn() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // setLogout asks first. Confirming starts SignInActivity and empties the stored user key.
        hiot(main, "setLogout");
        tap(dialog(main, NormalOneButtonDialog.class), R.id.dialog_normal_one_button_ok);
        assertNotNull(started(SignInActivity.class));
        assertEquals("", HPreference.getUserKeyValuStorage(main));

        MainActivity again = main("hillstate01", "Hillstate1!");
        // dropUser deletes the account on the server before its dialog is even confirmed;
        // confirming then signs out.
        hiot(again, "dropUser");
        assertNull(StandIns.home().data().user("hillstate01"));
        tap(dialog(again, NormalOneButtonDialog.class), R.id.dialog_normal_one_button_ok);
        assertNotNull(started(SignInActivity.class));
        assertNull(LoginUser.getInstance().getInfo());
    }

    /**
     * Registers a package with Robolectric's package manager, so the app sees that app as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void libraryAndParkingAppsOrTheirStorePagesAndSharing() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // With neither app installed, each call opens a market search for that app's package.
        hiot(main, "openLibraryApp");
        assertEquals("market://search?q=pname:com.bookcube.digitallibrary", started().getDataString());
        hiot(main, "openParkingLotManageApp");
        assertEquals("market://search?q=pname:com.lutech.lutechapp", started().getDataString());

        install("com.bookcube.digitallibrary");
        install("com.lutech.lutechapp");
        // Once installed, the library app gets the user id twice and the user's name as
        // URL-encoded parameters.
        hiot(main, "openLibraryApp");
        assertTrue(started().getDataString().contains("param_1%3Dhillstate01%26param_2%3Dhillstate01%26param_3%3DKim Minjun"));
        // The parking app opens on its splash screen with the complex's aptId and a non-empty key.
        hiot(main, "openParkingLotManageApp");
        Intent lutech = started();
        assertEquals("com.lutech.lightapp.ui.logon.SplashActivity", lutech.getComponent().getClassName());
        assertEquals("LT0001", lutech.getStringExtra("aptId"));
        assertFalse(lutech.getStringExtra("key").isEmpty());

        // Sharing wraps the text in a chooser whose EXTRA_INTENT carries it unchanged.
        hiot(main, "shareParkingReservation", "Visitor parking on 3/2, 101-1001");
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Visitor parking on 3/2, 101-1001",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
