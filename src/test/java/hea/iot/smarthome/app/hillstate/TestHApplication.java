package hea.iot.smarthome.app.hillstate;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;

import com.google.firebase.FirebaseApp;
import com.google.firebase.sessions.SessionLifecycleService;

import org.robolectric.Robolectric;

/**
 * Robolectric takes this class in place of HApplication by its name, and plays the device's part
 * before the app starts: the package is signed with this build's own certificate (not the
 * maker's); Firebase is initialised as its init provider would do on a device (Robolectric starts
 * no content provider), and its session service answers a bind as a device would (Robolectric
 * hands a bound service no binder unless told); and the VM names itself as Android's does, so that
 * Retrofit hands its callbacks to the main thread as it does on a device.
 */
public class TestHApplication extends HApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("74686973206275696c64")};
        Intent bind = new Intent(this, SessionLifecycleService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, SessionLifecycleService.class),
                Robolectric.buildService(SessionLifecycleService.class, bind).create().get().onBind(bind));
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
