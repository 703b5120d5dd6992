/*
 * Checks the app info screen opened through CommonOpener after a sign-in, with server data that
 * sets the deployed Android version and its store address. The screen compares the installed
 * versionName with the deployed one to pick the version-check label and to decide whether tapping
 * it opens the store. The open-source row swaps in OpenSourceLibFragment, and the terms rows start
 * CommonWebViewActivity on a term address with showHeader=true added.
 */
package hea.iot.smarthome.app.hillstate.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** App info (openNative "appinfo" -> CommonOpener.openAppInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest extends SettingRun {

    private static String text(AppInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The deployed version is newer: the check label links to the store; open source and terms pages open. */
    @Test
    public void appInfo() {
        // With 1.0.93 deployed and 1.0.92 installed, the intro shows an update dialog that has to
        // be dismissed before the main screen opens.
        server.data().androidVersion = "1.0.93";
        startSignedIn("hillstate01");
        Run.until(() -> Run.dialog() != null);
        Run.click(Run.dialog().findViewById(R.id.app_update_cancel_btn)); // "later" on the intro's update dialog
        Run.started(MainActivity.class);

        // The current and latest labels format the two versions into HD_7901_02 and HD_7901_03,
        // and since 93 is newer the check label is HD_7901_04, whose tap starts ACTION_VIEW on
        // androidUrl.
        AppInfoActivity screen = open(CommonOpener::openAppInfoActivity, AppInfoActivity.class);
        assertEquals(screen.getString(R.string.HD_7901_02, "1.0.92"), text(screen, R.id.app_info_current_version_text));
        assertEquals(screen.getString(R.string.HD_7901_03, "1.0.93"), text(screen, R.id.app_info_latest_version_text));
        assertEquals(screen.getString(R.string.HD_7901_04), text(screen, R.id.app_info_version_check_text));
        Run.click(screen, R.id.app_info_version_check_text);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(server.data().androidUrl, store.getDataString());

        // The open-source row replaces the fragment in place, and back returns to the info rows
        // before the terms taps.
        Run.click(screen, R.id.app_info_open_source_layout);
        assertTrue(screen.getCurrentFragment() instanceof OpenSourceLibFragment);
        String licences = ((TextView) screen.findViewById(R.id.open_source_lib_text)).getText().toString();
        assertTrue(licences, licences.startsWith("Open source libraries used in this app"));
        assertEquals(screen.getString(R.string.HD_7901_05),
                ((TextView) screen.findViewById(R.id.open_source_lib_toolbar_title)).getText().toString());
        screen.onBackPressed();

        // Each terms row opens CommonWebViewActivity with its address plus ?showHeader=true in the
        // webview_url_addr extra.
        Run.click(screen, R.id.app_info_personal_info_layout);
        assertEquals(Settings.WebURL.PRIVACY_INFO_TERMS + "?showHeader=true",
                Run.started(CommonWebViewActivity.class).getStringExtra("webview_url_addr"));
        Run.click(screen, R.id.app_info_service_use_terms);
        assertEquals(Settings.WebURL.USE_SERVICE_TERMS + "?showHeader=true",
                Run.started(CommonWebViewActivity.class).getStringExtra("webview_url_addr"));
    }

    /** OpenSourceLibActivity, which nothing opens, started as CommonOpener starts it: the terms text from getTermsDetail. */
    @Test
    public void termsPage() {
        // With PI, the screen loads the terms HTML through loadDataWithBaseURL into its WebView
        // and shows the policy title in the toolbar.
        OpenSourceLibActivity screen = open(a -> CommonOpener.openOpenSourceLibActivity(a, "PI"), OpenSourceLibActivity.class);
        WebView page = screen.findViewById(R.id.open_source_lib_web_view);
        assertTrue(page.isShown());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>Privacy Policy</h3>"));
        assertEquals("Privacy Policy", ((TextView) screen.findViewById(R.id.open_source_lib_toolbar_title)).getText().toString());
    }

    /** An installed version with a part of 99 counts as newer than a deployed 98: no update offer, the label is plain. */
    @Test
    public void installedVersionNewerThanDeployed() {
        server.data().androidVersion = "1.0.98";
        Context app = RuntimeEnvironment.getApplication();
        // The version is set on the package info Robolectric keeps, so the screen reads 1.0.99 as
        // installed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.99";
        signedIn("hillstate01");

        AppInfoActivity screen = open(CommonOpener::openAppInfoActivity, AppInfoActivity.class);
        // The HD_7001_19 label leads nowhere, so tapping it starts nothing.
        assertEquals(screen.getString(R.string.HD_7001_19), text(screen, R.id.app_info_version_check_text));
        Run.click(screen, R.id.app_info_version_check_text);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
