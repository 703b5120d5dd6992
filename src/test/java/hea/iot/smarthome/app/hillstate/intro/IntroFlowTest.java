package hea.iot.smarthome.app.hillstate.intro;

import static org.junit.Assert.*;

import hea.iot.smarthome.app.hillstate.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroFlowTest {
    @Test
    public void versionCheckBehindTheRootCheck() {
        StandIns.home();
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        StandIns.settle();
        IntroFragment fragment = (IntroFragment) activity.getCurrentFragment();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        fragment.checkNetworkThenVersion();
        StandIns.settle();
        System.out.println("[flow] " + StandIns.screen(activity) + " current=" + activity.getCurrentFragment());
    }
}
