package hea.iot.smarthome.app.hillstate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.HomeServer;

/** Test support: the stand-in servers on this machine, and the texts a screen shows. */
public final class StandIns {

    private static HomeServer home;

    private StandIns() {}

    /** The smart-home stand-in; Settings reads its address from hillstate.server. */
    public static synchronized HomeServer home() {
        if (home == null) {
            home = HomeServer.start(0);
            System.setProperty("hillstate.server", home.baseUrl());
        }
        return home;
    }

    /** Runs the main looper until the stand-ins' replies have arrived and been handled. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: the activity's texts, then those of the dialog on top, if any. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(String.join(" | ", texts(activity.getWindow().getDecorView())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" || dialog: ").append(String.join(" | ", texts(dialog.getWindow().getDecorView())));
        }
        return out.toString();
    }
}
