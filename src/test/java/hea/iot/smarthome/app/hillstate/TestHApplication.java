package hea.iot.smarthome.app.hillstate;

import com.google.firebase.FirebaseApp;

/**
 * Robolectric takes this class in place of HApplication by its name. On a device, Firebase's
 * init provider runs before Application.onCreate; Robolectric starts no content provider, so this
 * does that step first.
 */
public class TestHApplication extends HApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
