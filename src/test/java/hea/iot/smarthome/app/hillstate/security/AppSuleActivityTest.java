package hea.iot.smarthome.app.hillstate.security;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app-protection check: without its native library (it can't be had) Appsule refuses, and the guard closes the app. */
@RunWith(RobolectricTestRunner.class)
public class AppSuleActivityTest {
    @Test
    public void theGuardClosesTheAppWhenTheProtectionRefuses() {
        AppSuleActivity activity = Robolectric.buildActivity(AppSuleActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
