package hea.iot.smarthome.app.hillstate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): Robolectric creates HApplication and the manifest's launcher
 * activity, as Android would, with the stand-in server running, and this prints what the screen
 * shows. TestHApplication signs the package with this build's own certificate, not the maker's.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.home();
        android.content.Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        StandIns.settle();
        Activity activity = controller.get();
        System.out.println("[start] " + launcher.getSimpleName() + " shows: " + StandIns.screen(activity));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            android.widget.Button ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_one_button_ok);
            if (ok != null) {
                ok.performClick();
                StandIns.settle();
                System.out.println("[start] after OK, the app is closing: " + activity.isFinishing());
            }
        }
    }
}
