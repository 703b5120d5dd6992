/*
 * Checks that MainActivity's end-side drawer is locked against the user's swipes but opens when
 * the page calls openDrawer, and that each drawer button closes it and navigates. The drawer
 * slides with an animation, so every open and tap is followed by frames(). The single test sets
 * main and drawer before the helpers use them.
 */
package hea.iot.smarthome.app.hillstate.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The main screen's drawer: locked to the user, opened by the page through Hiot.openDrawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends SignedInRun {

    private MainActivity main;
    private DrawerLayout drawer;

    /** The display drawing frames for half a second, so the drawer's slide runs. */
    private void frames() {
        // The slide advances only as frames are drawn, so each 50 ms idle is followed by drawing
        // the window into an offscreen bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * True only when the drawer was open after openDrawer and closed again after the button tap.
     */
    private boolean openedThenClosedBy(int button) {
        hiot(main, "openDrawer");
        frames();
        boolean open = drawer.isDrawerOpen(GravityCompat.END);
        tap(drawer, button);
        frames();
        return open && !drawer.isDrawerOpen(GravityCompat.END);
    }

    private String pageOpened() {
        return started(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.URL_ADDR);
    }

    @Test
    public void pageOpensTheDrawerAndItsButtonsNavigate() {
        main = main("hillstate01", "Hillstate1!");
        drawer = main.findViewById(R.id.main_drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));

        assertTrue(openedThenClosedBy(R.id.main_navi_content_view_elevator_btn));
        assertEquals(Settings.WebURL.ELEVATOR, pageOpened());
        assertTrue(openedThenClosedBy(R.id.main_navi_content_view_setting_btn));
        assertEquals(Settings.WebURL.SETTING_MAIN, pageOpened());
        assertTrue(openedThenClosedBy(R.id.main_navi_content_view_push_btn));
        assertEquals(Settings.WebURL.PUSH_LIST, pageOpened());

        // Loading another page first shows that the home button really loads the main page again.
        page(main).setWebViewLoadUrl(Settings.WebURL.SEARCH_NOTICE);
        assertTrue(openedThenClosedBy(R.id.main_navi_content_view_home_btn));
        assertEquals(StandIns.home().baseUrl() + "/hiot-appv2/home/main", loaded(main));

        assertTrue(openedThenClosedBy(R.id.main_navi_content_view_close_btn));
        // The back key closes an open drawer and does not finish the screen.
        hiot(main, "openDrawer");
        frames();
        main.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(main.isFinishing());
    }
}
