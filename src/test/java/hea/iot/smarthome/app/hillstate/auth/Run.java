package hea.iot.smarthome.app.hillstate.auth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.LoadingProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.HomeServer;

/** Test support for the start and account jobs: screens started as their callers start them, and the dialogs on them. */
public final class Run {

    private Run() {}

    /** The stand-in server with its seed data, and the app as IntroActivity leaves it (memory alive). */
    public static HomeServer server() {
        HomeServer server = StandIns.home();
        server.reset();
        HApplication.getInstance().setAliveMemoryData(true);
        return server;
    }

    /** Creates the activity an intent names, as Android would, and lets its first requests finish. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            StandIns.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs an opener (a CommonOpener call) from a host screen and returns the intent it started. */
    public static Intent open(Consumer<Activity> opener, Class<?> screen) {
        opener.accept(Robolectric.buildActivity(Activity.class).setup().get());
        return started(screen);
    }

    /** The last intent the app started for the given screen, waited for; the others started before it are passed over. */
    public static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " was not started", found[0]);
        return found[0];
    }

    /** The next activity a screen started for a result. */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", request);
        return request;
    }

    /** Runs the main looper until the condition holds (replies come from the stand-in's threads). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            StandIns.settle();
        }
        StandIns.settle();
    }

    /** Signs in on the sign-in screen as a user does; returns that screen. */
    public static SignInActivity signIn(String id, String password, boolean autoLogin) {
        return signIn(id, password, autoLogin, false);
    }

    public static SignInActivity signIn(String id, String password, boolean autoLogin, boolean saveId) {
        SignInActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        type(screen, R.id.sign_in_id_edit, id);
        type(screen, R.id.sign_in_password_edit, password);
        ((android.widget.CheckBox) screen.findViewById(R.id.sign_in_auto_login_check)).setChecked(autoLogin);
        ((android.widget.CheckBox) screen.findViewById(R.id.sign_in_save_id_check)).setChecked(saveId);
        click(screen.findViewById(R.id.sign_in_login_btn));
        return screen;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap: time moves on first, so the app's double-tap guard takes it as a new tap. */
    public static void click(View view) {
        assertNotNull("no such view", view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        StandIns.settle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The dialog on top: the latest one shown that still shows, loading indicators aside. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof LoadingProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts the top dialog shows ("" when none shows). */
    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : String.join(" | ", StandIns.texts(dialog.getWindow().getDecorView()));
    }

    /** Waits for a dialog showing the text, or fails with what shows instead. */
    public static void expectDialog(String text) {
        until(() -> dialogText().contains(text));
        if (!dialogText().contains(text)) {
            fail("expected a dialog with \"" + text + "\", shown: " + dialogText());
        }
    }

    /** Taps the confirm button of the top dialog. */
    public static void ok() {
        assertNotNull("no dialog shows", dialog());
        click(dialog().findViewById(R.id.dialog_normal_one_button_ok));
    }

    /** Picks the row with this title in the select dialog on top. */
    public static void pick(String title) {
        until(() -> dialog() != null && dialog().findViewById(R.id.dialog_select_rv_list) != null);
        RecyclerView list = dialog().findViewById(R.id.dialog_select_rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.dialog_select_item_title)).getText().toString())) {
                row.findViewById(R.id.dialog_select_item_layout).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                StandIns.settle();
                return;
            }
        }
        fail("no row " + title + " in: " + StandIns.texts(list));
    }

    /** The first view of a type under a view, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
