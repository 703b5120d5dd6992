package hea.iot.smarthome.app.hillstate.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.intro.IntroActivity;
import hea.iot.smarthome.app.hillstate.intro.IntroFragment;
import hea.iot.smarthome.app.hillstate.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.HomeServer;

/**
 * Support for the settings screens: the stand-in with its seed data, the app signed in as the
 * intro leaves it, screens opened as their callers open them and closed after each test (so they
 * leave the event bus).
 */
public abstract class SettingRun {

    protected HomeServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshServer() {
        server = Run.server();
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /**
     * The start for a user who signed in before with auto-login on: the launcher runs, its root
     * warning is closed unanswered, and its next step runs (the version check, then the auto-login
     * with the stored id and key through doSignIn). Run.started gives what it opened.
     */
    protected void startSignedIn(String id) {
        Context app = RuntimeEnvironment.getApplication();
        HPreference.setFirstAppAction(app, false);
        HPreference.setAutoLogin(app, true);
        HPreference.setIdStorage(app, id);
        HPreference.setUserKeyValuStorage(app, server.data().user(id).userkey);
        IntroActivity intro = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Run.dialog().dismiss();
        try {
            Method next = IntroFragment.class.getDeclaredMethod("checkNetworkThenVersion");
            next.setAccessible(true);
            next.invoke(intro.getCurrentFragment());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The start as above, which leads to the main screen. */
    protected void signedIn(String id) {
        startSignedIn(id);
        Run.started(MainActivity.class);
    }

    /** Creates the activity an intent names, as Android would, and lets its first requests finish. */
    protected <T extends Activity> T start(Intent intent) {
        return this.<T>controller(intent).get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            screens.add(controller);
            controller.setup();
            StandIns.settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs an opener (a CommonOpener call, as the bridge makes it) and creates the screen it starts. */
    protected <T extends Activity> T open(Consumer<Activity> opener, Class<T> screen) {
        return start(Run.open(opener, screen));
    }
}
