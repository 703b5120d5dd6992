package hea.iot.smarthome.app.hillstate.common.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated taps: a click that comes within MIN_CLICK_INTERVAL ms of
 * the last accepted click of the same listener is dropped, so a double tap opens a screen or
 * sends a request only once.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private boolean clicked = false;
    private long lastClickTime;

    public abstract void onOneClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onOneClick(v);
    }
}
