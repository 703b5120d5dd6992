/*
 * Drives InterceptorActivity with deep-link and notification-tap intents and checks where each one
 * ends up, using helpers inherited from SignedInRun to sign in, move the app to the background and
 * back, and read started intents and loaded pages. tap opens the interceptor and asserts that it
 * finishes at once, so each test then looks at what it started or what the main page received. A
 * link reaches the main web view as a JavaScript call, and push taps start or load a page only
 * after a delay of 1500 ms. If the app is not running, or is in the background, both kinds of
 * intent go through the intro instead.
 */
package hea.iot.smarthome.app.hillstate.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.intro.IntroActivity;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;
import hea.iot.smarthome.app.hillstate.main.MainActivity;
import hea.iot.smarthome.app.hillstate.main.SignedInRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep links (hillstate://...) and notification taps, which arrive at InterceptorActivity. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorActivityTest extends SignedInRun {

    /**
     * LINK carries both query parts; HANDLED is the call the main page should get for it, with
     * share=notice becoming "type":"notice" and id=7 becoming "id":"7", a string, inside a JSON
     * string argument.
     */
    private static final String LINK = "hillstate://open?share=notice&id=7";
    private static final String HANDLED = "FES.handleDeepLink(\"{\\\"type\\\":\\\"notice\\\",\\\"id\\\":\\\"7\\\"}\")";

    /**
     * An interceptor that stayed open would fail the assertion; it only passes the intent on.
     */
    private InterceptorActivity tap(Intent intent) {
        InterceptorActivity in = open(InterceptorActivity.class, intent);
        assertTrue(in.isFinishing());
        return in;
    }

    /**
     * The PushInfo travels under "push_info" with only its type set.
     */
    private static Intent push(String type) {
        PushInfo info = new PushInfo();
        info.setPushType(type);
        return new Intent().putExtra("push_info", info);
    }

    @Test
    public void linkWhileTheAppIsDownGoesThroughTheIntroToThePage() {
        tap(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        // With no signed-in app, the link starts the intro first.
        assertEquals(IntroActivity.class.getName(), started().getComponent().getClassName());
        // behind the intro the user signs in, and the main page takes the link once it is loaded
        MainActivity main = main("hillstate01", "Hillstate1!");
        assertEquals(HANDLED, shadowOf(webView(main)).getLastEvaluatedJavascript());
    }

    @Test
    public void linkWhileTheAppIsUpGoesToTheOpenPage() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        // With the main screen up, the link must not restart the intro.
        tap(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertNull(started(IntroActivity.class));
        // The page gets the call only after the main screen comes back to the front.
        backgroundAndBack(main);
        assertEquals(HANDLED, shadowOf(webView(main)).getLastEvaluatedJavascript());
        // a link without both parts is not kept
        tap(new Intent(Intent.ACTION_VIEW, Uri.parse("hillstate://open?share=notice")));
        // The call is still HANDLED, so the link with no id sent nothing new.
        backgroundAndBack(main);
        assertEquals(HANDLED, shadowOf(webView(main)).getLastEvaluatedJavascript());
    }

    @Test
    public void pushTapOpensThePageOfItsType() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        tap(push("PCL"));
        // Nothing is started at once; the page opens only after the delay.
        assertNull(started(CommonWebViewActivity.class));
        later(1500);
        // PCL opens a separate web page on the delivery search URL.
        assertEquals(Settings.WebURL.SEARCH_DELIVERY_SERVICE, started(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.URL_ADDR));

        // life, device control and device info pushes move the single main page
        tap(push("BWP"));
        later(1500);
        assertEquals(LoginUser.getInstance().getComplex().getLivingtaburl(), loaded(main));
        tap(push("DVC"));
        later(1500);
        assertEquals(Settings.WebURL.CONTROLLER_SPACE, loaded(main));
        // Putting the main page back on TAB_MAIN makes sure the CONTROLLER_SPACE checked next
        // comes from DVI and not from the earlier DVC.
        page(main).setWebViewLoadUrl(Settings.WebURL.TAB_MAIN);
        tap(push("DVI"));
        later(1500);
        assertEquals(Settings.WebURL.CONTROLLER_SPACE, loaded(main));
        // None of these taps closes the main screen.
        assertTrue(!main.isFinishing());
    }

    @Test
    public void pushTapWhileInTheBackgroundStartsFromTheIntro() {
        MainActivity main = main("hillstate01", "Hillstate1!");
        toBackground(main);
        tap(push("VST"));
        Intent intro = started(IntroActivity.class);
        // The intro receives the same PushInfo, so it can act on the push after starting.
        assertEquals("VST", ((PushInfo) intro.getParcelableExtra("push_info")).getPushType());
    }
}
