package hea.iot.smarthome.app.hillstate.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.bean.DeepLinkStore;

import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Support for runs behind the sign-in: signs in on SignInActivity against the stand-in server as a
 * user does, opens the screens the app starts, and plays the page's part by calling the bridge
 * object the web view registered under "Hiot".
 */
public abstract class SignedInRun {

    static {
        StandIns.home(); // before any test class reads Settings, whose addresses are fixed when it loads
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshServer() {
        StandIns.home().reset();
        // IntroActivity.onCreate marks the app's memory alive before anything else runs.
        HApplication.getInstance().setAliveMemoryData(true);
        DeepLinkStore.clear();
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

    /** Types the id and password into SignInActivity and taps sign-in; returns what it opens. */
    protected Intent signIn(String id, String password) {
        SignInActivity signIn = open(SignInActivity.class, null);
        ((EditText) signIn.findViewById(R.id.sign_in_id_edit)).setText(id);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit)).setText(password);
        signIn.findViewById(R.id.sign_in_login_btn).performClick();
        settle();
        return started(MainActivity.class);
    }

    protected MainActivity main(String id, String password) {
        return open(MainActivity.class, signIn(id, password));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        controller.setup();
        settle();
        reap();
        return controller.get();
    }

    /** The system destroying the screens that finished. */
    protected void reap() {
        for (ActivityController<?> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // not running
                }
            }
        }
        settle();
    }

    /** The user leaving the app (home key) from this screen. */
    protected void toBackground(Activity screen) {
        reap();
        controllerOf(screen).pause().stop();
        settle();
    }

    /** The user leaving the app (home key) and coming back to this screen. */
    protected void backgroundAndBack(Activity screen) {
        toBackground(screen);
        controllerOf(screen).restart().resume(); // restart() starts it again
        settle();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> c : screens) {
            if (c.get() == screen) return c;
        }
        throw new AssertionError(screen + " was not opened here");
    }

    /** The page on a screen: MainActivity's single page, or a web page screen's fragment. */
    protected static CommonWebViewFragment page(Activity screen) {
        if (screen instanceof MainActivity) {
            return (CommonWebViewFragment) ((MainActivity) screen).getWebViewFragments().get(0);
        }
        return (CommonWebViewFragment) ((BaseActivity) screen).getCurrentFragment();
    }

    protected static WebView webView(Activity screen) {
        return page(screen).getView().findViewById(R.id.common_web_view);
    }

    /** What the page last loaded (a URL or a javascript: call). */
    protected static String loaded(Activity screen) {
        return shadowOf(webView(screen)).getLastLoadedUrl();
    }

    /** The page's script calling window.Hiot.name(args). */
    protected static Object hiot(Activity screen, String name, Object... args) {
        Object bridge = shadowOf(webView(screen)).getJavascriptInterface("Hiot");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    Object out = m.invoke(bridge, args);
                    settle();
                    return out;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(name, e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new AssertionError("no Hiot." + name + " with " + args.length + " arguments");
    }

    /** The latest screen of this type started since the last look (all started so far are taken). */
    protected static Intent started(Class<?> type) {
        Intent found = null;
        // the most recent comes first
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            boolean match = type == null || (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
            if (found == null && match) found = i;
        }
        return found;
    }

    /** The latest screen started since the last look, whatever it is. */
    protected static Intent started() {
        return started(null);
    }

    /** The window of the showing dialog fragment of this type, or null. */
    protected static View dialog(Activity screen, Class<? extends DialogFragment> type) {
        DialogFragment shown = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(type.getName());
        return shown == null || shown.getDialog() == null || !shown.getDialog().isShowing() ? null : shown.getDialog().getWindow().getDecorView();
    }

    protected static String texts(View view) {
        return view == null ? "" : String.join(" | ", StandIns.texts(view));
    }

    protected static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /** Lets time pass on the main thread (delayed posts, debounce windows). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Runs the main looper until the app's server calls are answered and handled (StandIns.settle, sooner). */
    protected static void settle() {
        Dispatcher calls;
        try {
            Field client = NetRetrofit.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(NetRetrofit.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int quiet = 0, i = 0; quiet < 5 && i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = calls.runningCallsCount() + calls.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 5 : 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
