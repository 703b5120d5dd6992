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

import hae.stt.android.AccessTokenFetcher;

import standin.HomeServer;
import standin.MapDataServer;
import standin.ParkingServer;
import standin.SttServer;
import standin.TokenServer;

/** Test support: the stand-in servers on this machine, and the texts a screen shows. */
public final class StandIns {

    private static HomeServer home;
    private static SttServer stt;
    private static TokenServer tokens;
    private static ParkingServer parking;

    private StandIns() {}

    /** The smart-home stand-in; Settings reads its address from hillstate.server. */
    public static synchronized HomeServer home() {
        if (home == null) {
            home = HomeServer.start(0);
            System.setProperty("hillstate.server", home.baseUrl());
            System.setProperty("hillstate.voicehome.server", home.baseUrl());
        }
        return home;
    }

    /**
     * The map SDK's data (stubs/mapdata) and the parking-status and route stand-ins, started once,
     * with jaldavia.map.server, mapbox.style.server, jaldavia.parkingstatus.server and
     * jaldavia.parkingroute.server set.
     */
    public static synchronized ParkingServer parking() {
        if (parking == null) {
            String mapData = MapDataServer.start(0).baseUrl();
            System.setProperty("jaldavia.map.server", mapData);
            System.setProperty("mapbox.style.server", mapData);
            parking = ParkingServer.start(0);
            System.setProperty("jaldavia.parkingstatus.server", parking.baseUrl());
            System.setProperty("jaldavia.parkingroute.server", parking.baseUrl());
        }
        return parking;
    }

    /**
     * The speech-to-text stand-in (TLS on 5118) and its token endpoint (8000), started once per JVM
     * (the ports are fixed by the app's code); the token endpoint accepts only the app's client.
     */
    public static synchronized SttServer stt() {
        if (stt == null) {
            tokens = TokenServer.start(TokenServer.PORT);
            tokens.setClient(AccessTokenFetcher.authorizationHeader);
            stt = SttServer.start(SttServer.PORT, tokens);
        }
        return stt;
    }

    /** The token endpoint that stt() started. */
    public static synchronized TokenServer tokens() {
        stt();
        return tokens;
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

    /** Signs in through the app's own exelogin call and keeps the reply as the sign-in screen does. */
    public static hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO.Login signIn(String id, String password) throws java.io.IOException {
        home();
        hea.iot.smarthome.app.hillstate.HApplication app = hea.iot.smarthome.app.hillstate.HApplication.getInstance();
        app.setAliveMemoryData(true); // as IntroActivity.onCreate does
        hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO request = new hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO();
        request.setCondition(new hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO.Condition());
        request.getCondition().setUserid(id);
        request.getCondition().setPasswordvalu(password);
        request.getCondition().setMobiledeviceostype("android");
        hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO reply =
                hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit.getInstance().getService().doSignIn(request).execute().body();
        hea.iot.smarthome.app.hillstate.common.LoginUser.getInstance().setSignInResponseDTO(reply);
        hea.iot.smarthome.app.hillstate.common.HPreference.setIdStorage(app, id);
        hea.iot.smarthome.app.hillstate.common.HPreference.setUserKeyValuStorage(app, reply.getLogin().get(0).getUserkeyvalu());
        return reply.getLogin().get(0);
    }

    /** A page's script part: calls window.Hiot.method(args) on the bridge the activity's web view holds. */
    public static Object hiot(Activity activity, String method, Object... args) throws Exception {
        Object bridge = shadowOf(find(activity.getWindow().getDecorView(), android.webkit.WebView.class)).getJavascriptInterface("Hiot");
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                settle();
                return result;
            }
        }
        throw new NoSuchMethodException("Hiot." + method);
    }

    /** The first view of a type under a view. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
