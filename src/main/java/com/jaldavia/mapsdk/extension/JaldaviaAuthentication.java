/*
 * Holds, as one process-wide instance, the authentication state that JaldaviaAuth.initialize
 * writes from its background thread and other threads read. Every field is volatile, so a read on
 * another thread sees the latest write without locking; each field is read and written on its own.
 * The token and authorization setters turn null into an empty string, so those getters never
 * return null, while locale stays null until set.
 */
package com.jaldavia.mapsdk.extension;

import com.jaldavia.mapsdk.network.JaldaviaRestApi;
import java.util.Locale;

/**
 * Process-wide result of JaldaviaAuth.initialize(): the flags every map call checks, the Mapbox
 * token and authorization it received, the label locale, and whether the map view notice was sent.
 */
public final class JaldaviaAuthentication {

    /** Receives the server's answer to a notice, or "FAIL". */
    public interface NotiCallback {
        void onResult(String result);
    }

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final JaldaviaAuthentication INSTANCE = new JaldaviaAuthentication();

    private volatile boolean mapboxAuthCheck;
    private volatile boolean jaldaviaInitSuccess;
    private volatile String mapboxToken = "";
    private volatile String jaldaviaForMapboxAuthorization = "";
    /**
     * Null until a caller or JaldaviaAuth.initialize sets it; initialize keeps a locale that is
     * already set.
     */
    private volatile Locale locale;
    private volatile boolean mapviewNoti;
    private volatile boolean telemetryRun;

    private JaldaviaAuthentication() {}

    public static JaldaviaAuthentication getInstance() {
        return INSTANCE;
    }

    public boolean isMapboxAuthCheck() {
        return mapboxAuthCheck;
    }

    public void setMapboxAuthCheck(boolean mapboxAuthCheck) {
        this.mapboxAuthCheck = mapboxAuthCheck;
    }

    public boolean getJaldaviaInitSuccess() {
        return jaldaviaInitSuccess;
    }

    public void setJaldaviaInitSuccess(boolean jaldaviaInitSuccess) {
        this.jaldaviaInitSuccess = jaldaviaInitSuccess;
    }

    public String getMapboxToken() {
        return mapboxToken;
    }

    public void setMapboxToken(String mapboxToken) {
        this.mapboxToken = mapboxToken == null ? "" : mapboxToken;
    }

    public String getJaldaviaForMapboxAuthorization() {
        return jaldaviaForMapboxAuthorization;
    }

    public void setJaldaviaForMapboxAuthorization(String authorization) {
        this.jaldaviaForMapboxAuthorization = authorization == null ? "" : authorization;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isMapviewNoti() {
        return mapviewNoti;
    }

    public void setMapviewNoti(boolean mapviewNoti) {
        this.mapviewNoti = mapviewNoti;
    }

    public boolean getTelemetryRun() {
        return telemetryRun;
    }

    public void setTelemetryRun(boolean telemetryRun) {
        this.telemetryRun = telemetryRun;
    }

    /** Tells the SDK server, off the calling thread, that a map view was created. */
    public static void notiMapboxMapviewInitToJaldavia(NotiCallback callback) {
        // The blocking GET runs on its own thread. onResult is called on that thread, not the
        // caller's, with the trimmed body, or "FAIL" when the answer is outside 2xx or the request
        // throws.
        new Thread(() -> {
            String result;
            try {
                String body = new JaldaviaRestApi().getText("https://api.mapsdk.example/v1/sdk/noti/mapview.json");
                result = body == null ? "FAIL" : body.trim();
            } catch (Exception e) {
                result = "FAIL";
            }
            callback.onResult(result);
        }, "jaldavia-noti").start();
    }
}
