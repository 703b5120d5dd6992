/*
 * Drives the generic web page screen under Robolectric after a sign-in, opening it the way a page
 * script does through the Hiot bridge's openWebView call. Each test takes the WebChromeClient,
 * WebViewClient or download listener that the screen installed from the WebView's shadow. It calls
 * their callbacks directly, as the engine would, then checks what the screen started, loaded,
 * evaluated or showed. Results of screens started for a result are handed back with returnResult,
 * so the finishing screen's setResult must have run first. A second opening from the same screen
 * is always preceded by later(600).
 */
package hea.iot.smarthome.app.hillstate.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.NormalOneButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The generic web page screen (CommonWebViewActivity with its CommonWebViewFragment). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends SignedInRun {

    /**
     * The notice search address from Settings.WebURL, used as the start page in most tests as a
     * page of the app's own host.
     */
    private static final String NOTICE = Settings.WebURL.SEARCH_NOTICE;

    /** Signs in and opens a page from the main page as its script does (Hiot.openWebView). */
    private CommonWebViewActivity pageFromMain(Object... openWebViewArgs) {
        // The arguments go to the bridge unchanged, so (url) gives a bare page and (url, true,
        // title) gives a page with a toolbar showing that title.
        MainActivity main = main("hillstate01", "Hillstate1!");
        hiot(main, "openWebView", openWebViewArgs);
        // The bridge call only starts the activity, so the started intent is taken and the screen
        // is built from it, carrying exactly the extras the bridge put.
        return open(CommonWebViewActivity.class, started(CommonWebViewActivity.class));
    }

    /**
     * The clients are read back from the WebView's shadow, so tests call the very instances the
     * screen installed rather than copies.
     */
    private static WebChromeClient chrome(Activity screen) {
        return shadowOf(webView(screen)).getWebChromeClient();
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(webView(screen)).getWebViewClient();
    }

    /** Delivers what a screen set with setResult to the one that started it, as the system does. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        // The code and intent are read from the finishing screen's shadow, so from must already
        // have set its result; settle then lets anything the receiver posted run before
        // assertions.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    @Test
    public void toolbarAndTitleComeFromTheExtras() {
        // Passing true and a title makes the screen show its toolbar with that title, and it must
        // still load the given address.
        CommonWebViewActivity titled = pageFromMain(NOTICE, true, "Notices");
        View toolbar = titled.findViewById(R.id.common_web_view_toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("Notices", ((TextView) titled.findViewById(R.id.common_web_view_title)).getText().toString());
        assertEquals(NOTICE, loaded(titled));

        // Opening again with only an address gives a screen whose toolbar is GONE, so the toolbar
        // shows only when asked for.
        later(600);
        hiot(titled, "openWebView", Settings.WebURL.MANUAL);
        CommonWebViewActivity bare = open(CommonWebViewActivity.class, started(CommonWebViewActivity.class));
        assertEquals(View.GONE, bare.findViewById(R.id.common_web_view_toolbar).getVisibility());
    }

    @Test
    public void jsAlertAndConfirmShowAsAppDialogs() {
        CommonWebViewActivity page = pageFromMain(NOTICE);
        // The one-slot array lets the JsResult's receiver record getResult() when the result is
        // confirmed or cancelled.
        Boolean[] answer = new Boolean[1];
        JsResult alert = new JsResult(r -> answer[0] = r.getResult());
        // Returning true tells the engine the app handles the alert, so the message must appear in
        // the app's own one-button dialog.
        assertTrue(chrome(page).onJsAlert(webView(page), NOTICE, "Saved.", alert));
        settle();
        View dialog = dialog(page, NormalOneButtonDialog.class);
        assertTrue(texts(dialog).contains("Saved."));
        // Tapping OK must confirm the JsResult, which the receiver records as true.
        tap(dialog, R.id.dialog_normal_one_button_ok);
        assertTrue(answer[0]);

        // Confirm reuses the same dialog class, and its cancel button must cancel the JsResult,
        // checked through the shadow.
        JsResult confirm = new JsResult(r -> answer[0] = r.getResult());
        chrome(page).onJsConfirm(webView(page), NOTICE, "Delete the car?", confirm);
        settle();
        dialog = dialog(page, NormalOneButtonDialog.class);
        assertTrue(texts(dialog).contains("Delete the car?"));
        tap(dialog, R.id.dialog_normal_one_button_cancel);
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    /**
     * Parameters for one image of any type, where only the capture flag differs to choose between
     * the camera and gallery paths; createIntent returns null, so any intent that gets started is
     * one the screen built itself.
     */
    private static WebChromeClient.FileChooserParams chooser(boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** The device's WebView engine reads a chooser's answer as the picked item's address. */
    private static void engineReadsChooserAnswers(boolean on) throws ReflectiveOperationException {
        ClassLoader loader = WebViewFactory.class.getClassLoader();
        // Any two-argument call with a non-null second argument answers with that intent's data as
        // a one-element array, else null, so FileChooserParams.parseResult(code, intent), which
        // reaches these statics, yields the picked address.
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> args != null && args.length == 2 && args[1] != null ? new Uri[] {((Intent) args[1]).getData()} : null);
        // The provider proxy answers getStatics with the statics proxy and every other call with
        // null.
        Object engine = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getStatics") ? statics : null);
        // The private static field is replaced directly, and setting it back to null removes the
        // proxy again.
        Field provider = WebViewFactory.class.getDeclaredField("sProviderInstance");
        provider.setAccessible(true);
        provider.set(null, on ? engine : null);
    }

    @Test
    public void fileChooserTakesAPictureOrOneFromTheGallery() throws ReflectiveOperationException {
        // The finally clears the static provider even when an assertion fails, since the field
        // outlives this test.
        engineReadsChooserAnswers(true);
        try {
            chooseFiles();
        } finally {
            engineReadsChooserAnswers(false);
        }
    }

    private void chooseFiles() {
        CommonWebViewActivity page = pageFromMain(NOTICE);
        // The callback stores each delivered array, so after every result the slot holds what the
        // page would receive.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;

        // Without capture, the screen must start a chooser wrapping an ACTION_PICK intent for a
        // result.
        chrome(page).onShowFileChooser(webView(page), callback, chooser(false));
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK carrying the picture as data must reach the callback as exactly that one
        // address, through the provider installed above.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[] {picture}, chosen[0]);

        // With capture on, the screen starts ACTION_IMAGE_CAPTURE whose EXTRA_OUTPUT is a content
        // address under the app's own fileprovider authority.
        chrome(page).onShowFileChooser(webView(page), callback, chooser(true));
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(page.getPackageName() + ".fileprovider", photo.getAuthority());
        // The camera result has no intent, yet the callback must get the output address, so the
        // screen keeps that address between the start and the result.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {photo}, chosen[0]);
    }

    /** A download on the screen's page: the storage permission is asked first, then DownloadManager takes it. */
    private static String download(Activity screen, String file) {
        // Calls the listener as the engine would for a 1024-byte PDF whose attachment disposition
        // names the file.
        shadowOf(webView(screen)).getDownloadListener().onDownloadStart(Settings.SERVER_CONTEXT + "/files/" + file,
                "Mozilla/5.0", "attachment; filename=\"" + file + "\"", "application/pdf", 1024);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // The count is taken after the listener call, so the later +1 shows that the enqueue waits
        // for the permission answer.
        int before = shadowOf(downloads).getRequestCount();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // The grant on the application makes later permission checks agree with the answer
        // delivered by hand.
        shadowOf(screen.getApplication()).grantPermissions(asked);
        // Request code 40 is the code the screen's handler has to recognise for the download to go
        // ahead.
        screen.onRequestPermissionsResult(40, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(before + 1, shadowOf(downloads).getRequestCount());
        String title = null;
        // The title of the last queued row is returned, that is, the name the screen gave the
        // newest request.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) title = queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE));
        }
        return title;
    }

    @Test
    public void downloadsGoThroughDownloadManagerOnBothScreens() {
        CommonWebViewActivity page = pageFromMain(NOTICE);
        assertEquals("bill.pdf", download(page, "bill.pdf"));
        // Revoking the permission after the first download makes the main screen ask again instead
        // of finding it granted.
        shadowOf(page.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // MainActivity opened with a plain intent must handle downloads the same way as the web
        // page screen.
        MainActivity main = open(MainActivity.class, new Intent(page, MainActivity.class));
        assertEquals("notice.pdf", download(main, "notice.pdf"));
    }

    private static WebView popUp(Activity screen) {
        // The transport goes to the screen inside a main-looper message; onCreateWindow returning
        // true means the screen accepted the window, and after settle the transport holds the
        // WebView the screen created.
        WebView.WebViewTransport transport = webView(screen).new WebViewTransport();
        assertTrue(chrome(screen).onCreateWindow(webView(screen), false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        settle();
        return transport.getWebView();
    }

    @Test
    public void popUpsFromTheAppHostOpenPagesOthersAnOverlay() {
        CommonWebViewActivity page = pageFromMain(NOTICE);
        WebView small = popUp(page);
        WebViewClient smallClient = shadowOf(small).getWebViewClient();
        // A pop-up from an app-host page hands app-host links to a new CommonWebViewActivity and
        // returns true, so the pop-up itself loads nothing.
        assertTrue(smallClient.shouldOverrideUrlLoading(small, Settings.WebURL.SERVICE_NOTICE_DETAIL + "?sq=3"));
        assertEquals(Settings.WebURL.SERVICE_NOTICE_DETAIL + "?sq=3", started(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.URL_ADDR));
        // A link to another host from the same pop-up leaves the app through ACTION_VIEW.
        assertTrue(smallClient.shouldOverrideUrlLoading(small, "https://www.hillstate.example/c001"));
        assertEquals(Intent.ACTION_VIEW, started().getAction());

        later(600);
        hiot(page, "openWebView", "https://pay.example/checkout");
        CommonWebViewActivity partner = open(CommonWebViewActivity.class, started(CommonWebViewActivity.class));
        // From a page of another host, the pop-up becomes an overlay instead: isNewWebView turns
        // true and the new WebView shares the main WebView's parent.
        WebView overlay = popUp(partner);
        assertTrue(page(partner).isNewWebView());
        assertEquals(overlay.getParent(), webView(partner).getParent());
        // Back while the overlay is up asks the overlay's page to close itself instead of leaving
        // the screen.
        partner.onBackPressed();
        assertEquals("javascript:self.close()", shadowOf(overlay).getLastLoadedUrl());
        // Only the engine's onCloseWindow removes the overlay and clears the flag, so both are
        // checked after it.
        shadowOf(overlay).getWebChromeClient().onCloseWindow(overlay);
        assertFalse(page(partner).isNewWebView());
        assertNull(overlay.getParent());

        // a pop-up from a page reached by a link to another site gets no bridge either
        assertFalse(client(partner).shouldOverrideUrlLoading(webView(partner), "https://pay.example/card"));
        webView(partner).loadUrl("https://pay.example/card");
        assertNull(shadowOf(popUp(partner)).getJavascriptInterface("Hiot"));
    }

    @Test
    public void linksRouteToDialerMailMarketAndApps() {
        CommonWebViewActivity page = pageFromMain(NOTICE);
        WebViewClient client = client(page);
        // Another host loads in place with the Hiot bridge removed, and an app-host link loads in
        // place with the bridge back, so the bridge follows the address being loaded.
        assertFalse(client.shouldOverrideUrlLoading(webView(page), "https://news.example/story"));
        assertNull(shadowOf(webView(page)).getJavascriptInterface("Hiot"));
        assertFalse(client.shouldOverrideUrlLoading(webView(page), Settings.WebURL.MANUAL));
        assertNotNull(shadowOf(webView(page)).getJavascriptInterface("Hiot"));

        // A tel: link is caught and becomes ACTION_DIAL with the same address, and mailto: becomes
        // ACTION_SENDTO.
        assertTrue(client.shouldOverrideUrlLoading(webView(page), "tel:0215771234"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0215771234", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView(page), "mailto:help@hillstate.example"));
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        // A store web link is rewritten into a market: details address that keeps the same id.
        assertTrue(client.shouldOverrideUrlLoading(webView(page), "https://play.google.com/store/apps/details?id=com.lutech.lutechapp"));
        assertEquals("market://details?id=com.lutech.lutechapp", started().getDataString());
        // An intent: link is parsed into its own intent whose data is rebuilt from its scheme and
        // path, with BROWSABLE added and the component cleared, so only apps that accept browsable
        // links can receive it.
        assertTrue(client.shouldOverrideUrlLoading(webView(page), "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end"));
        Intent app = started();
        assertEquals("zxing://scan/", app.getDataString());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());
    }

    @Test
    public void deviceLoginAndIdentityResultsReachTheMainPageAndWebPages() {
        // The success address of the device login flow, which the screen must catch instead of
        // loading.
        String success = "https://device-auth1.example/auth/success?code=9";
        MainActivity main = main("hillstate01", "Hillstate1!");
        // With manufPop as the second argument, the screen is started for a result that returns to
        // the caller.
        hiot(main, "openWebView", Settings.WebURL.DEVICE_MANAGER, "manufPop");
        Intent request = started(CommonWebViewActivity.class);
        CommonWebViewActivity maker = open(CommonWebViewActivity.class, request);
        // Catching the success address finishes the screen with a result that the caller turns
        // into a FES.setDeviceManufacturerInfo call carrying that address.
        assertTrue(client(maker).shouldOverrideUrlLoading(webView(maker), success));
        assertTrue(maker.isFinishing());
        returnResult(maker, main, request);
        assertEquals("javascript:FES.setDeviceManufacturerInfo('" + success + "')", loaded(main));

        later(600);
        hiot(main, "openPhoneAuth");
        request = started(CommonWebViewActivity.class);
        CommonWebViewActivity auth = open(CommonWebViewActivity.class, request);
        // setJsonString on the identity page stores the data that becomes its result.
        hiot(auth, "setJsonString", "{\"auth_v2\":{\"name\":\"O'Neil\"}}");
        returnResult(auth, main, request);
        // A single quote in the JSON arrives escaped as \' inside the single-quoted argument, and
        // this result goes through evaluateJavascript rather than loadUrl.
        assertEquals("FES.onNiceVerify('{\"auth_v2\":{\"name\":\"O\\'Neil\"}}')", shadowOf(webView(main)).getLastEvaluatedJavascript());

        // the same two, asked from a web page
        later(600);
        // The same two flows opened from a settings page show that CommonWebViewActivity, as well
        // as MainActivity, forwards the results to its own page.
        hiot(main, "openWebView", Settings.WebURL.SETTING_MAIN);
        CommonWebViewActivity settings = open(CommonWebViewActivity.class, started(CommonWebViewActivity.class));
        hiot(settings, "openWebView", Settings.WebURL.DEVICE_MANAGER, "manufPop");
        request = started(CommonWebViewActivity.class);
        maker = open(CommonWebViewActivity.class, request);
        client(maker).shouldOverrideUrlLoading(webView(maker), success);
        returnResult(maker, settings, request);
        assertEquals("javascript:FES.setDeviceManufacturerInfo('" + success + "')", loaded(settings));
        later(600);
        // openIpinAuth opens the I_PIN_AUTH_V2 page, whose result comes back through the same
        // onNiceVerify call.
        hiot(settings, "openIpinAuth");
        request = started(CommonWebViewActivity.class);
        assertEquals(Settings.WebURL.I_PIN_AUTH_V2, request.getStringExtra(CommonWebViewActivity.URL_ADDR));
        auth = open(CommonWebViewActivity.class, request);
        hiot(auth, "setJsonString", "{\"auth_v2\":\"ok\"}");
        returnResult(auth, settings, request);
        assertEquals("FES.onNiceVerify('{\"auth_v2\":\"ok\"}')", shadowOf(webView(settings)).getLastEvaluatedJavascript());
    }

    @Test
    public void backGoesToThePageOrClosesTheScreen() {
        CommonWebViewActivity page = pageFromMain(NOTICE);
        // On an app-host page, back goes to the page's FES.androidBack and the screen stays open.
        page.onBackPressed();
        assertEquals("javascript:FES.androidBack()", loaded(page));
        assertFalse(page.isFinishing());

        later(600);
        hiot(page, "openWebView", "https://pay.example/checkout");
        CommonWebViewActivity partner = open(CommonWebViewActivity.class, started(CommonWebViewActivity.class));
        // a link to a page of another site keeps it in the web view, but without the app's bridge;
        // back on the page the screen opened with, the bridge is there again
        assertFalse(client(partner).shouldOverrideUrlLoading(webView(partner), "https://pay.example/card"));
        assertNull(shadowOf(webView(partner)).getJavascriptInterface("Hiot"));
        // Two history entries give the shadow something to go back to, so back on another host
        // steps the WebView back once.
        shadowOf(webView(partner)).pushEntryToHistory("https://pay.example/checkout");
        shadowOf(webView(partner)).pushEntryToHistory("https://pay.example/card");
        partner.onBackPressed();
        assertEquals(1, shadowOf(webView(partner)).getGoBackInvocations());
        assertNotNull(shadowOf(webView(partner)).getJavascriptInterface("Hiot"));
        assertFalse(partner.isFinishing());
        // With no history left, back finishes the screen.
        shadowOf(webView(partner)).setCanGoBack(false);
        partner.onBackPressed();
        assertTrue(partner.isFinishing());
    }
}
